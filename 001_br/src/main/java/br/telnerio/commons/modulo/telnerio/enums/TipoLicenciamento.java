/*
 * Two licensing periods, MENSAL with id 0 and ANUAL with id 1, each pairing its id with a
 * description for AbstractEnum.
 */
package br.telnerio.commons.modulo.telnerio.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLicenciamento implements AbstractEnum<Integer> {

    MENSAL(0, "Mensal"),
    ANUAL(1, "Anual");

    private final Integer id;
    private final String descricao;

    TipoLicenciamento(Integer id, String descricao) {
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
