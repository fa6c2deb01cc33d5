/*
 * Describes a media file after registration, with its id, file name and the value of the patch
 * key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoCadastroMidiaEcommerceMagazord {

    /**
     * JSON id and nomeArquivo land in idImagem and nomeImagem; id is a Long, so it stays null when
     * absent.
     */
    @JsonProperty("id")
    private Long idImagem;

    @JsonProperty("nomeArquivo")
    private String nomeImagem;

    @JsonProperty("patch")
    private String patch;

    public Long getIdImagem() {
        return idImagem;
    }

    public void setIdImagem(Long idImagem) {
        this.idImagem = idImagem;
    }

    public String getNomeImagem() {
        return nomeImagem;
    }

    public void setNomeImagem(String nomeImagem) {
        this.nomeImagem = nomeImagem;
    }

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }
}
