/*
 * Represents one payment method of a CF-e for XStream: a coded payment form, the amount paid, and
 * a credenciadora code.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class MeioPagamentoCFE {
    /**
     * The cMP text goes through XStreamEnumConverter into the FormaPagamentoNFE enum shared with
     * NF-e. How each code maps to a constant is set by that converter and enum.
     */
    @XStreamAlias("cMP")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private FormaPagamentoNFE formaPagamentoNFE;

    /**
     * BigDecimal keeps the decimal scale of the XML text, so an amount such as 10.50 is not
     * rounded.
     */
    @XStreamAlias("vMP")
    private BigDecimal valor;

    /**
     * Kept as the raw cAdmC text, with no conversion.
     */
    @XStreamAlias("cAdmC")
    private String credenciadora;

    public FormaPagamentoNFE getFormaPagamentoNFE() {
        return formaPagamentoNFE;
    }

    public void setFormaPagamentoNFE(FormaPagamentoNFE formaPagamentoNFE) {
        this.formaPagamentoNFE = formaPagamentoNFE;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCredenciadora() {
        return credenciadora;
    }

    public void setCredenciadora(String credenciadora) {
        this.credenciadora = credenciadora;
    }
}
