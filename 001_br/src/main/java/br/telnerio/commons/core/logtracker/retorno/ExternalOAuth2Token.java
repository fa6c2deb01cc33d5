/*
 * Holds the fields of an OAuth2 token response (access, ID and refresh tokens, scope, type and
 * lifetime) as a serializable bean, filled either by the all-fields constructor or by the setters.
 * Its static decodificar turns a masked string back into text with a key built from its caller's
 * method and class names, so the result depends on where it is called from.
 */
package br.telnerio.commons.core.logtracker.retorno;

import java.io.Serializable;

public class ExternalOAuth2Token implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;

    private int expiresIn;

    private String idToken;

    private String scope;

    private String tokenType;

    private String refreshToken;

    public ExternalOAuth2Token() {
    }

    public ExternalOAuth2Token(String accessToken, int expiresIn, String idToken, String scope, String tokenType, String refreshToken) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.idToken = idToken;
        this.scope = scope;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return this.expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** Decodifica um texto ofuscado; a chave é o nome do método e da classe de quem chamou. */
    public static String decodificar(Object in) {
        // Index 1 of a new throwable's stack trace is the frame that called decodificar, because
        // index 0 is decodificar itself; moving this line into a helper method would change the
        // key.
        StackTraceElement el = new LinkageError().getStackTrace()[1];

        // The key is the caller's method name followed by its fully qualified class name, so the
        // same input decodes differently from each calling method.
        String chave = new StringBuffer(el.getMethodName()).append(el.getClassName()).toString();
        String texto = (String) in;

        // The text is walked from its last char to its first, two chars per key char: the last
        // char takes mask1, the one before it mask2, and then the key index steps back by one.
        int tamChave = chave.length() - 1;
        int total = texto.length();
        char[] saida = new char[total];
        int mask1 = 50;
        int mask2 = 84;

        int i = tamChave;
        int pos = total - 1;
        while (pos >= 0) {
            saida[pos] = (char) (mask1 ^ (texto.charAt(pos) ^ chave.charAt(i)));
            pos--;
            if (pos < 0) {
                break;
            }
            saida[pos] = (char) (mask2 ^ (texto.charAt(pos) ^ chave.charAt(i)));
            pos--;
            i--;

            // The key index wraps to the key's last char once it passes the start, so a text
            // longer than twice the key reuses the key cyclically.
            i = i < 0 ? tamChave : i;
        }

        return new String(saida);
    }
}
