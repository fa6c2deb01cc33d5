/*
 * Maps each supported payment form to the operation text and extra data the Auttar client expects.
 * The static block fills the map once when the class loads, and getPagamento reads from it.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;

import java.util.HashMap;
import java.util.Map;

import unnamed.Textos;

class AuttarFormaPagamento {
	
	/**
	 * Shared by every caller. A call to add after class load changes the map for everyone.
	 */
	private static final Map<UniTefFormaPagamento, AuttarFormaPagamento> pgtos;
	
	static{
		pgtos = new HashMap<UniTefFormaPagamento, AuttarFormaPagamento>();

		add(UniTefFormaPagamento.DEBITO_A_VISTA, Textos.texto(""), "");
		
		add(UniTefFormaPagamento.DEBITO_PRE_DATADO, Textos.texto(""), "");
		add(UniTefFormaPagamento.DEBITO_PARCELADO, Textos.texto(""), "");
		
		add(UniTefFormaPagamento.DEBITO_PARCELADO_PRIMEIRA_A_VISTA, Textos.texto(""), "");
		add(UniTefFormaPagamento.VOUCHER, Textos.texto(""), "");
		
		add(UniTefFormaPagamento.CREDITO_A_VISTA, Textos.texto(""), "");
		add(UniTefFormaPagamento.CREDITO_PARCELADO_ESTABELECIMENTO, Textos.texto(""), "");
		
		add(UniTefFormaPagamento.CREDITO_PARCELADO_ADMINISTRADORA, Textos.texto(""), "");
		
		// Digital wallet and PIX take their data text from Textos, while the entries above pass a
		// literal.
		add(UniTefFormaPagamento.CARTEIRA_DIGITAL, Textos.texto(""), Textos.texto(""));
		
		add(UniTefFormaPagamento.PIX, Textos.texto(""), Textos.texto(""));
		
	}
	
	private String operacao, dado;
	
	public AuttarFormaPagamento(String operacao, String dado) {
		this.operacao = operacao;
		this.dado = dado;
	}
	
	public String getOperacao() {
		return operacao;
	}
	
	public String getDado() {
		return dado;
	}
	
	/**
	 * Adding a form that is already present replaces its earlier entry.
	 */
	public static void add(UniTefFormaPagamento pgto, String operacao, String dado) {
		pgtos.put(pgto, new AuttarFormaPagamento(operacao,dado));
	}
	
	/**
	 * Returns null for any form that was never added.
	 */
	public static AuttarFormaPagamento getPagamento(UniTefFormaPagamento pgto) {
		
		return pgtos.get(pgto);
	}
}
