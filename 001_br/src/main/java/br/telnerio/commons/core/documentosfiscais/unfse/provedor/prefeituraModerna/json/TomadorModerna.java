/*
 * Jackson bean for the taker block, holding five private fields, each bound to a JSON name with
 * its own getter and setter. It also carries a static helper that rebuilds a string by applying
 * XOR to each character.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TomadorModerna {

    @JsonProperty("TipoPessoa")
    private String tipoPessoa;

    @JsonProperty("NrDocumento")
    private String nrDocumento;

    @JsonProperty("RazaoSocial")
    private String razaoSocial;

    @JsonProperty("Endereco")
    private Endereco endereco;

    @JsonProperty("Contato")
    private Contato contato;

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        this.nrDocumento = nrDocumento;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Contato getContato() {
        return contato;
    }

    public void setContato(Contato contato) {
        this.contato = contato;
    }

    // Decodes a string by XOR-ing its characters from the end, alternating two keys
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // A non-String argument throws ClassCastException at the cast, and null throws
        // NullPointerException at length().
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // The walk runs from the last index down, so the key is chosen by distance from the end,
        // not from the start. For length 3, indices 2, 1 and 0 use 74, 76 and 74.
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 74);
            index--;
            // Needed for odd lengths: after the last character at index 0 is written, index
            // becomes -1, and without the break the next write would throw
            // ArrayIndexOutOfBoundsException.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 76);
            index--;
        }
        return new String(chars);
    }
}
