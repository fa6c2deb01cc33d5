/*
 * Holds four task repetition schedules with ids 0 to 3; UMA_VEZ (1) sits between DIARIO (0) and
 * SEMANAL (2), so ids do not follow period length.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRepeticaoTarefa implements AbstractEnum<Integer> {

    DIARIO(0, "Diario"),
    UMA_VEZ(1, "Uma vez"),
    SEMANAL(2, "Semanal"),
    MENSAL(3, "Mensal");

    private final Integer id;
    private final String descricao;

    TipoRepeticaoTarefa(Integer id, String descricao) {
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
