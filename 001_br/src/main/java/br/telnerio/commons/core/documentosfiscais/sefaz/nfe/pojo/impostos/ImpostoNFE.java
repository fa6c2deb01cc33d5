/*
 * Groups the tax blocks of one item: the approximate total plus one object per tax, each bound by
 * XStream to its XML element. XStream skips null fields when marshalling, so a block left null
 * produces no element and only the taxes that were set appear. The class also carries a static
 * string helper that none of the bean methods call.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IBSCBS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class

ImpostoNFE {
	@XStreamAlias("vTotTrib")
	private BigDecimal valorAproximadoImpostos;

	@XStreamAlias("ICMS")
	private ImpostoIcmsNFE icms;

	@XStreamAlias("IPI")
	private ImpostoIpiNFE ipi;

	@XStreamAlias("II")
	private ImpostoIINFE ii;

	@XStreamAlias("ISSQN")
	private ImpostoIssNFE iss;

	@XStreamAlias("PIS")
	private ImpostoPisNFE pis;

	@XStreamAlias("COFINS")
	private ImpostoCofinsNFE cofins;

	@XStreamAlias("ICMSUFDest")
	private ImpostoIcmsPartilhaDestinatario icmsPartilhaDestinatario;
	
	@XStreamAlias("IBSCBS")
    private IBSCBS ibsCbs;

	public ImpostoIcmsNFE getIcms() {
		return icms;
	}

	public void setIcms(ImpostoIcmsNFE icms) {
		this.icms = icms;
	}
	
	public IBSCBS getIbsCbs() {
		return ibsCbs;
	}

	public void setIbsCbs(IBSCBS ibsCbs) {
		this.ibsCbs = ibsCbs;
	}

	public ImpostoIcmsPartilhaDestinatario getIcmsPartilhaDestinatario() {
		return icmsPartilhaDestinatario;
	}

	public void setIcmsPartilhaDestinatario(ImpostoIcmsPartilhaDestinatario icmsPartilhaDestinatario) {
		this.icmsPartilhaDestinatario = icmsPartilhaDestinatario;
	}

	public ImpostoIssNFE getIss() {
		return iss;
	}

	public void setIss(ImpostoIssNFE iss) {
		this.iss = iss;
	}

	public BigDecimal getValorAproximadoImpostos() {
		return valorAproximadoImpostos;
	}

	public void setValorAproximadoImpostos(BigDecimal valorAproximadoImpostos) {
		this.valorAproximadoImpostos = valorAproximadoImpostos;
	}

	public ImpostoIpiNFE getIpi() {
		return ipi;
	}

	public void setIpi(ImpostoIpiNFE ipi) {
		this.ipi = ipi;
	}

	public ImpostoIINFE getIi() {
		return ii;
	}

	public void setIi(ImpostoIINFE ii) {
		this.ii = ii;
	}

	public ImpostoPisNFE getPis() {
		return pis;
	}

	public void setPis(ImpostoPisNFE pis) {
		this.pis = pis;
	}

	public ImpostoCofinsNFE getCofins() {
		return cofins;
	}

	public void setCofins(ImpostoCofinsNFE cofins) {
		this.cofins = cofins;
	}

	// XORs the characters from the last one backwards, alternating between two keys
	public static String unscramble(Object input) {
		// Input that is not a String throws ClassCastException, and null throws
		// NullPointerException at length(); an empty string skips the loop and returns an empty
		// string.
		String string = (String) input;
		int length = string.length();
		char[] chars = new char[length];
		int secondKey = 117;
		int firstKey = 11;
		int index = length - 1;
		// Pairs of characters are handled per pass, and the break ends odd lengths after the first
		// key. For a three-character input, index 2 uses 11, index 1 uses 117 and index 0 uses 11.
		// Because XOR undoes itself, running the method on its own output gives back the input.
		while (index >= 0) {
			chars[index] = (char) (string.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (string.charAt(index) ^ secondKey);
			index--;
		}
		return new String(chars);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
