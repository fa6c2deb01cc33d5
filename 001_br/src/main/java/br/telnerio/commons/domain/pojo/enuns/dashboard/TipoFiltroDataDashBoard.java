/*
 * Lists the date-filter choices for dashboards and computes the start date each one implies,
 * relative to the current date of the system clock.
 */
package br.telnerio.commons.domain.pojo.enuns.dashboard;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.time.LocalDate;

public enum TipoFiltroDataDashBoard implements AbstractEnum<Integer> {

    PERIODO(0, "Periodo"),
    MES_CORRENTE(1, "Mes corrente"),
    SEMANA_CORRENTE(2, "Semana corrente"),
    RESUMO(3, "Resumo"),
    ONTEM(4, "Ontem"),
    MES_PASSADO(5, "Mes passado"),
    ANO_CORRENTE(6, "Ano corrente");

    private final Integer id;
    private final String descricao;

    TipoFiltroDataDashBoard(Integer id, String descricao) {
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

    /** Data inicial do periodo do filtro. */
    public static LocalDate getDataFiltro(TipoFiltroDataDashBoard filtro) {
        LocalDate hoje = LocalDate.now();
        // PERIODO and RESUMO have no case and return today, and a null filter throws
        // NullPointerException at the switch.
        switch (filtro) {
            case ONTEM:
                return hoje.minusDays(1);
            case SEMANA_CORRENTE:
                // Moves to Monday of the current week, so a Wednesday the 10th gives Monday the
                // 8th.
                return hoje.with(java.time.DayOfWeek.MONDAY);
            case MES_CORRENTE:
                return hoje.withDayOfMonth(1);
            case MES_PASSADO:
                // Subtracts a month first and then takes day 1, so any day of March yields 1
                // February.
                return hoje.minusMonths(1).withDayOfMonth(1);
            case ANO_CORRENTE:
                return hoje.withDayOfYear(1);
            default:
                return hoje;
        }
    }
}
