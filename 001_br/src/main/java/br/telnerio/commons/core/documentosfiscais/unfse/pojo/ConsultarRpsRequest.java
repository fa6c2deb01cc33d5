/*
 * Query parameters for looking up an RPS or NFS-e: series, model, NFS-e and RPS numbers, access
 * key, invoice id, protocol, verification code and issue date, plus the prestador it inherits.
 * Every field is optional and starts as null. This class does not require or check any combination
 * of them, so the code that reads the request decides which fields count.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

import java.time.LocalDate;

public class ConsultarRpsRequest extends PojoRemotoNfseBase {

	private String serie;
	private String modelo;
	private String numeroNfse;
	private String numeroRps;
	private String chaveAcesso;
	/**
	 * Boxed Long, so the id can stay unset (null), unlike a primitive long that would default to
	 * zero.
	 */
	private Long idNotaFiscal;
	private String protocolo;
	private String codigoVerificacao;
	/**
	 * A LocalDate holds a day with no time or zone.
	 */
	private LocalDate dataEmissao;

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNumeroNfse() {
		return numeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		this.numeroNfse = numeroNfse;
	}

	public String getNumeroRps() {
		return numeroRps;
	}

	public void setNumeroRps(String numeroRps) {
		this.numeroRps = numeroRps;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao) {
		this.codigoVerificacao = codigoVerificacao;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
}
