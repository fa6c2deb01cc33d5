/*
 * Accumulates a running BigDecimal total for one pairing of benefit code and CFOP, so callers can
 * sum many amounts under the same key. The total changes only through somaValor; neither the
 * constructor nor the setters reset it.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class AgrupadorBeneficioFiscalRS extends AbstractPojoSimplificado {

    private String codigoBeneficio;

    private String cfop;

    /**
     * Starts at BigDecimal.ZERO so the first somaValor call adds to a real value rather than to
     * null.
     */
    private BigDecimal valor = BigDecimal.ZERO;

    public AgrupadorBeneficioFiscalRS(String codigobeneficio,
            String cfop) {
        super();
        this.codigoBeneficio = codigobeneficio;
        this.cfop = cfop;
    }

    public String getCodigoBeneficio() {
        return codigoBeneficio;
    }

    public void setCodigoBeneficio(String codigoBeneficio) {
        this.codigoBeneficio = codigoBeneficio;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getValor() {
        return valor;
    }

    /**
     * Replaces the total with a new BigDecimal, since BigDecimal is immutable; for example, adding
     * 10.50 and then 2.25 leaves 12.75. A null argument makes add throw NullPointerException.
     */
    public void somaValor(BigDecimal somaValor) {
        this.valor = this.valor.add(somaValor);
    }

}
