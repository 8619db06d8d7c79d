/*
 * Declares an empty class with no fields or methods.
 */
package com.melsatix.remotetea.xmpp.utils;

public class RoomHelper {
}
