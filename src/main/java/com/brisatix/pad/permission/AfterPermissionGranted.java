/*
 * Marker annotation for methods; its int value holds a request code, and runtime retention keeps
 * it readable by reflection.
 */
package com.brisatix.pad.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 添加此注解的方法将在获取到权限的时候被回调，value 为请求码
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();

}
