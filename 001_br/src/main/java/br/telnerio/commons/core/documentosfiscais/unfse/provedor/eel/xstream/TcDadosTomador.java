/*
 * Describes the DadosTomador XML block for XStream. It holds the customer identification object,
 * the company and trade names, and a nested address and contact. The capitalized field names are
 * the element names that get written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosTomador")
public class TcDadosTomador {

	/**
	 * Serialized under the field name IdentificacaoTomador; a null value drops the element.
	 */
	private TcIdentificacaoTomador IdentificacaoTomador;

	private String RazaoSocial;

	private String NomeFantasia;

	private TcEndereco Endereco;

	private TcContato Contato;

	public TcIdentificacaoTomador getIdentificacaoTomador() {
		return IdentificacaoTomador;
	}

	public void setIdentificacaoTomador(TcIdentificacaoTomador tomador) {
		IdentificacaoTomador = tomador;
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

	public TcEndereco getEndereco() {
		return Endereco;
	}

	public void setEndereco(TcEndereco endereco) {
		Endereco = endereco;
	}

	public TcContato getContato() {
		return Contato;
	}

	public void setContato(TcContato contato) {
		Contato = contato;
	}

}
