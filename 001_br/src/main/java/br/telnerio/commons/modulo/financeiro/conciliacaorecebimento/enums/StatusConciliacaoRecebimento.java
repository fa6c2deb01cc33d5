package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoRecebimento implements AbstractEnum<Integer> {

    ADVERTENCIA(0, "Advertencia"),
    NAO_LOCALIZADO(1, "Nao localizado"),
    CONCILIADO(2, "Conciliado"),
    DESCONSIDERADO(3, "Desconsiderado"),
    TODOS(4, "Todos"),
    CANCELAMENTO_PENDENTE(5, "Cancelamento pendente"),
    CONCILIADO_COM_DIVERGENCIAS(6, "Conciliado com divergencias"),
    PAGAMENTO_PENDENTE(7, "Pagamento pendente");

    private final Integer id;
    private final String descricao;

    StatusConciliacaoRecebimento(Integer id, String descricao) {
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
    private String statusGrid;

    public String getStatusGrid() {
        return statusGrid;
    }
}
