/*
 * Finds RegistroE3Paf records for a branch, either on one exact date or the first one within a
 * date range. The range method selects only a key column through a USelect, then loads the whole
 * record with buscarPorId.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import java.time.LocalDate;

public class RegistroE3PafDAO extends AbstractDAO<RegistroE3Paf> {

	public RegistroE3Paf buscarPorData(Long idFilial, LocalDate data) {
		return buscarPor(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
        				 new Condicao("data", Operador.IGUAL, data));
	}
	
	public RegistroE3Paf buscarPorPeriodo(Long idFilial, LocalDate dataInicio, LocalDate dataFim) {
		RegistroE3Paf registroE3Paf = null;
		USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia("data"));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
                
        select.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        // Both bounds are inclusive, so equal start and end dates cover exactly that one day.
        select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicio));
        select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFim));
        
        // With a limit of 1 the query returns at most one row, the first in this order; the second
        // ordering breaks ties between rows with the same date.
        select.add(new Ordem("data"));
        select.add(new Ordem(""));
        
        select.setLimit(1);
        
        Sql sql = new Sql(select);
                
        sql.executaQuery();
        
        // When the range has no row, the result stays null.
        if (sql.next())
        	registroE3Paf = this.buscarPorId(sql.getLong(""));
        
        sql.close();
		
		return registroE3Paf;
	}
}
