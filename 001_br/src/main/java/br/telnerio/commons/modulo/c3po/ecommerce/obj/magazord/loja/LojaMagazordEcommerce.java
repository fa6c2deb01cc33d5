/*
 * Single store entry whose id, codigo and nome fields are mapped from JSON keys of the same names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LojaMagazordEcommerce {

    /**
     * Wrapper Long types let a missing id or codigo stay null instead of becoming zero.
     */
    @JsonProperty("id")
    private Long id;

    @JsonProperty("codigo")
	private Long codigo;

    @JsonProperty("nome")
    private String nome;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodigo() {
        return codigo;
    }

    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Casts its argument to String: null returns null, and any non-String object throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
