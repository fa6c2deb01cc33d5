/*
 * Holds the weight units for manifest goods. TONELADA, id 0, is the only constant, and the
 * AbstractEnum getters return it with its display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoUnidadeMedidaPesoMercadoria implements AbstractEnum<Integer> {

    TONELADA(0, "Tonelada");

    private final Integer id;
    private final String descricao;

    TipoUnidadeMedidaPesoMercadoria(Integer id, String descricao) {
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
