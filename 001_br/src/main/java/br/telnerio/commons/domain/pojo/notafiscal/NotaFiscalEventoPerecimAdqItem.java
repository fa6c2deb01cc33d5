package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoPerecimAdqItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoPerecimAdqItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
