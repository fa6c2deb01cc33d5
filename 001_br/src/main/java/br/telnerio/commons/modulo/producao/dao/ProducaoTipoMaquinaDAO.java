/*
 * Builds the combo query for machine types as a single USelect expression, with no Condicao or
 * other lookups.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoTipoMaquina;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

public class ProducaoTipoMaquinaDAO extends AbstractDAO<ProducaoTipoMaquina> {

	public USelect getSelectCombo() {
		// The two null arguments sit between the table name and the columns in this USelect
		// constructor. Each ColunaSQL here takes two arguments, unlike the three-argument forms
		// used in the other DAOs.
		return new USelect(getTabela(), null, null, new ColunaSQL("", ""), new ColunaSQL(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
	}
	
}
