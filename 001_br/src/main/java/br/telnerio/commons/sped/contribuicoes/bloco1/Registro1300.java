package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaRetencaoFonte;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1300", descricao = "Controle de valores retidos na fonte PIS")
public class Registro1300 extends RegistroSped implements RegistroBloco1PisCofins {

	public static final long serialVersionUID = -4211934596877212298L;

	private IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte;

	private LocalDate periodo;

	private BigDecimal valorTotalRetencao = BigDecimal.ZERO;

	// Valor das retencoes deduzido do PIS/Pasep a recolher
	private BigDecimal valorRetencaoDeduzida = BigDecimal.ZERO;

	// Valor da retencao de PIS/Pasep utilizada no pedido de restituicao
	private BigDecimal valorRetencaoRestituicao;

	// Valor da retencao de PIS/Pasep utilizada em declaracao de compensacao
	private BigDecimal valorRetencaoCompensacao;

	// Saldo de retencao de PIS/Pasep
	private BigDecimal saldoRetencao;

	/**
	 * @return the indicadorNaturezaRetencaoFonte
	 */
	public IndicadorNaturezaRetencaoFonte getIndicadorNaturezaRetencaoFonte() {
		return indicadorNaturezaRetencaoFonte;
	}

	/**
	 * @param indicadorNaturezaRetencaoFonte
	 *            the indicadorNaturezaRetencaoFonte to set
	 */
	public void setIndicadorNaturezaRetencaoFonte(final IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte) {
		this.indicadorNaturezaRetencaoFonte = indicadorNaturezaRetencaoFonte;
	}

	/**
	 * @return the periodo
	 */
	public LocalDate getPeriodo() {
		return periodo;
	}

	/**
	 * @param periodo
	 *            the periodo to set
	 */
	public void setPeriodo(final LocalDate periodo) {
		this.periodo = periodo;
	}

	/**
	 * @return the valorTotalRetencao
	 */
	public BigDecimal getValorTotalRetencao() {
		return valorTotalRetencao;
	}

	/**
	 * @param valorTotalRetencao
	 *            the value to add to valorTotalRetencao
	 */
	public void somaValorTotalRetencao(final BigDecimal valorTotalRetencao) {
		this.valorTotalRetencao = this.valorTotalRetencao.add(valorTotalRetencao);
	}

	/**
	 * @return the valorRetencaoDeduzida
	 */
	public BigDecimal getValorRetencaoDeduzida() {
		return valorRetencaoDeduzida;
	}

	/**
	 * @param valorRetencaoDeduzida
	 *            the value to add to valorRetencaoDeduzida
	 */
	public void somaValorRetencaoDeduzida(final BigDecimal valorRetencaoDeduzida) {
		this.valorRetencaoDeduzida = this.valorRetencaoDeduzida.add(valorRetencaoDeduzida);
	}

	/**
	 * @return the valorRetencaoRestituicao
	 */
	public BigDecimal getValorRetencaoRestituicao() {
		return valorRetencaoRestituicao;
	}

	/**
	 * @param valorRetencaoRestituicao
	 *            the valorRetencaoRestituicao to set
	 */
	public void setValorRetencaoRestituicao(final BigDecimal valorRetencaoRestituicao) {
		this.valorRetencaoRestituicao = valorRetencaoRestituicao;
	}

	/**
	 * @return the valorRetencaoCompensacao
	 */
	public BigDecimal getValorRetencaoCompensacao() {
		return valorRetencaoCompensacao;
	}

	/**
	 * @param valorRetencaoCompensacao
	 *            the valorRetencaoCompensacao to set
	 */
	public void setValorRetencaoCompensacao(final BigDecimal valorRetencaoCompensacao) {
		this.valorRetencaoCompensacao = valorRetencaoCompensacao;
	}

	/**
	 * @return the saldoRetencao
	 */
	public BigDecimal getSaldoRetencao() {
		return saldoRetencao;
	}

	/**
	 * @param saldoRetencao
	 *            the saldoRetencao to set
	 */
	public void setSaldoRetencao(final BigDecimal saldoRetencao) {
		this.saldoRetencao = saldoRetencao;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getIndicadorNaturezaRetencaoFonte() != null ? getIndicadorNaturezaRetencaoFonte().getId() : "");
		appendString(getSb(), getPeriodo() != null ? Util.formataDataHora(getPeriodo(), VeiculoCiot.IiIIiiiiiiIiiI("")) : "");
		appendNumero(getSb(), getValorTotalRetencao(), 1 ^ 3);
		appendNumero(getSb(), getValorRetencaoDeduzida(), -(-2));
		appendNumero(getSb(), getValorRetencaoRestituicao(), -(-2));
		appendNumero(getSb(), getValorRetencaoCompensacao(), 5 >> 1);
		appendNumero(getSb(), getSaldoRetencao(), 1 ^ 3);
		appendFim(getSb());
		return getSb().toString();
	}

}
