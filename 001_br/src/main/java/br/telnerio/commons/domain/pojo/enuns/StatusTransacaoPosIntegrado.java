/*
 * Integrated POS transaction states CONFIRMADO, PENDENTE and REJEITADO with ids 0, 1 and 2, each
 * returning its fixed description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusTransacaoPosIntegrado implements AbstractEnum<Integer> {

    CONFIRMADO(0, "Confirmado"),
    PENDENTE(1, "Pendente"),
    REJEITADO(2, "Rejeitado");

    private final Integer id;
    private final String descricao;

    StatusTransacaoPosIntegrado(Integer id, String descricao) {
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
