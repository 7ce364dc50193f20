/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.util;

/** How the login page answers a tap on the button while the terms are not ticked. */
public class AuthConstants {
    public static final String AUTHUNCHECKWAY_TOAST = "toast";
    public static final String AUTHUNCHECKWAY_SHAKE = "shake";
    public static final String AUTHUNCHECKWAY_SECONDAUTHDIALOG = "secondAuthDialog";
}
