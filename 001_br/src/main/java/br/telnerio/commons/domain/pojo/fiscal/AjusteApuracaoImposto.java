/*
 * Describes one tax-apportionment adjustment: an IPI adjustment code, a SPED code, a description
 * and suffix, its TipoAjusteApuracao, and the state it applies to. Values pass through the
 * accessors unchanged.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class AjusteApuracaoImposto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoAjusteIpi;
	/**
	 * The IPI and SPED codes are separate strings, and neither is derived from the other.
	 */
	private String codigoSped;
	private String descricao;
	/**
	 * The state appears twice, as idEstado and as the ufEstado text; each setter updates only its
	 * own field, so keeping them matched is up to the caller.
	 */
	private Long idEstado;
	private String sufixo;
	/**
	 * Left null until setTipoAjusteApuracao runs.
	 */
	private TipoAjusteApuracao tipoAjusteApuracao;
	private String ufEstado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoAjusteIpi() {
		return codigoAjusteIpi;
	}

	public void setCodigoAjusteIpi(String codigoAjusteIpi) {
		this.codigoAjusteIpi = codigoAjusteIpi;
	}

	public String getCodigoSped() {
		return codigoSped;
	}

	public void setCodigoSped(String codigoSped) {
		this.codigoSped = codigoSped;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public String getSufixo() {
		return sufixo;
	}

	public void setSufixo(String sufixo) {
		this.sufixo = sufixo;
	}

	public TipoAjusteApuracao getTipoAjusteApuracao() {
		return tipoAjusteApuracao;
	}

	public void setTipoAjusteApuracao(TipoAjusteApuracao tipoAjusteApuracao) {
		this.tipoAjusteApuracao = tipoAjusteApuracao;
	}

	public String getUfEstado() {
		return ufEstado;
	}

	public void setUfEstado(String ufEstado) {
		this.ufEstado = ufEstado;
	}
}
