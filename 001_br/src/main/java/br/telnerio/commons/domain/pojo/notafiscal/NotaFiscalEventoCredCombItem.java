package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoCredCombItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoCredCombItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
