/*
 * Holds totals as an XML element named total: BigDecimal amounts passed through
 * XStreamBigDecimalComPontoConverter, plus nested RetencaoInfisc and ISSInfisc elements named Ret
 * and ISS after their fields. The class also has two static string helpers that play no part in
 * the XML mapping and use no instance state.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("total")
public class TotalInfisc {
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vServ;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vRedBCCivil;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vDesc;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vtNF;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vtLiq;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal totalAproxTrib;
	/**
	 * Ret starts with an uppercase letter, so its child element name does too, and setRet relies
	 * on the parameter ret differing in case from the field.
	 */
	private RetencaoInfisc Ret;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vtLiqFaturas;
	private ISSInfisc ISS;
	
	public BigDecimal getvServ() {
		return vServ;
	}
	public void setvServ(BigDecimal vServ) {
		this.vServ = vServ;
	}
	public BigDecimal getvRedBCCivil() {
		return vRedBCCivil;
	}
	public void setvRedBCCivil(BigDecimal vRedBCCivil) {
		this.vRedBCCivil = vRedBCCivil;
	}
	public BigDecimal getvDesc() {
		return vDesc;
	}
	public void setvDesc(BigDecimal vDesc) {
		this.vDesc = vDesc;
	}
	public BigDecimal getVtNF() {
		return vtNF;
	}
	public void setVtNF(BigDecimal vtNF) {
		this.vtNF = vtNF;
	}
	public BigDecimal getVtLiq() {
		return vtLiq;
	}
	public void setVtLiq(BigDecimal vtLiq) {
		this.vtLiq = vtLiq;
	}
	public BigDecimal getTotalAproxTrib() {
		return totalAproxTrib;
	}
	public void setTotalAproxTrib(BigDecimal totalAproxTrib) {
		this.totalAproxTrib = totalAproxTrib;
	}
	public RetencaoInfisc getRet() {
		return Ret;
	}
	public void setRet(RetencaoInfisc ret) {
		Ret = ret;
	}
	public BigDecimal getvtLiqFaturas() {
		return vtLiqFaturas;
	}
	public void setvtLiqFaturas(BigDecimal vtLiqFaturas) {
		this.vtLiqFaturas = vtLiqFaturas;
	}
	public ISSInfisc getISS() {
		return ISS;
	}
	public void setISS(ISSInfisc iss) {
		ISS = iss;
	}
	// Decodifica o texto usando como chave o nome da classe e do método que a chamou
	public static String decodificar(Object texto) {
		// Index 1 of a fresh throwable's stack trace is the frame that called decodificar, so the
		// key depends on the call site. Calling it through a helper, or from a renamed class or
		// method, changes the key and so the output.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Inserting at position 0 puts the class name before the method name; for example, class
		// a.B and method c give the key a.Bc.
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String cifrado = (String) texto;
		int tamanho = cifrado.length();
		char[] resultado = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// The loop walks from the last character to the first and uses one key character for each
		// pair of characters. The later character of a pair is XORed with 16, the earlier one with
		// 22, then the key index steps back and wraps to the end. For a 3-character text and a
		// 2-character key, characters 2 and 1 use key index 1, and character 0 uses key index 0.
		while (indice >= 0) {
			resultado[indice] = (char) (16 ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			resultado[indice] = (char) (22 ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(resultado);
	}

	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
