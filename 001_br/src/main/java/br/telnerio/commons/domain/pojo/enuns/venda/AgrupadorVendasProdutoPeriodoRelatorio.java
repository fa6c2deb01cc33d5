/*
 * Grouping options for a product sales report, ids 0 to 17 in declaration order, that also derive
 * the "codigo_" and "nome_" keys for each grouping from the constant name.
 */
package br.telnerio.commons.domain.pojo.enuns.venda;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupadorVendasProdutoPeriodoRelatorio implements AbstractEnum<Integer> {

    SEM_AGRUPAMENTO(0, "Sem agrupamento"),
    PROMOCAO(1, "Promocao"),
    GRUPO_PRODUTO(2, "Grupo produto"),
    CIDADE_CLIENTE(3, "Cidade cliente"),
    CONDICAO_PAGAMENTO(4, "Condicao pagamento"),
    CIDADE(5, "Cidade"),
    ESTADO_CLIENTE(6, "Estado cliente"),
    REGIAO(7, "Regiao"),
    CLIENTE(8, "Cliente"),
    MES(9, "Mes"),
    LOCAL_ESTOQUE(10, "Local estoque"),
    GRUPO_PRODUTO_MAIS_PRODUTO(11, "Grupo produto mais produto"),
    VENDEDOR(12, "Vendedor"),
    FORNECEDOR(13, "Fornecedor"),
    MARCA(14, "Marca"),
    FABRICANTE(15, "Fabricante"),
    REPOSITOR(16, "Repositor"),
    NCM(17, "Ncm");

    private final Integer id;
    private final String descricao;

    AgrupadorVendasProdutoPeriodoRelatorio(Integer id, String descricao) {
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

    /**
     * Built from the constant name, not the id or description: GRUPO_PRODUTO_MAIS_PRODUTO gives
     * "codigo_grupo_produto_mais_produto", so renaming a constant changes the key.
     */
    public String getCodigoAgrupador() {
        return "codigo_" + name().toLowerCase();
    }

    /**
     * Same rule with the "nome_" prefix, e.g. NCM gives "nome_ncm".
     */
    public String getNomeAgrupador() {
        return "nome_" + name().toLowerCase();
    }

    /**
     * Only SEM_AGRUPAMENTO returns false.
     */
    public boolean isExibe() {
        return this != SEM_AGRUPAMENTO;
    }
}
