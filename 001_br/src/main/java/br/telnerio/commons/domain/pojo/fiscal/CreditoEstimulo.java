/*
 * Describes a stimulus-credit setting: a description, a percentage, a sub-calculation type, a
 * complementary note and four Long ids that point at other records. Every field is set and read
 * through plain accessors with no checks. Each reference is kept as a number, so callers look up
 * the related data themselves.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import java.math.BigDecimal;

public class CreditoEstimulo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Each of the four id fields is independent; any of them may be null, and setting one never
	 * clears or changes another.
	 */
	private Long idAjusteApuracaoIcms;
	private Long idAjusteDocumentoFiscal;
	private Long idAjusteDocumentoFiscalEntrada;
	private Long idObservacaoNota;
	/**
	 * observacaoComplementar is free text kept apart from descricao; neither is trimmed or
	 * length-checked here.
	 */
	private String observacaoComplementar;
	/**
	 * Stored as passed, with no range check or rescaling, so the caller decides the scale.
	 */
	private BigDecimal percentual;
	private TipoApuracao subApuracao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdAjusteApuracaoIcms() {
		return idAjusteApuracaoIcms;
	}

	public void setIdAjusteApuracaoIcms(Long idAjusteApuracaoIcms) {
		this.idAjusteApuracaoIcms = idAjusteApuracaoIcms;
	}

	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public Long getIdAjusteDocumentoFiscalEntrada() {
		return idAjusteDocumentoFiscalEntrada;
	}

	public void setIdAjusteDocumentoFiscalEntrada(Long idAjusteDocumentoFiscalEntrada) {
		this.idAjusteDocumentoFiscalEntrada = idAjusteDocumentoFiscalEntrada;
	}

	public Long getIdObservacaoNota() {
		return idObservacaoNota;
	}

	public void setIdObservacaoNota(Long idObservacaoNota) {
		this.idObservacaoNota = idObservacaoNota;
	}

	public String getObservacaoComplementar() {
		return observacaoComplementar;
	}

	public void setObservacaoComplementar(String observacaoComplementar) {
		this.observacaoComplementar = observacaoComplementar;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public TipoApuracao getSubApuracao() {
		return subApuracao;
	}

	public void setSubApuracao(TipoApuracao subApuracao) {
		this.subApuracao = subApuracao;
	}
}
