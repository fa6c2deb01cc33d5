/*
 * Holds one COFINS withholding control record and renders it as a line through the inherited
 * append helpers. Two amounts start at zero and grow through the soma methods, while the other
 * three are plain properties. getLayout writes the register code, the nature indicator, the period
 * and the five amounts in a fixed order, then closes the line with appendFim.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaRetencaoFonte;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.processa.ProcessaPagamentoValePresente;

@RegistroSpedFiscalAnotacao(registro = "1700", descricao = "Controle de valores retidos na fonte COFINS")
public class Registro1700 extends RegistroSped implements RegistroBloco1PisCofins {

	public static final long serialVersionUID = 7906656464545409408L;
	private IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte;
	private LocalDate periodo;
	/**
	 * Starts at zero so somaValorTotalRetencao can add to it at once; adding 10.50 then 4.25
	 * leaves 14.75.
	 */
	private BigDecimal valorTotalRetencao = BigDecimal.ZERO;
	private BigDecimal valorRetencaoDeduzida = BigDecimal.ZERO;
	/**
	 * These three amounts have no initial value and stay null until their setters run, unlike the
	 * two totals above.
	 */
	private BigDecimal valorRetencaoRestituicao;
	private BigDecimal valorRetencaoCompensacao;
	private BigDecimal saldoRetencao;

	public IndicadorNaturezaRetencaoFonte getIndicadorNaturezaRetencaoFonte() {
		return indicadorNaturezaRetencaoFonte;
	}

	public void setIndicadorNaturezaRetencaoFonte(IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte) {
		this.indicadorNaturezaRetencaoFonte = indicadorNaturezaRetencaoFonte;
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
		this.periodo = periodo;
	}

	public BigDecimal getValorTotalRetencao() {
		return valorTotalRetencao;
	}

	/**
	 * Adds to the running total rather than replacing it; a null argument makes BigDecimal.add
	 * throw NullPointerException.
	 */
	public void somaValorTotalRetencao(BigDecimal valor) {
		this.valorTotalRetencao = this.valorTotalRetencao.add(valor);
	}

	public BigDecimal getValorRetencaoDeduzida() {
		return valorRetencaoDeduzida;
	}

	public void somaValorRetencaoDeduzida(BigDecimal valor) {
		this.valorRetencaoDeduzida = this.valorRetencaoDeduzida.add(valor);
	}

	public BigDecimal getValorRetencaoRestituicao() {
		return valorRetencaoRestituicao;
	}

	public void setValorRetencaoRestituicao(BigDecimal valorRetencaoRestituicao) {
		this.valorRetencaoRestituicao = valorRetencaoRestituicao;
	}

	public BigDecimal getValorRetencaoCompensacao() {
		return valorRetencaoCompensacao;
	}

	public void setValorRetencaoCompensacao(BigDecimal valorRetencaoCompensacao) {
		this.valorRetencaoCompensacao = valorRetencaoCompensacao;
	}

	public BigDecimal getSaldoRetencao() {
		return saldoRetencao;
	}

	public void setSaldoRetencao(BigDecimal saldoRetencao) {
		this.saldoRetencao = saldoRetencao;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		// A missing indicator becomes an empty field, so the field count stays the same.
		appendString(getSb(), getIndicadorNaturezaRetencaoFonte() != null ? getIndicadorNaturezaRetencaoFonte().getId()
				: "");
		// The period goes through Util.formataDataHora with a second argument from a static
		// ProcessaPagamentoValePresente call; a null period writes an empty field.
		appendString(getSb(), getPeriodo() != null
				? Util.formataDataHora(getPeriodo(), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")) : "");
		// Amounts are written with two decimal places, in the order total, deducted, restitution,
		// compensation, balance.
		appendNumero(getSb(), getValorTotalRetencao(), 2);
		appendNumero(getSb(), getValorRetencaoDeduzida(), 2);
		appendNumero(getSb(), getValorRetencaoRestituicao(), 2);
		appendNumero(getSb(), getValorRetencaoCompensacao(), 2);
		appendNumero(getSb(), getSaldoRetencao(), 2);

		appendFim(getSb());
		return getSb().toString();
	}

}
