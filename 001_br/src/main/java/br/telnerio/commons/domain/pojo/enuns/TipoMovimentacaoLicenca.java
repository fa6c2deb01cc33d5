/*
 * Lists the license adjustments (inbound, outbound, cancelled order) and reduces each to a
 * direction in TipoMovimentoLicenca.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMovimentacaoLicenca implements AbstractEnum<Integer> {

    AJUSTE_ENTRADA(0, "Ajuste entrada"),
    AJUSTE_SAIDA(1, "Ajuste saida"),
    PEDIDO_CANCELADO(2, "Pedido cancelado");

    private final Integer id;
    private final String descricao;

    TipoMovimentacaoLicenca(Integer id, String descricao) {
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
     * AJUSTE_SAIDA gives SAIDA and AJUSTE_ENTRADA gives ENTRADA. Every other value, today only
     * PEDIDO_CANCELADO, gives NENHUMA, so a cancelled order moves no licenses.
     */
    public TipoMovimentoLicenca getTipoMovimentoLicenca() {
        return this == AJUSTE_SAIDA ? TipoMovimentoLicenca.SAIDA : this == AJUSTE_ENTRADA ? TipoMovimentoLicenca.ENTRADA
                : TipoMovimentoLicenca.NENHUMA;
    }
}
