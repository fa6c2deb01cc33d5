/*
 * Reads and deletes product variation rows on top of the inherited VariacaoCommonDAO operations,
 * filtering by product, grade and variation type. Simple lookups and deletes pass Condicao objects
 * to inherited helpers such as buscarLista, buscarPor, excluir and excluirLista. The heavier
 * methods build a USelect, wrap it in Sql, call executaQuery, read the rows with next and then
 * call close. The two stock methods and the predicted-stock method return maps keyed by variation
 * order, with values taken from the query or from ProdutoRN once per order. The class declares no
 * fields, so its calls share no state inside it.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.VariacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Classe para acesso a base de dados para a tabela de um item da variação do produto
 */

public class VariacaoDAO extends VariacaoCommonDAO {
	
	/**
	 * Exclui todos os Variacao associados ao produto informado
	 * 
	 * @param sessao Sessao associada ao banco que se conectara
	 * @param id ID do produto que sera usado para excluir as variacoes
	 */
	public void excluirPorIdProduto(Sessao sessao, Long id) {
		// Uses the inherited excluirLista with a single equality condition on the given product
		// id, unlike the other delete methods, which call excluir.
		this.excluirLista(sessao, new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	/**
	 * Exclui todos os Variacao associados ao produto e tipo informados
	 * 
	 * @param sessao Sessao associada ao banco que se conectara
	 * @param id ID do produto que sera usado para excluir as variacoes
	 * @param tipo tipo das variacoes a excluir
	 */
	public void excluirPorIdProdutoTipo(Sessao sessao, Long id, Integer tipo) {
		// Both conditions are passed together to excluir; tipo is unboxed with intValue(), so a
		// null tipo throws NullPointerException before any delete is attempted.
		this.excluir(sessao, new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, id), new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.intValue()));
	}
	
	/**
	 * Exclui todos os Variacao do tipo informado
	 * 
	 * @param sessao Sessao associada ao banco que se conectara
	 * @param tipo tipo das variacoes a excluir
	 */
	public void excluirPorTipo(Sessao sessao, Integer tipo) {
		// As in excluirPorIdProdutoTipo, a null tipo fails on intValue() before excluir runs.
		this.excluir(sessao, new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.intValue()));
	}

	public List<Variacao> buscarListaPorIdProdutoSemTipoInativo(Long idProduto) {
		// A null id returns null rather than an empty list, so callers must check for null before
		// iterating.
		if (idProduto == null)
			return null;

		// The second condition uses DIFERENTE against the inactive type's id, so only rows whose
		// compared value differs from that id are returned.
		return this.buscarLista(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
								new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoVariacao.TIPO_INATIVO.getId().intValue()));
	}
	
	public List<Variacao> buscarListaPorIdProdutoSemTipoInativoGradePadrao(Long idProduto) {
		// Same null contract as buscarListaPorIdProdutoSemTipoInativo.
		if (idProduto == null)
			return null;

		// Same two conditions as buscarListaPorIdProdutoSemTipoInativo plus a third that excludes
		// rows whose compared value is 0.
		return this.buscarLista(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
								new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoVariacao.TIPO_INATIVO.getId().intValue()),
								new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
	}
	
	public Map<Integer, Integer> getEstoqueVariacoes(Long idProduto, Long idGrade) {
        // Maps the order read from column 1 to the stock read from column 2; a repeated order
        // keeps only the last row read, e.g. rows (1,5) then (1,8) leave {1=8}.
        Map<Integer, Integer> mapVariacoesOrdemEstoque = new HashMap<>();

        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        // The first condition drops rows whose compared value is 0; the other two restrict the
        // result to the given product and grade.
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrade));

        Sql sql = new Sql(select);

        // executaQuery must run before next() is called, and close() follows the read loop.
        sql.executaQuery();

        while (sql.next()) {
            Integer ordem = sql.getInt(1);
            Integer estoque = sql.getInt(2);

            mapVariacoesOrdemEstoque.put(ordem, estoque);
        }

        sql.close();

        return mapVariacoesOrdemEstoque;
    }
	
	/**
	 * Metodo que carrega os saldos previstos
	 *
	 */
	public Map<Integer, Integer> getEstoquePrevisto(Long produtoId, Long produtoGradeId, Long idEmpresa) {

		Map<Integer, Integer> mapVariacoesOrdemEstoque = new HashMap<>();
		
		// The list is requested with produtoGradeId and the variation type TIPO_VARIACAO, and the
		// result is cast to List<Variacao>.
		List<Variacao> listaVariacao = (List<Variacao>) VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(produtoGradeId, TipoVariacao.TIPO_VARIACAO);

		listaVariacao.forEach(v->{
			// Makes one ProdutoRN call per variation, passing its order as an int with null for
			// the last two arguments, and narrows the returned balance with intValue(); a repeated
			// order overwrites the earlier entry.
			mapVariacoesOrdemEstoque.put(v.getOrdem(), ProdutoRN.getInstance().getSaldoPrevistoEstoque(produtoId, idEmpresa, produtoGradeId, v.getOrdem().intValue(), (Long) null, null).intValue());
		});

		return mapVariacoesOrdemEstoque;
	}
	
	/**
	 * Overload that reads only the orders from the database and computes each stock value through
	 * ProdutoRN for the given date and company.
	 */
	public Map<Integer, Integer> getEstoqueVariacoes(Long idProduto, Long idGrade, LocalDate data, Long idEmpresa) {
        Map<Integer, Integer> mapVariacoesOrdemEstoque = new HashMap<>();

        USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")));
        // Same filter as the two-argument overload: compared value different from 0, then equality
        // on product and grade.
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
        select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrade));

        Sql sql = new Sql(select);

        sql.executaQuery();

        while (sql.next()) {
            int ordem = sql.getInt(1);

            // Makes one getSaldoEstoqueNaData call per row, so the cost grows with the number of
            // orders; the fourth argument is passed as null.
            mapVariacoesOrdemEstoque.put(ordem,
                    ProdutoRN.getInstance().getSaldoEstoqueNaData(idProduto, idEmpresa, idGrade, null, ordem, data).intValue());
        }

        sql.close();

        return mapVariacoesOrdemEstoque;
    }

	public Variacao getTipoVariacaoInativo(Long idProduto) {
		// Delegates to the inherited buscarPor with equality on the product id and on the inactive
		// type's id.
		return this.buscarPor(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
							  new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoVariacao.TIPO_INATIVO.getId().intValue()));
	}

	public List<Variacao> buscaPorIdGradeValorAtiva(Long idGrade) {
		// The only condition is equality with idGrade; no other filter is added.
		return this.buscarLista(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrade));
	}

	public List<Variacao> buscarListaPorIdProduto(Long idProduto, TipoVariacao tipoVariacao, boolean incluiSemTipo) {
		// A null id returns null; a null tipoVariacao would throw NullPointerException at getId()
		// further down.
		if (idProduto == null) {
			return null;
		}

		List<Condicao> listaCondicao = new ArrayList<>();

		listaCondicao.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		listaCondicao.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVariacao.getId().intValue()));

		// Appends E, then a parenthesised OR group (value equal to EnumSimNao.NAO's id, or IS
		// NULL), so the OR applies only inside the group: product AND type AND (NAO OR null).
		if (incluiSemTipo) {
			listaCondicao.add(new Condicao(OperadorLogico.E));
			listaCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
			listaCondicao.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			listaCondicao.add(new Condicao(OperadorLogico.OU));
			listaCondicao.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			listaCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Results are sorted by a single Ordem column; the list is converted to an array for the
		// varargs buscarLista.
		return this.buscarLista(new Ordem(BarCodeUtil.IiIIiiiiiiIiiI("")), listaCondicao.toArray(new Condicao[listaCondicao.size()]));
	}

	public List<Variacao> buscarPorGradeProduto(Long idProduto, Long idGrade, TipoVariacao tipoVariacao) {
		List<Variacao> lista = new ArrayList<>();

		// A null or zero id on either side returns an empty list, not null, unlike
		// buscarListaPorIdProduto.
		if (Util.longNullOuZero(idGrade) || Util.longNullOuZero(idProduto))
			return lista;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { X509Data.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrade));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVariacao.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Each row's id is loaded again through buscarPorId, so one extra lookup runs per matching
		// row.
		while (sql.next()) {
			Long idVariacao = sql.getLong("");
			Variacao variacao = buscarPorId(idVariacao);
			lista.add(variacao);
		}
		sql.close();

		return lista;
	}

	public Variacao buscarPorProdutoGradeValor(Long idProduto, Long idGrade, TipoVariacao tipoVariacao) {
		Variacao variacao = null;

		// Returns null when either id is null or zero; otherwise filters by product, grade, type
		// and the EnumSimNao.NAO flag.
		if (Util.longNullOuZero(idProduto) || Util.longNullOuZero(idGrade))
			return variacao;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrade));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVariacao.getId().intValue()));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Only the first row is used; further matches are ignored, and since no Ordem is added,
		// which row comes first is left to the database.
		if (sql.next()) {
			Long idVariacao = sql.getLong("");
			variacao = buscarPorId(idVariacao);
		}
		sql.close();

		return variacao;
	}

	/**
	 * Builds and returns the query without running it, so the caller owns executing and closing
	 * it.
	 */
	public USelect getSelectGrade(Long idProduto, TipoVariacao tipoVariacao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), new String[] { BarCodeUtil.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVariacao.getId().intValue()));

		// Two separate parenthesised groups follow: (value equal to SIM or IS NULL) AND (value
		// equal to NAO or IS NULL), each joined to the earlier conditions with E.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Rows are ordered by two columns, in the order the Ordem objects are added.
		select.add(new Ordem(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(BarCodeUtil.IiIIiiiiiiIiiI("")));

		return select;
	}

	public List<Long> listaProdutosComErroControleVariacao () {
		List<Long> listaProdutoId = new LinkedList<>();
		// Outer query whose extra columns are three correlated COUNT subqueries, each tied to the
		// outer row through IGUAL_REFERENCIA_EXTERNA.
		USelect select = new USelect(X509Data.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), new String[] { X509Data.IiIIiiiiiiIiiI("") }));

		// selectOrdemMenor counts rows whose compared value is below 100 and whose other compared
		// value is above 0.
		USelect selectOrdemMenor = new USelect(BarCodeUtil.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
		selectOrdemMenor.add(new ColunaSQL(Funcao.COUNT, "", BarCodeUtil.IiIIiiiiiiIiiI(""), new Object[]{}));
		selectOrdemMenor.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		selectOrdemMenor.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectOrdemMenor.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectOrdemMenor.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, 100));
		selectOrdemMenor.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

		// selectOrdemMaiorIgual counts rows whose compared value is 100 or more.
		USelect selectOrdemMaiorIgual = new USelect(X509Data.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
		selectOrdemMaiorIgual.add(new ColunaSQL(Funcao.COUNT, "", X509Data.IiIIiiiiiiIiiI(""), new Object[]{}));
		selectOrdemMaiorIgual.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectOrdemMaiorIgual.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		selectOrdemMaiorIgual.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, X509Data.IiIIiiiiiiIiiI("")));
		selectOrdemMaiorIgual.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 100));

		// selectIgualdades counts rows where one compared value equals 1 and another equals 0.
		USelect selectIgualdades = new USelect(X509Data.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
		selectIgualdades.add(new ColunaSQL(Funcao.COUNT, "", X509Data.IiIIiiiiiiIiiI(""), new Object[]{}));
		selectIgualdades.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectIgualdades.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		selectIgualdades.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectIgualdades.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, BarCodeUtil.IiIIiiiiiiIiiI("")));
		selectIgualdades.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		selectIgualdades.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		select.add(new ColunaSQL(selectOrdemMenor));
		select.add(new ColunaSQL(selectOrdemMaiorIgual));
		select.add(new ColunaSQL(selectIgualdades));

		// The outer filter requires two values above 0, one equal to 0, and a flag equal to
		// EnumSimNao.SIM; only the rows passing all four contribute ids.
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// Collects one Long per row in query order; the list is empty when nothing matches.
			listaProdutoId.add(sql.getLong(X509Data.IiIIiiiiiiIiiI("")));
		}
		sql.close();

		return listaProdutoId;
	}

	public void popularGradePadraoPelaGradeAntiga(){

		// Sequence refresh runs both before and after the native script, so the script starts from
		// refreshed sequences and they are refreshed again once it has finished.
		SGBDManager.getInstance().atualizaSequencias();

		SqlNativo.executaScript(BarCodeUtil.IiIIiiiiiiIiiI(""));

		SGBDManager.getInstance().atualizaSequencias();
	}
}
