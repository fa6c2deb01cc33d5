/*
 * Enumerates three Block K options. Besides its id and description, each constant carries a
 * gerarBlocoK flag, which is false only for NAO_ENVIAR and true for SALDO_ESTOQUE and COMPLETO.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBlocoK implements AbstractEnum<Integer> {

    NAO_ENVIAR(0, "Nao enviar", false),
    SALDO_ESTOQUE(1, "Saldo estoque", true),
    COMPLETO(2, "Completo", true);

    private final Integer id;
    private final String descricao;

    TipoBlocoK(Integer id, String descricao, boolean gerarBlocoK) {
        this.id = id;
        this.descricao = descricao;
        this.gerarBlocoK = gerarBlocoK;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /**
     * Set by the constructor for every constant and read through isGerarBlocoK, even though it is
     * declared after the getters.
     */
    private boolean gerarBlocoK;

    public boolean isGerarBlocoK() {
        return gerarBlocoK;
    }
}
