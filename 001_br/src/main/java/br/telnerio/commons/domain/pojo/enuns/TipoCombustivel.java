/*
 * Maps eighteen constants to string ids and labels.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCombustivel implements AbstractEnum<String> {

    /**
     * The ids are two-digit strings from "01" to "18" in declaration order, so each equals
     * ordinal() + 1 padded with a leading zero. ALCOOL is "01" and GASOLINA_ELETRICO is "18".
     * Being strings, they keep the zero that an Integer would drop, and a lookup must match the
     * exact text.
     */
    ALCOOL("01", "Alcool"),
    GASOLINA("02", "Gasolina"),
    DIESEL("03", "Diesel"),
    GASOGENIO("04", "Gasogenio"),
    GAS_METANO("05", "Gas metano"),
    ELETRICO_FONTE_INTERNA("06", "Eletrico fonte interna"),
    ELETRICO_FONTE_EXTERNA("07", "Eletrico fonte externa"),
    GASOLINA_GAS_NATURAL_COMBUSTIVEL("08", "Gasolina gas natural combustivel"),
    ALCOOL_GAS_NATURAL_COMBUSTIVEL("09", "Alcool gas natural combustivel"),
    DIESEL_GAS_NATURAL_COMBUSTIVEL("10", "Diesel gas natural combustivel"),
    VIDE_CAMPO_OBSERVACAO("11", "Vide campo observacao"),
    ALCOOL_GAS_NATURAL_VEICULAR("12", "Alcool gas natural veicular"),
    GASOLINA_GAS_NATURAL_VEICULAR("13", "Gasolina gas natural veicular"),
    DIESEL_GAS_NATURAL_VEICULAR("14", "Diesel gas natural veicular"),
    GAS_NATURAL_VEICULAR("15", "Gas natural veicular"),
    ALCOOL_GASOLINA("16", "Alcool gasolina"),
    GASOLINA_ALCOOL_GAS_NATURAL_VEICULAR("17", "Gasolina alcool gas natural veicular"),
    GASOLINA_ELETRICO("18", "Gasolina eletrico");

    private final String id;
    private final String descricao;

    TipoCombustivel(String id, String descricao) {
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
}
