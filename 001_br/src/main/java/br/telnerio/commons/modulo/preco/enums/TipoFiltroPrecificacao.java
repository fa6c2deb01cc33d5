/*
 * Lists the filters for choosing what to price, each with a fixed integer id and a display
 * description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.preco.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroPrecificacao implements AbstractEnum<Integer> {

    ITENS_NOTAFISCAL(0, "Itens notafiscal"),
    PRECIFICADOS(1, "Precificados"),
    PRODUTOS(2, "Produtos");

    /**
     * getId exposes this value, not the ordinal, so a new constant needs an id not yet used by 0
     * to 2.
     */
    private final Integer id;
    private final String descricao;

    TipoFiltroPrecificacao(Integer id, String descricao) {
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
