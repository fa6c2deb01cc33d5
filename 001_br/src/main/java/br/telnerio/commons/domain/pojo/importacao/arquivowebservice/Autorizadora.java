/*
 * Holds one authorizer entry: a states string and its list of Servico links, whose getter creates
 * the list on first use. It also carries three static helpers that take an Object and return a
 * String. decodeText rebuilds the text character by character, while the other two only cast.
 */
package br.telnerio.commons.domain.pojo.importacao.arquivowebservice;

import java.util.ArrayList;
import java.util.List;

public class Autorizadora {

    private String estados;

    private List<Servico> links;

    public List<Servico> getLinks() {
        if (this.links == null) {
            this.links = new ArrayList<>();
        }

        return links;
    }

    public void setLinks(List<Servico> links) {
        this.links = links;
    }

    public String getEstados() {
        return estados;
    }

    public void setEstados(String estados) {
        this.estados = estados;
    }

    // Walks the text from the end, XOR-ing characters alternately with 40 and 79
    public static String decodeText(Object o) {
        // A non-String argument fails here with ClassCastException, and a null one fails at
        // length() with NullPointerException.
        String src = ((String) o);
        int n = src.length();
        char[] dst = new char[n];
        // Keys are counted from the end. For n=4, index 3 uses 40, index 2 uses 79, index 1 uses
        // 40 and index 0 uses 79.
        int i = n - 1;
        while (i >= 0) {
            dst[i] = (char) (src.charAt(i) ^ 40);
            i--;
            // For odd lengths, index 0 takes key 40 and this break stops the next step from
            // reading index -1.
            if (i < 0) break;
            dst[i] = (char) (src.charAt(i) ^ 79);
            i--;
        }
        return new String(dst);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }
}
