/*
 * Builds the query behind a TipoEntidadeOperacaoFiscal selection list. Persistence comes from
 * AbstractDAO, and getSelectCombo only assembles a USelect over getTabela() for callers to run.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class TipoEntidadeOperacaoFiscalCommonDAO extends AbstractDAO<TipoEntidadeOperacaoFiscal> {

	public USelect getSelectCombo() {
		// The third argument, which TipoStatusCommonDAO fills with a Condicao, is null here, so
		// this select carries no condition.
		return new USelect(getTabela(),
				new Ordem(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")),
				null,
				new ColunaSQL("", ""),
				new ColunaSQL(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
	}
}
