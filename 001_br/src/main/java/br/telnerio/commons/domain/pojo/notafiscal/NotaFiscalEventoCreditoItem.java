package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoCreditoItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoCreditoItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
