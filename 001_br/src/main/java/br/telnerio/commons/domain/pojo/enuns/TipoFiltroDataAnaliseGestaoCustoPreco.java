/*
 * Holds a single constant: PRECO_ALTERADO with id 0 is the only date filter offered, so values()
 * returns exactly one element.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroDataAnaliseGestaoCustoPreco implements AbstractEnum<Integer> {

    PRECO_ALTERADO(0, "Preco alterado");

    private final Integer id;
    private final String descricao;

    TipoFiltroDataAnaliseGestaoCustoPreco(Integer id, String descricao) {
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
