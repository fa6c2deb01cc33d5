package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoImobilizItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoImobilizItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
