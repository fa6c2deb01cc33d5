/*
 * Returns the combo query for MensagemMobile: two columns ordered by the column named by
 * Cabecalho.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.MensagemMobile;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class MensagemMobileCommonDAO extends AbstractDAO<MensagemMobile> {
	
	/**
	 * Pegar o select da combobox.
	 */
	public USelect getSelectCombo() {
		// The null argument is passed through to USelect as it stands.
		return new USelect(getTabela(),
				new Ordem(Cabecalho.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""),
				new ColunaSQL(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")));
	}
	
}
