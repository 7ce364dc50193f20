/*
 * Declares an empty class that has no fields or methods.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

public class UrlScheme {
}
