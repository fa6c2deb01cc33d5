/*
 * Flags whether a PDV base load is done or still pending. Here 0 means complete (OK) and 1 means
 * PENDENTE, with descriptions exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCargaBasePdv implements AbstractEnum<Integer> {

    OK(0, "Ok"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusCargaBasePdv(Integer id, String descricao) {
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
