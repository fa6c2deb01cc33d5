/*
 * Two printed terms for charges, JUROS and ENCARGOS, with helpers that default a null choice and
 * return the term as written or upper-cased.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TermoEncargoJuros implements AbstractEnum<Integer> {

    JUROS(0, "Juros"),
    ENCARGOS(1, "Encargos");

    private final Integer id;
    private final String descricao;

    TermoEncargoJuros(Integer id, String descricao) {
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
     * A null argument yields JUROS; any constant is returned as is.
     */
    public static TermoEncargoJuros getTermoOuPadrao(TermoEncargoJuros termo) {
        return termo == null ? JUROS : termo;
    }

    /** O termo impresso (juros ou encargos). */
    public String getTermo() {
        return getDescricao();
    }

    /**
     * Upper-cases in the default locale, so "Encargos" becomes "ENCARGOS".
     */
    public String getTermoMaiusculo() {
        return getDescricao().toUpperCase();
    }
}
