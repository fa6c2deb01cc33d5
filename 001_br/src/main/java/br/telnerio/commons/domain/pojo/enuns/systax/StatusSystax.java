/*
 * Four statuses with ids 0 to 3 in declaration order, TRIBUTACAO_PENDENTE first with id 0 and
 * TRIBUTADO last with id 3, each with a description from the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.systax;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusSystax implements AbstractEnum<Integer> {

    TRIBUTACAO_PENDENTE(0, "Tributacao pendente"),
    NOVO(1, "Novo"),
    INCLUIDO(2, "Incluido"),
    TRIBUTADO(3, "Tributado");

    private final Integer id;
    private final String descricao;

    StatusSystax(Integer id, String descricao) {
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
