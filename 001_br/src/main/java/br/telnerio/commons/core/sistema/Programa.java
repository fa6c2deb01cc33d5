package br.telnerio.commons.core.sistema;

/**
 * Ids dos programas (janelas) do sistema. Cada campo int declarado e um id; a geracao da
 * documentacao os le por reflexao.
 */
public class Programa {

	/** Janelas de preferencias, documentadas a parte pela geracao da documentacao. */
	public int PREFERENCIAS = 502;

	public int PREFERENCIAS_FILIAL = 519;
}
