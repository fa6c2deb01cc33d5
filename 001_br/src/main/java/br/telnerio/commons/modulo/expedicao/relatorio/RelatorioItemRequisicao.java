/*
 * Mutable holder for one requisition item line in a report, carrying product, unit, branch and
 * quantity data plus a list of RelatorioVariacaoRequisicao. The four BigDecimal getters return
 * copies rescaled to decimaisUnidadeMedida with HALF_EVEN rounding. The stored values keep full
 * precision, so a later setDecimaisUnidadeMedida call changes every following read of them.
 */
package br.telnerio.commons.modulo.expedicao.relatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class RelatorioItemRequisicao {

    private Long idItem;
    private String requisicao;
    private Long idProduto;
    private String codigoProduto;
    private String descricaoProduto;
    private String unidadeMedida;
    private BigDecimal embalagem;
    private Long idFilial;
    /**
     * The three quantities start at zero so their getters work before being set. embalagem has no
     * default, so getEmbalagem throws NullPointerException until it is set.
     */
    private BigDecimal quantidadeSolicitada = BigDecimal.ZERO;
    private BigDecimal quantidadeSaldo = BigDecimal.ZERO;
    private BigDecimal SaldoEstoque = BigDecimal.ZERO;
    /**
     * 1 ^ 3 evaluates to 2, the default number of decimals. Setting null here makes every scaled
     * getter fail when the value is unboxed.
     */
    private Integer decimaisUnidadeMedida = 1 ^ 3;
    private List<RelatorioVariacaoRequisicao> variacoes;

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public String getRequisicao() {
        return requisicao;
    }

    public void setRequisicao(String requisicao) {
        this.requisicao = requisicao;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getEmbalagem() {
        // Returns a rounded copy on each call: with 2 decimals, 2.345 becomes 2.34 and 2.355
        // becomes 2.36 under HALF_EVEN.
        return embalagem.setScale(decimaisUnidadeMedida, RoundingMode.HALF_EVEN);
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getSaldoEstoque() {
        return SaldoEstoque.setScale(decimaisUnidadeMedida, RoundingMode.HALF_EVEN);
    }

    /**
     * Writes the capitalised field SaldoEstoque; passing null makes getSaldoEstoque throw
     * NullPointerException.
     */
    public void setSaldoEstoque(BigDecimal saldoEstoque) {
        SaldoEstoque = saldoEstoque;
    }

    public BigDecimal getQuantidadeSolicitada() {
        return quantidadeSolicitada.setScale(decimaisUnidadeMedida, RoundingMode.HALF_EVEN);
    }

    public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
        this.quantidadeSolicitada = quantidadeSolicitada;
    }

    public BigDecimal getQuantidadeSaldo() {
        return quantidadeSaldo.setScale(decimaisUnidadeMedida, RoundingMode.HALF_EVEN);
    }

    public void setQuantidadeSaldo(BigDecimal quantidadeSaldo) {
        this.quantidadeSaldo = quantidadeSaldo;
    }

    public void setDecimaisUnidadeMedida(Integer decimaisUnidadeMedida) {
        this.decimaisUnidadeMedida = decimaisUnidadeMedida;
    }

    public List<RelatorioVariacaoRequisicao> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(List<RelatorioVariacaoRequisicao> variacoes) {
        this.variacoes = variacoes;
    }

    public Integer getDecimaisUnidadeMedida() {
        return decimaisUnidadeMedida;
    }

}
