/*
 * Lists the tax regimes of a branch and derives which tax credits and debits apply to it. It has
 * no NENHUM constant, and SIMPLESNACIONAL has id 0 here but 1 in TipoEnquadramentoEntidade, so the
 * two enums' ids cannot be swapped.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEnquadramentoFilial implements AbstractEnum<Integer> {

    SIMPLESNACIONAL(0, "Simplesnacional"),
    LUCROPRESUMIDO(1, "Lucropresumido"),
    LUCROREAL(2, "Lucroreal");

    private final Integer id;
    private final String descricao;

    TipoEnquadramentoFilial(Integer id, String descricao) {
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
     * The ICMS debit on price and the ICMS credit on cost below both apply to LUCROPRESUMIDO and
     * LUCROREAL.
     */
    public boolean isPossuiDebitoIcmsPreco() {
        return this != SIMPLESNACIONAL;
    }

    public boolean isPossuiCreditoIcmsCusto() {
        return this != SIMPLESNACIONAL;
    }

    /**
     * Stricter than the ICMS flags: only LUCROREAL takes the PIS/COFINS credit, so LUCROPRESUMIDO
     * gives false here.
     */
    public boolean isPossuiCreditoPisCofinsCusto() {
        return this == LUCROREAL;
    }
}
