/*
 * Boolean config key that converts stored text to Boolean and back by comparing against strings
 * returned from static helper calls.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

/**
 * Configuração de valores booleanos
 */
public class ConfigBoolean extends ConfigChavePadrao<Boolean> {

	public ConfigBoolean(String chave, boolean valorPadrao) {
		super(chave, valorPadrao);
	}

	@Override
	public Boolean stringToValor(String valor) {
		// A null input gives false, and so does any text other than that helper's string.
		return (valor != null) && valor.equals(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String valorToString(Boolean valor) {
		if ((valor != null) && (valor.equals(Boolean.TRUE))) {
			return CardapioDTO.IiIIiiiiiiIiiI("");
		}
		return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads only the default, never a stored value; the constructor boxes a primitive, so it is
	 * never null.
	 */
	public boolean isTrue() {
		return getValorPadrao().equals(Boolean.TRUE);
	}
}
