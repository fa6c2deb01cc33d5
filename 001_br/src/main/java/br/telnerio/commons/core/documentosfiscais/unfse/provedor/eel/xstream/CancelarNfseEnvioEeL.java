/*
 * Describes the CancelarNfseMotivoEnvio XML request for XStream. The namespace is a root
 * attribute, and the provider identification, NFS-e number, cancellation reason and password are
 * child elements named after the fields. The class also carries three static helpers that only
 * cast their argument to String. None of the helpers takes part in serialization.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseMotivoEnvio")
public class CancelarNfseEnvioEeL {
	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String identificacaoPrestador;
	private String numeroNfse;
	private String motivoCancelamento;
	private String senha;
	
	public String getIdentificacaoPrestador() {
		return identificacaoPrestador;
	}

	public void setIdentificacaoPrestador(String identificacaoPrestador) {
		this.identificacaoPrestador = identificacaoPrestador;
	}

	public String getNumeroNfse() {
		return numeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		this.numeroNfse = numeroNfse;
	}

	public String getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(String motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}



	/**
	 * Casts without converting, as decodificar and obterTexto below also do. A null argument
	 * yields null, and any argument that is not a String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
