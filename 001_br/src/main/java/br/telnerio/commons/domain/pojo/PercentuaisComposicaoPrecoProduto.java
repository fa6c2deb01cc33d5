/*
 * Carries six BigDecimal values in minimum/maximum pairs: lucroBruto, percentualMarkup and
 * precoCalculado. No method relates the values, so nothing here enforces that a minimum stays at
 * or below its maximum, or that the calculated prices follow from the percentages. Whatever fills
 * this object must keep them consistent. The setters accept null and store it as given.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PercentuaisComposicaoPrecoProduto extends AbstractPojoSimplificado {

    /**
     * Each field starts at BigDecimal.ZERO, so a fresh object reads as zeros rather than null and
     * a null check cannot tell unset from set. Compare these values with compareTo, because
     * BigDecimal.equals also compares scale: 0 and 0.00 are not equal under equals.
     */
    private BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
    private BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
    private BigDecimal percentualMarkupMinimo = BigDecimal.ZERO;
    private BigDecimal percentualMarkupMaximo = BigDecimal.ZERO;
    private BigDecimal precoMinimoCalculado = BigDecimal.ZERO;
    private BigDecimal precoMaximoCalculado = BigDecimal.ZERO;

    public BigDecimal getLucroBrutoMinimo() {
        return lucroBrutoMinimo;
    }

    public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
        this.lucroBrutoMinimo = lucroBrutoMinimo;
    }

    public BigDecimal getLucroBrutoMaximo() {
        return lucroBrutoMaximo;
    }

    public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
        this.lucroBrutoMaximo = lucroBrutoMaximo;
    }

    public BigDecimal getPercentualMarkupMinimo() {
        return percentualMarkupMinimo;
    }

    public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
        this.percentualMarkupMinimo = percentualMarkupMinimo;
    }

    public BigDecimal getPercentualMarkupMaximo() {
        return percentualMarkupMaximo;
    }

    public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
        this.percentualMarkupMaximo = percentualMarkupMaximo;
    }

    public BigDecimal getPrecoMinimoCalculado() {
        return precoMinimoCalculado;
    }

    public void setPrecoMinimoCalculado(BigDecimal precoMinimoCalculado) {
        this.precoMinimoCalculado = precoMinimoCalculado;
    }

    public BigDecimal getPrecoMaximoCalculado() {
        return precoMaximoCalculado;
    }

    public void setPrecoMaximoCalculado(BigDecimal precoMaximoCalculado) {
        this.precoMaximoCalculado = precoMaximoCalculado;
    }

}
