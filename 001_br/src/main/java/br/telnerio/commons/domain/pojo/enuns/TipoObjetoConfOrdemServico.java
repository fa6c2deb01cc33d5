/*
 * Lists what a service-order setting points to. Note that NENHUM has id 1, between OBJETO (0) and
 * PRODUTO (2).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoObjetoConfOrdemServico implements AbstractEnum<Integer> {

    OBJETO(0, "Objeto"),
    NENHUM(1, "Nenhum"),
    PRODUTO(2, "Produto");

    private final Integer id;
    private final String descricao;

    TipoObjetoConfOrdemServico(Integer id, String descricao) {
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
