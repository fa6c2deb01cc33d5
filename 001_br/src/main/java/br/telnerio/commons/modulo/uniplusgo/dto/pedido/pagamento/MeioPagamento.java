package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MeioPagamento implements AbstractEnum<Integer> {

    DINHEIRO(0, "Dinheiro");

    private final Integer id;
    private final String descricao;

    MeioPagamento(Integer id, String descricao) {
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
