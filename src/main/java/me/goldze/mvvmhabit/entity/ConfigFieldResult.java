package me.goldze.mvvmhabit.entity;

import java.util.List;

/**
 * Java, so configure_fields is a platform type: callers null-check it and assign it to a non-null
 * list.
 */
public class ConfigFieldResult {
    private List<ConfigField> configure_fields;

    public List<ConfigField> getConfigure_fields() {
        return configure_fields;
    }
}
