/*
 * Carries one item line as mutable fields: ids for branch, product, unit and location, product
 * code and description, quantity, a variation map, a serial-number list, kit data and two cost
 * values. No field is validated or derived. Each getter returns exactly what its setter last
 * stored, and reference fields stay null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ItemMovimentoEstoque {
    private Long idFilial;
    private Long idProduto;

    private String codigoProduto;
    private String descricaoProduto;
    /**
     * idUnidadeMedida and the unidadeMedida text are set separately, so nothing keeps the two
     * consistent with each other.
     */
    private Long idUnidadeMedida;
    private String unidadeMedida;

    /**
     * BigDecimal with no scale or sign enforced; null until set.
     */
    private BigDecimal quantidade;
    /**
     * Keyed and valued by Integer. The getter returns this same map instance, so a caller that
     * modifies it changes this object's state.
     */
    private Map<Integer, Integer> variacoes;
    /**
     * Shared the same way as variacoes: the stored list itself is returned and replaced, never
     * copied here.
     */
    private List<String> listaNumeroSeries;
    /**
     * Primitive flag, false on a new instance until setVariacaoJaConfigurada(true) is called.
     */
    private boolean variacaoJaConfigurada;
    /**
     * Primitive int, 0 on a new instance; unlike idProdutoKit it cannot be null.
     */
    private int tipoKit;
    private Long idProdutoKit;
    /**
     * precoCusto and custoMedio are independent values; neither is computed from the other or from
     * quantidade.
     */
    private BigDecimal precoCusto;
    private BigDecimal custoMedio;
    private Long idLocalEstoque;

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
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

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public List<String> getListaNumeroSeries() {
        return listaNumeroSeries;
    }

    public void setListaNumeroSeries(List<String> listaNumeroSeries) {
        this.listaNumeroSeries = listaNumeroSeries;
    }

    public Map<Integer, Integer> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public boolean isVariacaoJaConfigurada() {
        return variacaoJaConfigurada;
    }

    public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
        this.variacaoJaConfigurada = variacaoJaConfigurada;
    }

    public Long getIdProdutoKit() {
        return idProdutoKit;
    }

    public void setIdProdutoKit(Long idProdutoKit) {
        this.idProdutoKit = idProdutoKit;
    }

    public int getTipoKit() {
        return tipoKit;
    }

    public void setTipoKit(int tipoKit) {
        this.tipoKit = tipoKit;
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }
}
