/*
 * Six purposes for issuing an NF-e, with Integer ids 1 to 6, plus predicates that classify them;
 * FinalidadeEmissaoNfeCFOP folds its own wider set into these values through
 * getFinalidadeEmissaoNfe.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum FinalidadeEmissaoNfe implements AbstractEnum<Integer> {

    NORMAL(1, "Normal"),
    COMPLEMENTAR(2, "Complementar"),
    AJUSTE(3, "Ajuste"),
    DEVOLUCAO(4, "Devolucao"),
    CREDITO(5, "Credito"),
    DEBITO(6, "Debito");

    private final Integer id;
    private final String descricao;

    FinalidadeEmissaoNfe(Integer id, String descricao) {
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

    public boolean isNormal() {
        return this == NORMAL;
    }

    public boolean isDevolucao() {
        return this == DEVOLUCAO;
    }

    /** Notas complementares e de ajuste nao movimentam mercadoria, por isso nao geram C170. */
    public boolean isPossuiMovimentacaoFisicaC170() {
        // Only NORMAL and DEVOLUCAO yield true, so CREDITO and DEBITO also fall on the false side.
        return this == NORMAL || this == DEVOLUCAO;
    }
}
