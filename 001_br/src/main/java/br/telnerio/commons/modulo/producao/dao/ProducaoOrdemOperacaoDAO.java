/*
 * Builds query objects and lookups for the order-operation entity on top of AbstractDAO.
 * getSelectCombo assembles a USelect over the table from getTabela, and the two search methods
 * hand equality Condicao filters to the inherited buscarLista and buscarPor. No state is kept
 * between calls.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;

import java.util.List;

import evlarix.integracao.food99.json.OtherFee;

public class ProducaoOrdemOperacaoDAO extends AbstractDAO<ProducaoOrdemOperacao> {
	
	public USelect getSelectCombo(Long idProducaoOrdemProducao) {
		
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		
		select.add(new ColunaSQL("", OtherFee.IiIIiiiiiiIiiI(""), new String[] {FiltroListener.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), new String[] {OtherFee.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(FiltroListener.IiIIiiiiiiIiiI("")));
		
		// Util.longNullOuZero lets both null and 0 skip the Referencia and the Condicao. For
		// example, an id of 0L returns a select holding only the four columns added above.
		if (!Util.longNullOuZero(idProducaoOrdemProducao)) {
			select.add(new Referencia(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemProducao));
		}

		return select;

	}
	
	public List<ProducaoOrdemOperacao> buscarPorIdOrdemProducao(Long idProducaoOrdemProducao) {

		return buscarLista(new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemProducao));

	}
	
	public ProducaoOrdemOperacao buscarPorIdOrdemProducaoSequencia(Long idProducaoOrdemProducao, Integer sequenciaOperador) {

		// sequenciaOperador is unboxed with intValue(), so a null sequence throws
		// NullPointerException before buscarPor runs. Both conditions go into the same single
		// call.
		return buscarPor(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemProducao), 
				new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequenciaOperador.intValue()));

	}
	
}
