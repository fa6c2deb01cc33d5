/*
 * Maps an XML element whose body text is the valor amount and whose tipo is an attribute. It also
 * has a static decode helper whose key depends on its caller.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import java.math.BigDecimal;

/**
 * ToAttributedValueConverter writes the named field valor as the element's text and all other
 * fields, here only tipo, as attributes.
 */
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "valor" }) public class Valor {

	@XStreamAsAttribute
	private String		tipo;

	private BigDecimal	valor;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	// Decodes a string using the caller's method and class name as key, plus two fixed masks.
	public static String decode(Object anEncodedString) {
		// A non-String argument throws ClassCastException, and a null one fails at toCharArray.
		String theECodedString = (String) anEncodedString;
		char[] theCharArray = theECodedString.toCharArray();
		StackTraceElement[] stElements = (new Throwable()).getStackTrace();
		StackTraceElement stElement = stElements[1];
		StringBuffer sbKey = new StringBuffer(stElement.getClassName());
		// insert at 0 puts the caller's method name before its class name, so the key has the same
		// order as the append form in Identificacao.
		sbKey.insert(0, stElement.getMethodName());
		int index = 0;
		String key = sbKey.toString();
		char magicKey = (char) 49;
		char mask = (char) 121;
		index = key.length() - 1;
		// Walks character pairs from the end with one key character per pair. Here the later
		// character takes 49 and the earlier takes 121, the opposite slots from Identificacao's
		// helper. The key index wraps to its end after reaching 0.
		for (int i = theCharArray.length - 1; i >= 0; i--) {
			theCharArray[i] = (char) ((int) theCharArray[i] ^ (int) key.charAt(index) ^ magicKey);
			i--;
			if (i < 0)
				break;
			theCharArray[i] = (char) ((int) theCharArray[i] ^ (int) key.charAt(index) ^ mask);
			index--;
			if (index < 0)
				index = key.length() - 1;
		}
		return new String(theCharArray);
	}

}
