/*
 * Holds a client's contact data (idCliente, phone, mobile, fax and email) as a plain bean with a
 * no-argument constructor, getters and setters. It also has three static string helpers: decode
 * reverses a pairwise XOR with two fixed keys, while IiIIiiiiiiIiiI and decodifica only cast their
 * argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class ContatoClienteREST {

    private Long idCliente;
    private String telefone;
    private String celular;
    private String fax;
    private String email;

    public ContatoClienteREST() {
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    // Decodes an obfuscated string by XOR-ing its characters, from the end, alternately with two fixed keys.
    public static String decode(Object input) {
        // The cast throws ClassCastException for a non-String argument. A null argument passes the
        // cast but fails on length().
        String entrada = (String) input;
        int tamanho = entrada.length();
        char[] saida = new char[tamanho];
        int chave = 125;
        int secondKey = 57;
        // Walks from the last index down, two at a time. The higher index of each pair is XOR-ed
        // with 57 and the one before it with 125. For length 3, index 2 uses 57, index 1 uses 125
        // and index 0 uses 57, then the decrement goes below zero and breaks. An empty input skips
        // the loop and returns an empty string.
        for (int i = (tamanho - 1); i >= 0; i--) {
            saida[i] = (char) (entrada.charAt(i) ^ secondKey);
            if (--i < 0) {
                break;
            } else {
                saida[i] = (char) ((entrada.charAt(i) ^ chave));
            }
        }
        return new String(saida);
    }

    /**
     * Returns its argument unchanged, cast to String; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same as IiIIiiiiiiIiiI: a plain cast with no transformation of the text.
     */
    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
