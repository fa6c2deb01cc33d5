/*
 * Plain record with an id, code and name, plus static string helpers. decodificar XORs each
 * character with one of two masks, while the other two helpers only cast their argument to String.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public class CardapioDTO {

    private Long id;
    private String codigo;
    private String nome;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    
    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating masks
    public static String decodificar(Object o) { 
        // A non-String argument fails here with ClassCastException, and null fails with
        // NullPointerException at length().
        String pass = (String) o;
        
        StringBuilder sbPass = new StringBuilder();
        int len = pass.length();
        
        // Pre-sizing lets the loop write each position by index with setCharAt.
        sbPass.setLength(len);
        
        int mask1 = 5 >> 2 << -(-3) ^ 5 >> 1;
        int mask2 = -(-4) << -(-4) ^ -(-5);
        // Masks alternate from the end: for a three-character input, indices 2 and 0 are XORed
        // with mask1 and index 1 with mask2.
        for (int i = len - 1; i >= 0; ) {
            sbPass.setCharAt(i, (char) (pass.charAt(i) ^ mask1));
            --i;
            if (i < 0) {
                break;
            }
            sbPass.setCharAt(i, (char) (pass.charAt(i) ^ mask2));
            --i;
        }
        
        return sbPass.toString();
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Returns the argument unchanged, only cast to String.
     */
    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
