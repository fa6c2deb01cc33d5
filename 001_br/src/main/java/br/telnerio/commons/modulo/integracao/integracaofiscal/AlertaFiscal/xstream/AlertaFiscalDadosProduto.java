/*
 * Carries a product's internal code, EAN and client description as XStream-mapped fields under the
 * RevisaoFiscal element. It also has a static string decoder that uses none of those fields and
 * depends only on its argument and its direct caller.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("RevisaoFiscal")
public class AlertaFiscalDadosProduto implements Serializable {

	public static final long serialVersionUID = 1L;

	
	public AlertaFiscalDadosProduto() {
	}

	/**
	 * Fills the three mapped fields in one call, while the no-argument constructor leaves all
	 * three null.
	 */
	public AlertaFiscalDadosProduto(String codigo, String ean, String descricao ) {
		this.codigo = codigo;
		this.ean = ean;
		this.descricaoProduto = descricao;
	}
	
	@XStreamAlias("CodigoInterno")
	private String codigo;

	@XStreamAlias("CodigoEan")
	private String ean;

	@XStreamAlias("DescricaoProdutoCliente")
	private String descricaoProduto;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}
	
	// XOR-decodes the value from the end, keyed by the caller's method name followed by its class name
	public static String decode(Object value) {
		String v = (String) value;
		// Frame 1 of a fresh throwable's stack is the method that called decode, so renaming that
		// method or its class changes the key and therefore the output.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int lastKey = key.length() - 1;
		int k = lastKey;
		char[] c = new char[v.length()];
		int n = v.length() - 1;
		while (n >= 0) {
			c[n] = (char) (72 ^ (v.charAt(n) ^ key.charAt(k)));
			n--;
			if (n < 0)
				break;
			c[n] = (char) (120 ^ (v.charAt(n) ^ key.charAt(k)));
			n--;
			k--;
			if (k < 0)
				k = lastKey;
		}
		return new String(c);
	}
}
