/*
 * Describes the DadosPrestador XML block for XStream. It holds the provider identification object,
 * the company and trade names, and four flags or codes kept as plain strings. It also nests an
 * address and a contact, and every value is passed through without validation. The fields keep
 * capitalized names because XStream writes each field under its own name. Changing the case of a
 * field therefore changes the element produced.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosPrestador")
public class TcDadosPrestador {

	/**
	 * For example, renaming this field to identificacaoPrestador would emit an
	 * identificacaoPrestador element instead of IdentificacaoPrestador.
	 */
	private TcIdentificacaoPrestador IdentificacaoPrestador;

	private String RazaoSocial;

	private String NomeFantasia;

	private String IncentivadorCultural;

	private String OptanteSimplesNacional;

	private String NaturezaOperacao;

	private String RegimeEspecialTributacao;

	private TcEndereco Endereco;

	private TcContato Contato;

	public TcIdentificacaoPrestador getIdentificacaoPrestador() {
		return IdentificacaoPrestador;
	}

	public void setIdentificacaoPrestador(TcIdentificacaoPrestador prestador) {
		IdentificacaoPrestador = prestador;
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

	public String getIncentivadorCultural() {
		return IncentivadorCultural;
	}

	public void setIncentivadorCultural(String incentivadorCultural) {
		IncentivadorCultural = incentivadorCultural;
	}

	public String getOptanteSimplesNacional() {
		return OptanteSimplesNacional;
	}

	public void setOptanteSimplesNacional(String optanteSimplesNacional) {
		OptanteSimplesNacional = optanteSimplesNacional;
	}

	public String getNaturezaOperacao() {
		return NaturezaOperacao;
	}

	public void setNaturezaOperacao(String naturezaOperacao) {
		NaturezaOperacao = naturezaOperacao;
	}

	public String getRegimeEspecialTributacao() {
		return RegimeEspecialTributacao;
	}

	public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
		RegimeEspecialTributacao = regimeEspecialTributacao;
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
