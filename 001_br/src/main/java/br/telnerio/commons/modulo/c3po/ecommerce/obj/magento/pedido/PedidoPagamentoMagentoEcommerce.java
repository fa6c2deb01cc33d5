/*
 * Holds the payment record of an order, with each field mapped by @JsonProperty to a snake_case
 * key of the payment JSON. Amounts are BigDecimal, ids are Long, and all other fields are String
 * or a list of String. Getters and setters only store and return references, with no checks or
 * conversions. The static decodificarTexto builds its XOR key from the name of the method and
 * class that call it, so the same input gives different output depending on the call site.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class PedidoPagamentoMagentoEcommerce {

	/**
	 * Status values such as account_status and address_status are kept as raw strings; nothing
	 * here parses or validates them.
	 */
	@JsonProperty("account_status")
	private String statusConta;

	@JsonProperty("additional_data")
	private String dadoAdicional;

	/**
	 * additional_information is a JSON array of strings. Like every field here, it stays null when
	 * its key is missing from the payload.
	 */
	@JsonProperty("additional_information")
	private List<String> informacaoAdicional;

	@JsonProperty("address_status")
	private String statusEndereco;

	/**
	 * Amounts use BigDecimal, so Jackson keeps the decimal digits of the JSON number instead of
	 * rounding through double.
	 */
	@JsonProperty("amount_authorized")
	private BigDecimal valorAutorizado;

	@JsonProperty("amount_canceled")
	private BigDecimal valorCancelado;

	@JsonProperty("amount_ordered")
	private BigDecimal valorPedido;

	@JsonProperty("amount_paid")
	private BigDecimal valorPago;

	@JsonProperty("amount_refunded")
	private BigDecimal valorReembolso;

	@JsonProperty("anet_trans_method")
	private String transacaoAnet;

	/**
	 * The base_ amounts mirror the plain amounts (authorized, canceled, ordered, paid, refunded,
	 * shipping) and add paid-online and refunded-online variants. Nothing in this class relates or
	 * compares the two sets.
	 */
	@JsonProperty("base_amount_authorized")
	private BigDecimal baseValorAutorizado;

	@JsonProperty("base_amount_canceled")
	private BigDecimal baseValorCancelado;

	@JsonProperty("base_amount_ordered")
	private BigDecimal baseValorPedido;

	@JsonProperty("base_amount_paid")
	private BigDecimal baseValorPago;

	@JsonProperty("base_amount_paid_online")
	private BigDecimal baseValorPagoOnline;

	@JsonProperty("base_amount_refunded")
	private BigDecimal baseValorReembolso;

	@JsonProperty("base_amount_refunded_online")
	private BigDecimal baseValorReembolsoOnline;

	@JsonProperty("base_shipping_amount")
	private BigDecimal baseValorEnvio;

	@JsonProperty("base_shipping_captured")
	private BigDecimal baseValorEnvioCapturado;

	@JsonProperty("base_shipping_refunded")
	private BigDecimal baseValorEnvioReembolso;

	/**
	 * Every cc_ field is a String, including the expiry and start month and year. Numeric values
	 * are therefore stored as text and are not range-checked here.
	 */
	@JsonProperty("cc_approval")
	private String ccAprovacao;

	@JsonProperty("cc_avs_status")
	private String ccAvsStatus;

	@JsonProperty("cc_cid_status")
	private String ccCidStatus;

	@JsonProperty("cc_exp_month")
	private String ccMesExpiracao;

	@JsonProperty("cc_exp_year")
	private String ccAnoExpiracao;

	@JsonProperty("cc_last4")
	private String ccUltimosNumero;

	/**
	 * cc_number_enc is stored exactly as received; nothing in this class transforms it.
	 */
	@JsonProperty("cc_number_enc")
	private String ccNumeroCripto;

	@JsonProperty("cc_owner")
	private String ccNomeTitular;

	@JsonProperty("cc_secure_verify")
	private String ccVerificacaoSeguranca;

	@JsonProperty("cc_ss_issue")
	private String ccNumeroEmissao;

	@JsonProperty("cc_ss_start_month")
	private String ccMesInicio;

	@JsonProperty("cc_ss_start_year")
	private String ccAnoInicio;

	@JsonProperty("cc_status")
	private String ccStatus;

	@JsonProperty("cc_status_description")
	private String ccDescricaoStatus;

	@JsonProperty("cc_trans_id")
	private String ccCodigoTransacao;

	@JsonProperty("cc_type")
	private String ccTipo;

	/**
	 * The echeck_ fields hold account holder, account type, bank name, routing number and check
	 * type as plain strings.
	 */
	@JsonProperty("echeck_account_name")
	private String echeckTitularConta;

	@JsonProperty("echeck_account_type")
	private String echeckTipoConta;

	@JsonProperty("echeck_bank_name")
	private String echeckNomeBanco;

	@JsonProperty("echeck_routing_number")
	private String echeckNumeroRoteador;

	@JsonProperty("echeck_type")
	private String echeckTipo;

	/**
	 * entity_id, parent_id and quote_payment_id are boxed Long, so an absent key leaves null
	 * rather than 0. Unboxing them without a null check throws NullPointerException.
	 */
	@JsonProperty("entity_id")
	private Long codigoMagento;

	@JsonProperty("last_trans_id")
	private String codigoUltimaTransacao;

	/**
	 * method is stored as sent, with no list of allowed values enforced here.
	 */
	@JsonProperty("method")
	private String metodo;

	@JsonProperty("parent_id")
	private Long codigoPai;

	@JsonProperty("po_number")
	private String numeroPO;

	@JsonProperty("protection_eligibility")
	private String protecaoElegivel;

	@JsonProperty("quote_payment_id")
	private Long codigoPagamentoCotacao;

	/**
	 * These are the plain shipping amounts paired with base_shipping_amount,
	 * base_shipping_captured and base_shipping_refunded above.
	 */
	@JsonProperty("shipping_amount")
	private BigDecimal valorEnvio;

	@JsonProperty("shipping_captured")
	private BigDecimal valorEnvioCapturado;

	@JsonProperty("shipping_refunded")
	private BigDecimal valorEnvioReembolso;

	public String getStatusConta() {
		return statusConta;
	}

	public void setStatusConta(String statusConta) {
		this.statusConta = statusConta;
	}

	public String getDadoAdicional() {
		return dadoAdicional;
	}

	public void setDadoAdicional(String dadoAdicional) {
		this.dadoAdicional = dadoAdicional;
	}

	/**
	 * Returns the stored list itself, not a copy. Changes the caller makes to it are seen by this
	 * object.
	 */
	public List<String> getInformacaoAdicional() {
		return informacaoAdicional;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through
	 * getInformacaoAdicional.
	 */
	public void setInformacaoAdicional(List<String> informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public String getStatusEndereco() {
		return statusEndereco;
	}

	public void setStatusEndereco(String statusEndereco) {
		this.statusEndereco = statusEndereco;
	}

	public BigDecimal getValorAutorizado() {
		return valorAutorizado;
	}

	public void setValorAutorizado(BigDecimal valorAutorizado) {
		this.valorAutorizado = valorAutorizado;
	}

	public BigDecimal getValorCancelado() {
		return valorCancelado;
	}

	public void setValorCancelado(BigDecimal valorCancelado) {
		this.valorCancelado = valorCancelado;
	}

	public BigDecimal getValorPedido() {
		return valorPedido;
	}

	public void setValorPedido(BigDecimal valorPedido) {
		this.valorPedido = valorPedido;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public BigDecimal getValorReembolso() {
		return valorReembolso;
	}

	public void setValorReembolso(BigDecimal valorReembolso) {
		this.valorReembolso = valorReembolso;
	}

	public String getTransacaoAnet() {
		return transacaoAnet;
	}

	public void setTransacaoAnet(String transacaoAnet) {
		this.transacaoAnet = transacaoAnet;
	}

	public BigDecimal getBaseValorAutorizado() {
		return baseValorAutorizado;
	}

	public void setBaseValorAutorizado(BigDecimal baseValorAutorizado) {
		this.baseValorAutorizado = baseValorAutorizado;
	}

	public BigDecimal getBaseValorCancelado() {
		return baseValorCancelado;
	}

	public void setBaseValorCancelado(BigDecimal baseValorCancelado) {
		this.baseValorCancelado = baseValorCancelado;
	}

	public BigDecimal getBaseValorPedido() {
		return baseValorPedido;
	}

	public void setBaseValorPedido(BigDecimal baseValorPedido) {
		this.baseValorPedido = baseValorPedido;
	}

	public BigDecimal getBaseValorPago() {
		return baseValorPago;
	}

	public void setBaseValorPago(BigDecimal baseValorPago) {
		this.baseValorPago = baseValorPago;
	}

	public BigDecimal getBaseValorPagoOnline() {
		return baseValorPagoOnline;
	}

	public void setBaseValorPagoOnline(BigDecimal baseValorPagoOnline) {
		this.baseValorPagoOnline = baseValorPagoOnline;
	}

	public BigDecimal getBaseValorReembolso() {
		return baseValorReembolso;
	}

	public void setBaseValorReembolso(BigDecimal baseValorReembolso) {
		this.baseValorReembolso = baseValorReembolso;
	}

	public BigDecimal getBaseValorReembolsoOnline() {
		return baseValorReembolsoOnline;
	}

	public void setBaseValorReembolsoOnline(BigDecimal baseValorReembolsoOnline) {
		this.baseValorReembolsoOnline = baseValorReembolsoOnline;
	}

	public BigDecimal getBaseValorEnvio() {
		return baseValorEnvio;
	}

	public void setBaseValorEnvio(BigDecimal baseValorEnvio) {
		this.baseValorEnvio = baseValorEnvio;
	}

	public BigDecimal getBaseValorEnvioCapturado() {
		return baseValorEnvioCapturado;
	}

	public void setBaseValorEnvioCapturado(BigDecimal baseValorEnvioCapturado) {
		this.baseValorEnvioCapturado = baseValorEnvioCapturado;
	}

	public BigDecimal getBaseValorEnvioReembolso() {
		return baseValorEnvioReembolso;
	}

	public void setBaseValorEnvioReembolso(BigDecimal baseValorEnvioReembolso) {
		this.baseValorEnvioReembolso = baseValorEnvioReembolso;
	}

	public String getCcAprovacao() {
		return ccAprovacao;
	}

	public void setCcAprovacao(String ccAprovacao) {
		this.ccAprovacao = ccAprovacao;
	}

	public String getCcAvsStatus() {
		return ccAvsStatus;
	}

	public void setCcAvsStatus(String ccAvsStatus) {
		this.ccAvsStatus = ccAvsStatus;
	}

	public String getCcCidStatus() {
		return ccCidStatus;
	}

	public void setCcCidStatus(String ccCidStatus) {
		this.ccCidStatus = ccCidStatus;
	}

	public String getCcMesExpiracao() {
		return ccMesExpiracao;
	}

	public void setCcMesExpiracao(String ccMesExpiracao) {
		this.ccMesExpiracao = ccMesExpiracao;
	}

	public String getCcAnoExpiracao() {
		return ccAnoExpiracao;
	}

	public void setCcAnoExpiracao(String ccAnoExpiracao) {
		this.ccAnoExpiracao = ccAnoExpiracao;
	}

	public String getCcUltimosNumero() {
		return ccUltimosNumero;
	}

	public void setCcUltimosNumero(String ccUltimosNumero) {
		this.ccUltimosNumero = ccUltimosNumero;
	}

	public String getCcNumeroCripto() {
		return ccNumeroCripto;
	}

	public void setCcNumeroCripto(String ccNumeroCripto) {
		this.ccNumeroCripto = ccNumeroCripto;
	}

	public String getCcNomeTitular() {
		return ccNomeTitular;
	}

	public void setCcNomeTitular(String ccNomeTitular) {
		this.ccNomeTitular = ccNomeTitular;
	}

	public String getCcVerificacaoSeguranca() {
		return ccVerificacaoSeguranca;
	}

	public void setCcVerificacaoSeguranca(String ccVerificacaoSeguranca) {
		this.ccVerificacaoSeguranca = ccVerificacaoSeguranca;
	}

	public String getCcNumeroEmissao() {
		return ccNumeroEmissao;
	}

	public void setCcNumeroEmissao(String ccNumeroEmissao) {
		this.ccNumeroEmissao = ccNumeroEmissao;
	}

	public String getCcMesInicio() {
		return ccMesInicio;
	}

	public void setCcMesInicio(String ccMesInicio) {
		this.ccMesInicio = ccMesInicio;
	}

	public String getCcAnoInicio() {
		return ccAnoInicio;
	}

	public void setCcAnoInicio(String ccAnoInicio) {
		this.ccAnoInicio = ccAnoInicio;
	}

	public String getCcStatus() {
		return ccStatus;
	}

	public void setCcStatus(String ccStatus) {
		this.ccStatus = ccStatus;
	}

	public String getCcDescricaoStatus() {
		return ccDescricaoStatus;
	}

	public void setCcDescricaoStatus(String ccDescricaoStatus) {
		this.ccDescricaoStatus = ccDescricaoStatus;
	}

	public String getCcCodigoTransacao() {
		return ccCodigoTransacao;
	}

	public void setCcCodigoTransacao(String ccCodigoTransacao) {
		this.ccCodigoTransacao = ccCodigoTransacao;
	}

	public String getCcTipo() {
		return ccTipo;
	}

	public void setCcTipo(String ccTipo) {
		this.ccTipo = ccTipo;
	}

	public String getEcheckTitularConta() {
		return echeckTitularConta;
	}

	public void setEcheckTitularConta(String echeckTitularConta) {
		this.echeckTitularConta = echeckTitularConta;
	}

	public String getEcheckTipoConta() {
		return echeckTipoConta;
	}

	public void setEcheckTipoConta(String echeckTipoConta) {
		this.echeckTipoConta = echeckTipoConta;
	}

	public String getEcheckNomeBanco() {
		return echeckNomeBanco;
	}

	public void setEcheckNomeBanco(String echeckNomeBanco) {
		this.echeckNomeBanco = echeckNomeBanco;
	}

	public String getEcheckNumeroRoteador() {
		return echeckNumeroRoteador;
	}

	public void setEcheckNumeroRoteador(String echeckNumeroRoteador) {
		this.echeckNumeroRoteador = echeckNumeroRoteador;
	}

	public String getEcheckTipo() {
		return echeckTipo;
	}

	public void setEcheckTipo(String echeckTipo) {
		this.echeckTipo = echeckTipo;
	}

	public Long getCodigoMagento() {
		return codigoMagento;
	}

	public void setCodigoMagento(Long codigoMagento) {
		this.codigoMagento = codigoMagento;
	}

	public String getCodigoUltimaTransacao() {
		return codigoUltimaTransacao;
	}

	public void setCodigoUltimaTransacao(String codigoUltimaTransacao) {
		this.codigoUltimaTransacao = codigoUltimaTransacao;
	}

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public Long getCodigoPai() {
		return codigoPai;
	}

	public void setCodigoPai(Long codigoPai) {
		this.codigoPai = codigoPai;
	}

	public String getNumeroPO() {
		return numeroPO;
	}

	public void setNumeroPO(String numeroPO) {
		this.numeroPO = numeroPO;
	}

	public String getProtecaoElegivel() {
		return protecaoElegivel;
	}

	public void setProtecaoElegivel(String protecaoElegivel) {
		this.protecaoElegivel = protecaoElegivel;
	}

	public Long getCodigoPagamentoCotacao() {
		return codigoPagamentoCotacao;
	}

	public void setCodigoPagamentoCotacao(Long codigoPagamentoCotacao) {
		this.codigoPagamentoCotacao = codigoPagamentoCotacao;
	}

	public BigDecimal getValorEnvio() {
		return valorEnvio;
	}

	public void setValorEnvio(BigDecimal valorEnvio) {
		this.valorEnvio = valorEnvio;
	}

	public BigDecimal getValorEnvioCapturado() {
		return valorEnvioCapturado;
	}

	public void setValorEnvioCapturado(BigDecimal valorEnvioCapturado) {
		this.valorEnvioCapturado = valorEnvioCapturado;
	}

	public BigDecimal getValorEnvioReembolso() {
		return valorEnvioReembolso;
	}

	public void setValorEnvioReembolso(BigDecimal valorEnvioReembolso) {
		this.valorEnvioReembolso = valorEnvioReembolso;
	}
	
	// A chave e formada pelo nome do metodo e da classe que chamou este metodo
	public static String decodificarTexto(Object valor) {
		// Index 0 of a fresh stack trace is this method, so index 1 is its caller. The key string
		// is the caller's method name followed by its fully qualified class name. Moving the call
		// into another method or class, or wrapping it, changes the key and therefore the output.
		StackTraceElement pilha = new LinkageError().getStackTrace()[1];
		String chaveTexto = new StringBuffer(pilha.getMethodName())
				.append(pilha.getClassName()).toString();
		// The key is read from its last character backward, one key character per pair of text
		// characters.
		int indiceChaveInicial = chaveTexto.length() - 1;
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		// For each pair walked from the end of the text, the later character is XORed with 9 and
		// the current key character. The earlier one is XORed with 119 and that same key
		// character.
		int chaveSeguinte = 119;
		int chaveUltimo = 9;
		int indiceChave = indiceChaveInicial;
		int indice = tamanho - 1;
		// An empty text skips the loop and returns an empty string. Because XOR undoes itself,
		// decoding twice from the same caller restores the input.
		while (indice >= 0) {
			resultado[indice] = (char) (chaveUltimo ^ (texto.charAt(indice) ^ chaveTexto.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			char caractere = (char) (chaveSeguinte ^ (texto.charAt(indice) ^ chaveTexto.charAt(indiceChave)));
			resultado[indice] = caractere;
			indice--;
			// The key index moves once per two text characters and wraps to the last key character
			// when it drops below 0. For a 5-character text, indices 4 and 3 use the last key
			// character, and indices 2 and 1 use the one before it. Index 0 then uses the
			// third-from-last key character, or the wrapped value if the key is shorter.
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = indiceChaveInicial;
			}
		}
		return new String(resultado);
	}

}
