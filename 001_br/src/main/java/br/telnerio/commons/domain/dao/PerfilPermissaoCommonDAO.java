/*
 * Checks whether a profile holds a permission for any of the given events. It builds a select over
 * a permissions table joined through two references and filtered by profile id and the event list.
 * It then runs the query and looks only at whether a first row exists.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.generico.PerfilPermissao;

import java.util.Arrays;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class PerfilPermissaoCommonDAO
	extends AbstractDAO<PerfilPermissao>
{	
	/**
	 * Returns the built select itself, not the rows, when at least one row matches, and null
	 * otherwise; the cursor is closed on both paths. Calling with no events passes an empty list
	 * to the CONTIDO_EM condition.
	 */
	public USelect procuraPerfilPermissao(Long idPerfil, EEventos ... eventos)
	{
		USelect select = new USelect(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OrderDetails.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		select.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(eventos)));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		if(sql.next())
		{
			sql.close();
			return select;
		}
		
		sql.close();
		return null;
	}
}
