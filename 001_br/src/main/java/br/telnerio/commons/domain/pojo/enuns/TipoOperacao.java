/*
 * Lists the operation types with ids 0 to 6, from ENTRADA and VALE_GAS through invoice and RPS
 * issuing to the manual and unfinished sale variants.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOperacao implements AbstractEnum<Integer> {

    ENTRADA(0, "Entrada"),
    VALE_GAS(1, "Vale gas"),
    EMISSAO_NFE(2, "Emissao nfe"),
    RPS(3, "Rps"),
    VENDA(4, "Venda"),
    VENDA_MANUAL(5, "Venda manual"),
    VENDA_NAO_CONCLUIDA(6, "Venda nao concluida");

    private final Integer id;
    private final String descricao;

    TipoOperacao(Integer id, String descricao) {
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
