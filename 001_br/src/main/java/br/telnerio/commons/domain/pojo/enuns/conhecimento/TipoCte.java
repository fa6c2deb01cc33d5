/*
 * Lists CT-e types keyed by a one-digit string code, and two predicates group them.
 * SUBSTITUTO_SIMPLIFICADO is the only value that is both simplified and substitute.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCte implements AbstractEnum<String> {

    /**
     * No value uses code "4"; the codes jump from "3" to "5".
     */
    NORMAL("0", "Normal"),
    COMPLEMENTO_VALORES("1", "Complemento valores"),
    ANULACAO_VALORES("2", "Anulacao valores"),
    SUBSTITUTO("3", "Substituto"),
    SIMPLIFICADO("5", "Simplificado"),
    SUBSTITUTO_SIMPLIFICADO("6", "Substituto simplificado");

    private final String id;
    private final String descricao;

    TipoCte(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean isSimplificado() {
        return this == SIMPLIFICADO || this == SUBSTITUTO_SIMPLIFICADO;
    }

    public boolean isSubstituto() {
        return this == SUBSTITUTO || this == SUBSTITUTO_SIMPLIFICADO;
    }
}
