/*
 * Holds one constant, ORDEM_PRODUCAO with id 0, so it is the only filter value and the only id
 * this enum can yield.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroSeparacaoInsumos implements AbstractEnum<Integer> {

    ORDEM_PRODUCAO(0, "Ordem producao");

    private final Integer id;
    private final String descricao;

    TipoFiltroSeparacaoInsumos(Integer id, String descricao) {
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
