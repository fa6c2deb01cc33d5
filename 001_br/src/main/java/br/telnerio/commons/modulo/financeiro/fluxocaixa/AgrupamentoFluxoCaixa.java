/*
 * Three constants with ids 0 to 2 for daily, weekly and monthly grouping, each with an accented
 * display description.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/** Tamanho dos periodos em que a projecao do fluxo de caixa e agrupada. */
public enum AgrupamentoFluxoCaixa implements AbstractEnum<Integer> {

    DIARIO(0, "Diário"),
    SEMANAL(1, "Semanal"),
    MENSAL(2, "Mensal");

    private final Integer id;
    private final String descricao;

    AgrupamentoFluxoCaixa(Integer id, String descricao) {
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
     * Returns the description rather than the constant name, so SEMANAL prints as Semanal wherever
     * the value is turned into text.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
