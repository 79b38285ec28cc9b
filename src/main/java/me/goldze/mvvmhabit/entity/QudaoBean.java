/*
 * One channel from getQudaoInfos, with its id and display name.
 */
package me.goldze.mvvmhabit.entity;

/**
 * 渠道
 */
public class QudaoBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
