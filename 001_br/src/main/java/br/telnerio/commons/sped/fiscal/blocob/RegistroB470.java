package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

/**
 * Representa o Registro B470 - APURAÇÃO DO ISS
 * 
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "B470", descricao = "APURAÇÃO DO ISS")
public class RegistroB470 extends RegistroSped implements RegistroBlocoB {

	/**
	 * Every amount is a running total held as BigDecimal, so additions and subtractions are exact
	 * with no floating-point rounding.
	 */
	private BigDecimal valorTotalPrestacaoServico;
	private BigDecimal valorTotalMaterialFornecido;
	private BigDecimal valorMaterialProprio;
	private BigDecimal valorTotalSubempreitadas;
	private BigDecimal valorTotalISSIsento;
	private BigDecimal valorTotalBaseISS;
	private BigDecimal valorTotalBaseRetencaoISS;
	private BigDecimal valorTotalISSDestacado;
	private BigDecimal valorTotalISSRetido;
	private BigDecimal valorTotalDeducoesISS;
	private BigDecimal valorTotalISSSubstituto;
	private BigDecimal valorISSProprioUniprofissional;

	/**
	 * Construtor
	 */
	public RegistroB470() {
		// All totals start at zero so the soma methods and the derived getters can call add and
		// subtract at once. A null here would throw NullPointerException on first use.
		this.valorTotalPrestacaoServico = BigDecimal.ZERO;
		this.valorTotalMaterialFornecido = BigDecimal.ZERO;
		this.valorMaterialProprio = BigDecimal.ZERO;
		this.valorTotalSubempreitadas = BigDecimal.ZERO;
		this.valorTotalISSIsento = BigDecimal.ZERO;
		this.valorTotalBaseISS = BigDecimal.ZERO;
		this.valorTotalBaseRetencaoISS = BigDecimal.ZERO;
		this.valorTotalISSDestacado = BigDecimal.ZERO;
		this.valorTotalISSRetido = BigDecimal.ZERO;
		this.valorTotalDeducoesISS = BigDecimal.ZERO;
		this.valorTotalISSSubstituto = BigDecimal.ZERO;
		this.valorISSProprioUniprofissional = BigDecimal.ZERO;
	}

	/**
	 * @return the valorTotalPrestacaoServico
	 */
	public BigDecimal getValorTotalPrestacaoServico() {
		return valorTotalPrestacaoServico;
	}

	/**
	 * @param valorTotalPrestacaoServico
	 *            the amount to add to valorTotalPrestacaoServico
	 */
	public void somaValorTotalPrestacaoServico(
			BigDecimal valorTotalPrestacaoServico) {
		// Each call adds to the total rather than replacing it, so the same amount passed twice
		// counts twice: 100.00 then 50.00 gives 150.00. A null argument throws
		// NullPointerException from BigDecimal.add and leaves the total unchanged.
		this.valorTotalPrestacaoServico = this.valorTotalPrestacaoServico
				.add(valorTotalPrestacaoServico);
	}

	/**
	 * @return the valorTotalMaterialFornecido
	 */
	public BigDecimal getValorTotalMaterialFornecido() {
		return valorTotalMaterialFornecido;
	}

	/**
	 * @param valorTotalMaterialFornecido
	 *            the valorTotalMaterialFornecido to set
	 */
	public void setValorTotalMaterialFornecido(
			BigDecimal valorTotalMaterialFornecido) {
		// Unlike the soma methods, this setter replaces the value. Passing null makes
		// getValorTotalDeducoesBase throw NullPointerException.
		this.valorTotalMaterialFornecido = valorTotalMaterialFornecido;
	}

	/**
	 * @return the valorMaterialProprio
	 */
	public BigDecimal getValorMaterialProprio() {
		return valorMaterialProprio;
	}

	/**
	 * @param valorMaterialProprio
	 *            the valorMaterialProprio to set
	 */
	public void setValorMaterialProprio(BigDecimal valorMaterialProprio) {
		this.valorMaterialProprio = valorMaterialProprio;
	}

	/**
	 * @return the valorTotalSubempreitadas
	 */
	public BigDecimal getValorTotalSubempreitadas() {
		return valorTotalSubempreitadas;
	}

	/**
	 * @param valorTotalSubempreitadas
	 *            the valorTotalSubempreitadas to set
	 */
	public void setValorTotalSubempreitadas(BigDecimal valorTotalSubempreitadas) {
		this.valorTotalSubempreitadas = valorTotalSubempreitadas;
	}

	/**
	 * @return the valorTotalISSIsento
	 */
	public BigDecimal getValorTotalISSIsento() {
		return valorTotalISSIsento;
	}

	/**
	 * @param valorTotalISSIsento
	 *            the amount to add to valorTotalISSIsento
	 */
	public void somaValorTotalISSIsento(BigDecimal valorTotalISSIsento) {
		this.valorTotalISSIsento = this.valorTotalISSIsento
				.add(valorTotalISSIsento);
	}

	/**
	 * @return O valor total das deduções sobre a Base de Cálculo ISS
	 */
	public BigDecimal getValorTotalDeducoesBase() {
		// Sum of the four base deductions, computed on each call and never stored: 100.00 supplied
		// material + 50.00 own material + 20.00 subcontracts + 30.00 exempt = 200.00. A null in
		// any of the four throws NullPointerException.
		return getValorTotalMaterialFornecido()
				.add(getValorMaterialProprio())
				.add(getValorTotalSubempreitadas())
				.add(getValorTotalISSIsento());
	}

	/**
	 * @return the valorTotalBaseISS
	 */
	public BigDecimal getValorTotalBaseISS() {
		return valorTotalBaseISS;
	}

	/**
	 * @param valorTotalBaseISS
	 *            the amount to add to valorTotalBaseISS
	 */
	public void somaValorTotalBaseISS(BigDecimal valorTotalBaseISS) {
		this.valorTotalBaseISS = this.valorTotalBaseISS.add(valorTotalBaseISS);
	}

	/**
	 * @return the valorTotalBaseRetencaoISS
	 */
	public BigDecimal getValorTotalBaseRetencaoISS() {
		return valorTotalBaseRetencaoISS;
	}

	/**
	 * @param valorTotalBaseRetencaoISS
	 *            the amount to add to valorTotalBaseRetencaoISS
	 */
	public void somaValorTotalBaseRetencaoISS(
			BigDecimal valorTotalBaseRetencaoISS) {
		this.valorTotalBaseRetencaoISS = this.valorTotalBaseRetencaoISS
				.add(valorTotalBaseRetencaoISS);
	}

	/**
	 * @return the valorTotalISSDestacado
	 */
	public BigDecimal getValorTotalISSDestacado() {
		return valorTotalISSDestacado;
	}

	/**
	 * @param valorTotalISSDestacado
	 *            the amount to add to valorTotalISSDestacado
	 */
	public void somaValorTotalISSDestacado(BigDecimal valorTotalISSDestacado) {
		this.valorTotalISSDestacado = this.valorTotalISSDestacado
				.add(valorTotalISSDestacado);
	}

	/**
	 * @return the valorTotalISSRetido
	 */
	public BigDecimal getValorTotalISSRetido() {
		return valorTotalISSRetido;
	}

	/**
	 * @param valorTotalISSRetido
	 *            the amount to add to valorTotalISSRetido
	 */
	public void somaValorTotalISSRetido(BigDecimal valorTotalISSRetido) {
		this.valorTotalISSRetido = this.valorTotalISSRetido
				.add(valorTotalISSRetido);
	}

	/**
	 * @return the valorTotalDeducoesISS
	 */
	public BigDecimal getValorTotalDeducoesISS() {
		return valorTotalDeducoesISS;
	}

	/**
	 * @param valorTotalDeducoesISS
	 *            the valorTotalDeducoesISS to set
	 */
	public void setValorTotalDeducoesISS(BigDecimal valorTotalDeducoesISS) {
		// Replaces the value. A null here makes getValorTotalApuradoISSProprio throw
		// NullPointerException.
		this.valorTotalDeducoesISS = valorTotalDeducoesISS;
	}

	/**
	 * @return O valor total apurado de ISS Próprio
	 */
	public BigDecimal getValorTotalApuradoISSProprio() {
		// Highlighted ISS minus retained ISS minus deductions, with no floor at zero: 500.00 -
		// 120.00 - 80.00 = 300.00, while 100.00 - 150.00 - 0.00 gives -50.00.
		return getValorTotalISSDestacado().subtract(getValorTotalISSRetido())
				.subtract(getValorTotalDeducoesISS());
	}

	/**
	 * @return the valorTotalISSSubstituto
	 */
	public BigDecimal getValorTotalISSSubstituto() {
		return valorTotalISSSubstituto;
	}

	/**
	 * @param valorTotalISSSubstituto
	 *            the valorTotalISSSubstituto to set
	 */
	public void setValorTotalISSSubstituto(BigDecimal valorTotalISSSubstituto) {
		this.valorTotalISSSubstituto = valorTotalISSSubstituto;
	}

	/**
	 * @return the valorISSProprioUniprofissional
	 */
	public BigDecimal getValorISSProprioUniprofissional() {
		return valorISSProprioUniprofissional;
	}

	/**
	 * @param valorISSProprioUniprofissional
	 *            the valorISSProprioUniprofissional to set
	 */
	public void setValorISSProprioUniprofissional(
			BigDecimal valorISSProprioUniprofissional) {
		this.valorISSProprioUniprofissional = valorISSProprioUniprofissional;
	}

	@Override
	public String getLayout() {
		RegistroB470 reg = this;
		StringBuilder builder = new StringBuilder();

		// The two derived totals are computed here at write time, so they match the stored fields
		// as they are when getLayout runs. The call order fixes the field order of the B470 line.
		reg.appendString(builder, reg.getRegistro());
		reg.appendNumero(builder, reg.getValorTotalPrestacaoServico(), 2);
		reg.appendNumero(builder, reg.getValorTotalMaterialFornecido(), 2);
		reg.appendNumero(builder, reg.getValorMaterialProprio(), 2);
		reg.appendNumero(builder, reg.getValorTotalSubempreitadas(), 2);
		reg.appendNumero(builder, reg.getValorTotalISSIsento(), 2);
		reg.appendNumero(builder, reg.getValorTotalDeducoesBase(), 2);
		reg.appendNumero(builder, reg.getValorTotalBaseISS(), 2);
		reg.appendNumero(builder, reg.getValorTotalBaseRetencaoISS(), 2);
		reg.appendNumero(builder, reg.getValorTotalISSDestacado(), 2);
		reg.appendNumero(builder, reg.getValorTotalISSRetido(), 2);
		reg.appendNumero(builder, reg.getValorTotalDeducoesISS(), 2);
		reg.appendNumero(builder, reg.getValorTotalApuradoISSProprio(), 2);
		reg.appendNumero(builder, reg.getValorTotalISSSubstituto(), 2);
		reg.appendNumero(builder, reg.getValorISSProprioUniprofissional(), 2);
		reg.appendFim(builder);

		return builder.toString();
	}

}
