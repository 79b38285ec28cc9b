/*
 * Holds an integer app version with its installer's download URL.
 */
package me.goldze.mvvmhabit.entity

data class VersionBean(
    var version: Int,
    //安装包下载地址
    var installUrl: String
)
