/*
 * Marker annotation for fields, kept at run time and carrying no values, so only its presence
 * matters.
 */
package com.melsatix.remotetea.ui.homework.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodeLabel
{
}
