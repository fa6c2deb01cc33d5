package br.telnerio.commons.domain.pojo.enuns;

import java.time.DayOfWeek;

public enum EnumDeDias implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    MONDAY(1, "Monday"),
    TUESDAY(2, "Tuesday"),
    WEDNESDAY(3, "Wednesday"),
    THURSDAY(4, "Thursday"),
    FRIDAY(5, "Friday"),
    SATURDAY(6, "Saturday"),
    SUNDAY(7, "Sunday");

    private final Integer id;
    private final String descricao;

    EnumDeDias(Integer id, String descricao) {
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

    public DayOfWeek getDayOfWeek() {
        return this == TODOS ? null : DayOfWeek.valueOf(name());
    }

    public static String getDiaSemana(DayOfWeek dia) {
        return (dia == null ? TODOS : EnumDeDias.valueOf(dia.name())).getDescricao();
    }
}
