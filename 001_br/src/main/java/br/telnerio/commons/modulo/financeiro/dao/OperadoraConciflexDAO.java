/*
 * Supplies a combo select over the operator table and a lookup of one operator by its numeric
 * code, the same "codigo" column the combo lists.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

public class OperadoraConciflexDAO extends AbstractDAO<OperadoraConciflex> {

	/**
	 * Adds three columns in call order, then one ordering column; "codigo" here is the column that
	 * buscarOperadoraPorCodigo filters on.
	 */
	public USelect getUSelectCombo() {
		USelect uSelect=new USelect(this.getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL("codigo"));
		uSelect.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
		return uSelect;
	}
	
	public OperadoraConciflex buscarOperadoraPorCodigo(Integer codigoOperadora) {
		
		// codigoOperadora is unboxed with intValue, so a null code throws NullPointerException
		// before any query is built.
		return buscarPor(new Condicao("codigo",
				Operador.IGUAL,codigoOperadora.intValue()));
	}

}
