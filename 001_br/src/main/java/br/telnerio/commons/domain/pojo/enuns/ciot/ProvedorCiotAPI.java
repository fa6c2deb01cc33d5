/*
 * Selects the CIOT API provider, EXTRATTA with id 0 or EFRETE with id 1, with the id and
 * description returned through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ProvedorCiotAPI implements AbstractEnum<Integer> {

    EXTRATTA(0, "Extratta"),
    EFRETE(1, "Efrete");

    private final Integer id;
    private final String descricao;

    ProvedorCiotAPI(Integer id, String descricao) {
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
