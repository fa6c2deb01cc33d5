/*
 * Detailed reconciliation statuses, ids 0 to 8, each linked to the coarser grid status. Several
 * statuses share one grid value. ADVERTENCIA, NAO_LOCALIZADO, CANCELAMENTO_PENDENTE and PENDENTE
 * show as not conciliated. DESCONSIDERADO and CONCILIADO_COM_DIVERGENCIAS show as conciliated.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoRecebimento implements AbstractEnum<Integer> {

    ADVERTENCIA(0, "Advertencia", StatusConciliacaoGrid.NAO_CONCILIADO),
    NAO_LOCALIZADO(1, "Nao localizado", StatusConciliacaoGrid.NAO_CONCILIADO),
    CONCILIADO(2, "Conciliado", StatusConciliacaoGrid.CONCILIADO),
    DESCONSIDERADO(3, "Desconsiderado", StatusConciliacaoGrid.CONCILIADO),
    TODOS(4, "Todos", null),
    CANCELAMENTO_PENDENTE(5, "Cancelamento pendente", StatusConciliacaoGrid.NAO_CONCILIADO),
    CONCILIADO_COM_DIVERGENCIAS(6, "Conciliado com divergencias", StatusConciliacaoGrid.CONCILIADO),
    PAGAMENTO_PENDENTE(7, "Pagamento pendente", StatusConciliacaoGrid.PAGAMENTO_PENDENTE),
    PENDENTE(8, "Pendente", StatusConciliacaoGrid.NAO_CONCILIADO);

    private final Integer id;
    private final String descricao;

    StatusConciliacaoRecebimento(Integer id, String descricao, StatusConciliacaoGrid statusGrid) {
        this.id = id;
        this.descricao = descricao;
        this.statusGrid = statusGrid;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    private StatusConciliacaoGrid statusGrid;

    public StatusConciliacaoGrid getStatusGrid() {
        return statusGrid;
    }
}
