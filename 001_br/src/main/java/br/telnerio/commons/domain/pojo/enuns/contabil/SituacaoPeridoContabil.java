/*
 * Marks an accounting period as closed with id 0 or open with id 1, each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoPeridoContabil implements AbstractEnum<Integer> {

    FECHADO(0, "Fechado"),
    ABERTO(1, "Aberto");

    private final Integer id;
    private final String descricao;

    SituacaoPeridoContabil(Integer id, String descricao) {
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
