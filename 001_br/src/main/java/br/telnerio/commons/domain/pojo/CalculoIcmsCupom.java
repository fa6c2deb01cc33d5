/*
 * Derives the ICMS or ISS amount for one receipt line from a tax code and the line value: the
 * code's text after a 'T' or an 'S' is read as a number whose hundredth is the rate in percent,
 * and that rate is applied to the value. All work happens in the constructor; the setters only
 * overwrite results, and the two value getters turn a null into zero.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculoIcmsCupom {
    private BigDecimal baseCalculo;
    private BigDecimal aliquota;
    private BigDecimal valorIcms;
    private BigDecimal valorIss;

    public CalculoIcmsCupom(final String codigo, final BigDecimal valor){
        BigDecimal base = valor;
        this.valorIcms = BigDecimal.ZERO;
        this.valorIss = BigDecimal.ZERO;

        // A 'T' is checked first, so a code holding both letters is taxed as ICMS; with neither
        // letter the rate stays null and both values stay zero. The suffix must parse as a number
        // or the BigDecimal constructor throws NumberFormatException.
        int posicaoT = codigo.indexOf("T");
        int posicaoS = codigo.indexOf("S");

        this.baseCalculo = base;

        if(posicaoT > -1){
            // Example: code "T1800" and value 50.00 give rate 1800/100 = 18.00, product 900.0000,
            // and ICMS 900.0000/100 = 9.000000 at scale 6.
            this.aliquota = new BigDecimal(codigo.substring(posicaoT + 1));
            this.aliquota = this.aliquota.divide(Util.CEM, 2, RoundingMode.HALF_DOWN);

            this.valorIcms = this.baseCalculo.multiply(this.aliquota);

            if(this.valorIcms.compareTo(BigDecimal.ZERO) > 0){
                this.valorIcms = this.valorIcms.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
            }
        } else if(posicaoS > -1){
            this.aliquota = new BigDecimal(codigo.substring(posicaoS + 1));
            this.aliquota = this.aliquota.divide(Util.CEM, 2, RoundingMode.HALF_DOWN);

            this.valorIss = this.baseCalculo.multiply(this.aliquota);

            if(this.valorIss.compareTo(BigDecimal.ZERO) > 0){
                this.valorIss = this.valorIss.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
            }

        }
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorIcms(){
        if(this.valorIcms == null){
            this.valorIcms = BigDecimal.ZERO;
        }

        return this.valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorIss() {
        if(this.valorIss == null){
            this.valorIss = BigDecimal.ZERO;
        }

        return this.valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }
}
