/*
 * License kinds DEFINITIVA 0, TEMPORARIA 1 and DEMONSTRACAO 2; the accented descriptions are
 * display text, while the constant or getId identifies the kind.
 */
package br.telnerio.commons.modulo.telnerio.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLicenca implements AbstractEnum<Integer> {

    DEFINITIVA(0, "Definitiva"),
    TEMPORARIA(1, "Temporária"),
    DEMONSTRACAO(2, "Demonstração");

    private final Integer id;
    private final String descricao;

    TipoLicenca(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
