/*
 * Two constants, DIRETA with integer id 0 and REQUISITADA with id 1, each with a label exposed by
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCotacaoCompra implements AbstractEnum<Integer> {

    DIRETA(0, "Direta"),
    REQUISITADA(1, "Requisitada");

    private final Integer id;
    private final String descricao;

    TipoCotacaoCompra(Integer id, String descricao) {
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
