/*
 * Maps repeated item XML elements through XStream, with no wrapper element, into a list of
 * ItemGnre. The list is filled either whole through setItens or one item at a time through
 * addItens. Static helpers convert an Object to a String.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class ItensGNRE {

	@XStreamImplicit(itemFieldName = "item")
	private List<ItemGnre> itens;

	public List<ItemGnre> getItens() {
		return itens;
	}

	public void setItens(List<ItemGnre> itens) {
		this.itens = itens;
	}

	/**
	 * Creates the list on first use so that items can be added to an empty instance; duplicates
	 * and nulls are kept.
	 */
	public void addItens(ItemGnre item) {
		if (itens == null)
			itens = new ArrayList<>();
		itens.add(item);
	}

	// Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys.
	public static String decode(Object anEncodedString) {
		String theECodedString = (String) anEncodedString;
		char[] theCharArray = theECodedString.toCharArray();
		char magicKey = (char) 88;
		char mask = (char) 81;
		// Same pairing as the other fixed-key helper, but with 81 for the later character and 88
		// for the earlier one; a single character gets only 81.
		for (int i = theCharArray.length - 1; i >= 0; i--) {
			theCharArray[i] = (char) (theCharArray[i] ^ mask);
			i--;
			if (i < 0)
				break;
			theCharArray[i] = (char) (theCharArray[i] ^ magicKey);
		}
		return new String(theCharArray);
	}


	/**
	 * Returns the argument cast to String unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Also only a cast; a non-String argument throws ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
