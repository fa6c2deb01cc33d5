/*
 * Links one media record to one product derivation, with its position and whether it is the main
 * media.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MidiaItemEcommerceMagazord {

    /**
     * ordem and principal are primitives, so when absent they default to 0 and false.
     */
    @JsonProperty("ordem")
    private int ordem;

    @JsonProperty("principal")
    private boolean principal;

    /**
     * Primitive int, so a missing produtoDerivacao reads as 0, indistinguishable from an explicit
     * 0; idMidia is a Long and stays null instead.
     */
    @JsonProperty("produtoDerivacao")
    private int idProdutoDerivacao;

    @JsonProperty("midia")
    private Long idMidia;

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public boolean isPrincipal() {
        return principal;
    }

    public void setPrincipal(boolean principal) {
        this.principal = principal;
    }

    public int getIdProdutoDerivacao() {
        return idProdutoDerivacao;
    }

    public void setIdProdutoDerivacao(int idProdutoDerivacao) {
        this.idProdutoDerivacao = idProdutoDerivacao;
    }

    public Long getIdMidia() {
        return idMidia;
    }

    public void setIdMidia(Long idMidia) {
        this.idMidia = idMidia;
    }
}
