/*
 * Plain data holder for a CBS payment record: the base CNPJ, service, DARF number, type,
 * collection time, originating request and participant identifier, each null until set.
 * ApuracaoCbsPagamentoComp holds a Long idPagamento that can refer to this record's id.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;

public class ApuracaoCbsPagamento extends AbstractPojo {

	private String cnpjBase;
	private ServicoApuracaoCbs servico;
	/**
	 * Kept as a String, so leading zeros and any separators survive as given; nothing validates
	 * it.
	 */
	private String numeroDarf;
	/**
	 * Raw Integer code with no mapping in this class.
	 */
	private Integer tipo;
	private LocalDateTime dataArrecadacao;
	/**
	 * Nullable link to a request id, as in the other apuracaocbs records.
	 */
	private Long idSolicitacao;
	private String niParticipante;
	private Long id;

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

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public LocalDateTime getDataArrecadacao() {
		return dataArrecadacao;
	}

	public void setDataArrecadacao(LocalDateTime dataArrecadacao) {
		this.dataArrecadacao = dataArrecadacao;
	}

	public Long getIdSolicitacao() {
		return idSolicitacao;
	}

	public void setIdSolicitacao(Long idSolicitacao) {
		this.idSolicitacao = idSolicitacao;
	}

	public String getNiParticipante() {
		return niParticipante;
	}

	public void setNiParticipante(String niParticipante) {
		this.niParticipante = niParticipante;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
