/*
 * Builds the combo query that lists categories for one case type, using the table supplied by
 * CategoriaCommonDAO.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.CategoriaCommonDAO;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;

public class CategoriaDAO extends CategoriaCommonDAO {

	/**
	 * tipoCaso and its id must not be null, because getId().intValue() unboxes and narrows the id
	 * to int. The select orders by one column and keeps rows equal to that id. It returns
	 * ColunaSQL("", ""), a named column, and a Referencia built from the same two strings as that
	 * column.
	 */
	public USelect getSelectCombo(IdentificadorTipoCaso tipoCaso) {
		return new USelect(this.getTabela(),
				new Ordem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")),
				new Condicao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoCaso.getId().intValue()),
				new ColunaSQL[]{new ColunaSQL("", ""),
						new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")),
						new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""))});
	}
}
