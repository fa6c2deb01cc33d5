/*
 * Builds the select that fills a profile selection list, with one table and two columns; the two
 * middle constructor arguments are passed as null.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import evlarix.integracao.ifood.jsonv2.Message;

public class PerfilCommonDAO
	extends AbstractDAO<Perfil>
{
	public USelect getSelectCombo()
	{
		return new USelect(
				Message.IiIIiiiiiiIiiI(""),
				null,
				null,
				new ColunaSQL[] 
					{ 
					new ColunaSQL("", ""),
					new ColunaSQL(DescontosItau.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")) 
					});
	}
}
