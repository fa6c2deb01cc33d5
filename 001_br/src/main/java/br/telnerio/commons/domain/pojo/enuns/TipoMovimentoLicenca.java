/*
 * Lists the net license direction (none, inbound, outbound) with ids 0 to 2.
 * TipoMovimentacaoLicenca.getTipoMovimentoLicenca produces these values.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMovimentoLicenca implements AbstractEnum<Integer> {

    NENHUMA(0, "Nenhuma"),
    ENTRADA(1, "Entrada"),
    SAIDA(2, "Saida");

    private final Integer id;
    private final String descricao;

    TipoMovimentoLicenca(Integer id, String descricao) {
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
}
