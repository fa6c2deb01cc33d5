package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;

public class ApuracaoCbsPagamento {

	private String cnpjBase;
	private ServicoApuracaoCbs servico;
	private String numeroDarf;
	private String tipo;
	private String dataArrecadacao;
	private String idSolicitacao;
	private String niParticipante;
	private String id;

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public ServicoApuracaoCbs getServico() {
		return servico;
	}

	public void setServico(ServicoApuracaoCbs servico) {
		this.servico = servico;
	}

	public String getNumeroDarf() {
		return numeroDarf;
	}

	public void setNumeroDarf(String numeroDarf) {
		this.numeroDarf = numeroDarf;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDataArrecadacao() {
		return dataArrecadacao;
	}

	public void setDataArrecadacao(String dataArrecadacao) {
		this.dataArrecadacao = dataArrecadacao;
	}

	public String getIdSolicitacao() {
		return idSolicitacao;
	}

	public void setIdSolicitacao(String idSolicitacao) {
		this.idSolicitacao = idSolicitacao;
	}

	public String getNiParticipante() {
		return niParticipante;
	}

	public void setNiParticipante(String niParticipante) {
		this.niParticipante = niParticipante;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
