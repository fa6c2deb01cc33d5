/*
 * Lists the layouts of the purchase ABC-curve listing: by product, by product group, or by group
 * and subgroup. The ids are 0, 1 and 2.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoModeloCurvaABCCompras implements AbstractEnum<Integer> {

    LISTAGEM_PRODUTOS(0, "Listagem produtos"),
    LISTAGEM_GRUPO_PRODUTOS(1, "Listagem grupo produtos"),
    LISTAGEM_GRUPO_SUBGRUPO_PRODUTOS(2, "Listagem grupo subgrupo produtos");

    private final Integer id;
    private final String descricao;

    TipoModeloCurvaABCCompras(Integer id, String descricao) {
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
