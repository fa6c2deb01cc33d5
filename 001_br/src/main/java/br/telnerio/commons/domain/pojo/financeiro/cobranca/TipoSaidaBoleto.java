/*
 * Seven output targets for a boleto, ids 1 to 7: email, printer and WhatsApp (1 to 3), the same
 * three together with the nota fiscal (4 to 6), and BYTE_ARRAY (7); toString shows the
 * description.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSaidaBoleto implements AbstractEnum<Integer> {

	EMAIL(1, "Email"),
	IMPRESSORA(2, "Impressora"),
	WHATSAPP(3, "Whatsapp"),
	EMAIL_COM_NOTA_FISCAL(4, "Email Com Nota Fiscal"),
	WHATSAPP_COM_NOTA_FISCAL(5, "Whatsapp Com Nota Fiscal"),
	IMPRESSORA_COM_NOTA_FISCAL(6, "Impressora Com Nota Fiscal"),
	BYTE_ARRAY(7, "Byte Array");

	private final Integer id;
	private final String descricao;

	TipoSaidaBoleto(Integer id, String descricao) {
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
	 * Linear scan by id: getById(5) gives WHATSAPP_COM_NOTA_FISCAL, while null or 8 gives null.
	 */
	public static TipoSaidaBoleto getById(Integer id) {
		for (TipoSaidaBoleto valor : values()) {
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
