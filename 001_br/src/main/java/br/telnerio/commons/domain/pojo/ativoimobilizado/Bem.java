/*
 * Concrete fixed asset, in addition to what AbstractAtivoImobilizado holds. It adds its own id, a
 * description and value, PIS and COFINS rates, CST, status, installment settings and write-off
 * date. It also keeps depreciation data: start and write-off dates, percentage, balance, remaining
 * installments and status. Its components are carried as a list. getDescricao fulfils the abstract
 * method of the base class. All other members are plain accessors, and nothing here recalculates
 * the balance or remaining installments from the percentage or value.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class Bem extends AbstractAtivoImobilizado {

	public static final long serialVersionUID = 1L;

	/**
	 * The id lives here rather than in the base class, which is why getId and setId are overridden
	 * below.
	 */
	private Long id;

	/**
	 * The rates are BigDecimal values with no range or scale check, and they are null until set.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPis;
	/**
	 * The component list has no initial value, so it stays null until setComponentes is called.
	 */
	@BDTransient
	private List<Componente> componentes;
	/**
	 * The CST is an enum, so it is either a declared constant or null.
	 */
	private CstPisCofins cstPisCofins;
	/**
	 * All three dates are nullable LocalDate values, and nothing checks that the write-off date
	 * comes after the start date.
	 */
	private LocalDate dataBaixaDepreciacao;
	private LocalDate dataBaixaPisCofins;
	private LocalDate dataInicioDepreciacao;
	/**
	 * This backs the abstract getDescricao of the base class.
	 */
	private String descricao;
	/**
	 * The installment indicator, method text and installment count are set independently, so the
	 * count is not checked against the indicator.
	 */
	private IndicadorNumeroParcelas indicadorParcelasPisCofins;
	private String metodoApropriacaoPisCofins;
	/**
	 * The installment count is a nullable Integer, so it can be left unset, unlike the primitive
	 * int that follows.
	 */
	private Integer numeroParcelasPisCofins;
	/**
	 * This is a primitive int, so it reads 0 when never set. Nothing here decrements it.
	 */
	private int parcelasRestantesDepreciacao;
	/**
	 * The percentage and balance are stored as given; nothing here derives the balance from the
	 * asset value or the percentage.
	 */
	private BigDecimal percentualDepreciacao;
	private BigDecimal saldoDepreciacao;
	/**
	 * The depreciation and PIS/COFINS statuses are separate enums, so one can change without the
	 * other.
	 */
	private StatusDepreciacao statusDepreciacao;
	private StatusAtivoPisCofins statusPisCofins;
	/**
	 * The asset value is a nullable BigDecimal with no sign check.
	 */
	private BigDecimal valorBem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public List<Componente> getComponentes() {
		return componentes;
	}

	public void setComponentes(List<Componente> componentes) {
		this.componentes = componentes;
	}

	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}

	public LocalDate getDataBaixaDepreciacao() {
		return dataBaixaDepreciacao;
	}

	public void setDataBaixaDepreciacao(LocalDate dataBaixaDepreciacao) {
		this.dataBaixaDepreciacao = dataBaixaDepreciacao;
	}

	public LocalDate getDataBaixaPisCofins() {
		return dataBaixaPisCofins;
	}

	public void setDataBaixaPisCofins(LocalDate dataBaixaPisCofins) {
		this.dataBaixaPisCofins = dataBaixaPisCofins;
	}

	public LocalDate getDataInicioDepreciacao() {
		return dataInicioDepreciacao;
	}

	public void setDataInicioDepreciacao(LocalDate dataInicioDepreciacao) {
		this.dataInicioDepreciacao = dataInicioDepreciacao;
	}

	/**
	 * Fulfils the abstract getDescricao of AbstractAtivoImobilizado by returning the stored text,
	 * or null if it was never set.
	 */
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public IndicadorNumeroParcelas getIndicadorParcelasPisCofins() {
		return indicadorParcelasPisCofins;
	}

	public void setIndicadorParcelasPisCofins(IndicadorNumeroParcelas indicadorParcelasPisCofins) {
		this.indicadorParcelasPisCofins = indicadorParcelasPisCofins;
	}

	public String getMetodoApropriacaoPisCofins() {
		return metodoApropriacaoPisCofins;
	}

	public void setMetodoApropriacaoPisCofins(String metodoApropriacaoPisCofins) {
		this.metodoApropriacaoPisCofins = metodoApropriacaoPisCofins;
	}

	public Integer getNumeroParcelasPisCofins() {
		return numeroParcelasPisCofins;
	}

	public void setNumeroParcelasPisCofins(Integer numeroParcelasPisCofins) {
		this.numeroParcelasPisCofins = numeroParcelasPisCofins;
	}

	/**
	 * Returns 0 for an asset whose remaining count was never set.
	 */
	public int getParcelasRestantesDepreciacao() {
		return parcelasRestantesDepreciacao;
	}

	public void setParcelasRestantesDepreciacao(int parcelasRestantesDepreciacao) {
		this.parcelasRestantesDepreciacao = parcelasRestantesDepreciacao;
	}

	public BigDecimal getPercentualDepreciacao() {
		return percentualDepreciacao;
	}

	public void setPercentualDepreciacao(BigDecimal percentualDepreciacao) {
		this.percentualDepreciacao = percentualDepreciacao;
	}

	public BigDecimal getSaldoDepreciacao() {
		return saldoDepreciacao;
	}

	public void setSaldoDepreciacao(BigDecimal saldoDepreciacao) {
		this.saldoDepreciacao = saldoDepreciacao;
	}

	public StatusDepreciacao getStatusDepreciacao() {
		return statusDepreciacao;
	}

	public void setStatusDepreciacao(StatusDepreciacao statusDepreciacao) {
		this.statusDepreciacao = statusDepreciacao;
	}

	public StatusAtivoPisCofins getStatusPisCofins() {
		return statusPisCofins;
	}

	public void setStatusPisCofins(StatusAtivoPisCofins statusPisCofins) {
		this.statusPisCofins = statusPisCofins;
	}

	public BigDecimal getValorBem() {
		return valorBem;
	}

	public void setValorBem(BigDecimal valorBem) {
		this.valorBem = valorBem;
	}
}
