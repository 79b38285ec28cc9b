/*
 * A station group as getGroupList returns it, with id and name.
 */
package me.goldze.mvvmhabit.entity;

/**
 * 测站分组
 */
public class GroupBean {
    private int id;
    private String name;
}
