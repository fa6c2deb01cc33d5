/*
 * Scope of a production mask: FILIAL with id 0 or PRODUTO with id 1, plus a description, exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProducaoMascara implements AbstractEnum<Integer> {

    FILIAL(0, "Filial"),
    PRODUTO(1, "Produto");

    /**
     * Final; set only by the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoProducaoMascara(Integer id, String descricao) {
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
