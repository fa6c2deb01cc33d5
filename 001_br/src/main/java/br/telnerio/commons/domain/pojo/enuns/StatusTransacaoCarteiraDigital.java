/*
 * Digital-wallet transaction states TIME_OUT, CANCELADO and PENDENTE with ids 0 to 2. Unlike
 * StatusTransacaoPosIntegrado, PENDENTE here has id 2, not 1.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusTransacaoCarteiraDigital implements AbstractEnum<Integer> {

    TIME_OUT(0, "Time out"),
    CANCELADO(1, "Cancelado"),
    PENDENTE(2, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusTransacaoCarteiraDigital(Integer id, String descricao) {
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
