/*
 * Enumerates two product attributes, the former code and the former name. Their integer ids 0 and
 * 1 match declaration order and are returned through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoColunaProduto implements AbstractEnum<Integer> {

    CODIGO_ANTERIOR(0, "Codigo anterior"),
    NOME_ANTERIOR(1, "Nome anterior");

    private final Integer id;
    private final String descricao;

    TipoColunaProduto(Integer id, String descricao) {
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
