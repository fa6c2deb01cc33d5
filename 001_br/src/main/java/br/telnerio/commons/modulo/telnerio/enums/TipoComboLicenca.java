/*
 * Combo choices TODAS 0, ATIVAS 1 and INATIVAS 2, each with a stored integer id and a description
 * that the AbstractEnum getters return unchanged.
 */
package br.telnerio.commons.modulo.telnerio.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoComboLicenca implements AbstractEnum<Integer> {

    TODAS(0, "Todas"),
    ATIVAS(1, "Ativas"),
    INATIVAS(2, "Inativas");

    private final Integer id;
    private final String descricao;

    TipoComboLicenca(Integer id, String descricao) {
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
