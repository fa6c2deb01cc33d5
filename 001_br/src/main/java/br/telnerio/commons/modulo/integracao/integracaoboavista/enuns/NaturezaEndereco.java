/*
 * Enum with one constant, MATRIZ, id 0; getId and getDescricao return the constructor values
 * unchanged, and a further constant needs its own distinct id.
 */
package br.telnerio.commons.modulo.integracao.integracaoboavista.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum NaturezaEndereco implements AbstractEnum<Integer> {

    MATRIZ(0, "Matriz");

    private final Integer id;
    private final String descricao;

    NaturezaEndereco(Integer id, String descricao) {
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
