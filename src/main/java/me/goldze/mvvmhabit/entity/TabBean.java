package me.goldze.mvvmhabit.entity;

/**
 * A details tab: name picks the page, id is the device serial it shows.
 */
public class TabBean {
    private String id;
    private String name;

    public TabBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
