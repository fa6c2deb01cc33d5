/*
 * Maps the infCarga group: the cargo value, the predominant product, other characteristics,
 * repeated infQ quantity entries and the vCargaAverb value. Monetary values are BigDecimal, so the
 * decimal text from the XML keeps its scale without floating-point rounding. Every field is
 * optional and stays null when its element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.List;

public class InformacaoCargaCTe {

    @XStreamAlias("vCarga")
    private BigDecimal valorCarga;
    @XStreamAlias("proPred")
    private String produtoPredominante;
    @XStreamAlias("xOutCat")
    private String outrasCaracteristicas;
    /**
     * Implicit collection: each infQ element sits directly inside infCarga with no wrapper tag,
     * and XStream adds each one to this list. The list can be null when no infQ is present, so
     * callers should treat null as having no entries.
     */
    @XStreamImplicit(itemFieldName = "infQ")
    private List<InformacaoQuantidadeCargaCTe> quantidades;
    /**
     * Bound to vCargaAverb and kept separate from vCarga, so the two values can differ.
     */
    @XStreamAlias("vCargaAverb")
    private BigDecimal valorCargaAverbacao;

    public BigDecimal getValorCarga() {
        return valorCarga;
    }

    public void setValorCarga(BigDecimal valorCarga) {
        this.valorCarga = valorCarga;
    }

    public String getProdutoPredominante() {
        return produtoPredominante;
    }

    public void setProdutoPredominante(String produtoPredominante) {
        this.produtoPredominante = produtoPredominante;
    }

    public String getOutrasCaracteristicas() {
        return outrasCaracteristicas;
    }

    public void setOutrasCaracteristicas(String outrasCaracteristicas) {
        this.outrasCaracteristicas = outrasCaracteristicas;
    }

    public List<InformacaoQuantidadeCargaCTe> getQuantidades() {
        return quantidades;
    }

    public void setQuantidades(List<InformacaoQuantidadeCargaCTe> quantidades) {
        this.quantidades = quantidades;
    }

    public BigDecimal getValorCargaAverbacao() {
        return valorCargaAverbacao;
    }

    public void setValorCargaAverbacao(BigDecimal valorCargaAverbacao) {
        this.valorCargaAverbacao = valorCargaAverbacao;
    }
}
