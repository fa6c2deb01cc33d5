/*
 * Represents one register identified by a branch id, a year and a fiscal month. It records who
 * opened it and when, who last calculated it and when, its situation, its two modes and its
 * appropriation and exit totals. Every field is set and returned unchanged. No method derives
 * icmsApropriado from the other totals or enforces an order of situations, so callers must keep
 * these consistent.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class RegistroAtivoImobilizado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * ano is a String while mes is the MesFiscal enum, so sorting registers by ano compares text,
	 * not numbers, and strings of unequal length can sort differently from their numeric values.
	 */
	private String ano;
	/**
	 * Both timestamps are LocalDateTime with no zone, so they hold whatever local clock the writer
	 * used.
	 */
	private LocalDateTime dataUltimaAbertura;
	private LocalDateTime dataUltimoCalculo;
	private BigDecimal icmsApropriado;
	private Long idFilial;
	/**
	 * Each user id pairs by name with one of the two timestamps above, but nothing links them in
	 * code, so updating one leaves the other unchanged.
	 */
	private Long idUsuarioAbertura;
	private Long idUsuarioUltimoCalculo;
	private MesFiscal mes;
	/**
	 * Holds its own enum values rather than a reference to ParametroAtivoImobilizado, so changing
	 * a parameter object later does not alter a register that was already filled.
	 */
	private ModoApropriacaoComponenteCIAP modoApropriacaoCIAP;
	private ModoCalculoDepreciacao modoCalculoDepreciacao;
	/**
	 * These are stored values only. If a caller divides them, BigDecimal.divide throws
	 * ArithmeticException on a zero divisor, and, without a MathContext, on a non-terminating
	 * result such as 1 divided by 3.
	 */
	private BigDecimal percentualApropriacao;
	private SituacaoRegistroAtivoImobilizado situacao;
	private BigDecimal valorPassivelApropriacao;
	private BigDecimal valorSaidas;
	private BigDecimal valorSaidasTributadas;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public LocalDateTime getDataUltimaAbertura() {
		return dataUltimaAbertura;
	}

	public void setDataUltimaAbertura(LocalDateTime dataUltimaAbertura) {
		this.dataUltimaAbertura = dataUltimaAbertura;
	}

	public LocalDateTime getDataUltimoCalculo() {
		return dataUltimoCalculo;
	}

	public void setDataUltimoCalculo(LocalDateTime dataUltimoCalculo) {
		this.dataUltimoCalculo = dataUltimoCalculo;
	}

	public BigDecimal getIcmsApropriado() {
		return icmsApropriado;
	}

	public void setIcmsApropriado(BigDecimal icmsApropriado) {
		this.icmsApropriado = icmsApropriado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuarioAbertura() {
		return idUsuarioAbertura;
	}

	public void setIdUsuarioAbertura(Long idUsuarioAbertura) {
		this.idUsuarioAbertura = idUsuarioAbertura;
	}

	public Long getIdUsuarioUltimoCalculo() {
		return idUsuarioUltimoCalculo;
	}

	public void setIdUsuarioUltimoCalculo(Long idUsuarioUltimoCalculo) {
		this.idUsuarioUltimoCalculo = idUsuarioUltimoCalculo;
	}

	public MesFiscal getMes() {
		return mes;
	}

	public void setMes(MesFiscal mes) {
		this.mes = mes;
	}

	public ModoApropriacaoComponenteCIAP getModoApropriacaoCIAP() {
		return modoApropriacaoCIAP;
	}

	public void setModoApropriacaoCIAP(ModoApropriacaoComponenteCIAP modoApropriacaoCIAP) {
		this.modoApropriacaoCIAP = modoApropriacaoCIAP;
	}

	public ModoCalculoDepreciacao getModoCalculoDepreciacao() {
		return modoCalculoDepreciacao;
	}

	public void setModoCalculoDepreciacao(ModoCalculoDepreciacao modoCalculoDepreciacao) {
		this.modoCalculoDepreciacao = modoCalculoDepreciacao;
	}

	public BigDecimal getPercentualApropriacao() {
		return percentualApropriacao;
	}

	public void setPercentualApropriacao(BigDecimal percentualApropriacao) {
		this.percentualApropriacao = percentualApropriacao;
	}

	public SituacaoRegistroAtivoImobilizado getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoRegistroAtivoImobilizado situacao) {
		this.situacao = situacao;
	}

	public BigDecimal getValorPassivelApropriacao() {
		return valorPassivelApropriacao;
	}

	public void setValorPassivelApropriacao(BigDecimal valorPassivelApropriacao) {
		this.valorPassivelApropriacao = valorPassivelApropriacao;
	}

	public BigDecimal getValorSaidas() {
		return valorSaidas;
	}

	public void setValorSaidas(BigDecimal valorSaidas) {
		this.valorSaidas = valorSaidas;
	}

	public BigDecimal getValorSaidasTributadas() {
		return valorSaidasTributadas;
	}

	public void setValorSaidasTributadas(BigDecimal valorSaidasTributadas) {
		this.valorSaidasTributadas = valorSaidasTributadas;
	}
}
