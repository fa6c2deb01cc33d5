/*
 * Describes the product of one CF-e item for XStream, pairing each Java field with the element
 * name given by @XStreamAlias. Codes and texts are strings passed through unchanged. Quantity,
 * unit price, gross value, discount and other charges are BigDecimal values stored exactly as
 * given. The rounding rule is kept as the text T or A and is exposed only as a boolean. An
 * optional ObservacaoFiscoCFE adds the obsFiscoDet child.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * prod group of a CF-e item. Fields are written in declaration order and null fields produce no
 * element; indRegra is T when the value is truncated and A when it is rounded.
 */
public class ProdutoCFE {

    @XStreamAlias("cProd")
    private String codigo;

    @XStreamAlias("cEAN")
    private String ean;

    @XStreamAlias("xProd")
    private String descricao;

    @XStreamAlias("NCM")
    private String ncm;

    @XStreamAlias("CEST")
    private String cest;

    @XStreamAlias("CFOP")
    private String cfop;

    @XStreamAlias("uCom")
    private String unidadeMedida;

    @XStreamAlias("qCom")
    private BigDecimal quantidade;

    @XStreamAlias("vUnCom")
    private BigDecimal preco;

    /**
     * Set independently of quantidade and preco, since nothing here multiplies them; keeping it
     * consistent is up to the caller, e.g. 3 units at 2.50 give 7.50.
     */
    @XStreamAlias("vProd")
    private BigDecimal valorBruto;

    @XStreamAlias("indRegra")
    private String indicadorRegra;

    /**
     * Item discount, stored as given; no check ties it to valorBruto.
     */
    @XStreamAlias("vDesc")
    private BigDecimal desconto;

    @XStreamAlias("vOutro")
    private BigDecimal valorDespesaAcessorios;

    /**
     * Nested object, written as the obsFiscoDet child element when set.
     */
    @XStreamAlias("obsFiscoDet")
    private ObservacaoFiscoCFE obs;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    /**
     * True only for T, so both A and an unset rule (null) read as false.
     */
    public boolean isTruncar() {
        return "T".equals(indicadorRegra);
    }

    /**
     * Stores T or A, so once this is called the rule cannot go back to null.
     */
    public void setTruncar(boolean truncar) {
        this.indicadorRegra = truncar ? "T" : "A";
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getValorDespesaAcessorios() {
        return valorDespesaAcessorios;
    }

    public void setValorDespesaAcessorios(BigDecimal valorDespesaAcessorios) {
        this.valorDespesaAcessorios = valorDespesaAcessorios;
    }

    public ObservacaoFiscoCFE getObs() {
        return obs;
    }

    public void setObs(ObservacaoFiscoCFE obs) {
        this.obs = obs;
    }
}
