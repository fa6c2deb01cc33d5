/*
 * Holds ten integer-keyed constants, each with a label that getDescricao returns and an id that
 * getId returns, as the AbstractEnum contract asks.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAssociacaoEcommerce implements AbstractEnum<Integer> {

    /**
     * Ids run 0 to 9 in declaration order, so each id now equals ordinal(). A new constant needs
     * its own unused id, since nothing here checks for duplicates.
     */
    CATEGORIA(0, "Categoria"),
    VARIACAO(1, "Variacao"),
    VARIACAO_ECOMMERCE_EAN(2, "Variacao ecommerce ean"),
    TABELA_MEDIDA(3, "Tabela medida"),
    CODIGO_CATEGORIA(4, "Codigo categoria"),
    CLIENTE_POR_USUARIO(5, "Cliente por usuario"),
    GRADE_ORDEM(6, "Grade ordem"),
    TABELA_PRECO(7, "Tabela preco"),
    MARCA(8, "Marca"),
    ATRIBUTO_PRINCIPAL(9, "Atributo principal");

    private final Integer id;
    private final String descricao;

    TipoAssociacaoEcommerce(Integer id, String descricao) {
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
