/*
 * Lists the charge operation kinds: interest, fine, discount and fee. They take integer ids 0 to 3
 * in that order, and each has a label.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OperacaoCobrancaItauEnum implements AbstractEnum<Integer> {

    JUROS(0, "Juros"),
    MULTA(1, "Multa"),
    DESCONTO(2, "Desconto"),
    TARIFA(3, "Tarifa");

    private final Integer id;
    private final String descricao;

    OperacaoCobrancaItauEnum(Integer id, String descricao) {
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
