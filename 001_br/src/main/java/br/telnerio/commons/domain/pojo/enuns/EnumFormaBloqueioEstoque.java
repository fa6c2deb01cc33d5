/*
 * Picks whether stock blocking checks the projected balance (0) or the current balance (1).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumFormaBloqueioEstoque implements AbstractEnum<Integer> {

    POR_SALDO_PREVISTO(0, "Por saldo previsto"),
    POR_SALDO_ATUAL(1, "Por saldo atual");

    private final Integer id;
    private final String descricao;

    EnumFormaBloqueioEstoque(Integer id, String descricao) {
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
