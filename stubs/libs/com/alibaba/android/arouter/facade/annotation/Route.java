// Stand-in for com.alibaba:arouter-annotation Route, plain stand-in (see ARouter): read at run time, so RUNTIME retention.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Put on an activity listed in the manifest: ARouter.init maps path to it. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
