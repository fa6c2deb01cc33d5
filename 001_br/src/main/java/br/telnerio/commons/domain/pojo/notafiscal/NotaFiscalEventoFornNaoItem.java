package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoFornNaoItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoFornNaoItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
