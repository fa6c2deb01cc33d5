/*
 * Holds one WooCommerce category, bound by Jackson to the id, name, slug and parent keys, with a
 * getter and setter for each. Two static helpers cast an arbitrary object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoriaEcommerceWooCommerce {

    @JsonProperty("id")
    private Long idCategoria;

    @JsonProperty("name")
    private String nome;

    @JsonProperty("slug")
    private String slug;

    /**
     * Parent category id, held as a boxed Long so an absent parent stays null.
     */
    @JsonProperty("parent")
    private Long idCategoriaPai;

    public Long getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(final Long idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(final String slug) {
        this.slug = slug;
    }

    public Long getIdCategoriaPai() {
        return idCategoriaPai;
    }

    public void setIdCategoriaPai(final Long idCategoriaPai) {
        this.idCategoriaPai = idCategoriaPai;
    }


    /**
     * Plain cast: a null argument returns null, and a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String textoCategoria(Object texto) {
        return (String) texto;
    }
}
