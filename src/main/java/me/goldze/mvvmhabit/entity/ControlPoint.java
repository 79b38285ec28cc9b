package me.goldze.mvvmhabit.entity;

/**
 * A remote control point of a device. statusValue and controlValue are the JSON keys the command
 * carries; a value is sent only when isValue is 1, multiplied by controlFd.
 */
public class ControlPoint {
    private String name;
    private String controlForm;
    private int isRes;
    private String statusValue;
    private int isValue;
    private float controlFd;
    private String controlValue;

    public String getName() {
        return name;
    }

    public String getControlForm() {
        return controlForm;
    }

    public int isRes() {
        return isRes;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public int isValue() {
        return isValue;
    }

    public float getControlFd() {
        return controlFd;
    }

    public String getControlValue() {
        return controlValue;
    }
}
