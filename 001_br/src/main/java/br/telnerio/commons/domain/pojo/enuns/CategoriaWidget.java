/*
 * Widget categories, financial (id 0) and sales (id 1), exposed through the AbstractEnum id and
 * label getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CategoriaWidget implements AbstractEnum<Integer> {

    FINANCEIRO(0, "Financeiro"),
    VENDAS(1, "Vendas");

    private final Integer id;
    private final String descricao;

    CategoriaWidget(Integer id, String descricao) {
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
