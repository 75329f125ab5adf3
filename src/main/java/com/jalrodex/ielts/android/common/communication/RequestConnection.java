/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrodex.ielts.android.common.communication;

public class RequestConnection {
}
