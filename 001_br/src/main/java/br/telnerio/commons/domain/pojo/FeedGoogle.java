/*
 * Carries feed attributes: an adult flag, a GrupoIdadeFeed group, colour, a GeneroFeed and size,
 * through plain accessors. It is Serializable with a fixed serialVersionUID of 1L, so the stream
 * version check does not depend on a computed class hash. Static string helpers either cast their
 * argument or run the alternating XOR loop in decodificar.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.feed.GeneroFeed;
import br.telnerio.commons.domain.pojo.enuns.feed.GrupoIdadeFeed;

import java.io.Serializable;

public class FeedGoogle implements Serializable {

    public static final long serialVersionUID = 1L;

    private boolean adulto;
    private GrupoIdadeFeed grupo;
    private String cor;
    private GeneroFeed generoFeed;
    private String tamanho;

    public FeedGoogle() {
    }

    public boolean isAdulto() {
        return adulto;
    }

    public void setAdulto(boolean adulto) {
        this.adulto = adulto;
    }

    public GrupoIdadeFeed getGrupo() {
        return grupo;
    }

    public void setGrupo(GrupoIdadeFeed grupo) {
        this.grupo = grupo;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public GeneroFeed getGeneroFeed() {
        return generoFeed;
    }

    public void setGeneroFeed(GeneroFeed generoFeed) {
        this.generoFeed = generoFeed;
    }

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    // Decodes a string by XORing its characters from the end, alternating two keys
    public static String decodificar(final Object obj) {
        // Throws ClassCastException for a non-String and NullPointerException for null; an empty
        // string returns empty.
        final String str = (String) obj;
        final char[] buffer = new char[str.length()];
        int index = buffer.length - 1;
        int k1 = 99;
        int k2 = 70;
        while (index >= 0) {
            // Positions are taken from the end, so the last character uses k1 and the one before
            // it k2. The break covers odd lengths.
            buffer[index] = (char) (str.charAt(index--) ^ k1);
            if (index < 0) break;
            buffer[index] = (char) (str.charAt(index--) ^ k2);
        }
        return new String(buffer);
    }

    /**
     * Both this and nome return their argument cast to String unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }
}
