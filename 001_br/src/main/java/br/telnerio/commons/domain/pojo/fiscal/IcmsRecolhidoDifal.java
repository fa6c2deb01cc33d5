/*
 * Holds one ICMS amount to be paid: the obligation type, the amount, the reference period, the due
 * date, a revenue-code id and a complementary description. Values are kept exactly as set. Nothing
 * checks that the due date follows the period or that the amount is positive.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import java.math.BigDecimal;
import java.time.LocalDate;

public class IcmsRecolhidoDifal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataVencimento;
	private String descricaoComplementar;
	private Long idReceitaIcms;
	private ObrigacaoIcmsRecolher obrigacaoIcms;
	/**
	 * periodo is a full LocalDate, so which day stands for the period is left to callers, and two
	 * dates in the same month compare as unequal.
	 */
	private LocalDate periodo;
	private BigDecimal valorObrigacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Long getIdReceitaIcms() {
		return idReceitaIcms;
	}

	public void setIdReceitaIcms(Long idReceitaIcms) {
		this.idReceitaIcms = idReceitaIcms;
	}

	public ObrigacaoIcmsRecolher getObrigacaoIcms() {
		return obrigacaoIcms;
	}

	public void setObrigacaoIcms(ObrigacaoIcmsRecolher obrigacaoIcms) {
		this.obrigacaoIcms = obrigacaoIcms;
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
		this.periodo = periodo;
	}

	public BigDecimal getValorObrigacao() {
		return valorObrigacao;
	}

	public void setValorObrigacao(BigDecimal valorObrigacao) {
		this.valorObrigacao = valorObrigacao;
	}
}
