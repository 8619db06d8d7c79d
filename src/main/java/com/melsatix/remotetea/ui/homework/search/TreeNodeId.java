/*
 * Runtime-retained field annotation without elements; code reading it must look it up reflectively
 * at run time.
 */
package com.melsatix.remotetea.ui.homework.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TreeNodeId
{
}
