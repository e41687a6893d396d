/*
 * Stand-in for the maker's framework annotation: marks the public no-argument method that
 * BaseActivity.requestPermissions calls when every asked permission is granted.
 */
package com.milatec.tab.toolkit.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
