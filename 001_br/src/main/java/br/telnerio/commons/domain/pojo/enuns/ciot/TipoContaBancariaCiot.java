package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoContaBancariaCiot implements AbstractEnum<Integer> {

    CONTA_CORRENTE(1, "Conta corrente"),
    CONTA_POUPANCA(2, "Conta poupanca"),
    CONTA_PAGAMENTO(3, "Conta pagamento");

    private final Integer id;
    private final String descricao;

    TipoContaBancariaCiot(Integer id, String descricao) {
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

    public Integer getFormaPagamentoExtratta() {
        return id;
    }

    public Integer getTipoContaExtratta() {
        return id;
    }
}
