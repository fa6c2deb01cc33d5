/*
 * Event fields kept private without accessors, so they are set and read only through reflection,
 * as XStream does.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

public class TpEvento {
	private String Codigo;
	private String Descricao;
	private TpChaveRPS ChaveRPS;
	private TpChaveNFe ChaveNFe;

}
