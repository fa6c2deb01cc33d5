/*
 * Marks a menu entry as either an item or a complement.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public enum ItemCardapioTipo {

	ITEM,
	COMPLEMENTO
}
