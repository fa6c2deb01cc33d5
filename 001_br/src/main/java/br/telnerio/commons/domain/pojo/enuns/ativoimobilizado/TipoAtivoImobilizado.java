/*
 * Tells a fixed-asset record that is a component, id 0, from one that is a whole asset, id 1,
 * exposing the id and description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAtivoImobilizado implements AbstractEnum<Integer> {

    COMPONENTE(0, "Componente"),
    BEM(1, "Bem");

    private final Integer id;
    private final String descricao;

    TipoAtivoImobilizado(Integer id, String descricao) {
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
