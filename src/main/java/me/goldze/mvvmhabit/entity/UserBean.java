package me.goldze.mvvmhabit.entity;

/**
 * The logged-in user, stored as Gson JSON under "User". Java, because Kotlin calls is_showpw() as
 * a method.
 */
public class UserBean {
    private int id;
    private String phone;
    //TCP 登录用的用户码
    private String tcpkey;
    //2 时显示绑定记录入口
    private int type_num;
    //1 时显示参数配置入口
    private int is_showpw;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getTcpkey() {
        return tcpkey;
    }

    public int getType_num() {
        return type_num;
    }

    public int is_showpw() {
        return is_showpw;
    }
}
