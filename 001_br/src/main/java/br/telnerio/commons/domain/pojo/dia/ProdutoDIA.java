package br.telnerio.commons.domain.pojo.dia;

import br.telnerio.commons.domain.pojo.enuns.IndiceCodigoProdutoDIA;

import java.math.BigDecimal;

/**
 * One product line of a DIA note. There is no equals or hashCode, so two instances match only when
 * they are the same object.
 */
public class ProdutoDIA {

    /**
     * The codes below are held as String, so leading zeros are kept exactly as given.
     */
    private String codigoInterno;
    private IndiceCodigoProdutoDIA indiceCodigoProduto;
    private String codigoGeralProduto;
    private String codigoTipoTributacao;
    /**
     * These BigDecimal values are null until set. Each is stored as given: nothing here fixes a
     * scale, rounds, or derives one value from another.
     */
    private BigDecimal valorBaseCalculo;
    private BigDecimal valorMultiplicador;
    private BigDecimal valorImposto;
    /**
     * A single String despite the plural name. This class does not split or parse it.
     */
    private String codigosProdutoAcabado;

    /**
     * Descricao, ncm and ean are plain Strings with no length or format check. Ncm and ean keep
     * any leading zeros.
     */
    private String descricao;

    private String ncm;

    private String ean;

    /**
     * @return the {@link #codigoInterno}
     */
    public String getCodigoInterno() {
        return codigoInterno;
    }

    /**
     * @param codigoInterno
     *            the {@link #codigoInterno} to set
     */
    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    /**
     * @return the {@link #indiceCodigoProduto}
     */
    public IndiceCodigoProdutoDIA getIndiceCodigoProduto() {
        return indiceCodigoProduto;
    }

    /**
     * @param indiceCodigoProduto
     *            the {@link #indiceCodigoProduto} to set
     */
    public void setIndiceCodigoProduto(IndiceCodigoProdutoDIA indiceCodigoProduto) {
        this.indiceCodigoProduto = indiceCodigoProduto;
    }

    /**
     * @return the {@link #codigoGeralProduto}
     */
    public String getCodigoGeralProduto() {
        return codigoGeralProduto;
    }

    /**
     * @param codigoGeralProduto
     *            the {@link #codigoGeralProduto} to set
     */
    public void setCodigoGeralProduto(String codigoGeralProduto) {
        this.codigoGeralProduto = codigoGeralProduto;
    }

    /**
     * @return the {@link #codigoTipoTributacao}
     */
    public String getCodigoTipoTributacao() {
        return codigoTipoTributacao;
    }

    /**
     * @param codigoTipoTributacao
     *            the {@link #codigoTipoTributacao} to set
     */
    public void setCodigoTipoTributacao(String codigoTipoTributacao) {
        this.codigoTipoTributacao = codigoTipoTributacao;
    }

    /**
     * @return the {@link #valorBaseCalculo}
     */
    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    /**
     * @param valorBaseCalculo
     *            the {@link #valorBaseCalculo} to set
     */
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    /**
     * @return the {@link #valorMultiplicador}
     */
    public BigDecimal getValorMultiplicador() {
        return valorMultiplicador;
    }

    /**
     * @param valorMultiplicador
     *            the {@link #valorMultiplicador} to set
     */
    public void setValorMultiplicador(BigDecimal valorMultiplicador) {
        this.valorMultiplicador = valorMultiplicador;
    }

    /**
     * @return the {@link #valorImposto}
     */
    public BigDecimal getValorImposto() {
        return valorImposto;
    }

    /**
     * @param valorImposto
     *            the {@link #valorImposto} to set
     */
    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }

    /**
     * @return the {@link #codigosProdutoAcabado}
     */
    public String getCodigosProdutoAcabado() {
        return codigosProdutoAcabado;
    }

    /**
     * @param codigosProdutoAcabado
     *            the {@link #codigosProdutoAcabado} to set
     */
    public void setCodigosProdutoAcabado(String codigosProdutoAcabado) {
        this.codigosProdutoAcabado = codigosProdutoAcabado;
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

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

}
