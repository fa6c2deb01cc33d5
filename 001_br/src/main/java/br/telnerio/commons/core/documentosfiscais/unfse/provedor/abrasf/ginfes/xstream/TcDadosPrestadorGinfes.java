/*
 * Provider data written by XStream as DadosPrestador. The provider identification, legal and trade
 * names, address and contact become nested elements named after the fields, and null parts are
 * left out. It also has a static helper that casts an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosPrestador")
public class TcDadosPrestadorGinfes {

	private TcIdentificacaoPrestadorGinfes IdentificacaoPrestador;

	private String RazaoSocial;

	private String NomeFantasia;

	private TcEnderecoGinfes Endereco;

	private TcContatoGinfes Contato;

	public TcIdentificacaoPrestadorGinfes getIdentificacaoPrestador() {
		return IdentificacaoPrestador;
	}

	public void setIdentificacaoPrestador(TcIdentificacaoPrestadorGinfes identificacaoPrestador) {
		IdentificacaoPrestador = identificacaoPrestador;
	}

	public String getRazaoSocial() {
		return RazaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		RazaoSocial = razaoSocial;
	}

	public String getNomeFantasia() {
		return NomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		NomeFantasia = nomeFantasia;
	}

	public TcEnderecoGinfes getEndereco() {
		return Endereco;
	}

	public void setEndereco(TcEnderecoGinfes endereco) {
		Endereco = endereco;
	}

	public TcContatoGinfes getContato() {
		return Contato;
	}

	public void setContato(TcContatoGinfes contato) {
		Contato = contato;
	}

	/**
	 * Returns its argument cast to String: null yields null, and a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
