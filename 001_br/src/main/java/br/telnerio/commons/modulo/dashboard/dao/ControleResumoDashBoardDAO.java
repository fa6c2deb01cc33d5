/*
 * Data access for dashboard summary control records, built on the inherited table and query
 * helpers. Each method assembles a USelect or a list of Condicao from column names returned by
 * helper calls and hands it to the base class or to Sql. buscarRegistrosAgrupados returns grouped,
 * ordered rows mapped back to objects, registroExiste runs a one-row existence probe, and
 * excluirRegistro deletes by filial, date and either trigger or class.
 */
package br.telnerio.commons.modulo.dashboard.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.dashboard.ControleResumoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

public class ControleResumoDashBoardDAO extends AbstractDAO<ControleResumoDashBoard> {

	/**
	 * Selects four columns, groups on four terms and orders on two, so the list holds one object
	 * per distinct group rather than one per stored row; rows pass through a map form before
	 * becoming objects.
	 */
	public List<ControleResumoDashBoard> buscarRegistrosAgrupados() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));

		select.add(new Agrupamento(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(Bill.IiIIiiiiiiIiiI("")));

		select.add(new Ordem(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));

		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	/**
	 * The trigger is dereferenced directly, so a null gatilho throws a NullPointerException before
	 * any query runs.
	 */
	public boolean registroExiste(Long idFilial, LocalDate data, GatilhoDashBoard gatilho) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		// The trigger is matched on its id narrowed to an int.
		select.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, gatilho.getId().intValue()));
		select.add(new Condicao("", Operador.IGUAL, data));
		// One row is enough to answer, so the limit keeps the database from returning more.
		select.setLimit(1);
		Sql sql = new Sql(select);
		sql.executaQuery();
		// The result is whether a first row could be read, captured before the statement is
		// closed.
		boolean leitura4 = sql.next();
		sql.close();
		return leitura4;
	}

	public void excluirRegistro(Sessao sessao, ControleResumoDashBoard registro) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, registro.getIdFilial()));
		condicoes.add(new Condicao("", Operador.IGUAL, registro.getData()));

		// A record with a trigger is matched on the trigger id; one without is matched on its
		// class instead, so each delete uses exactly three conditions.
		if (registro.getGatilho() != null) {
			condicoes.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, registro.getGatilho().getId().intValue()));
		} else {
			condicoes.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, registro.getClasse()));
		}

		excluir(sessao, condicoes.toArray(new Condicao[0]));
	}
}
