/*
 * Records one CIAP movement: its date, a TipoMovimentoCIAP type, an appropriation mode, an
 * installment number and several ICMS amounts. Each value is stored exactly as set. The class
 * never totals the ICMS parts into valorPassivelApropriacao and never checks the installment, so
 * callers own that arithmetic.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoMovimentoCIAP;
import java.math.BigDecimal;
import java.time.LocalDate;

public class MovimentoCiap extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataMovimentacao;
	/**
	 * MovimentoDepreciacao and MovimentoAtivoPisCofins have fields with these same two names and
	 * Long types.
	 */
	private Long idAtivoImobilizado;
	private Long idRegistroAtivoImobilizado;
	/**
	 * Uses the same enum type as the appropriation modes in ParametroAtivoImobilizado and
	 * RegistroAtivoImobilizado, so a value can be copied between them without conversion.
	 */
	private ModoApropriacaoComponenteCIAP modoApropriacaoCIAP;
	/**
	 * Integer, so it is null until set, and unboxing it to int without a null check throws
	 * NullPointerException.
	 */
	private Integer numeroParcela;
	private TipoMovimentoCIAP tipoMovimento;
	/**
	 * The four ICMS amounts are kept apart rather than as one sum; if a caller adds them with
	 * BigDecimal.add, a null in any of them throws NullPointerException.
	 */
	private BigDecimal valorIcms;
	private BigDecimal valorIcmsDiferencialAliquota;
	private BigDecimal valorIcmsFrete;
	private BigDecimal valorIcmsSubstituicao;
	private BigDecimal valorPassivelApropriacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataMovimentacao() {
		return dataMovimentacao;
	}

	public void setDataMovimentacao(LocalDate dataMovimentacao) {
		this.dataMovimentacao = dataMovimentacao;
	}

	public Long getIdAtivoImobilizado() {
		return idAtivoImobilizado;
	}

	public void setIdAtivoImobilizado(Long idAtivoImobilizado) {
		this.idAtivoImobilizado = idAtivoImobilizado;
	}

	public Long getIdRegistroAtivoImobilizado() {
		return idRegistroAtivoImobilizado;
	}

	public void setIdRegistroAtivoImobilizado(Long idRegistroAtivoImobilizado) {
		this.idRegistroAtivoImobilizado = idRegistroAtivoImobilizado;
	}

	public ModoApropriacaoComponenteCIAP getModoApropriacaoCIAP() {
		return modoApropriacaoCIAP;
	}

	public void setModoApropriacaoCIAP(ModoApropriacaoComponenteCIAP modoApropriacaoCIAP) {
		this.modoApropriacaoCIAP = modoApropriacaoCIAP;
	}

	public Integer getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	public TipoMovimentoCIAP getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoCIAP tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getValorIcmsDiferencialAliquota() {
		return valorIcmsDiferencialAliquota;
	}

	public void setValorIcmsDiferencialAliquota(BigDecimal valorIcmsDiferencialAliquota) {
		this.valorIcmsDiferencialAliquota = valorIcmsDiferencialAliquota;
	}

	public BigDecimal getValorIcmsFrete() {
		return valorIcmsFrete;
	}

	public void setValorIcmsFrete(BigDecimal valorIcmsFrete) {
		this.valorIcmsFrete = valorIcmsFrete;
	}

	public BigDecimal getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void setValorIcmsSubstituicao(BigDecimal valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}

	public BigDecimal getValorPassivelApropriacao() {
		return valorPassivelApropriacao;
	}

	public void setValorPassivelApropriacao(BigDecimal valorPassivelApropriacao) {
		this.valorPassivelApropriacao = valorPassivelApropriacao;
	}
}
