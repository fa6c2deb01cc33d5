/*
 * Lists the operation filters of the point-of-sale sales report, with TODAS as id 0. Its ids do
 * not match TipoOperacao for the same names; for example, RPS is 2 here and 3 there.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOperacaoRelatorioVendaPdv implements AbstractEnum<Integer> {

    TODAS(0, "Todas"),
    VALE_GAS(1, "Vale gas"),
    RPS(2, "Rps"),
    VENDAS(3, "Vendas");

    private final Integer id;
    private final String descricao;

    TipoOperacaoRelatorioVendaPdv(Integer id, String descricao) {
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
