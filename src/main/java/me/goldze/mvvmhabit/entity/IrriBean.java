/*
 * An irrigation area whose id and name are fixed at construction, with getters only.
 */
package me.goldze.mvvmhabit.entity;

/**
 * 灌区
 */
public class IrriBean {
    private int id;
    private String name;

    public IrriBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
