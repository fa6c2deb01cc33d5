/*
 * Links a financial integration choice, NENHUM (0), RECEBER (1) or PAGAR (2), to TipoFinanceiro,
 * with a converter for the two active choices.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

public enum TipoIntegracaoFinanceiro implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    RECEBER(1, "Receber"),
    PAGAR(2, "Pagar");

    private final Integer id;
    private final String descricao;

    TipoIntegracaoFinanceiro(Integer id, String descricao) {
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

    public TipoFinanceiro getTipoFinanceiro() {
        // NENHUM reaches the default branch and returns null, so callers must check for null
        // before using the result. RECEBER and PAGAR map to their same-named TipoFinanceiro
        // values.
        switch (this) {
            case PAGAR:
                return TipoFinanceiro.PAGAR;
            case RECEBER:
                return TipoFinanceiro.RECEBER;
            default:
                return null;
        }
    }
}
