/*
 * Whether a balance check uses the projected (PREVISTO, id 0) or the current (ATUAL, id 1)
 * balance, each with descricao text for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoValidacaoSaldo implements AbstractEnum<Integer> {

    PREVISTO(0, "Previsto"),
    ATUAL(1, "Atual");

    private final Integer id;
    private final String descricao;

    TipoValidacaoSaldo(Integer id, String descricao) {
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
