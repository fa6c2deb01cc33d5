/*
 * Carries one listing type as read from JSON, with name and site_id mapped onto nome and siteID,
 * and implements Serializable so it can pass through Java serialization. Its static helpers follow
 * the same pattern as the other product types: unscramble XORs characters from the end with two
 * alternating keys, and the rest cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TipoAnuncioMercadoLivreJSON implements Serializable {

    private String id;
    @JsonProperty("name")
    private String nome;
    @JsonProperty("site_id")
    private String siteID;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    // Walks the string from the end, XOR-ing characters alternately with two fixed keys.
    public static String unscramble(Object obj) {

        String original = (String) obj;
        char[] uncrypt = new char[original.length()];
        for (int i = original.length() - 1; i >= 0; i--) {
            // Here the last character uses 80 and the one before it 123, alternating by distance
            // from the end; for a two-character input, index 1 takes 80 and index 0 takes 123.
            uncrypt[i] = (char) (original.charAt(i) ^ 80);
            if (--i < 0) break;
            uncrypt[i] = (char) (original.charAt(i) ^ 123);
        }
        return new String(uncrypt);
    }

    /**
     * Each of these four helpers returns its argument cast to String unchanged, passing null
     * through and throwing ClassCastException for any other type.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
