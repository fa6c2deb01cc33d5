/*
 * Holds one account row built from a SaldoContabil and the ContaContabil it points to, with twelve
 * monthly movement values and six accumulated totals. The monthly getters do not return stored
 * values. Each one calls getMovimentoMes, which reads two properties by name through BeanUtil,
 * subtracts them and caches the result in its field. soma adds one month's named property into a
 * named total, and the total getters turn null into zero. getConta loads the account once through
 * ContaContabilCommonRN and caches it, and the two code getters build labels from that account.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaldoContabilBalancete implements Serializable {

	public static final long serialVersionUID = -7318850246637115751L;

	/**
	 * Starts as an empty SaldoContabil, so getConta's null check on it only fails after
	 * setSaldoContabil(null).
	 */
	@BDTransient
	private SaldoContabil saldoContabil = new SaldoContabil();
	@BDTransient
	private String codigoExtenso;
	@BDTransient
	private String codigoReduzido;

	/**
	 * Only stored here; no method in this class derives it from the account.
	 */
	@BDTransient
	private boolean possuiFilhos;

	/**
	 * Each movimentoMesN field only caches what its getter last computed, so a value passed to the
	 * setter is overwritten by the next get call.
	 */
	@BDTransient
	private BigDecimal movimentoMes1;
	@BDTransient
	private BigDecimal movimentoMes2;
	@BDTransient
	private BigDecimal movimentoMes3;
	@BDTransient
	private BigDecimal movimentoMes4;
	@BDTransient
	private BigDecimal movimentoMes5;	
	@BDTransient
	private BigDecimal movimentoMes6;
	@BDTransient
	private BigDecimal movimentoMes7;
	@BDTransient
	private BigDecimal movimentoMes8;
	@BDTransient
	private BigDecimal movimentoMes9;
	@BDTransient
	private BigDecimal movimentoMes10;
	@BDTransient
	private BigDecimal movimentoMes11;
	@BDTransient
	private BigDecimal movimentoMes12;

	/**
	 * The six accumulated totals start null, and their getters store and return BigDecimal.ZERO on
	 * first read, so a fresh row reports zero rather than null.
	 */
	@BDTransient
	private BigDecimal movimentoAcumulado;
	@BDTransient
	private BigDecimal saldoInicialAcumulado;
	@BDTransient
	private BigDecimal saldoFinalAcumulado;
	@BDTransient
	private BigDecimal valorDebitoAcumulado;
	@BDTransient
	private BigDecimal valorCreditoAcumulado;
	@BDTransient
	private BigDecimal valorOrcadoAcumulado;
	
	/**
	 * Filled lazily by getConta and kept afterwards. setSaldoContabil does not clear it, so after
	 * a swap it still holds the account of the earlier balance.
	 */
	@BDTransient
	private ContaContabil contaContabil;


	public SaldoContabil getSaldoContabil() {
		return saldoContabil;
	}

	public void setSaldoContabil(SaldoContabil saldoContabil) {
		this.saldoContabil = saldoContabil;
	}

	/**
	 * Recomputes through getMovimentoMes(1) on every call and stores the result. getMovimentoMes2
	 * through getMovimentoMes12 follow the same pattern with their own month number.
	 */
	public BigDecimal getMovimentoMes1() {
		this.movimentoMes1 = getMovimentoMes(1);
		return this.movimentoMes1;
	}
	public void setMovimentoMes1(BigDecimal movimento) {
		this.movimentoMes1 = movimento;
	}

	public BigDecimal getMovimentoMes2() {
		this.movimentoMes2 = getMovimentoMes(2);
		return this.movimentoMes2;
	}
	public void setMovimentoMes2(BigDecimal movimento) {
		this.movimentoMes2 = movimento;
	}

	public BigDecimal getMovimentoMes3() {
		this.movimentoMes3 = getMovimentoMes(3);
		return this.movimentoMes3;
	}
	public void setMovimentoMes3(BigDecimal movimento) {
		this.movimentoMes3 = movimento;
	}

	public BigDecimal getMovimentoMes4() {
		this.movimentoMes4 = getMovimentoMes(4);
		return this.movimentoMes4;
	}
	public void setMovimentoMes4(BigDecimal movimento) {
		this.movimentoMes4 = movimento;
	}

	public BigDecimal getMovimentoMes5() {
		this.movimentoMes5 = getMovimentoMes(5);
		return this.movimentoMes5;
	}
	public void setMovimentoMes5(BigDecimal movimento) {
		this.movimentoMes5 = movimento;
	}

	public BigDecimal getMovimentoMes6() {
		this.movimentoMes6 = getMovimentoMes(6);
		return this.movimentoMes6;
	}
	public void setMovimentoMes6(BigDecimal movimento) {
		this.movimentoMes6 = movimento;
	}

	public BigDecimal getMovimentoMes7() {
		this.movimentoMes7 = getMovimentoMes(7);
		return this.movimentoMes7;
	}
	public void setMovimentoMes7(BigDecimal movimento) {
		this.movimentoMes7 = movimento;
	}

	public BigDecimal getMovimentoMes8() {
		this.movimentoMes8 = getMovimentoMes(8);
		return this.movimentoMes8;
	}
	public void setMovimentoMes8(BigDecimal movimento) {
		this.movimentoMes8 = movimento;
	}

	public BigDecimal getMovimentoMes9() {
		this.movimentoMes9 = getMovimentoMes(9);
		return this.movimentoMes9;
	}
	public void setMovimentoMes9(BigDecimal movimento) {
		this.movimentoMes9 = movimento;
	}

	public BigDecimal getMovimentoMes10() {
		this.movimentoMes10 = getMovimentoMes(10);
		return this.movimentoMes10;
	}
	public void setMovimentoMes10(BigDecimal movimento) {
		this.movimentoMes10 = movimento;
	}

	public BigDecimal getMovimentoMes11() {
		this.movimentoMes11 = getMovimentoMes(11);
		return this.movimentoMes11;
	}
	public void setMovimentoMes11(BigDecimal movimento) {
		this.movimentoMes11 = movimento;
	}

	public BigDecimal getMovimentoMes12() {
		this.movimentoMes12 = getMovimentoMes(12);
		return this.movimentoMes12;
	}
	public void setMovimentoMes12(BigDecimal movimento) {
		this.movimentoMes12 = movimento;
	}

	/**
	 * Stores zero in place of null so callers can add to the total directly. The other accumulated
	 * getters below apply the same rule.
	 */
	public BigDecimal getMovimentoAcumulado() {
		if(this.movimentoAcumulado == null) {
			this.movimentoAcumulado = BigDecimal.ZERO;
		}
		return movimentoAcumulado;
	}
	public void setMovimentoAcumulado(BigDecimal movimentoAcumulado) {
		this.movimentoAcumulado = movimentoAcumulado;
	}

	public BigDecimal getSaldoInicialAcumulado() {
		if(this.saldoInicialAcumulado == null) {
			this.saldoInicialAcumulado = BigDecimal.ZERO;
		}
		return saldoInicialAcumulado;
	}
	public void setSaldoInicialAcumulado(BigDecimal saldoInicialAcumulado) {
		this.saldoInicialAcumulado = saldoInicialAcumulado;
	}

	public BigDecimal getSaldoFinalAcumulado() {
		if(this.saldoFinalAcumulado == null) {
			this.saldoFinalAcumulado = BigDecimal.ZERO;
		}
		return saldoFinalAcumulado;
	}
	public void setSaldoFinalAcumulado(BigDecimal saldoFinalAcumulado) {
		this.saldoFinalAcumulado = saldoFinalAcumulado;
	}

	public BigDecimal getValorDebitoAcumulado() {
		if(this.valorDebitoAcumulado == null) {
			this.valorDebitoAcumulado = BigDecimal.ZERO;
		}
		return valorDebitoAcumulado;
	}
	public void setValorDebitoAcumulado(BigDecimal valorDebitoAcumulado) {
		this.valorDebitoAcumulado = valorDebitoAcumulado;
	}

	public BigDecimal getValorCreditoAcumulado() {
		if(this.valorCreditoAcumulado == null) {
			this.valorCreditoAcumulado = BigDecimal.ZERO;
		}
		return valorCreditoAcumulado;
	}
	public void setValorCreditoAcumulado(BigDecimal valorCreditoAcumulado) {
		this.valorCreditoAcumulado = valorCreditoAcumulado;
	}

	public BigDecimal getValorOrcadoAcumulado() {
		if(this.valorOrcadoAcumulado == null) {
			this.valorOrcadoAcumulado = BigDecimal.ZERO;
		}
		return valorOrcadoAcumulado;
	}
	public void setValorOrcadoAcumulado(BigDecimal valorOrcadoAcumulado) {
		this.valorOrcadoAcumulado = valorOrcadoAcumulado;
	}

	/**
	 * When an account is found, the stored value is rebuilt from the formatted extenso code, the
	 * string returned by TcDadosIntermediario2.IiIIiiiiiiIiiI and the description. With no
	 * account, the value last passed to the setter comes back unchanged.
	 */
	public String getCodigoExtenso() {

		ContaContabil contaContabil = getConta();
		if(contaContabil != null){
			this.codigoExtenso = contaContabil.getCodigoExtensoFormatado() + TcDadosIntermediario2.IiIIiiiiiiIiiI("") + contaContabil.getDescricao();
		}


		return codigoExtenso;
	}

	public void setCodigoExtenso(String codigoExtenso) {
		this.codigoExtenso = codigoExtenso;
	}

	/**
	 * Follows the same rule as getCodigoExtenso, but joins the reduced code and the description
	 * with getEspacamento for the account's level, so deeper levels get a longer separator.
	 */
	public String getCodigoReduzido() {

		ContaContabil contaContabil = getConta();
		if(contaContabil != null){
			this.codigoReduzido = contaContabil.getCodigoReduzido();
			// getNivelConta must not return null here, because intValue is called on it directly.
			String espacamento = getEspacamento(contaContabil.getNivelConta().intValue());
			this.codigoReduzido = codigoReduzido + espacamento +contaContabil.getDescricao();
		}
		return codigoReduzido;
	}

	public void setCodigoReduzido(String codigoReduzido) {
		this.codigoReduzido = codigoReduzido;
	}

	public boolean isPossuiFilhos() {
		return possuiFilhos;
	}

	public void setPossuiFilhos(boolean possuiFilhos) {
		this.possuiFilhos = possuiFilhos;
	}

	// Difference between the two monthly properties of the given month, read by name
	public BigDecimal getMovimentoMes(int mes) {
		// The two property names are the month number appended to the strings from
		// Evento203206.IiIIiiiiiiIiiI and TcDadosIntermediario2.IiIIiiiiiiIiiI. Values of 500 and
		// 120 make the month return 380. If either read yields null, subtract throws
		// NullPointerException.
		BigDecimal primeiroValor =
				(BigDecimal) BeanUtil.get(this, Evento203206.IiIIiiiiiiIiiI("")+mes);
		BigDecimal segundoValor =
				(BigDecimal) BeanUtil.get(this, TcDadosIntermediario2.IiIIiiiiiiIiiI("")+mes);
		return primeiroValor.subtract(segundoValor);
	}

	
	/**
	 * Reads the property named prefixo followed by mes and the property named propDestino, adds
	 * them and writes the sum back into propDestino through BeanUtil. For example, mes 4 reads the
	 * property prefixo + "4", and a destination of 100 plus a source of 40 leaves 140. A null on
	 * either side makes add throw.
	 */
	public void soma(int mes, String prefixo, String propDestino){
		BigDecimal valorOrigem = (BigDecimal) BeanUtil.get(this, prefixo +mes);
		BigDecimal valorDestino = (BigDecimal) BeanUtil.get(this, propDestino);
		valorDestino = valorDestino.add(valorOrigem);
		BeanUtil.set(this, propDestino, valorDestino);
	}

	/**
	 * Looks the account up only when the balance has an idContaContabil that is neither null nor
	 * 0, then caches it. While the field stays null, because the id is missing or the lookup found
	 * nothing, each later call checks again and repeats the query when the id is valid.
	 */
	public ContaContabil getConta(){
		if(contaContabil == null){
			contaContabil = null;
			if(getSaldoContabil() != null &&  getSaldoContabil().getIdContaContabil() != null &&  !getSaldoContabil().getIdContaContabil().equals(0l)){
				contaContabil = ContaContabilCommonRN.getInstance().buscarPorId(getSaldoContabil().getIdContaContabil());
			}
		}

		return contaContabil;
	}

	/**
	 * Starts with the string from Evento203206.IiIIiiiiiiIiiI and appends the string from
	 * TcDadosIntermediario2.IiIIiiiiiiIiiI once for each level above 1. A nivel of 3 appends it
	 * twice, while a nivel of 1, 0 or less leaves only the starting string.
	 */
	public String getEspacamento(int nivel) {

		StringBuilder extensoFormatado = new StringBuilder(Evento203206.IiIIiiiiiiIiiI(""));
		for(int i = 1; i < nivel; i++){

			extensoFormatado.append(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		}
		return extensoFormatado.toString();
	}

}
