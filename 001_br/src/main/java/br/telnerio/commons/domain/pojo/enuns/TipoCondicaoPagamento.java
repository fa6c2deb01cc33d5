/*
 * Pairs ACRESCIMO with integer id 0 and DESCONTO with id 1, each holding a label exposed by
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCondicaoPagamento implements AbstractEnum<Integer> {

    ACRESCIMO(0, "Acrescimo"),
    DESCONTO(1, "Desconto");

    private final Integer id;
    private final String descricao;

    TipoCondicaoPagamento(Integer id, String descricao) {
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
