/*
 * Per-branch stock accumulator: idFilial names the branch, and somaSaldoEstoque adds into a
 * balance that reads as zero until the first addition.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoSemVendaFilial {
    
    private Long idFilial;
    private BigDecimal saldoEstoque;
    
    public ProdutoSemVendaFilial() {
        
    }
    
    public Long getIdFilial() {
        return idFilial;
    }
    
    public void setIdFilial( Long idFilial ) {
        this.idFilial = idFilial;
    }
    
    public BigDecimal getSaldoEstoque() {
        // Lazily replaces null with zero so that reads and additions never see null.
        if ( saldoEstoque == null ) {
            saldoEstoque = BigDecimal.ZERO;
        }
        return saldoEstoque;
    }
    
    /**
     * Accumulates through the getter so the first call starts from zero. Example: adding 5 and
     * then -2 leaves 3. A null argument throws NullPointerException from BigDecimal.add.
     */
    public void somaSaldoEstoque( BigDecimal valor ) {
        this.saldoEstoque = this.getSaldoEstoque().add( valor );
    }
    
}
