/*
 * Jackson data holder for a token reply with refresh token, token type, access token and an
 * expires_in count, using the standard OAuth field names. It also carries a static two-key XOR
 * string reverser and a cast helper.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TokenRetornoCommerceHub2bEcommerce {

    @JsonProperty("refresh_token")
    private String tokenRefresh;

    @JsonProperty("token_type")
    private String tokenTipo;

    @JsonProperty("access_token")
    private String tokenAcesso;

    /**
     * An Integer rather than an int, so a reply without expires_in leaves null, which callers must
     * check before unboxing; the value is stored as received.
     */
    @JsonProperty("expires_in")
    private Integer expira;


    public String getTokenRefresh() {
        return tokenRefresh;
    }

    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }

    public String getTokenTipo() {
        return tokenTipo;
    }

    public void setTokenTipo(String tokenTipo) {
        this.tokenTipo = tokenTipo;
    }

    public String getTokenAcesso() {
        return tokenAcesso;
    }

    public void setTokenAcesso(String tokenAcesso) {
        this.tokenAcesso = tokenAcesso;
    }

    public Integer getExpira() {
        return expira;
    }

    public void setExpira(Integer expira) {
        this.expira = expira;
    }

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodificar(Object obj) {
        final String s = (String) obj;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        int chave1 = 112;
        int chave2 = 89;
        int i = tamanho - 1;
        // Indices at an even distance from the end use chave2 and the others use chave1; for
        // length 2, index 1 uses chave2 and index 0 uses chave1.
        while (i >= 0) {
            resultado[i] = (char) (s.charAt(i) ^ chave2);
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (s.charAt(i) ^ chave1);
            i--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
