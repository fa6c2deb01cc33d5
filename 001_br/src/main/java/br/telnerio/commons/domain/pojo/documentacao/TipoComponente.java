/*
 * Lists the kinds of user interface component a documentation entry can describe, numbered 1 to
 * 18, each with a display text returned by toString.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoComponente implements AbstractEnum<Integer> {

	/**
	 * getById maps each number back to its constant, so changing a number changes which constant
	 * that number resolves to.
	 */
	BOTAO(1, "Botao"),
	MENU_ITEM(2, "Menu Item"),
	PROMPT_TEXT_FIELD(3, "Prompt Text Field"),
	LABEL(4, "Label"),
	RADIO_BUTTON(5, "Radio Button"),
	TEXT_FIELD(6, "Text Field"),
	CHECK_BOX(7, "Check Box"),
	NUMBER_FIELD(8, "Number Field"),
	ESCOLHA_EMPRESA_FILIAL(9, "Escolha Empresa Filial"),
	COMBO_BOX(10, "Combo Box"),
	TABLE_COMBO_BOX(11, "Table Combo Box"),
	AUTO_COMPLETION_COMBO_BOX(12, "Auto Completion Combo Box"),
	DATE_FIELD(13, "Date Field"),
	MASK_FIELD(14, "Mask Field"),
	TEXT_AREA(15, "Text Area"),
	DATE_TIME_FIELD(16, "Date Time Field"),
	TREE_COMBO_BOX(17, "Tree Combo Box"),
	FILIAL_COMBO_BOX(18, "Filial Combo Box");

	private final Integer id;
	private final String descricao;

	TipoComponente(Integer id, String descricao) {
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

	/**
	 * Walks values() in declaration order and returns the first constant with an equal id; a null
	 * or unmatched id gives null.
	 */
	public static TipoComponente getById(Integer id) {
		for (TipoComponente valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
