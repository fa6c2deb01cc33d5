/*
 * Holds a PIS value and a COFINS value that are set once through the protected constructor and
 * read back through the getters.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class PisCofinsAuxRelRankingVendas extends RegistroAuxRelatorio {
    private BigDecimal pis;
    private BigDecimal cofins;

    protected PisCofinsAuxRelRankingVendas(BigDecimal pis, BigDecimal cofins) {
        this.pis = pis;
        this.cofins = cofins;
    }

    public BigDecimal getPis() {
        return pis;
    }

    public BigDecimal getCofins() {
        return cofins;
    }
}
