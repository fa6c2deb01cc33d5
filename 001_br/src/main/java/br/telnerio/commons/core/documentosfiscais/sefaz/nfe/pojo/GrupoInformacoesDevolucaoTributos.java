package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * Shared under gDevTrib by the CBS and IBS groups: the value of the tax given back.
 */
public class GrupoInformacoesDevolucaoTributos {

    @XStreamAlias("vDevTrib")
    private BigDecimal valor;

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
