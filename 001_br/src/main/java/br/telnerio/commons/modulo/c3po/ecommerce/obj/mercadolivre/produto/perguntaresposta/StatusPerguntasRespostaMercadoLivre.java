/*
 * Two question statuses: RESPONDIDO has id 0 and NAO_RESPONDIDO has id 1. Each exposes its id and
 * label through the shared enum interface, and the ids are Integers, not Strings.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPerguntasRespostaMercadoLivre implements AbstractEnum<Integer> {

    RESPONDIDO(0, "Respondido"),
    NAO_RESPONDIDO(1, "Nao respondido");

    private final Integer id;
    private final String descricao;

    StatusPerguntasRespostaMercadoLivre(Integer id, String descricao) {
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
