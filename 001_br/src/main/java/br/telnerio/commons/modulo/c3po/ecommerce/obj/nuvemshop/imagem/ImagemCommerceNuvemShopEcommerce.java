/*
 * Describes one product image for the Nuvemshop API. Jackson reads and writes filename, position
 * and attachment, while id and codigoVariacao are marked JsonIgnore and so exist only on the Java
 * side.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Imagem de produto do commerce Nuvemshop
 * */

public class ImagemCommerceNuvemShopEcommerce {

    @JsonProperty("filename")
    private String nomeArquivo;

    @JsonProperty("position")
    private Integer posicao;

    /**
     * The attachment content is kept as a plain String, and nothing here checks or transforms it.
     */
    @JsonProperty("attachment")
    private String arquivo;

    /**
     * Being ignored, id is never filled from JSON nor sent in it, so it stays null until code sets
     * it.
     */
    @JsonIgnore
    private Long id;

    /**
     * Also ignored by Jackson, so it is null unless set explicitly.
     */
    @JsonIgnore
    private Integer codigoVariacao;


    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public Integer getPosicao() {
        return posicao;
    }

    public void setPosicao(Integer posicao) {
        this.posicao = posicao;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCodigoVariacao() {
        return codigoVariacao;
    }

    public void setCodigoVariacao(Integer codigoVariacao) {
        this.codigoVariacao = codigoVariacao;
    }
}
