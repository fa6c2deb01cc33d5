/*
 * Lists the cost bases for disassembly management: acquisition cost, acquisition cost with loss,
 * and plain cost. Each pairs an Integer id, 0 to 2, with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCustoDesmontagemGestao implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo aquisicao"),
    CUSTO_AQUISICAO_PERDA(1, "Custo aquisicao perda"),
    CUSTO(2, "Custo");

    private final Integer id;
    private final String descricao;

    TipoCustoDesmontagemGestao(Integer id, String descricao) {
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
