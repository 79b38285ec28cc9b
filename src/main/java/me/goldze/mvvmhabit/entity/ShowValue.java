package me.goldze.mvvmhabit.entity;

/**
 * One choice of a ConfigField: the value sent (key) and its label (value). Java, because Kotlin
 * calls getKey()/getValue() as methods.
 */
public class ShowValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
