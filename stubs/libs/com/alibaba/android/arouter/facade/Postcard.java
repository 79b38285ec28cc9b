// Stand-in for com.alibaba:arouter-api Postcard, plain stand-in (see ARouter): a path about to be opened.
package com.alibaba.android.arouter.facade;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String mPath;

    public Postcard(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** Starts the activity routed to the path; returns null, as ARouter does for activities. */
    public Object navigation() {
        ARouter.getInstance().navigation(this);
        return null;
    }
}
