/*
 * Describes one PIS/COFINS movement: two rates, several amounts, a CstPisCofins code, an
 * installment position and a movement date. Setters store what they receive. Nothing in the class
 * multiplies the rates by the base or checks that numeroParcela stays within numeroParcelas, so
 * the code that fills the object must keep those values consistent.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class MovimentoAtivoPisCofins extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Rates and amounts are all BigDecimal, which keeps decimal values exact; compare them with
	 * compareTo, since equals also compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPis;
	private CstPisCofins cst;
	private LocalDate dataMovimentacao;
	/**
	 * Two separate Long references, one named for an asset and one for a register record; both
	 * start null and are never checked against each other.
	 */
	private Long idAtivoImobilizado;
	private Long idRegistroAtivoImobilizado;
	private IndicadorNumeroParcelas indicadorParcelas;
	/**
	 * metodoApropriacao is free text, while the installment indicator and the tax code use enum
	 * types.
	 */
	private String metodoApropriacao;
	/**
	 * numeroParcela and numeroParcelas are both Integer and may be null, so unboxing either to int
	 * without a check throws NullPointerException.
	 */
	private Integer numeroParcela;
	private Integer numeroParcelas;
	private BigDecimal valorBaseCalculo;
	private BigDecimal valorCofins;
	private BigDecimal valorOperacao;
	private BigDecimal valorPis;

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

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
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

	public IndicadorNumeroParcelas getIndicadorParcelas() {
		return indicadorParcelas;
	}

	public void setIndicadorParcelas(IndicadorNumeroParcelas indicadorParcelas) {
		this.indicadorParcelas = indicadorParcelas;
	}

	public String getMetodoApropriacao() {
		return metodoApropriacao;
	}

	public void setMetodoApropriacao(String metodoApropriacao) {
		this.metodoApropriacao = metodoApropriacao;
	}

	public Integer getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	public Integer getNumeroParcelas() {
		return numeroParcelas;
	}

	public void setNumeroParcelas(Integer numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = valorBaseCalculo;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public BigDecimal getValorOperacao() {
		return valorOperacao;
	}

	public void setValorOperacao(BigDecimal valorOperacao) {
		this.valorOperacao = valorOperacao;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}
}
