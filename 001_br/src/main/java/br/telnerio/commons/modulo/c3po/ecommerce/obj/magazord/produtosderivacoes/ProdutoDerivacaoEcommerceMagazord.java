/*
 * Models one product derivation as sent in JSON: code, name, measures, launch date, active flag,
 * EAN, alternative code, derivation pairs and store ids. Strings marked NON_NULL are left out when
 * null. Doubles marked NON_DEFAULT are left out at 0.0. The remaining fields are always written,
 * null included.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProdutoDerivacaoEcommerceMagazord {

    /**
     * Left out of the JSON when null, so a payload without a code carries no "codigo" key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("codigo")
    private String codigoProdutoDerivacao;

    /**
     * No include rule, so a null name is still written as JSON null.
     */
    @JsonProperty("nome")
    private String nomeProdutoDerivacao;

    /**
     * A primitive double defaults to 0.0, and NON_DEFAULT drops exactly that value. An unset
     * weight or dimension is therefore never sent.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("peso")
    private double peso;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("altura")
    private double altura;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("largura")
    private double largura;

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("comprimento")
    private double comprimento;

    /**
     * The date is kept as a plain String, and the code does no parsing or format check.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("dataLancamento")
    private String dataLancamento;

    /**
     * A primitive boolean with no include rule is always written, and it is false when never set.
     */
    @JsonProperty("ativo")
    private boolean ativo;

    /**
     * No include rule, so a null EAN is sent as JSON null, unlike codigoAlternativo below.
     */
    @JsonProperty("ean")
    private String ean;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("codigoAlternativo")
    private String codigoAlternativo;

    /**
     * Each entry is written with the "derivacao" and "valor" keys taken from its getters. A null
     * list is written as JSON null.
     */
    @JsonProperty("derivacoes")
    private List<ProdutoDerivacaoDerivacoesEcommerceMagazord> listaDerivacoes;

    /**
     * Store ids as boxed Longs; a null list is written as JSON null.
     */
    @JsonProperty("lojas")
    private List<Long> listaLojas;

    public String getCodigoProdutoDerivacao() {
        return codigoProdutoDerivacao;
    }

    public void setCodigoProdutoDerivacao(String codigoProdutoDerivacao) {
        this.codigoProdutoDerivacao = codigoProdutoDerivacao;
    }

    public String getNomeProdutoDerivacao() {
        return nomeProdutoDerivacao;
    }

    public void setNomeProdutoDerivacao(String nomeProdutoDerivacao) {
        this.nomeProdutoDerivacao = nomeProdutoDerivacao;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public double getAltura() {
        return altura;
    }

    public void setAltura(double altura) {
        this.altura = altura;
    }

    public double getLargura() {
        return largura;
    }

    public void setLargura(double largura) {
        this.largura = largura;
    }

    public double getComprimento() {
        return comprimento;
    }

    public void setComprimento(double comprimento) {
        this.comprimento = comprimento;
    }

    public String getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(String dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getCodigoAlternativo() {
        return codigoAlternativo;
    }

    public void setCodigoAlternativo(String codigoAlternativo) {
        this.codigoAlternativo = codigoAlternativo;
    }

    public List<ProdutoDerivacaoDerivacoesEcommerceMagazord> getListaDerivacoes() {
        return listaDerivacoes;
    }

    public void setListaDerivacoes(List<ProdutoDerivacaoDerivacoesEcommerceMagazord> listaDerivacoes) {
        this.listaDerivacoes = listaDerivacoes;
    }

    public List<Long> getListaLojas() {
        return listaLojas;
    }

    public void setListaLojas(List<Long> listaLojas) {
        this.listaLojas = listaLojas;
    }
}
