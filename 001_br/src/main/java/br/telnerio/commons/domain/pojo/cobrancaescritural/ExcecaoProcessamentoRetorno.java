/*
 * Groups four strings, a bank key and an Ocorrencia object under a Long id. The Ocorrencia is held
 * as a whole object and flagged BDTransient, while the other fields are plain values.
 */
package br.telnerio.commons.domain.pojo.cobrancaescritural;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;

public class ExcecaoProcessamentoRetorno extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String acao;
	private String cnab;
	private String codigoBanco;
	/**
	 * The bank appears twice, as the String codigoBanco and the Long key idBanco, and nothing here
	 * keeps the two in agreement.
	 */
	private Long idBanco;
	private String motivo;
	/**
	 * Marked BDTransient, unlike the other fields, and held as a full Ocorrencia object rather
	 * than as an id.
	 */
	@BDTransient
	private Ocorrencia ocorrencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAcao() {
		return acao;
	}

	public void setAcao(String acao) {
		this.acao = acao;
	}

	public String getCnab() {
		return cnab;
	}

	public void setCnab(String cnab) {
		this.cnab = cnab;
	}

	public String getCodigoBanco() {
		return codigoBanco;
	}

	public void setCodigoBanco(String codigoBanco) {
		this.codigoBanco = codigoBanco;
	}

	public Long getIdBanco() {
		return idBanco;
	}

	public void setIdBanco(Long idBanco) {
		this.idBanco = idBanco;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public Ocorrencia getOcorrencia() {
		return ocorrencia;
	}

	public void setOcorrencia(Ocorrencia ocorrencia) {
		this.ocorrencia = ocorrencia;
	}
}
