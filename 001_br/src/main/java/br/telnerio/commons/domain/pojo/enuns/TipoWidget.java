/*
 * Dashboard widget kinds, mixing data topics such as overdue items, average ticket, payables,
 * receivables and sales with chart styles such as column, line and pie.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoWidget implements AbstractEnum<Integer> {

    ATRASADOS(0, "Atrasados"),
    TICKET_MEDIO(1, "Ticket medio"),
    INADIMPLENCIA(2, "Inadimplencia"),
    CONTAS_PAGAR(3, "Contas pagar"),
    CONTAS_RECEBER(4, "Contas receber"),
    FLUXO_CAIXA(5, "Fluxo caixa"),
    RANKING_PRODUTOS(6, "Ranking produtos"),
    VENDAS(7, "Vendas"),
    VENDAS_POR_HORARIO(8, "Vendas por horario"),
    COLUNA(9, "Coluna"),
    COLUNA_HORIZONTAL(10, "Coluna horizontal"),
    LINHA(11, "Linha"),
    PIZZA(12, "Pizza");

    /**
     * Ids 0 to 12 follow declaration order, with the topic widgets at 0 to 8 and the chart styles
     * at 9 to 12.
     */
    private final Integer id;
    private final String descricao;

    TipoWidget(Integer id, String descricao) {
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
