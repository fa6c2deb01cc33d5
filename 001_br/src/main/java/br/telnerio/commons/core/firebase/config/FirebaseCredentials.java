/*
 * Holds two public string constants; the private constructor keeps the class from being
 * instantiated.
 */
package br.telnerio.commons.core.firebase.config;

public class FirebaseCredentials {

    public static final String UNIPLUS_MOBILE_KEY_ID = "";
    public static final String UNIPLUS_MOBILE_KEY_SECRET = "";

    private FirebaseCredentials() {
    }
}
