/*
 * Defines a database function object by declaring its result columns and two foreign keys, then
 * creating it on the server. executaCriacao runs four fixed SQL commands, reads the server's
 * numeric version once through getVersaoServidor, and builds the creation statement from fixed
 * fragments plus two fragments chosen by that version. A missing version reads as 0, which selects
 * the choices for older servers.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.FuncaoObjeto;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import evlarix.unipluspos.CacheTemporario;

public class CalculaAtingimentoMetaFN extends FuncaoObjeto {

	/**
	 * Both thresholds are compared with the server's integer version number, for example 90600 for
	 * 9.6.0; any value at or above a threshold enables that feature.
	 */
	private static final int VERSAO_PARALLEL_SAFE = 90600; // 9.6.0
	private static final int VERSAO_CTE_MATERIALIZED = 120000; // 12.0.0

	public CalculaAtingimentoMetaFN() {
		super(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void adicionaColunas() {
		// Four non-null bigint columns, followed by four non-null varchar columns of up to 200
		// characters.
		bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")).notNull();
		bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")).notNull();
		bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")).notNull();
		bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI("")).notNull();

		varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 200).notNull();
		varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 200).notNull();
		varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 200).notNull();
		varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 200).notNull();

		// Seven nullable numeric columns with precision 12 and scale 2, holding up to 10 integer
		// digits and 2 decimals.
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 12, 2);
		
	}

	@Override
	protected void adicionaChavesEstrangeirasNaoMapeadas() {
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void executaCriacao() {
	
		// These four commands run in this order, before the version query and the final statement.
		SqlNativo.executaComandoSql(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(CacheTemporario.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(CacheTemporario.IiIIiiiiiiIiiI(""));
	
		// The version is read once and reused for both choices below, so they agree. For example,
		// 110000 gets the parallel-safe fragment (110000 >= 90600) but the second CTE alternative
		// (110000 < 120000).
		int versaoServidor = getVersaoServidor();
	
		// insere a parallel safe quando o servidor é >= 9.6
		String parallelSafe = (versaoServidor >= VERSAO_PARALLEL_SAFE) ? PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") : "";
		
		// verifica a versão do servidor para saber se usa materialized ou not materialized na cte
		String cteVersao = (versaoServidor >= VERSAO_CTE_MATERIALIZED) ? CacheTemporario.IiIIiiiiiiIiiI("") : PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("");
	
		// The same cteVersao fragment is inserted four times between fixed pieces, so each CTE
		// uses one form; when parallelSafe is empty it adds nothing.
		String sqlStr = new StringBuilder(CacheTemporario.IiIIiiiiiiIiiI(""))
				.append(parallelSafe)
				.append(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""))
				.append(cteVersao)
				.append(CacheTemporario.IiIIiiiiiiIiiI(""))
				.append(cteVersao)
				.append(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""))
				.append(cteVersao)
				.append(CacheTemporario.IiIIiiiiiiIiiI(""))
				.append(cteVersao)
				.append(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")).toString();

		SqlNativo.executaComandoSql(sqlStr);
	}
	
	private int getVersaoServidor() {
		// The cast expects the query to yield an Integer. A null result becomes 0, which is below
		// both thresholds, so the statement is built without the parallel-safe fragment and with
		// the older CTE form.
		Integer serverVersionNum = (Integer) SqlNativo.executaQueryValor(CacheTemporario.IiIIiiiiiiIiiI(""));

		return serverVersionNum == null ? 0 : serverVersionNum;
	}
}
