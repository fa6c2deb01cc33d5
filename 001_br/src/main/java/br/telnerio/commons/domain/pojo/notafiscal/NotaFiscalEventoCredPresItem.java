/*
 * Holds one item line of a nota fiscal event that carries credito presumido data. It adds a base
 * value and two parallel groups, one for Ibs and one for Cbs, to the shared item fields inherited
 * from NotaFiscalEventoItem. Each group keeps an id, a code, a percentage and an amount. The class
 * only stores these values and never computes one from another.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import java.math.BigDecimal;

public class NotaFiscalEventoCredPresItem extends NotaFiscalEventoItem {
    /**
     * Stored as given; no method here derives valorCredPresIbs or valorCredPresCbs from it. With
     * valorBc 100 and percentualIbs 2, the Ibs amount stays whatever the caller set, not 2.
     */
    private BigDecimal valorBc;

    /**
     * Ibs group: the id, code, percentage and amount are independent, have no default and may each
     * be null.
     */
    private Long idCreditoPresumidoIbs;
    private String codigoCredPresIbs;
    private BigDecimal percentualIbs;
    private BigDecimal valorCredPresIbs;

    /**
     * Cbs group mirrors the Ibs group field for field and is just as unchecked.
     */
    private Long idCreditoPresumidoCbs;
    private String codigoCredPresCbs;
    private BigDecimal percentualCbs;
    private BigDecimal valorCredPresCbs;

    public BigDecimal getValorBc() {
        return valorBc;
    }

    public void setValorBc(BigDecimal valorBc) {
        this.valorBc = valorBc;
    }

    public Long getIdCreditoPresumidoIbs() {
        return idCreditoPresumidoIbs;
    }

    public void setIdCreditoPresumidoIbs(Long idCreditoPresumidoIbs) {
        this.idCreditoPresumidoIbs = idCreditoPresumidoIbs;
    }

    public String getCodigoCredPresIbs() {
        return codigoCredPresIbs;
    }

    public void setCodigoCredPresIbs(String codigoCredPresIbs) {
        this.codigoCredPresIbs = codigoCredPresIbs;
    }

    public BigDecimal getPercentualIbs() {
        return percentualIbs;
    }

    public void setPercentualIbs(BigDecimal percentualIbs) {
        this.percentualIbs = percentualIbs;
    }

    public BigDecimal getValorCredPresIbs() {
        return valorCredPresIbs;
    }

    public void setValorCredPresIbs(BigDecimal valorCredPresIbs) {
        this.valorCredPresIbs = valorCredPresIbs;
    }

    public Long getIdCreditoPresumidoCbs() {
        return idCreditoPresumidoCbs;
    }

    public void setIdCreditoPresumidoCbs(Long idCreditoPresumidoCbs) {
        this.idCreditoPresumidoCbs = idCreditoPresumidoCbs;
    }

    public String getCodigoCredPresCbs() {
        return codigoCredPresCbs;
    }

    public void setCodigoCredPresCbs(String codigoCredPresCbs) {
        this.codigoCredPresCbs = codigoCredPresCbs;
    }

    public BigDecimal getPercentualCbs() {
        return percentualCbs;
    }

    public void setPercentualCbs(BigDecimal percentualCbs) {
        this.percentualCbs = percentualCbs;
    }

    public BigDecimal getValorCredPresCbs() {
        return valorCredPresCbs;
    }

    public void setValorCredPresCbs(BigDecimal valorCredPresCbs) {
        this.valorCredPresCbs = valorCredPresCbs;
    }
}
