/*
 * Reads financing tables: builds the select used to fill a combo and fetches the entry flagged as
 * default.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class TabelaFinanciamentoCommonDAO extends AbstractDAO<TabelaFinanciamento> {
	
	/**
	 * Selects two columns from this DAO's own table, with no filter (the null condition) and
	 * ordered by one column.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")));
	}
	
	/**
	 * Compares the flag column with the numeric id of EnumSimNao.SIM, unwrapped with intValue. If
	 * several rows carry the flag, which one comes back depends on buscarPor.
	 */
	public TabelaFinanciamento buscaTabelaFinanciamentoDefault() {
		return buscarPor(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
	}
	

}
