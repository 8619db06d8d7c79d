/*
 * Runtime-retained marker annotation for fields, with no elements, so reflection can find the
 * marked field.
 */
package com.melsatix.remotetea.ui.homework.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodeClick
{
}
