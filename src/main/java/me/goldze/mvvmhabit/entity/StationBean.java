package me.goldze.mvvmhabit.entity;

/**
 * A station not yet in a group; checked marks it for grouping.
 */
public class StationBean {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
