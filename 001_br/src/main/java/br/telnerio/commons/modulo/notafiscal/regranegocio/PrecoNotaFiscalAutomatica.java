/*
 * Holds a price and a flag saying whether the discount should be zeroed; both are also reachable
 * as public fields.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import java.math.BigDecimal;

class PrecoNotaFiscalAutomatica {

    public BigDecimal preco;
    /**
     * Has no accessor, so callers read the field directly.
     */
    public boolean zerarDesconto;

    public PrecoNotaFiscalAutomatica(BigDecimal preco, boolean zerarDesconto) {
        this.preco = preco;
        this.zerarDesconto = zerarDesconto;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

}
