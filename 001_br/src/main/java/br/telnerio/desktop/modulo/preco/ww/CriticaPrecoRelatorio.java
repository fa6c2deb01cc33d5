/*
 * Builds, for the session's branch, a report that compares each product's cost with its prices and
 * shows the latest entry note for every product that is reported. A USelect gets price and cost
 * subqueries from ProdutoRN, a correlated subselect column and an optional filter, and its result
 * is read row by row while a UViewer writes the output. Four branch boolean properties (6, 9, 12,
 * 15) each add one width, one title and one cell per row, so those three places must stay in step.
 * For each kept row a second query limited to one row is run and closed, and the main cursor is
 * closed before the Remessa is returned.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CriticaPrecoRelatorio extends AbstractRelatorio {
	/**
	 * tipo 0 compares cost with the table price and tipo 1 with the maximum price; any other value
	 * skips no rows. When isExibirProdutoSemPreco is false, an extra condition filters the main
	 * query.
	 */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, int tipo, boolean isExibirProdutoSemPreco) throws UnicoMensagemUsuarioException {
		boolean exibirProdutoSemPreco = isExibirProdutoSemPreco;
		USelect select = null;
		// Built first but only added to the outer select as a column at the select.add(new
		// ColunaSQL(subSelect)) step, so it is evaluated once per outer row.
		USelect subSelect = new USelect(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		subSelect.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		subSelect.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		subSelect.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii("")));
		// IGUAL_REFERENCIA_EXTERNA ties this subselect to the current row of the outer query, and
		// the next condition restricts it to the session's branch.
		subSelect.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		subSelect.add(new Condicao(UnicoStatusBar.IIiiIiiiiIIii(""), Operador.IGUAL, sessao.getFilial().getId()));
		select = new USelect(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		// The price and cost subqueries are added before any plain column and are scoped by the
		// branch id, so their values are available to the row reads below.
		ProdutoRN.getInstance().addSubQueryPreco(select, sessao.getIdFilial(), UnicoStatusBar.IIiiIiiiiIIii(""),
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "");
		ProdutoRN.getInstance().addSubQueryCusto(select, sessao.getIdFilial(), UnicoStatusBar.IIiiIiiiiIIii(""),
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "");
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(subSelect));
		select.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii("")));
		select.add(new ColunaSQL("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				new String[] { UnicoStatusBar.IIiiIiiiiIIii("") }));
		select.add(new Referencia(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		// Only when products without price are hidden does the query require this column to equal
		// EnumSimNao.NAO's id; otherwise no such condition is added.
		if (!exibirProdutoSemPreco)
			select.add(new Condicao(UnicoStatusBar.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Ordem(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		// Colunas do relatório, conforme as propriedades da filial
		List<Integer> colunas = new ArrayList<>();
		// Five fixed widths come first, then one width of 10 per enabled property, then 9 and 11.
		// Example: with only properties 6 and 12 on, the array is [8,15,8,8,8,10,10,9,11], giving
		// nine columns, which matches the nine titles and nine cells written per row.
		colunas.add(8);
		colunas.add(15);
		colunas.add(8);
		colunas.add(8);
		colunas.add(8);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6))
			colunas.add(10);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9))
			colunas.add(10);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12))
			colunas.add(10);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15))
			colunas.add(10);
		colunas.add(9);
		colunas.add(11);
		// The width array is built from the list here, so its length fixes how many columns each
		// title and data line must fill.
		UViewer uv = new UViewer(saidaRelatorio, UnicoStatusBar.IIiiIiiiiIIii(""), colunas.stream().mapToInt(i -> i).toArray());
		uv.inicioRelatorio();
		// Any tipo other than 0 shows the second text, even though only tipo 1 filters rows.
		uv.escreveParametro(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				tipo == 0 ? UnicoStatusBar.IIiiIiiiiIIii("") : ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		// Montando cabeçalho do relatório
		uv.inicioTitulo();
		uv.escreveTitulo("", false);
		uv.escreveTitulo(UnicoStatusBar.IIiiIiiiiIIii(""), false, 18);
		uv.escreveTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), true);
		uv.escreveTitulo(UnicoStatusBar.IIiiIiiiiIIii(""), true);
		uv.escreveTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), true);
		// Each enabled flag has its title in the property just after it (6→7, 9→10, 12→13, 15→16).
		// A null or empty custom title falls back to the default text.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6)) {
			String tituloPrecoAtual = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),
					7);
			uv.escreveTitulo(Util.stringNullOrEmpty(tituloPrecoAtual) ? UnicoStatusBar.IIiiIiiiiIIii("") : tituloPrecoAtual, true);
		}
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9)) {
			String tituloCustoMedio = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),
					10);
			uv.escreveTitulo(Util.stringNullOrEmpty(tituloCustoMedio) ? ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") : tituloCustoMedio, true);
		}
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12)) {
			String tituloPrecoEstimado = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),
					13);
			uv.escreveTitulo(Util.stringNullOrEmpty(tituloPrecoEstimado) ? UnicoStatusBar.IIiiIiiiiIIii("") : tituloPrecoEstimado, true);
		}
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15)) {
			String tituloPrecoReposicao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(),
					16);
			uv.escreveTitulo(Util.stringNullOrEmpty(tituloPrecoReposicao) ? ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") : tituloPrecoReposicao,
					true);
		}
		// The last two titles always appear and match the two entry note cells written at the end
		// of every line.
		uv.escreveTitulo(UnicoStatusBar.IIiiIiiiiIIii(""), false);
		uv.escreveTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), false);
		uv.fimTitulo();
		// The query runs only after the whole header is written, so titles come out even when no
		// row qualifies.
		Sql sqlPrincipal = new Sql(select);
		sqlPrincipal.executaQuery();
		while (sqlPrincipal.next()) {
			// A stored value of 0 becomes scale 2. That scale is then used for every BigDecimal
			// read in this row, e.g. a stored 3 reads costs and prices with three decimals.
			int decimaisQuantidade = sqlPrincipal.getInt(UnicoStatusBar.IIiiIiiiiIIii(""));
			if (decimaisQuantidade == 0)
				decimaisQuantidade = 2;
			BigDecimal custo = sqlPrincipal.getBigDecimal(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), decimaisQuantidade);
			BigDecimal precoMaximo = sqlPrincipal.getBigDecimal(UnicoStatusBar.IIiiIiiiiIIii(""), decimaisQuantidade);
			BigDecimal precoTabela = sqlPrincipal.getBigDecimal(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), decimaisQuantidade);
			// Se tiver preco por filial para o produto em questão, utiliza como preco
			// padrão o da filial
			BigDecimal precoTabelaFilial = null;
			// The assignment inside the condition runs only when the feature is active, because of
			// short-circuit evaluation. The branch price replaces the table price only if it is
			// non-null and above zero, so a branch price of 0 keeps the table price.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)
					&& (precoTabelaFilial = sqlPrincipal.getBigDecimal(UnicoStatusBar.IIiiIiiiiIIii(""), decimaisQuantidade)) != null
					&& precoTabelaFilial.compareTo(BigDecimal.ZERO) > 0)
				precoTabela = precoTabelaFilial;
			// Validações para exibir a linha (conforme o tipo)
			if ((tipo == 0) && (custo.compareTo(precoTabela) >= 0))
				continue;
			if ((tipo == 1) && (custo.compareTo(precoMaximo) >= 0))
				continue;
			// Cells are written in the same order as the titles: two text fields, cost, effective
			// table price, maximum price, then the optional columns.
			uv.inicioLinha();
			uv.escreveColuna(sqlPrincipal.getString(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
			uv.escreveColuna(sqlPrincipal.getString(UnicoStatusBar.IIiiIiiiiIIii("")));
			uv.escreveColuna(custo);
			uv.escreveColuna(precoTabela);
			uv.escreveColuna(precoMaximo);
			// The flags are read again for every row. They must give the same answers as when
			// widths and titles were built, or cells shift under the wrong headers.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6))
				uv.escreveColuna(sqlPrincipal.getBigDecimal(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), decimaisQuantidade));
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9))
				uv.escreveColuna(sqlPrincipal.getBigDecimal(UnicoStatusBar.IIiiIiiiiIIii(""), decimaisQuantidade));
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12))
				uv.escreveColuna(sqlPrincipal.getBigDecimal(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), decimaisQuantidade));
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15))
				uv.escreveColuna(sqlPrincipal.getBigDecimal(UnicoStatusBar.IIiiIiiiiIIii(""), decimaisQuantidade));
			// Montando o select para encontrar a última nota fiscal de entrada
			USelect selectAux = new USelect(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			selectAux.add(new ColunaSQL(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
					new String[] { UnicoStatusBar.IIiiIiiiiIIii("") }));
			selectAux.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""),
					new String[] { ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") }));
			selectAux.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
					new String[] { UnicoStatusBar.IIiiIiiiiIIii("") }));
			selectAux.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, sessao.getFilial().getId()));
			selectAux.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii("")));
			// The value read from the current main row correlates this lookup with the product
			// being written.
			selectAux.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, sqlPrincipal.getLong("")));
			selectAux.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
					new String[] { UnicoStatusBar.IIiiIiiiiIIii("") }));
			selectAux.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL,
					TipoNotaFiscal.ENTRADA.getId()));
			selectAux.add(new Referencia(UnicoStatusBar.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
					new String[] { UnicoStatusBar.IIiiIiiiiIIii("") }));
			selectAux.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			selectAux.add(new Ordem(UnicoStatusBar.IIiiIiiiiIIii(""), true));
			selectAux.setLimit(1);
			Sql sqlAux = new Sql(selectAux);
			sqlAux.executaQuery();
			// When no note matches, two empty cells still fill the last two columns, so every line
			// has the same count.
			if (sqlAux.next()) {
				uv.escreveColuna(sqlAux.getString(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
				uv.escreveColuna(Util.formataDataHora(sqlAux.getDateTime(UnicoStatusBar.IIiiIiiiiIIii("")), ""));
			} else {
				uv.escreveColuna("");
				uv.escreveColuna("");
			}
			// Closed on every iteration, so only one auxiliary cursor is open at a time.
			sqlAux.close();
			uv.fimLinha();
		}
		// fimRelatorio must run before getRemessa, so the returned Remessa holds the finished
		// report.
		uv.saltaLinha();
		uv.fimRelatorio();
		// Finalizando o sql
		sqlPrincipal.close();
		return uv.getRemessa();
	}
}
