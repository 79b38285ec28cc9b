package me.goldze.mvvmhabit.entity

/**
 * A plain API answer whose result is not read.
 */
class BaseModel
