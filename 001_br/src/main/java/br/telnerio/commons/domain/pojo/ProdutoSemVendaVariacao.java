/*
 * Per-branch, per-variation balance accumulator that works like ProdutoSemVendaFilial with an
 * extra int variation number. It also holds three static helpers that take an Object and cast it
 * to String.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoSemVendaVariacao {
    
    private Long idFilial;
    private int variacao;
    private BigDecimal saldoVariacao;
    
    public ProdutoSemVendaVariacao() {
        
    }
    
    public Long getIdFilial() {
        return idFilial;
    }
    
    public void setIdFilial( Long idFilial ) {
        this.idFilial = idFilial;
    }
    
    public int getVariacao() {
        return variacao;
    }
    
    public void setVariacao( int variacao ) {
        this.variacao = variacao;
    }
    
    public BigDecimal getSaldoVariacao() {
        // Lazily replaces null with zero, so a balance that was never added to reads as 0.
        if ( saldoVariacao == null ) {
            saldoVariacao = BigDecimal.ZERO;
        }
        return saldoVariacao;
    }
    
    /**
     * Adds through the getter, so the first call starts from zero; a null argument throws
     * NullPointerException.
     */
    public void somaSaldoVariacao ( BigDecimal valor ) {
        this.saldoVariacao = this.getSaldoVariacao().add( valor );
    }

    // percorre a cadeia do fim para o inicio, alternando duas chaves XOR
    public static String decodificar(Object valor){
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length(). The last character always uses chave1, and the keys then alternate. With
        // length 4, indexes 3 and 1 use 48 and indexes 2 and 0 use 37. An empty string returns an
        // empty string.
        String cadeia;
        
        cadeia = (String) valor;

        char [] devolverStr = new char[cadeia.length()];
        int cont = cadeia.length()-1;
        
        int chave1 = 48;
        int chave2 = 37;
             
        while(cont >= 0){
            
            devolverStr[cont] = (char) (cadeia.charAt(cont) ^ chave1);
            cont--;
            
            if(cont >= 0){
                devolverStr[cont] = (char) (cadeia.charAt(cont) ^ chave2);
                cont--;
           }
        }
    return new String(devolverStr);
  }
    
    
    

    /**
     * Casts the argument and returns it unchanged. A non-String throws ClassCastException, and
     * null comes back as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as the method above.
     */
    public static String texto(Object texto) {
        return (String) texto;
    }
}
