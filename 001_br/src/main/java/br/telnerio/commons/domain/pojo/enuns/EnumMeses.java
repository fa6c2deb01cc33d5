/*
 * Names the months with ids 1 to 12, which match calendar month numbers, and offers a lookup by
 * number and a three-letter short form.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumMeses implements AbstractEnum<Integer> {

    JANEIRO(1, "Janeiro"),
    FEVEREIRO(2, "Fevereiro"),
    MARCO(3, "Marco"),
    ABRIL(4, "Abril"),
    MAIO(5, "Maio"),
    JUNHO(6, "Junho"),
    JULHO(7, "Julho"),
    AGOSTO(8, "Agosto"),
    SETEMBRO(9, "Setembro"),
    OUTUBRO(10, "Outubro"),
    NOVEMBRO(11, "Novembro"),
    DEZEMBRO(12, "Dezembro");

    private final Integer id;
    private final String descricao;

    EnumMeses(Integer id, String descricao) {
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
     * Same value as getId.
     */
    public Integer getCodigo() {
        return id;
    }

    public String getDescricaoResumida() {
        // For example, "Janeiro" gives "Jan" and "Marco" gives "Mar". Math.min prevents an
        // exception on descriptions shorter than three characters.
        return getDescricao().substring(0, Math.min(3, getDescricao().length()));
    }

    public static EnumMeses getMes(int mes) {
        // The int is autoboxed for the id lookup. Numbers outside 1 to 12 have no constant.
        return EnumUtils.getPorId(EnumMeses.class, mes);
    }
}
