package me.goldze.mvvmhabit.entity

/**
 * One device parameter. data is in display units; a positive resolution_ratio converts device units
 * to them. showValue lists the choices of a selectable parameter.
 */
data class ConfigField(
    var name: String,
    var data: Float,
    var resolution_ratio: Float,
    var showValue: List<ShowValue>
)
