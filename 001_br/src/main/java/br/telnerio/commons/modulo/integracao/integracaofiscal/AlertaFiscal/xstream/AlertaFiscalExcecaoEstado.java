/*
 * Holds one state exception entry that XStream reads or writes: a name, a UF code and two
 * BigDecimal ICMS values, one for industry and one for wholesale. A static decoder sits alongside
 * and touches none of these fields.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("excecaoEstado")
public class AlertaFiscalExcecaoEstado implements Serializable {

	public static final long serialVersionUID = 1L;

	@XStreamAlias("ExcecaoNome")
	private String excecao;

	@XStreamAlias("ExcecaoIndustria")
	private BigDecimal icmsIndustria;

	@XStreamAlias("ExcecaoAtacado")
	private BigDecimal icmsAtacado;

	@XStreamAlias("ExcecaoUF")
	private String uf;

	public String getExcecao() {
		return excecao;
	}

	public void setExcecao(String excecao) {
		this.excecao = excecao;
	}

	public BigDecimal getIcmsIndustria() {
		return icmsIndustria;
	}

	public void setIcmsIndustria(BigDecimal icmsIndustria) {
		this.icmsIndustria = icmsIndustria;
	}

	public BigDecimal getIcmsAtacado() {
		return icmsAtacado;
	}

	public void setIcmsAtacado(BigDecimal icmsAtacado) {
		this.icmsAtacado = icmsAtacado;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
	
	// XOR-decodes the value from the end, keyed by the caller's class name followed by its method name
	public static String decode(Object value) {
		// A non-String argument fails this cast with ClassCastException, and null fails at the
		// length call two lines below.
		String v = (String) value;
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int lastKey = key.length() - 1;
		int k = lastKey;
		char[] c = new char[v.length()];
		int n = v.length() - 1;
		// Characters are filled from the end in pairs that share one key character, the later
		// XORed with 66 and the earlier with 15. For a five-character value, indexes 4 and 3 use
		// the key's last character, 2 and 1 the one before it, and 0 the one before that.
		while (n >= 0) {
			c[n] = (char) (66 ^ (v.charAt(n) ^ key.charAt(k)));
			n--;
			if (n < 0)
				break;
			c[n] = (char) (15 ^ (v.charAt(n) ^ key.charAt(k)));
			n--;
			k--;
			if (k < 0)
				k = lastKey;
		}

		return new String(c);
	}
}
