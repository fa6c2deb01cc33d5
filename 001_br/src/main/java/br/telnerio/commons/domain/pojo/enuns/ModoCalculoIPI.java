/*
 * Two IPI calculation modes, per unit or by rate, with ids 0 and 1.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ModoCalculoIPI implements AbstractEnum<Integer> {

    UNIDADE(0, "Unidade"),
    ALIQUOTA(1, "Aliquota");

    private final Integer id;
    private final String descricao;

    ModoCalculoIPI(Integer id, String descricao) {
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

    public int getCasasDecimaisPercentual() {
        // Per-unit mode uses four decimal places for the percentage and rate mode uses two.
        return this == UNIDADE ? 4 : 2;
    }
}
