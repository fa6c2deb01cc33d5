/*
 * Three bar code symbologies, EAN-13, Code 39 and Code 128, exposed through AbstractEnum with ids
 * 1 to 3 and display labels. Nothing here checks the data to be encoded.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Barcode symbologies of the print models.
 */
public enum TipoCodigoBarra implements AbstractEnum<Integer> {

	EAN13(1, "Ean13"),
	CODE_39(2, "Code 39"),
	CODE_128(3, "Code 128");

	private final Integer id;
	private final String descricao;

	private TipoCodigoBarra(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
