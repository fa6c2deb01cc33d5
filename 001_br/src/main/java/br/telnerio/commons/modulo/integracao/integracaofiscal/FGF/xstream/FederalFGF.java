/*
 * Holds the <federal> block of the response: piscofins situation and CST codes, four BigDecimal
 * values, a legal text, its link and a natRec code. Its static decodificar uses the same backward
 * walk with two alternating masks as DetalhesFGF, but it builds its key in the other order and
 * uses other masks.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("federal")
public class FederalFGF {

		private String piscofinsSituacao;
		private String piscofinsCstEntrada;
		private String piscofinsCstSaida;
		/**
		 * Only these four annotated fields are read and written through
		 * XStreamBigDecimalComPontoConverter. The CST and natRec codes stay Strings, so their
		 * text, leading zeros included, is kept as received.
		 */
		@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
		private BigDecimal pisEntrada;
		@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
		private BigDecimal cofinsEntrada;
		@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
		private BigDecimal pisSaida;
		@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
		private BigDecimal cofinsSaida;
		private String piscofinsLei;
		private String piscofinsLeiLink;
		private String piscofinsNatRec;
		
		
		public String getPiscofinsSituacao() {
			return piscofinsSituacao;
		}
		public void setPiscofinsSituacao(String piscofinsSituacao) {
			this.piscofinsSituacao = piscofinsSituacao;
		}
		public String getPiscofinsCstEntrada() {
			return piscofinsCstEntrada;
		}
		public void setPiscofinsCstEntrada(String piscofinsCstEntrada) {
			this.piscofinsCstEntrada = piscofinsCstEntrada;
		}
		public String getPiscofinsCstSaida() {
			return piscofinsCstSaida;
		}
		public void setPiscofinsCstSaida(String piscofinsCstSaida) {
			this.piscofinsCstSaida = piscofinsCstSaida;
		}
		public BigDecimal getPisEntrada() {
			return pisEntrada;
		}
		public void setPisEntrada(BigDecimal pisEntrada) {
			this.pisEntrada = pisEntrada;
		}
		public BigDecimal getCofinsEntrada() {
			return cofinsEntrada;
		}
		public void setCofinsEntrada(BigDecimal cofinsEntrada) {
			this.cofinsEntrada = cofinsEntrada;
		}
		public BigDecimal getPisSaida() {
			return pisSaida;
		}
		public void setPisSaida(BigDecimal pisSaida) {
			this.pisSaida = pisSaida;
		}
		public BigDecimal getCofinsSaida() {
			return cofinsSaida;
		}
		public void setCofinsSaida(BigDecimal cofinsSaida) {
			this.cofinsSaida = cofinsSaida;
		}
		public String getPiscofinsLei() {
			return piscofinsLei;
		}
		public void setPiscofinsLei(String piscofinsLei) {
			this.piscofinsLei = piscofinsLei;
		}
		public String getPiscofinsLeiLink() {
			return piscofinsLeiLink;
		}
		public void setPiscofinsLeiLink(String piscofinsLeiLink) {
			this.piscofinsLeiLink = piscofinsLeiLink;
		}
		public String getPiscofinsNatRec() {
			return piscofinsNatRec;
		}
		public void setPiscofinsNatRec(String piscofinsNatRec) {
			this.piscofinsNatRec = piscofinsNatRec;
		}
		
	
	// Decodes a string with a key made of the caller's class name and method name,
	// walking from the end and alternating two XOR masks.
	public static String decodificar (Object object) {
		// The frame at index 1 is the caller. Here its class name comes first and its method name
		// second, the reverse of DetalhesFGF, so the two methods build different keys for the same
		// caller.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		// A non-String argument throws ClassCastException; null fails at length() with
		// NullPointerException, and an empty string returns an empty string.
		String texto = (String) object;
		int tamanho = texto.length();
		char[] cs = new char[tamanho];
		int mascaraImpar = 99;
		int mascaraPar = 116;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;

		while (indice >= 0) {
			// The last character takes the even mask and the one before it the odd mask, and both
			// use the current key character before the key index steps back and wraps to its end.
			// With a four-character text and a key of length k, indices 3 and 2 use key[k-1], and
			// 1 and 0 use key[k-2].
			cs[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0)
				break;
			cs[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		// XOR with the same key and masks undoes itself, so passing the output back through
		// decodificar from the same method and class gives the input again.
		return new String(cs);
	}
}
