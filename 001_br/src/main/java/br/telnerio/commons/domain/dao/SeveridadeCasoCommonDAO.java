/*
 * Supplies the combo query for case severities, ordered by one column with two column definitions,
 * and passes null where the other combo queries in this package pass a branch condition.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.SeveridadeCaso;

public class SeveridadeCasoCommonDAO extends AbstractDAO<SeveridadeCaso>
{

	public USelect getSelectCombo()
	{
		return new USelect(getTabela(), new Ordem(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")), null,  
				new ColunaSQL("", ""), new ColunaSQL(NotasConsultadas.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
	}
	
}
