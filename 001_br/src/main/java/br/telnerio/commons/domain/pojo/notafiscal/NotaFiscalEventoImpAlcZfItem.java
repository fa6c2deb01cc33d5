package br.telnerio.commons.domain.pojo.notafiscal;

/**
 * Item of the event; its table (NotaFiscalEventoImpAlcZfItemTB) holds only the shared event item columns.
 */
public class NotaFiscalEventoImpAlcZfItem extends NotaFiscalEventoItem {

	public static final long serialVersionUID = 1L;
}
