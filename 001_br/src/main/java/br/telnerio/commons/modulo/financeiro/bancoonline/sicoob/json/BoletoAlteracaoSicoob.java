/*
 * Request body for changing a boleto. It holds identifying strings (client number, modality and
 * collection contract) plus nested blocks for the document species, fine, late interest, due-date
 * extension and payment-limit extension. There is only a no-argument constructor, so callers build
 * it empty and set just the blocks they need, and any block left unset stays null. It extends
 * UniRestRequest, so it can be passed wherever that type is expected.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BoletoAlteracaoSicoob extends UniRestRequest {
	
	public String numeroCliente;
	
	public String codigoModalidade;
	
	public String numeroContratoCobranca;
	
	/**
	 * The species is a nested EspecieDocumentoSicoob object here, while BoletoSicoob keeps
	 * codigoEspecieDocumento as a plain String.
	 */
	public EspecieDocumentoSicoob especieDocumento;
	
	/**
	 * multa and jurosMora reuse the change classes, whose empty constructors leave the type code
	 * at 0. A block that is created but never filled still carries type 0 rather than being null.
	 */
	public AlteracaoMultaSicoob multa;
	
	public AlteracaoJurosSicoob jurosMora;
	
	public ProrrogacaoVencimentoSicoob prorrogacaoVencimento;
	
	public ProrrogacaoLimitePagamentoSicoob prorrogacaoLimitePagamento;

	/**
	 * Sets no defaults, so every field starts null.
	 */
	public BoletoAlteracaoSicoob() {
		super();
	}

	public String getNumeroCliente() {
		return numeroCliente;
	}

	public void setNumeroCliente(String numeroCliente) {
		this.numeroCliente = numeroCliente;
	}

	public String getCodigoModalidade() {
		return codigoModalidade;
	}

	public void setCodigoModalidade(String codigoModalidade) {
		this.codigoModalidade = codigoModalidade;
	}

	public String getNumeroContratoCobranca() {
		return numeroContratoCobranca;
	}

	public void setNumeroContratoCobranca(String numeroContratoCobranca) {
		this.numeroContratoCobranca = numeroContratoCobranca;
	}

	public EspecieDocumentoSicoob getEspecieDocumento() {
		return especieDocumento;
	}

	public void setEspecieDocumento(EspecieDocumentoSicoob especieDocumento) {
		this.especieDocumento = especieDocumento;
	}

	public AlteracaoMultaSicoob getMulta() {
		return multa;
	}

	public void setMulta(AlteracaoMultaSicoob multa) {
		this.multa = multa;
	}

	public AlteracaoJurosSicoob getJurosMora() {
		return jurosMora;
	}

	public void setJurosMora(AlteracaoJurosSicoob jurosMora) {
		this.jurosMora = jurosMora;
	}

	public ProrrogacaoVencimentoSicoob getProrrogacaoVencimento() {
		return prorrogacaoVencimento;
	}

	public void setProrrogacaoVencimento(ProrrogacaoVencimentoSicoob prorrogacaoVencimento) {
		this.prorrogacaoVencimento = prorrogacaoVencimento;
	}

	public ProrrogacaoLimitePagamentoSicoob getProrrogacaoLimitePagamento() {
		return prorrogacaoLimitePagamento;
	}

	public void setProrrogacaoLimitePagamento(ProrrogacaoLimitePagamentoSicoob prorrogacaoLimitePagamento) {
		this.prorrogacaoLimitePagamento = prorrogacaoLimitePagamento;
	}
	
	
}
