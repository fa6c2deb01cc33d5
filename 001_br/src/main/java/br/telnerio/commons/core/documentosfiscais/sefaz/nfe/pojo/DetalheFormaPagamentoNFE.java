/*
 * Holds one payment entry for XStream. It maps the indicator and payment type through
 * XStreamEnumConverter, along with the amount, a description and an optional card group. The
 * amount has no setter and is built up through somaValor, and three extra fields stay in memory
 * only. A static helper reverses a character XOR keyed on the name of the method that calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.math.BigDecimal;

public class DetalheFormaPagamentoNFE {

	@XStreamAlias("indPag")
	@XStreamConverter(XStreamEnumConverter.class)	
	private IndicadorPagamentoNFE indicadorFormaPagamento;

	@XStreamAlias("tPag")
	@XStreamConverter(XStreamEnumConverter.class)	
	private FormaPagamentoNFE formaPagamentoNFE;
	
	@XStreamAlias("xPag")
	private String descricaoMeioPagamento;
	
	@XStreamAlias("vPag")
	private BigDecimal valor;
	
	@XStreamAlias("card")
	private GrupoCartoesNFE grupoCartoes;
	
	/**
	 * documento, txId and pixDinamico are excluded from XML in both directions, so they only hold
	 * values set in code.
	 */
	@XStreamOmitField
	private String documento;

	@XStreamOmitField
	private String txId;
	
	@XStreamOmitField
	private boolean pixDinamico;
	
	public FormaPagamentoNFE getFormaPagamentoNFE() {
		return formaPagamentoNFE;
	}
	
	public String getDescricaoMeioPagamento() {
		return descricaoMeioPagamento;
	}

	public void setDescricaoMeioPagamento(String descricaoMeioPagamento) {
		this.descricaoMeioPagamento = descricaoMeioPagamento;
	}

	public void setFormaPagamentoNFE(FormaPagamentoNFE formaPagamentoNFE) {
		this.formaPagamentoNFE = formaPagamentoNFE;
	}

	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * Adds to a running total that starts at zero on first use: null, then 10.00, then 5.5 gives
	 * 15.50. A null argument throws NullPointerException from add.
	 */
	public void somaValor(final BigDecimal valor) {
		if (this.valor == null)
			this.valor = BigDecimal.ZERO;
		this.valor = this.valor.add(valor);
	}

	public GrupoCartoesNFE getGrupoCartoes() {
		return grupoCartoes;
	}

	public void setGrupoCartoes(GrupoCartoesNFE grupoCartoes) {
		this.grupoCartoes = grupoCartoes;
	}

	public IndicadorPagamentoNFE getIndicadorFormaPagamento() {
		return indicadorFormaPagamento;
	}

	public void setIndicadorFormaPagamento(IndicadorPagamentoNFE indicadorFormaPagamento) {
		this.indicadorFormaPagamento = indicadorFormaPagamento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}

	public boolean isPixDinamico() {
		return pixDinamico;
	}

	public void setPixDinamico(boolean pixDinamico) {
		this.pixDinamico = pixDinamico;
	}

	// The key is the calling class name followed by the calling method name
	public static String decodeText(final Object encrypted) {
		final String s = (String) encrypted;
		// Index 1 of a fresh stack trace is the method that called decodeText, so the key depends
		// on the caller's class and method name, and the same input yields different text when
		// called from elsewhere.
		final StackTraceElement e = new LinkageError().getStackTrace()[1];
		final String k = new StringBuffer(e.getMethodName()).insert(0, e.getClassName()).toString();
		final int kI = k.length() - 1;
		final int len = s.length();
		final char[] chars = new char[len];
		final int keySecond = 5 << 4 ^ (3 ^ 5) << 1;
		final int keyFirst = (5 >> 1 ^ 5) << 4 ^ (3 << 2 ^ (4 ^ 5));
		// The key index steps back once per pair of characters and wraps to the end of k. With k
		// of length 3 and a six-character string, indices 5 and 4 use k[2], 3 and 2 use k[1], and
		// 1 and 0 use k[0].
		int keyIndex = kI;
		int i = len - 1;
		while (i >= 0) {
			chars[i] = (char) (keyFirst ^ (s.charAt(i) ^ k.charAt(keyIndex)));
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (keySecond ^ (s.charAt(i) ^ k.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = kI;
			}
		}
		return new String(chars);
	}
 
}
