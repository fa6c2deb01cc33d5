/*
 * Tracks product synchronization with e-commerce as waiting, pending or synchronized. Each state
 * has an id from 0 to 2 in that order and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.ecommerce;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoStatusSincronizacaoProdutoEcommerce implements AbstractEnum<Integer> {

    AGUARDANDO_SINCRONIZACAO(0, "Aguardando sincronizacao"),
    PENDENCIA(1, "Pendencia"),
    SINCRONIZADO(2, "Sincronizado");

    private final Integer id;
    private final String descricao;

    TipoStatusSincronizacaoProdutoEcommerce(Integer id, String descricao) {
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
