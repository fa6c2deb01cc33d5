/*
 * Five search criteria for receivable information, with ids 0 to 4 and descriptions, exposed only
 * through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBuscaInformacaoRecebimento implements AbstractEnum<Integer> {

    /**
     * Ids follow declaration order, so ordinal() and getId agree for every constant; inserting a
     * constant in the middle would break that match.
     */
    VENCIMENTO(0, "Vencimento"),
    PERCENTUAL(1, "Percentual"),
    VALOR_PERCENTUAL(2, "Valor percentual"),
    VALOR_BRUTO(3, "Valor bruto"),
    VALOR_LIQUIDO(4, "Valor liquido");

    private final Integer id;
    private final String descricao;

    TipoBuscaInformacaoRecebimento(Integer id, String descricao) {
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
