/*
 * Names the days of the week, starting at DOMINGO with string id "1" and ending at SABADO with
 * "7". getIdProximoDia relies on the declaration order matching that sequence.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumDias implements AbstractEnum<String> {

    DOMINGO("1", "Domingo"),
    SEGUNDA("2", "Segunda"),
    TERCA("3", "Terca"),
    QUARTA("4", "Quarta"),
    QUINTA("5", "Quinta"),
    SEXTA("6", "Sexta"),
    SABADO("7", "Sabado");

    private final String id;
    private final String descricao;

    EnumDias(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public static String getIdProximoDia(String id) {
        // When the lookup yields null for an unknown id, the method returns "" instead of
        // throwing.
        EnumDias dia = EnumUtils.getPorId(EnumDias.class, id);
        if (dia == null) {
            return "";
        }
        // Moves one ordinal forward and wraps around with modulo 7. For example, "3" (TERCA) gives
        // "4", and "7" (SABADO) gives index 0, which is "1".
        return values()[(dia.ordinal() + 1) % values().length].getId();
    }
}
