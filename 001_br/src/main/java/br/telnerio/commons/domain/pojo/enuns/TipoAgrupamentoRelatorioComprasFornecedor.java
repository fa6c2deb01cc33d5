/*
 * Eight grouping options for a supplier purchases report, ids 0 to 7, each deriving its id and
 * name column names from its constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAgrupamentoRelatorioComprasFornecedor implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    FORNECEDOR(1, "Fornecedor"),
    COMPRADOR(2, "Comprador"),
    MES(3, "Mes"),
    NCM(4, "Ncm"),
    GRUPO_PRODUTO(5, "Grupo produto"),
    MARCA(6, "Marca"),
    FABRICANTE(7, "Fabricante");

    private final Integer id;
    private final String descricao;

    TipoAgrupamentoRelatorioComprasFornecedor(Integer id, String descricao) {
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

    public String getDescricaoTotalizador() {
        return getDescricao();
    }

    /**
     * False only for NCM and MES; every other grouping is keyed by a long identifier.
     */
    public boolean isIdentificadorLong() {
        return this != NCM && this != MES;
    }

    /**
     * GRUPO_PRODUTO gives "id_grupo_produto" here and "nome_grupo_produto" from getColunaNome,
     * both lower-cased in the default locale.
     */
    public String getColunaIdentificador() {
        return "id_" + name().toLowerCase();
    }

    public String getColunaNome() {
        return "nome_" + name().toLowerCase();
    }
}
