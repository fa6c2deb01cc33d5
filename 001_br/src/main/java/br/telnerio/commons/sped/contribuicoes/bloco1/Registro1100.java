package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemCredito;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1100", descricao = "CONTROLE DE CRÉDITOS FISCAIS – PIS/PASEP")
public class Registro1100 extends RegistroSped implements RegistroBloco1PisCofins {

	public static final long serialVersionUID = 2616934010126413102L;

	private LocalDate periodoApuracao;

	private IndicadorOrigemCredito indicadorOrigemCredito;

	private String cnpjCedenteCredito;

	private String codigoTipoCreditoPisCofins;

	// Valor total do credito apurado no periodo de referencia
	private BigDecimal valorCreditoApurado = BigDecimal.ZERO;

	// Valor do credito extemporaneo apurado no periodo de referencia
	private BigDecimal valorCreditoExtemporaneoApurado = BigDecimal.ZERO;

	// Valor do Credito apurado em periodos anteriores, vinculado ao COD_CRED, utilizado na opcao de ressarcimento
	// Deve ser informado o valor do credito apurado em periodos anteriores, ainda que utilizado
	// extemporaneamente
	private BigDecimal valorCreditoUtilizadoRessarcimento = BigDecimal.ZERO;

	// Valor do Credito apurado em periodos anteriores, vinculado ao COD_CRED, utilizado em DCOMP transmitida em
	// outras competencias
	private BigDecimal valorCreditoUtilizadoDeclaracaoCompensacaoAnterior = BigDecimal.ZERO;

	// Saldo de Credito disponivel para utilizacao em outras competencias, vinculado ao Indicador de Origem, ao Codigo
	// do Tipo de Credito e ao CNPJ do Cedente do Credito
	private BigDecimal saldoCreditoDisponivel = BigDecimal.ZERO;

	// Saldo do Credito descontado no proprio estabelecimento em competencias futuras, vinculado ao Indicador de Origem,
	// ao Codigo do Tipo de Credito e ao CNPJ do Cedente do Credito
	private BigDecimal valorCreditoDescontado = BigDecimal.ZERO;

	// Saldo do Credito utilizado na opcao de PEDIDO DE RESSARCIMENTO, vinculado ao Indicador de Origem, ao Codigo do
	// Tipo de Credito e ao CNPJ do Cedente do Credito
	private BigDecimal valorCreditoPedidoRessarcimento = BigDecimal.ZERO;

	// Saldo do credito vinculado ao Indicador de Origem, ao Codigo do Tipo de Credito e ao CNPJ do Cedente do Credito
	// utilizado a titulo de compensacao em DCOMP transmitidas em competencias posteriores
	private BigDecimal valorCreditoUtilizadoDeclaracaoCompensacao = BigDecimal.ZERO;

	// Valor do credito transferido no periodo de referencia, vinculado ao Indicador de Origem, ao Codigo do Tipo de
	// Credito e ao CNPJ do Cedente do Credito
	private BigDecimal valorCreditoTransferido = BigDecimal.ZERO;

	// Saldo de Credito vinculado ao Indicador de Origem, ao Codigo do Tipo de Credito e ao CNPJ do Cedente do Credito
	// que estiver vinculado a outras situacoes que nao as acima relacionadas
	private BigDecimal valorCreditoOutras = BigDecimal.ZERO;

	/**
	 * @return the periodoApuracao
	 */
	public LocalDate getPeriodoApuracao() {
		return periodoApuracao;
	}

	/**
	 * @param periodoApuracao
	 *            the periodoApuracao to set
	 */
	public void setPeriodoApuracao(final LocalDate periodoApuracao) {
		this.periodoApuracao = periodoApuracao;
	}

	/**
	 * @return the indicadorOrigemCredito
	 */
	public IndicadorOrigemCredito getIndicadorOrigemCredito() {
		return indicadorOrigemCredito;
	}

	/**
	 * @param indicadorOrigemCredito
	 *            the indicadorOrigemCredito to set
	 */
	public void setIndicadorOrigemCredito(final IndicadorOrigemCredito indicadorOrigemCredito) {
		this.indicadorOrigemCredito = indicadorOrigemCredito;
	}

	/**
	 * @return the cnpjCedenteCredito
	 */
	public String getCnpjCedenteCredito() {
		return cnpjCedenteCredito;
	}

	/**
	 * @param cnpjCedenteCredito
	 *            the cnpjCedenteCredito to set
	 */
	public void setCnpjCedenteCredito(final String cnpjCedenteCredito) {
		this.cnpjCedenteCredito = cnpjCedenteCredito;
	}

	/**
	 * @return the codigoTipoCreditoPisCofins
	 */
	public String getCodigoTipoCreditoPisCofins() {
		return codigoTipoCreditoPisCofins;
	}

	/**
	 * @param codigoTipoCreditoPisCofins
	 *            the codigoTipoCreditoPisCofins to set
	 */
	public void setCodigoTipoCreditoPisCofins(final String codigoTipoCreditoPisCofins) {
		this.codigoTipoCreditoPisCofins = codigoTipoCreditoPisCofins;
	}

	/**
	 * @return the valorCreditoApurado
	 */
	public BigDecimal getValorCreditoApurado() {
		return valorCreditoApurado;
	}

	/**
	 * @param valorCreditoApurado
	 *            the valorCreditoApurado to set
	 */
	public void setValorCreditoApurado(final BigDecimal valorCreditoApurado) {
		this.valorCreditoApurado = valorCreditoApurado;
	}

	/**
	 * @return the valorCreditoExtemporaneoApurado
	 */
	public BigDecimal getValorCreditoExtemporaneoApurado() {
		return valorCreditoExtemporaneoApurado;
	}

	/**
	 * @param valorCreditoExtemporaneoApurado
	 *            the valorCreditoExtemporaneoApurado to set
	 */
	public void setValorCreditoExtemporaneoApurado(final BigDecimal valorCreditoExtemporaneoApurado) {
		this.valorCreditoExtemporaneoApurado = valorCreditoExtemporaneoApurado;
	}

	/**
	 * @return the valorCreditoTotalApurado
	 */
	public BigDecimal getValorCreditoTotalApurado() {
		return getValorCreditoApurado().add(getValorCreditoExtemporaneoApurado());
	}

	/**
	 * @return the valorCreditoUtilizadoDesconto
	 */
	public BigDecimal getValorCreditoUtilizadoDesconto() {
		return getValorCreditoTotalApurado().subtract(getSaldoCreditoDisponivel());
	}

	/**
	 * @return the valorCreditoUtilizadoRessarcimento
	 */
	public BigDecimal getValorCreditoUtilizadoRessarcimento() {
		return valorCreditoUtilizadoRessarcimento;
	}

	/**
	 * @param valorCreditoUtilizadoRessarcimento
	 *            the valorCreditoUtilizadoRessarcimento to set
	 */
	public void setValorCreditoUtilizadoRessarcimento(final BigDecimal valorCreditoUtilizadoRessarcimento) {
		this.valorCreditoUtilizadoRessarcimento = valorCreditoUtilizadoRessarcimento;
	}

	/**
	 * @return the valorCreditoUtilizadoDeclaracaoCompensacaoAnterior
	 */
	public BigDecimal getValorCreditoUtilizadoDeclaracaoCompensacaoAnterior() {
		return valorCreditoUtilizadoDeclaracaoCompensacaoAnterior;
	}

	/**
	 * @param valorCreditoUtilizadoDeclaracaoCompensacaoAnterior
	 *            the valorCreditoUtilizadoDeclaracaoCompensacaoAnterior to set
	 */
	public void setValorCreditoUtilizadoDeclaracaoCompensacaoAnterior(final BigDecimal valorCreditoUtilizadoDeclaracaoCompensacaoAnterior) {
		this.valorCreditoUtilizadoDeclaracaoCompensacaoAnterior = valorCreditoUtilizadoDeclaracaoCompensacaoAnterior;
	}

	/**
	 * @return the saldoCreditoDisponivel
	 */
	public BigDecimal getSaldoCreditoDisponivel() {
		return saldoCreditoDisponivel;
	}

	/**
	 * @param saldoCreditoDisponivel
	 *            the saldoCreditoDisponivel to set
	 */
	public void setSaldoCreditoDisponivel(final BigDecimal saldoCreditoDisponivel) {
		this.saldoCreditoDisponivel = saldoCreditoDisponivel;
	}

	/**
	 * @return the valorCreditoDescontado
	 */
	public BigDecimal getValorCreditoDescontado() {
		return valorCreditoDescontado;
	}

	/**
	 * @param valorCreditoDescontado
	 *            the valorCreditoDescontado to set
	 */
	public void setValorCreditoDescontado(final BigDecimal valorCreditoDescontado) {
		this.valorCreditoDescontado = valorCreditoDescontado;
	}

	/**
	 * @return the valorCreditoPedidoRessarcimento
	 */
	public BigDecimal getValorCreditoPedidoRessarcimento() {
		return valorCreditoPedidoRessarcimento;
	}

	/**
	 * @param valorCreditoPedidoRessarcimento
	 *            the valorCreditoPedidoRessarcimento to set
	 */
	public void setValorCreditoPedidoRessarcimento(final BigDecimal valorCreditoPedidoRessarcimento) {
		this.valorCreditoPedidoRessarcimento = valorCreditoPedidoRessarcimento;
	}

	/**
	 * @return the valorCreditoUtilizadoDeclaracaoCompensacao
	 */
	public BigDecimal getValorCreditoUtilizadoDeclaracaoCompensacao() {
		return valorCreditoUtilizadoDeclaracaoCompensacao;
	}

	/**
	 * @param valorCreditoUtilizadoDeclaracaoCompensacao
	 *            the valorCreditoUtilizadoDeclaracaoCompensacao to set
	 */
	public void setValorCreditoUtilizadoDeclaracaoCompensacao(final BigDecimal valorCreditoUtilizadoDeclaracaoCompensacao) {
		this.valorCreditoUtilizadoDeclaracaoCompensacao = valorCreditoUtilizadoDeclaracaoCompensacao;
	}

	/**
	 * @return the valorCreditoTransferido
	 */
	public BigDecimal getValorCreditoTransferido() {
		return valorCreditoTransferido;
	}

	/**
	 * @param valorCreditoTransferido
	 *            the valorCreditoTransferido to set
	 */
	public void setValorCreditoTransferido(final BigDecimal valorCreditoTransferido) {
		this.valorCreditoTransferido = valorCreditoTransferido;
	}

	/**
	 * @return the valorCreditoOutras
	 */
	public BigDecimal getValorCreditoOutras() {
		return valorCreditoOutras;
	}

	/**
	 * @param valorCreditoOutras
	 *            the valorCreditoOutras to set
	 */
	public void setValorCreditoOutras(final BigDecimal valorCreditoOutras) {
		this.valorCreditoOutras = valorCreditoOutras;
	}

	/**
	 * @return the saldoCreditoFuturo
	 */
	public BigDecimal getSaldoCreditoFuturo() {
		return getSaldoCreditoDisponivel().subtract(getValorCreditoDescontado()).subtract(getValorCreditoPedidoRessarcimento())
				.subtract(getValorCreditoUtilizadoDeclaracaoCompensacao()).subtract(getValorCreditoTransferido())
				.subtract(getValorCreditoOutras());
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getPeriodoApuracao() != null ? Util.formataDataHora(getPeriodoApuracao(), Endereco.IiIIiiiiiiIiiI("")) : "");
		appendString(getSb(), getIndicadorOrigemCredito() != null ? getIndicadorOrigemCredito().getId() : "");
		appendCnpj(getSb(), getCnpjCedenteCredito());
		appendString(getSb(), getCodigoTipoCreditoPisCofins());
		appendNumero(getSb(), getValorCreditoApurado(), 1 ^ 3);
		appendNumero(getSb(), getValorCreditoExtemporaneoApurado(), 5 >> 1);
		appendNumero(getSb(), getValorCreditoTotalApurado(), 1 ^ 3);
		appendNumero(getSb(), getValorCreditoUtilizadoDesconto(), 5 >> 1);
		appendNumero(getSb(), getValorCreditoUtilizadoRessarcimento(), -(-2));
		appendNumero(getSb(), getValorCreditoUtilizadoDeclaracaoCompensacaoAnterior(), 1 ^ 3);
		appendNumero(getSb(), getSaldoCreditoDisponivel(), -(-2));
		appendNumero(getSb(), getValorCreditoDescontado(), 1 ^ 3);
		appendNumero(getSb(), getValorCreditoPedidoRessarcimento(), 1 ^ 3);
		appendNumero(getSb(), getValorCreditoUtilizadoDeclaracaoCompensacao(), -(-2));
		appendNumero(getSb(), getValorCreditoTransferido(), 5 >> 1);
		appendNumero(getSb(), getValorCreditoOutras(), 1 ^ 3);
		appendNumero(getSb(), getSaldoCreditoFuturo(), -(-2));
		appendFim(getSb());
		return getSb().toString();
	}

}
