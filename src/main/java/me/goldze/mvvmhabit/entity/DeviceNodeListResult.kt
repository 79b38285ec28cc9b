/*
 * Bundles a Long, a string and a mutable DeviceNode list into one result.
 */
package me.goldze.mvvmhabit.entity

data class DeviceNodeListResult (
    var caiji_time : Long,
    var moreUrl : String,
    var tablemake_fields : MutableList<DeviceNode>
)
