/*
 * Six constants, with integer ids 0 to 5 in declaration order and labels, so PRODUTO is 0 and
 * TOTAL is 5. Both values come back through getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoContagemEstoque implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    FAMILIA(1, "Familia"),
    GRUPO(2, "Grupo"),
    FORNECEDOR(3, "Fornecedor"),
    LISTA_PRODUTOS(4, "Lista produtos"),
    TOTAL(5, "Total");

    private final Integer id;
    private final String descricao;

    TipoContagemEstoque(Integer id, String descricao) {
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
