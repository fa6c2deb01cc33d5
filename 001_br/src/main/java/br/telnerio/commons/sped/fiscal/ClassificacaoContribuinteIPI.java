/*
 * Lists IPI taxpayer classifications as one-character String codes "0" through "9", each with a
 * Portuguese description; the AbstractEnum getters getId and getDescricao expose both values, and
 * the codes follow declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ClassificacaoContribuinteIPI implements AbstractEnum<String> {

    INDUSTRIAL_TRANSFORMACAO("0", "Industrial - transformação"),
    INDUSTRIAL_BENEFICIAMENTO("1", "Industrial - beneficiamento"),
    INDUSTRIAL_MONTAGEM("2", "Industrial - montagem"),
    INDUSTRIAL_ACONDICIONAMENTO("3", "Industrial - acondicionamento ou reacondicionamento"),
    INDUSTRIAL_RENOVACAO("4", "Industrial - renovação ou recondicionamento"),
    EQUIPARADO_INDUSTRIAL_OPCAO("5", "Equiparado a industrial - por opção"),
    EQUIPARADO_INDUSTRIAL_IMPORTACAO("6", "Equiparado a industrial - importação direta"),
    EQUIPARADO_INDUSTRIAL_LEGISLACAO("7", "Equiparado a industrial - por lei específica"),
    /**
     * Code "8" covers the equiparado cases that fit none of "5", "6" or "7", while "9" is the
     * remaining catch-all.
     */
    EQUIPARADO_INDUSTRIAL_NAO_ENQUADRADO("8", "Equiparado a industrial - não enquadrado nos códigos 5, 6 ou 7"),
    OUTROS("9", "Outros");

    /**
     * The code is a String, so callers must compare against "0" rather than the number 0.
     */
    private final String id;
    private final String descricao;

    ClassificacaoContribuinteIPI(String id, String descricao) {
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
}
