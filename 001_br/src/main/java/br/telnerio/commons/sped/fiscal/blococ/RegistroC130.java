/*
 * Holds the non-taxed ICMS value and the ISSQN, IRRF and social-security bases and amounts of a
 * document complement, writes them as one record line and checks them. getLayout builds into a
 * fresh StringBuilder on every call, so repeated calls return the same line for the same field
 * values. validarRegistro checks only the non-taxed ICMS value; the other six values are written
 * as they stand.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

/**
 * Registro C130 - Complemento de Operações de Exportação, Serviço Sujeito ao ISSQN, Retenção Municipal, Modal Aéreo
 */

@RegistroSpedFiscalAnotacao(registro = "C130", descricao = "")
public class RegistroC130 extends RegistroSped implements RegistroBlocoC {
	public static final long serialVersionUID = -3338436254754967759L;
	/**
	 * Non-taxed ICMS value; this is the only field validarRegistro requires, and it must be
	 * non-zero.
	 */
	private BigDecimal valorNaoTributadoIcms;
	private BigDecimal valorBaseCalculoISSQN;
	private BigDecimal valorISSQN;
	private BigDecimal valorBaseCalculoIRRF;
	private BigDecimal valorIRRF;
	private BigDecimal valorBaseCalculoPrevidenciaSocial;
	private BigDecimal valorPrevidenciaSocial;
	public BigDecimal getValorBaseCalculoIRRF() {
		return valorBaseCalculoIRRF;
	}
	public void setValorBaseCalculoIRRF(BigDecimal valorBaseCalculoIRRF) {
		this.valorBaseCalculoIRRF = valorBaseCalculoIRRF;
	}
	public BigDecimal getValorBaseCalculoISSQN() {
		return valorBaseCalculoISSQN;
	}
	public void setValorBaseCalculoISSQN(BigDecimal valorBaseCalculoISSQN) {
		this.valorBaseCalculoISSQN = valorBaseCalculoISSQN;
	}
	public BigDecimal getValorBaseCalculoPrevidenciaSocial() {
		return valorBaseCalculoPrevidenciaSocial;
	}
	public void setValorBaseCalculoPrevidenciaSocial(BigDecimal valorBaseCalculoPrevidenciaSocial) {
		this.valorBaseCalculoPrevidenciaSocial = valorBaseCalculoPrevidenciaSocial;
	}
	public BigDecimal getValorIRRF() {
		return valorIRRF;
	}
	public void setValorIRRF(BigDecimal valorIRRF) {
		this.valorIRRF = valorIRRF;
	}
	public BigDecimal getValorISSQN() {
		return valorISSQN;
	}
	public void setValorISSQN(BigDecimal valorISSQN) {
		this.valorISSQN = valorISSQN;
	}
	public BigDecimal getValorNaoTributadoIcms() {
		return valorNaoTributadoIcms;
	}
	public void setValorNaoTributadoIcms(BigDecimal valorNaoTributadoIcms) {
		this.valorNaoTributadoIcms = valorNaoTributadoIcms;
	}
	public BigDecimal getValorPrevidenciaSocial() {
		return valorPrevidenciaSocial;
	}
	public void setValorPrevidenciaSocial(BigDecimal valorPrevidenciaSocial) {
		this.valorPrevidenciaSocial = valorPrevidenciaSocial;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		// The record code comes before the seven values, so the numbering in the comments below
		// counts from the first value after it.
		appendString(sb, getRegistro());
		// Every value is written with two decimal places, in order from VL_NT to VL_PREV.
		appendNumero(sb, getValorNaoTributadoIcms(), 2); //1 - VL_NT
		appendNumero(sb, getValorBaseCalculoISSQN(), 2); //2 - VL_BC_ISSQN
		appendNumero(sb, getValorISSQN(), 2); //3 - VL_ISSQN
		appendNumero(sb, getValorBaseCalculoIRRF(), 2); //4 - VL_BC_IRRF
		appendNumero(sb, getValorIRRF(), 2); //5 - VL_IRRF
		appendNumero(sb, getValorBaseCalculoPrevidenciaSocial(), 2); //6 - VL_BC_PREV
		appendNumero(sb, getValorPrevidenciaSocial(), 2); //7 - VL_PREV
		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// compareTo ignores scale, so 0.00 counts as zero: new
		// BigDecimal("0.00").compareTo(BigDecimal.ZERO) is 0, although equals would return false.
		// The null test comes first so compareTo is never called on null.
		if(getValorNaoTributadoIcms() == null || getValorNaoTributadoIcms().compareTo(BigDecimal.ZERO) == 0) {
			getExcecoes().add(new SpedException(ItemComboBox.IiIIiiiiiiIiiI(""), this.getClass(), OrderResult.IiIIiiiiiiIiiI("")));
		}
		// Returns the excecoes field after the single check, so a record that fails it carries one
		// added exception.
		return this.excecoes;
	}
}
