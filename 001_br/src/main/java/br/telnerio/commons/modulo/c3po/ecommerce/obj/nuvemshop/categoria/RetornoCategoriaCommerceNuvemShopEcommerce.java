/*
 * Represents a category sent to or received from the Nuvemshop API. Jackson maps name, handle,
 * description, seo_title and seo_description onto ValorCategoriaCommerceNuvemShopEcommerce
 * wrappers, and parent onto a Long. Only handle is left out of the written JSON when it is null,
 * and every other field is written even when null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Faz o papel da entidade Categoria para enviar e receber informações do commerce
 * */

public class RetornoCategoriaCommerceNuvemShopEcommerce {

    /**
     * Each text field is a wrapper whose value sits under the key pt, so the JSON holds a nested
     * object such as {"pt": "..."} rather than a bare string.
     */
    @JsonProperty("name")
    private ValorCategoriaCommerceNuvemShopEcommerce nome;

    /**
     * NON_NULL applies to this field alone: a null handle is omitted, while a null nome or
     * descricao is still written as null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("handle")
    private ValorCategoriaCommerceNuvemShopEcommerce handle;

    @JsonProperty("description")
    private ValorCategoriaCommerceNuvemShopEcommerce descricao;

    @JsonProperty("seo_title")
    private ValorCategoriaCommerceNuvemShopEcommerce seoTitle;

    @JsonProperty("seo_description")
    private ValorCategoriaCommerceNuvemShopEcommerce seoDescricao;

    /**
     * The boxed Long stays null when the JSON has no parent key or gives null.
     */
    @JsonProperty("parent")
    private Long parent;


    public ValorCategoriaCommerceNuvemShopEcommerce getNome() {
        return nome;
    }

    public void setNome(ValorCategoriaCommerceNuvemShopEcommerce nome) {
        this.nome = nome;
    }

    public ValorCategoriaCommerceNuvemShopEcommerce getHandle() {
        return handle;
    }

    public void setHandle(ValorCategoriaCommerceNuvemShopEcommerce handle) {
        this.handle = handle;
    }

    public ValorCategoriaCommerceNuvemShopEcommerce getDescricao() {
        return descricao;
    }

    public void setDescricao(ValorCategoriaCommerceNuvemShopEcommerce descricao) {
        this.descricao = descricao;
    }

    public ValorCategoriaCommerceNuvemShopEcommerce getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(ValorCategoriaCommerceNuvemShopEcommerce seoTitle) {
        this.seoTitle = seoTitle;
    }

    public ValorCategoriaCommerceNuvemShopEcommerce getSeoDescricao() {
        return seoDescricao;
    }

    public void setSeoDescricao(ValorCategoriaCommerceNuvemShopEcommerce seoDescricao) {
        this.seoDescricao = seoDescricao;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }
}
