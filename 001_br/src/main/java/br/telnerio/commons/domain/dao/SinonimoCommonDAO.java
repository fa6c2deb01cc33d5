/*
 * Looks up one synonym record by an exact equality match on the given text, delegating to the
 * inherited buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Sinonimo;

public class SinonimoCommonDAO extends AbstractDAO<Sinonimo>
{

	public Sinonimo buscarPorSinonimo(String sinonimo)
	{
		return buscarPor(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, sinonimo));
	}
	
}
