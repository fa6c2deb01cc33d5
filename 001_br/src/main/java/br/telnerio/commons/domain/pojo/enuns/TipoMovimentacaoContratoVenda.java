/*
 * Lists the movements on a sales contract, namely deactivation, activation and cancellation
 * without movement. It maps each one to the license movement it produces.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMovimentacaoContratoVenda implements AbstractEnum<Integer> {

    DESATIVACAO(0, "Desativacao"),
    ATIVACAO(1, "Ativacao"),
    CANCELAMENTO_SEM_MOVIMENTO(2, "Cancelamento sem movimento");

    private final Integer id;
    private final String descricao;

    TipoMovimentacaoContratoVenda(Integer id, String descricao) {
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
     * ATIVACAO maps to AJUSTE_SAIDA and DESATIVACAO to AJUSTE_ENTRADA. CANCELAMENTO_SEM_MOVIMENTO,
     * and any constant added later without its own case, falls to the default PEDIDO_CANCELADO.
     * Chained with getTipoMovimentoLicenca, ATIVACAO ends in SAIDA.
     */
    public TipoMovimentacaoLicenca getTipoMovimentacaoLicenca() {
        switch (this) {
            case ATIVACAO:
                return TipoMovimentacaoLicenca.AJUSTE_SAIDA;
            case DESATIVACAO:
                return TipoMovimentacaoLicenca.AJUSTE_ENTRADA;
            default:
                return TipoMovimentacaoLicenca.PEDIDO_CANCELADO;
        }
    }
}
