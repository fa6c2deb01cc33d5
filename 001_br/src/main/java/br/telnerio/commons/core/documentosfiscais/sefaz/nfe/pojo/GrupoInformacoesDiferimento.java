/*
 * Holds a deferral group, with a percentage in pDif and an amount in vDif, as BigDecimal values
 * for XStream. The amount is not derived from the percentage.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesDiferimento {

    @XStreamAlias("pDif")
    private BigDecimal percentual;

    @XStreamAlias("vDif")
    private BigDecimal valor;

    public BigDecimal getPercentual() {
        return percentual;
    }

    public void setPercentual(BigDecimal percentual) {
        this.percentual = percentual;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
