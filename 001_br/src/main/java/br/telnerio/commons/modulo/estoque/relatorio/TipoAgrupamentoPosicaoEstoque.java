/*
 * Grouping choices for the stock position report: none, manufacturer, brand, family, supplier or
 * product group, with ids 0 to 5. PosicaoEstoqueRelatorio maps each choice to a product column and
 * prefixes its name-cache keys with the id.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAgrupamentoPosicaoEstoque implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    FABRICANTE(1, "Fabricante"),
    MARCA(2, "Marca"),
    FAMILIA(3, "Familia"),
    FORNECEDOR(4, "Fornecedor"),
    GRUPO(5, "Grupo");

    private final Integer id;
    private final String descricao;

    TipoAgrupamentoPosicaoEstoque(Integer id, String descricao) {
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
