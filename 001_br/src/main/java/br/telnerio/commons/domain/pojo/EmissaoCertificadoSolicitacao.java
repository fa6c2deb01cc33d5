/*
 * Records one request to issue a certificate: the certificadora chosen, its current status, the
 * base CNPJ, the requesting user and time, an identifier from an external system and a checkout
 * URL. Each field is set and read directly, with no validation or defaults. No equals or hashCode
 * is declared here, so comparison follows AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.Certificadora;
import br.telnerio.commons.domain.pojo.enuns.StatusSolicitacaoCertificado;

import java.time.LocalDateTime;

public class EmissaoCertificadoSolicitacao extends AbstractPojo{

	private Long id;
	private Certificadora certificadora;
	private StatusSolicitacaoCertificado status;
	private String cnpjBase;
	private Long idUsuarioSolicitacao;
    private LocalDateTime dataHoraSolicitacao;
    /**
     * Stored as given; the class checks neither its format nor whether it is present.
     */
    private String identificadorSistemaExterno;
    private String urlCheckout;
	
	/**
	 * Leaves every field null, including status, so a new request has no status until setStatus is
	 * called.
	 */
	public EmissaoCertificadoSolicitacao() {
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Certificadora getCertificadora() {
		return certificadora;
	}

	public void setCertificadora(Certificadora certificadora) {
		this.certificadora = certificadora;
	}

	public StatusSolicitacaoCertificado getStatus() {
		return status;
	}

	public void setStatus(StatusSolicitacaoCertificado status) {
		this.status = status;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public Long getIdUsuarioSolicitacao() {
		return idUsuarioSolicitacao;
	}

	public void setIdUsuarioSolicitacao(Long idUsuarioSolicitacao) {
		this.idUsuarioSolicitacao = idUsuarioSolicitacao;
	}

	public LocalDateTime getDataHoraSolicitacao() {
		return dataHoraSolicitacao;
	}

	public void setDataHoraSolicitacao(LocalDateTime dataHoraSolicitacao) {
		this.dataHoraSolicitacao = dataHoraSolicitacao;
	}

	public String getIdentificadorSistemaExterno() {
		return identificadorSistemaExterno;
	}

	public void setIdentificadorSistemaExterno(String identificadorSistemaExterno) {
		this.identificadorSistemaExterno = identificadorSistemaExterno;
	}

	public String getUrlCheckout() {
		return urlCheckout;
	}

	public void setUrlCheckout(String urlCheckout) {
		this.urlCheckout = urlCheckout;
	}
	
}
