/*
 * Gives product availability two Integer ids, 0 for unavailable and 1 for available. getId returns
 * a boxed Integer, so compare with equals or intValue rather than ==.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ProdutoDisponibilidadeEcommerceTrayEcommerce implements AbstractEnum<Integer> {

    INDISPONIVEL(0, "Indisponivel"),
    DISPONIVEL(1, "Disponivel");

    private final Integer id;
    private final String descricao;

    ProdutoDisponibilidadeEcommerceTrayEcommerce(Integer id, String descricao) {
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
