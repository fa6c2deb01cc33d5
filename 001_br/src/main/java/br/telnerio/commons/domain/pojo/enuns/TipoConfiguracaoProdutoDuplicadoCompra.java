/*
 * Two constants, PERMITIR with integer id 0 and PERGUNTAR with id 1, each carrying a fixed label
 * returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoConfiguracaoProdutoDuplicadoCompra implements AbstractEnum<Integer> {

    PERMITIR(0, "Permitir"),
    PERGUNTAR(1, "Perguntar");

    private final Integer id;
    private final String descricao;

    TipoConfiguracaoProdutoDuplicadoCompra(Integer id, String descricao) {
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
