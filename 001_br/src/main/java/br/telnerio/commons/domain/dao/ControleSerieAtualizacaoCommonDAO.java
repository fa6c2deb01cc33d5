/*
 * Provides queries over update-series records: an ordered select for filling a selection list, and
 * a lookup of one series by its codigo and descricao values together.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class ControleSerieAtualizacaoCommonDAO extends AbstractDAO<ControleSerieAtualizacao> {

	public USelect getSelectCombo()
	{
		// Builds the select on this DAO's table with one ordering and two columns, each ColunaSQL
		// given two strings; null is passed through as the third USelect argument.
		return new USelect(getTabela(), new Ordem(CabecalhoGinfes.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""), 
				new ColunaSQL(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
	}
	
	public ControleSerieAtualizacao buscaControle(final String codigo, final String descricao)
    {
        // Both values are compared by equality in a single buscarPor call, so a record must match
        // both of them.
        return buscarPor(new Condicao("", Operador.IGUAL, codigo), 
        				       new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
    }
}
