package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.CodigoTipoCreditoPisCofins;
import br.telnerio.commons.sped.contribuicoes.IndicadorCreditoOriundo;
import br.telnerio.commons.sped.contribuicoes.IndicadoroOpcaoCredito;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registro M500.
 * 
 * Pacote: br.telnerio.commons.sped.contribuicoes.blocom.
 * Tipo: RegistroM500.java.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "M500", descricao = ": CRÉDITO DE COFINS RELATIVO AO PERÍODO")
public class RegistroM500 extends RegistroSped implements RegistroBlocoMPisCofins {

	/**
	 * Only getLayout fixes the line this record produces. The rates, computed credits, indicator
	 * and balance are all derived when it runs, so every setter and accumulator call must come
	 * first.
	 */
	public static final long serialVersionUID = 5629127721158977116L;

	private String codigoTipoCredito;

	private IndicadorCreditoOriundo creditoOriundo;

	private BigDecimal valorBaseCofins;

	private BigDecimal aliquotaCofins;

	private BigDecimal quantidadeBaseCofins;

	private BigDecimal aliquotaCofinsQuantidade;

	private BigDecimal valorAjustaAcrescimo;

	private BigDecimal valorAjusteReducao;

	private BigDecimal valorCreditoDiferenciado;

	private BigDecimal valorCreditoDescontado;

	private Map<String, RegistroM505> registroM505;

	private List<RegistroM510> registrosM510;

	/**
	 * Construtor.
	 * 
	 */
	public RegistroM500() {
		super();

		// Every amount starts at ZERO so that getValorCredito, getValorCreditoDisponivel and
		// getSaldoCreditos can do arithmetic on a new record without a null check. A setter given
		// null brings that null back and those methods then throw.
		this.valorBaseCofins = BigDecimal.ZERO;
		this.aliquotaCofins = BigDecimal.ZERO;
		this.quantidadeBaseCofins = BigDecimal.ZERO;
		this.aliquotaCofinsQuantidade = BigDecimal.ZERO;
		this.valorAjustaAcrescimo = BigDecimal.ZERO;
		this.valorAjusteReducao = BigDecimal.ZERO;
		this.valorCreditoDiferenciado = BigDecimal.ZERO;
		this.valorCreditoDescontado = BigDecimal.ZERO;
		this.registroM505 = new HashMap<String, RegistroM505>();
		this.registrosM510 = new ArrayList<RegistroM510>();
	}

	/**
	 * Metodo responsável por: Recuperar codigo Tipo do credito
	 * 
	 * @return - String
	 */
	public String getCodigoTipoCredito() {
		return codigoTipoCredito;
	}

	/**
	 * Metodo responsável por: Definir codigo Tipo do credito
	 * 
	 * @param codigoTipoCredito
	 */
	public void setCodigoTipoCredito(String codigoTipoCredito) {
		this.codigoTipoCredito = codigoTipoCredito;
	}

	/**
	 * Not read by getLayout, which writes the codigoTipoCredito string instead.
	 */
	@Deprecated
	private CodigoTipoCreditoPisCofins codigoTipoCreditoPisCofins;

	/**
	 * Metodo responsável por: Recuperar codigo Tipo Credito Pis Cofins.
	 * 
	 * @return - CodigoTipoCreditoPisCofins
	 */
	public CodigoTipoCreditoPisCofins getCodigoTipoCreditoPisCofins() {
		return codigoTipoCreditoPisCofins;
	}

	/**
	 * Metodo responsável por: Definir codigo Tipo Credito Pis Cofins.
	 * 
	 * @param codigoTipoCreditoPisCofins
	 */
	public void setCodigoTipoCreditoPisCofins(
			CodigoTipoCreditoPisCofins codigoTipoCreditoPisCofins) {
		this.codigoTipoCreditoPisCofins = codigoTipoCreditoPisCofins;
	}

	/**
	 * Metodo responsável por: Recuperar credito originário.
	 * 
	 * @return - IndicadorCreditoOriundo
	 */
	public IndicadorCreditoOriundo getCreditoOriundo() {
		return creditoOriundo;
	}

	/**
	 * Metodo responsável por: Definir credito originário.
	 * 
	 * @param creditoOriundo
	 */
	public void setCreditoOriundo(IndicadorCreditoOriundo creditoOriundo) {
		this.creditoOriundo = creditoOriundo;
	}

	/**
	 * Metodo responsável por: Recuperar valor total da Base de Cálculo da
	 * Cofins no período.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCofins() {
		return valorBaseCofins;
	}

	/**
	 * Metodo responsável por: Definir valor total da Base de Cálculo da Cofins
	 * no período.
	 * 
	 * @param valorBaseCofins
	 */
	public void setValorBaseCofins(BigDecimal valorBaseCofins) {
		this.valorBaseCofins = valorBaseCofins;
	}

	/**
	 * Metodo responsável por: Recuperar alíquota de Cofins no periodo.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	/**
	 * Metodo responsável por: Definir alíquota de Cofins no período.
	 * 
	 * @param aliquotaCofins
	 */
	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	/**
	 * Metodo responsável por: Recuperar quantidade total da Base de Cálculo da
	 * Cofins.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getQuantidadeBaseCofins() {
		return quantidadeBaseCofins;
	}

	/**
	 * Metodo responsável por: Definir quantidade total da Base de Cálculo da
	 * Cofins.
	 * 
	 * @param quantidadeBaseCofins
	 */
	public void setQuantidadeBaseCofins(BigDecimal quantidadeBaseCofins) {
		this.quantidadeBaseCofins = quantidadeBaseCofins;
	}

	/**
	 * Metodo responsável por: Recuperar alíquota de Cofins por unidade de
	 * produto.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getAliquotaCofinsQuantidade() {
		return aliquotaCofinsQuantidade;
	}

	/**
	 * Metodo responsável por: Definir alíquota de Cofins por unidade de
	 * produto.
	 * 
	 * @param aliquotaCofinsQuantidade
	 */
	public void setAliquotaCofinsQuantidade(BigDecimal aliquotaCofinsQuantidade) {
		this.aliquotaCofinsQuantidade = aliquotaCofinsQuantidade;
	}

	/**
	 * Metodo responsável por: Recuperar valor de Cofins do período.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorCredito() {

		// The percentage rate wins: the per-quantity rate is used only when the percentage rate is
		// null, zero or negative. When both are missing or not positive the credit is ZERO.
		// Whichever rate is positive, its matching base must be non-null.
		if ((getAliquotaCofins() != null)
				&& (getAliquotaCofins().compareTo(BigDecimal.ZERO) > 0))
			return getValorBaseCofins().multiply(
					getAliquotaCofins().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
		else if ((getAliquotaCofinsQuantidade() != null)
				&& (getAliquotaCofinsQuantidade().compareTo(BigDecimal.ZERO) > 0))
			return getQuantidadeBaseCofins().multiply(
					getAliquotaCofinsQuantidade());
		return BigDecimal.ZERO;
	}

	/**
	 * Metodo responsável por: Recuperar Valor de Ajuste de Acréscimo da Cofins
	 * a ser somado ao valor do Credito Total do Período.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorAjustaAcrescimo() {
		return valorAjustaAcrescimo;
	}

	/**
	 * Metodo responsável por: Definir Valor de Ajuste de Acréscimo da Cofins a
	 * ser somado ao valor do Credito Total do Período.
	 * 
	 * @param valorAjustaAcrescimo
	 */
	public void setValorAjustaAcrescimo(BigDecimal valorAjustaAcrescimo) {
		this.valorAjustaAcrescimo = valorAjustaAcrescimo;
	}

	/**
	 * Metodo responsável por: Recuperar ajuste de redução a ser somado ao valor
	 * da Cofins.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorAjusteReducao() {
		return valorAjusteReducao;
	}

	/**
	 * Metodo responsável por: Somar ajuste a redução no valor da Cofins.
	 * 
	 * @param valorAjusteReducao
	 */
	public void somaValorAjusteReducao(BigDecimal valorAjusteReducao) {
		// There is no setter. The reduction only grows from the ZERO set in the constructor, so
		// reductions of 5.00 and 2.50 give 7.50. Passing null throws from BigDecimal.add.
		this.valorAjusteReducao = this.valorAjusteReducao
				.add(valorAjusteReducao);
	}

	/**
	 * Metodo responsável por: Recuperar valor do crédito diferenciado do
	 * período.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorCreditoDiferenciado() {
		return valorCreditoDiferenciado;
	}

	/**
	 * Metodo responsável por: Definir valor do crédito diferenciado do período.
	 * 
	 * @param valorCreditoDiferenciado
	 */
	public void setValorCreditoDiferenciado(BigDecimal valorCreditoDiferenciado) {
		this.valorCreditoDiferenciado = valorCreditoDiferenciado;
	}

	/**
	 * Metodo responsável por: Recuperar valor do crédito disponível.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorCreditoDisponivel() {
		// Available credit = credit + increase - reduction - deferred credit. For example, 76.00 +
		// 10.00 - 5.00 - 1.00 = 80.00. It is left unrounded, at the scale coming from
		// getValorCredito.
		return (getValorCredito().add(getValorAjustaAcrescimo()))
				.subtract(getValorAjusteReducao())
				.subtract(getValorCreditoDiferenciado());
	}

	/**
	 * Metodo responsável por: Recuperar indicador da Opção pelo Crédito.
	 * 
	 * @return - IndicadoroOpcaoCredito
	 */
	public IndicadoroOpcaoCredito getIndicadoroOpcaoCredito() {
		// VALOR_PARCIAL requires a non-zero value base and a discounted amount that differs
		// numerically from the unrounded available credit. compareTo ignores scale, so 80.00
		// matches 80.0000000, but 80.00 does not match 80.0000004. A zero value base, which
		// includes a credit taken only from quantity, always gives VALOR_TOTAL.
		if ((getValorBaseCofins().compareTo(BigDecimal.ZERO) != 0)
				&& getValorCreditoDescontado().compareTo(
						getValorCreditoDisponivel()) != 0) {
			return IndicadoroOpcaoCredito.VALOR_PARCIAL;
		}
		return IndicadoroOpcaoCredito.VALOR_TOTAL;
	}

	/**
	 * Metodo responsável por: Recuperar valor do crédito descontado/ Pedido de
	 * Ressarcimento.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorCreditoDescontado() {
		return valorCreditoDescontado;
	}

	/**
	 * Metodo responsável por: Definir valor do crédito descontado/ Pedido de
	 * Ressarcimento.
	 * 
	 * @param valorCreditoDescontado
	 */
	public void setValorCreditoDescontado(BigDecimal valorCreditoDescontado) {
		this.valorCreditoDescontado = valorCreditoDescontado;
	}

	/**
	 * Metodo responsável por: Recuperar saldo de créditos para o periodo.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getSaldoCreditos() {
		// Both sides are rounded half-even to 2 decimals before subtracting, so the balance is
		// always scale 2. For example, 80.0049999 becomes 80.00 and 30.005 becomes 30.00, giving
		// 50.00. No floor is applied: discounting more than is available gives a negative balance.
		return getValorCreditoDisponivel().setScale(2, RoundingMode.HALF_EVEN)
				.subtract(
						getValorCreditoDescontado().setScale(2,
								RoundingMode.HALF_EVEN));
	}

	/**
	 * Metodo responsável por: Recuperar Registro M505.
	 * 
	 * @return - Map<String,RegistroM505>
	 */
	public Map<String, RegistroM505> getRegistroM505() {
		return registroM505;
	}

	/**
	 * Metodo responsável por: Definir Registro M505.
	 * 
	 * @param registroM505
	 */
	public void setRegistroM505(Map<String, RegistroM505> registroM505) {
		this.registroM505 = registroM505;
	}

	/**
	 * Metodo responsável por: Recuperar Registros M510.
	 * 
	 * @return - List<RegistroM510>
	 */
	public List<RegistroM510> getRegistrosM510() {
		return registrosM510;
	}

	/**
	 * Metodo responsável por: Definir Registros M510.
	 * 
	 * @param registrosM510
	 */
	public void setRegistrosM510(List<RegistroM510> registrosM510) {
		this.registrosM510 = registrosM510;
	}

	/**
	 * Metodo responsável por: Gerar layout do registro.
	 * 
	 * @return - String
	 */
	@Override
	public String getLayout() {
		// The field order here is the record layout. Moving, adding or dropping a call shifts
		// every field after it.
		appendString(getSb(), getRegistro());//M500
		appendString(getSb(), getCodigoTipoCredito());
		// A null origin indicator is written as an empty field.
		appendString(getSb(), getCreditoOriundo() != null ? getCreditoOriundo().getId() : "");
		appendNumero(getSb(), getValorBaseCofins(), 2);
		appendNumeroEmBranco(getSb(), getAliquotaCofins(), 4);
		appendNumero(getSb(), getQuantidadeBaseCofins(), 3);
		appendNumeroEmBranco(getSb(), getAliquotaCofinsQuantidade(), 4);
		appendNumero(getSb(), getValorCredito(), 2);
		appendNumero(getSb(), getValorAjustaAcrescimo(), 2);
		appendNumero(getSb(), getValorAjusteReducao(), 2);
		appendNumero(getSb(), getValorCreditoDiferenciado(), 2);
		appendNumero(getSb(), getValorCreditoDisponivel(), 2);
		appendString(getSb(), getIndicadoroOpcaoCredito() != null ? getIndicadoroOpcaoCredito().getId() : "");
		appendNumero(getSb(), getValorCreditoDescontado(), 2);
		appendNumero(getSb(), getSaldoCreditos(), 2);
		appendFim(getSb());

		return getSb().toString();
	}

}
