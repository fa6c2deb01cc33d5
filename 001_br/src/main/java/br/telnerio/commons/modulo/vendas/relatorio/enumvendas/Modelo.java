/*
 * Report layouts with ids 0 to 4 in declaration order, each with a display text.
 * TipoFiltroProdutoServico.getModelos offers all five for products and only PRODUTOS for services
 * or both.
 */
package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Modelo implements AbstractEnum<Integer> {

    PRODUTOS(0, "Produtos"),
    GRUPO(1, "Grupo"),
    GRUPO_SUBGRPOS(2, "Grupo subgrpos"),
    FAMILIAS(3, "Familias"),
    MARCAS(4, "Marcas");

    private final Integer id;
    private final String descricao;

    Modelo(Integer id, String descricao) {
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
