/*
 * Carries a product price as BigDecimal plus an error flag, exposed through getters only.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import java.math.BigDecimal;
public class ValorProdutoGfsis {
    private boolean erro;
    private BigDecimal valor;

    public boolean isErro() {
        return erro;
    }

    public BigDecimal getValor() {
        return valor;
    }
}
