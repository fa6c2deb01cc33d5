/*
 * Lists schooling levels as String codes "1" to "3", numbered from one, so each code equals
 * ordinal() plus one written as text.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorEscolaridade implements AbstractEnum<String> {

    FUNDAMENTAL("1", "Ensino fundamental"),
    MEDIO("2", "Ensino médio"),
    SUPERIOR("3", "Ensino superior");

    private final String id;
    private final String descricao;

    IndicadorEscolaridade(String id, String descricao) {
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
