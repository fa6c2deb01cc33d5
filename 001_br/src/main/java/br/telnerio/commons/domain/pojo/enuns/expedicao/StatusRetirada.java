/*
 * Two states of a withdrawal record, done or reversed, each with numeric id 0 or 1 and a label
 * served through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusRetirada implements AbstractEnum<Integer> {

    RETIRADA(0, "Retirada"),
    ESTORNADA(1, "Estornada");

    private final Integer id;
    private final String descricao;

    StatusRetirada(Integer id, String descricao) {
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
