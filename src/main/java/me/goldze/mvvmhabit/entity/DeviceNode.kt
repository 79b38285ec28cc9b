/*
 * Holds one device node's attributes as mutable properties; equals, hashCode and copy are
 * generated over all of them.
 */
package me.goldze.mvvmhabit.entity

/**
 * No parameter has a default or is nullable, so every value must be supplied.
 */
data class DeviceNode (
    var id :Int,
    var mid :Int,
    var productinfo_type :Int,
    var category :Int,
    var title :String,
    var avatar :String,
    var name :String,
    var field :String,
    var resolution_ratio :String,
    var is_datapoint :Int,
    var is_controlpoint :Int,
    var unit :String,
    var special :String,
    var suffix :String,
    var type :String,
    var length :String,
    var upperlimit :Int,
    var lowerlimit :Int,
    var default :String,
    var comment :String,
    var createtime :Int,
    var updatetime :String,
    var data : String
)
