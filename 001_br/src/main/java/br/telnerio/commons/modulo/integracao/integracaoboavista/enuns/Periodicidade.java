/*
 * Frequency options, each pairing an integer id with a label. Ids run 1 to 4 from daily to monthly
 * in declaration order, and no constant uses 0.
 */
package br.telnerio.commons.modulo.integracao.integracaoboavista.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Periodicidade implements AbstractEnum<Integer> {

    DIARIA(1, "Diária"),
    SEMANAL(2, "Semanal"),
    QUINZENAL(3, "Quinzenal"),
    MENSAL(4, "Mensal");

    private final Integer id;
    private final String descricao;

    Periodicidade(Integer id, String descricao) {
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
