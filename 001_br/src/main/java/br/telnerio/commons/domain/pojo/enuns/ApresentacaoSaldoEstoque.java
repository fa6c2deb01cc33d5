/*
 * How the stock balance is shown: not at all, per store, or from total stock. Ids 0 to 2 follow
 * declaration order, and each has a display label.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ApresentacaoSaldoEstoque implements AbstractEnum<Integer> {

    NAO_APRESENTA(0, "Nao apresenta"),
    APRESENTA_POR_LOJA(1, "Apresenta por loja"),
    APRESENTA_DO_ESTOQUE_TOTAL(2, "Apresenta do estoque total");

    private final Integer id;
    private final String descricao;

    ApresentacaoSaldoEstoque(Integer id, String descricao) {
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
