/*
 * Identifies five remote operations with explicit Integer ids 0 to 4: cancelling a promotion,
 * cancelling a sale, sending a sale, confirming a promotion and answering a message.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EndPointMercafacil implements AbstractEnum<Integer> {

    CANCELAR_PROMOCAO(0, "Cancelar promocao"),
    CANCELAR_VENDA(1, "Cancelar venda"),
    ENVIAR_VENDA(2, "Enviar venda"),
    CONFIRMAR_PROMOCAO(3, "Confirmar promocao"),
    RESPONDER_MENAGEM(4, "Responder menagem");

    private final Integer id;
    private final String descricao;

    EndPointMercafacil(Integer id, String descricao) {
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
