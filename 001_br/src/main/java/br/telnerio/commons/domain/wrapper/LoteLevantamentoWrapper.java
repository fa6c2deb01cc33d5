/*
 * Stock-adjustment lot that also carries a saldo, with toItemLote converting it back to a plain
 * AjusteEstoqueItemLote.
 */
package br.telnerio.commons.domain.wrapper;

import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;

import java.math.BigDecimal;

public class LoteLevantamentoWrapper extends AjusteEstoqueItemLote {

    private BigDecimal saldo;

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }
    
    /**
     * Copies only the five properties set below into a new AjusteEstoqueItemLote; saldo is not
     * carried over.
     */
    public AjusteEstoqueItemLote toItemLote(){
        AjusteEstoqueItemLote aeil = new AjusteEstoqueItemLote();
        
        aeil.setIdLote(this.getIdLote());
        aeil.setCodigoLote(this.getCodigoLote());
        aeil.setQuantidade(this.getQuantidade());
        aeil.setVencimento(this.getVencimento());
        aeil.setEmissao(this.getEmissao());
        
        return aeil;
    }

}
