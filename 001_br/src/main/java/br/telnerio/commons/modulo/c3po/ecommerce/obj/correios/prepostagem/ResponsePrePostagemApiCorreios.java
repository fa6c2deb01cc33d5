/*
 * Holds the answer to a pre-posting: service code, object format, object code and pre-posting id,
 * all Strings with plain getters and setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem;

public class ResponsePrePostagemApiCorreios {

	private String codigoServico;
	/**
	 * Typed String here, while the request holds the same field as an Integer, so comparing the
	 * two needs a conversion, for example Integer 1 against "1".
	 */
	private String codigoFormatoObjetoInformado;
	private String codigoObjeto;
	private String idPrePostagem;

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getCodigoFormatoObjetoInformado() {
		return codigoFormatoObjetoInformado;
	}

	public void setCodigoFormatoObjetoInformado(String codigoFormatoObjetoInformado) {
		this.codigoFormatoObjetoInformado = codigoFormatoObjetoInformado;
	}

	public String getCodigoObjeto() {
		return codigoObjeto;
	}

	public void setCodigoObjeto(String codigoObjeto) {
		this.codigoObjeto = codigoObjeto;
	}

	public String getIdPrePostagem() {
		return idPrePostagem;
	}

	public void setIdPrePostagem(String idPrePostagem) {
		this.idPrePostagem = idPrePostagem;
	}
}
