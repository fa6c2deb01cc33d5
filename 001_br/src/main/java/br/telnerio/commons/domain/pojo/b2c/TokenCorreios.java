/*
 * Stores a token with its issue time and the CartaoPostagemCorreios it goes with, with no expiry
 * logic here. It also has a fixed-key string decoder and a cast helper.
 */
package br.telnerio.commons.domain.pojo.b2c;

import java.time.LocalDateTime;

public class TokenCorreios {

    private LocalDateTime emissao;
    private String token;
    private CartaoPostagemCorreios cartaoPostagem;

    public LocalDateTime getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDateTime emissao) {
        this.emissao = emissao;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CartaoPostagemCorreios getCartaoPostagem() {
        return cartaoPostagem;
    }

    public void setCartaoPostagem(CartaoPostagemCorreios cartaoPostagem) {
        this.cartaoPostagem = cartaoPostagem;
    }

    // Decodes an embedded string by XOR-ing characters with two alternating keys, from the end.
    public static String desofuscar(Object encoded) {
        // A non-String argument throws ClassCastException here, and null fails at length(). The
        // key is fixed, so the result does not depend on the caller.
        String source = (String) encoded;
        final int length = source.length();
        char[] chars = new char[length];
        final int key = 55;
        final int key2 = 117;
        // From the end, the later character of each pair is XOR-ed with 117 and the earlier with
        // 55. For length 3, index 2 uses 117, index 1 uses 55 and index 0 uses 117.
        for (int i = length - 1, character; i >= 0; i--) {
            character = source.charAt(i);
            chars[i] = (char) (character ^ key2);
            i--;
            if (i < 0) {
                break;
            }
            character = source.charAt(i);
            chars[i] = (char) (character ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns its argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
