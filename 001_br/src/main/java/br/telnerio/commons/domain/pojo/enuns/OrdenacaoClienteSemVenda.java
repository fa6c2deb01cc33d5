/*
 * Sort orders for the customers-without-sales listing: by date, code or name. Ids 0 to 2 match
 * declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrdenacaoClienteSemVenda implements AbstractEnum<Integer> {

    DATA(0, "Data"),
    CODIGO(1, "Codigo"),
    NOME(2, "Nome");

    private final Integer id;
    private final String descricao;

    OrdenacaoClienteSemVenda(Integer id, String descricao) {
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
