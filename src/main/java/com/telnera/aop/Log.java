/*
 * Marks a method whose calls are worth logging. Kept at runtime as a marker only; nothing weaves
 * it.
 */
package com.telnera.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Log {
}
