package com.samsung.android.app.twatchmanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class or method that coverage reports leave out: JaCoCo skips code whose annotation name
 * contains "Generated" and is kept in the class file.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ExcludeJacocoCoverageGenerated {
}
