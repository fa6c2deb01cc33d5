/*
 * TipoPagamento is an enum of payment types with Integer ids 0 for a prazo, 1 for a vista and 2
 * for não onerosa.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPagamento implements AbstractEnum<Integer> {

    A_PRAZO(0, "A prazo"),
    A_VISTA(1, "A vista"),
    NAO_ONEROSA(2, "Nao onerosa");

    /**
     * getId returns this boxed Integer, and getDescricao returns the text description.
     */
    private final Integer id;
    private final String descricao;

    TipoPagamento(Integer id, String descricao) {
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
