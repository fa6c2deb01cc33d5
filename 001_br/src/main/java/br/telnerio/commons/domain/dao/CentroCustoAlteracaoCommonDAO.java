/*
 * Gives data access for CentroCustoAlteracao rows: deleting every row tied to one cost centre, and
 * finding the change date in force on a given day. The date lookup builds a one-row select by hand
 * and reads it with Sql, closing the cursor before it returns.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoAlteracao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.time.LocalDate;

public class CentroCustoAlteracaoCommonDAO extends AbstractDAO<CentroCustoAlteracao> {

	/**
	 * The delete receives the caller's Sessao and matches on the cost-centre id column alone, so
	 * all changes of that centre go at once.
	 */
	public void excluirPorCentroCusto(Sessao sessao, Long idCentroCusto) {
		excluir(sessao, new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCentroCusto));
	}

	/**
	 * Only rows whose data is on or before localDate count, and custo must not be null because its
	 * id is read. For example, changes on 1 and 20 March queried for 10 March leave only 1 March
	 * as a candidate.
	 */
	public LocalDate buscarDataUltimaAlteracao(java.time.LocalDate localDate, CentroCusto custo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("data"));
		select.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, custo.getId()));
		select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, localDate));
		select.add(new Ordem("data", true));
		// With limit 1 the result is the first row in the order set on data. When the centre has
		// no change up to that day, no row comes back and null is returned.
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		java.time.LocalDate dataAlteracao = null;

		if (sql.next()) {
			dataAlteracao = sql.getDate("data");
		}

		sql.close();
		return dataAlteracao;
	}

}
