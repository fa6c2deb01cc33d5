/*
 * Reads, tests and deletes product variation rows, where each row ties a product to a type (row,
 * column, combined variation or inactive marker), an order and a grade value. Most methods build
 * an array of Condicao objects and pass it to the inherited buscarLista, buscarPor or excluir. The
 * rest build a USelect with columns, joins, conditions and ordering, run it through Sql, read the
 * rows in a loop and close it. Combined-variation lookups split an order number into a row index
 * and a column index, fetch each part through the single-row lookup and join their descriptions.
 * The class declares no fields, so no state is shared between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for Variacao built on AbstractDAO. Several queries repeat the same grouped test, a
 * column equal to EnumSimNao.NAO or null, to keep only active rows.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class VariacaoCommonDAO extends AbstractDAO<Variacao> {

	/**
	 * Retorno uma variaçãp de acordo com o ID do produto e o TIPO.
	 * 
	 * 
	 * @param idProduto
	 */
	public List<Variacao> buscarListaPorIdProdutoTipo(Long idProduto, TipoVariacao tipo) {
		// A null product id returns null instead of an empty list, so callers must check for null.
		// The tipo argument must also be non-null, because its id is read below.
		if (idProduto == null) {
			return null;
		}
		// The explicit E, the parentheses and the OU keep the NAO-or-null test together as one
		// unit, so it cannot mix with the product and type equalities.
		List<Variacao> listaVariacao = this.buscarLista(
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
				new Condicao(OperadorLogico.E),
				new Condicao(Separador.ABRE_PARENTESIS), 
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
				new Condicao(Separador.FECHA_PARENTESIS));

		// Each variation with a grade value costs one extra lookup, so a long list means many
		// calls to GradeValorCommonRN.
		for (Variacao variacao : listaVariacao) {
			// Util.longNullOuZero skips ids that are null or 0, so variations without a grade
			// value keep their current posicao.
			if (!Util.longNullOuZero(variacao.getIdGradeValor())) {
				// The value read from the grade value must be an Integer, or this cast throws
				// ClassCastException.
				Integer posicao = (Integer) GradeValorCommonRN.getInstance().buscarValorPorID(
						variacao.getIdGradeValor(), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
				// A null lookup result leaves posicao as it was instead of clearing it.
				if (posicao != null) {
					variacao.setPosicao(posicao);
				}
			}
		}

		return listaVariacao;
	}	

	/**
	 * Se retornar os ids de colunas e linhas de cada produto em uma única consulta.
	 * 
	 * @param idsProduto
	 * @return List<Variacao>
	 */
	public List<Variacao> buscarListaPorIdsProduto(List<Long> idsProduto) {
		// A null or empty id list returns a new empty list, so the IN condition is never built
		// with no values.
		if (Util.listNullOrEmpty(idsProduto)) {
			return new ArrayList<>();
		}
		// The ids go in as one Long array through CONTIDO_EM, so every product is fetched in a
		// single query and not one query per id.
		List<Variacao> listaVariacao = this.buscarLista(
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsProduto)));

		return listaVariacao;
	}	
	
	/**
	 * Busca os valores de grade ativos de um produto para o tipo de variação informado.
	 * 
	 * @param idProduto
	 * @param tipo
	 * @return
	 */
	public List<GradeValor> buscarListaShop(Long idProduto, TipoVariacao tipo) {
		// Builds one GradeValor per active grade value that a product's variations of the given
		// type point to. The rows are joined through the two Referencia entries and ordered by the
		// last column added.
		List<GradeValor> listaGradeValor = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), new String[]{ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")}));
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), new String[]{InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")}));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		// idProduto and tipo are used without null checks. A null tipo throws NullPointerException
		// here.
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		// These two conditions drop rows whose linked grade value is null or 0, so every
		// GradeValor returned has a real id.
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
		uSelect.add(new Ordem(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			GradeValor gradeValor = new GradeValor (sql.getLong(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")), sql.getInt(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")), sql.getString(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")),	sql.getString(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")), sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
			// Every result is marked active because the query above already keeps only rows that
			// are NAO or null.
			gradeValor.setInativo(Boolean.FALSE);
			listaGradeValor.add(gradeValor);
		}
		// close runs only after the loop ends normally, so a failure inside the loop leaves the
		// query open.
		sql.close();
		return listaGradeValor;
	}

	public Variacao buscarObjectoPorIdProdutoTipoOrdem(Long idProduto, Integer tipoId, Integer ordem, Long idGradeValor, boolean ativas) {
		/* TRATATIVA ESPECIAL PARA RETORNAR A VARIAÇÃO DE ACORDO COM UMA NUMERAÇÃO CONTÍNUA DO CÓDIGO PARA CADA
		POSIÇÃO, SUPONDO QUE QUANDO VIER O TIPO COMO VARIAÇÃO ÀS POSIÇÕES SIGAM A SEQUÊNCIA:
		linha 1 coluna 1 = 1
		linha 1 coluna 2 = 2
		...
		linha 2 coluna 1 = 101
		linha 2 coluna 2 = 102
		...
		linha 3 coluna 1 = 201
		...
		*/
		if (TipoVariacao.TIPO_VARIACAO.getId().equals(tipoId) && ordem != null) {

			// This is ordem minus its hundreds, which equals ordem % 100 for a non-negative value.
			// For example, ordem 203 gives coluna 203 - 200 = 3.
			int coluna = ordem - ((ordem / 100) * 100);
			// The hundreds part plus one gives the row. For ordem 203, (203 - 3) / 100 + 1 = 3, so
			// row 3 column 3, as in the table above.
			int linha = ((ordem - coluna) / 100) + 1;
			/* RETORNA A COLUNA DE ACORDO COM O PONTEIRO */
			Variacao objetoColuna = buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(),
					coluna, idGradeValor, ativas);
			/* RETORNA A LINHA DE ACORDO COM O PONTEIRO */
			Variacao objetoLinha = buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(),
					linha, idGradeValor, ativas);


			// A result is built only when both the row and the column exist. If either is missing,
			// the method returns null.
			if (objetoLinha != null && objetoColuna != null) {
				// The combined variation is built in memory and not read from a row. It gets id 0,
				// the order that was asked for, and the row description followed by the column
				// description.
				Variacao retorno = new Variacao();
				retorno.setId(0L); 
				retorno.setIdProduto(idProduto);
				retorno.setOrdem(ordem);
				retorno.setDescricao(objetoLinha.getDescricao()  + "" + objetoColuna.getDescricao());				
				return retorno;				
			}
			return null;
		}

		// This is the single-row path for plain types. tipoId must be non-null here, because
		// intValue is called on it.
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoId.intValue()));

		// Order and grade value are optional filters: a null value just leaves its condition out.
		if (ordem != null) {
			condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, ordem.intValue()));
		}

		if (idGradeValor != null) {
			condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGradeValor));
		}

		// When ativas is false, inactive rows can also match.
		if (ativas) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		Condicao[] array_condicao = condicoes.toArray(new Condicao[condicoes.size()]);

		// buscarPor returns one Variacao for these conditions. The combined path above calls this
		// method again for its row and column parts.
		return buscarPor(array_condicao);
	}

	/**
	 * Verifica se o produto possui a variação inicial da grade com descrição preenchida.
	 *
	 * @param idProduto
	 */
	public boolean isExisteLinhaUm(Long idProduto) {
		boolean exist = false;
		// Matches on two fixed values (0 and 1), the product id, and a column that must differ
		// from a single space. The result is true only when such a row exists.
		Variacao variacao = this.buscarPor(
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, " "));

		if (variacao != null) {
			exist = true;
		}

		return exist;
	}

	public Variacao buscarVariacaoPorIdProdutoTipoDescricao(Long idProduto, Integer tipoId, String descricao) {
		// A null product id returns null without querying. tipoId must be non-null when idProduto
		// is set.
		if (idProduto == null) {
			return null;
		}

		// COMECE_COM matches rows whose description starts with the given text.
		Variacao variacao = buscarPor(
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoId.intValue()),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, descricao));

		return variacao;
	}

	public boolean isVariacao(Long idProduto) {
		if (idProduto == null) {
			return false;
		}
		// Active filtering depends on the GRADE_PADRAO feature: it applies only when that feature
		// is on. Parent-only filtering is always off here.
		List<Variacao> listaVariacoes = buscarListaPorIdProduto(idProduto, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO), false);
		// Any variation at all, of any type, makes the product count as having variations.
		if (listaVariacoes.size() > 0) {
			return true;
		}
		return false;
	}

	// Returns null for a null id and otherwise a list ordered by the column given in Ordem. The
	// two optional groups can be combined, and each one adds its own parenthesised OR test.
	public List<Variacao> buscarListaPorIdProduto(Long idProduto, boolean ativas, boolean somenteProdutoPai) {
		if (idProduto == null) {
			return null;
		}
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

		if (ativas) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// somenteProdutoPai keeps rows whose column equals EnumSimNao.SIM or is null, which is the
		// opposite flag value from the active test.
		if (somenteProdutoPai) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		Condicao[] array_condicao = condicoes.toArray(new Condicao[condicoes.size()]);

		return buscarLista(new Ordem(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")), array_condicao);

	}

	/**
	 * Verifica se a variação nao representa a variação "INATIVA"
	 * 
	 * @param idProduto
	 * @return
	 */
	public boolean isVariacaoAtiva(Long idProduto) {
		if (idProduto == null) {
			return false;
		}

		// A product with no variations is never active, so the lookup for the inactive-type row
		// below is skipped.
		if (this.isVariacao(idProduto) == false) {
			return false;
		}

		String descricao = null;
		// Looks for the product's row of type TIPO_INATIVO. Its description decides the result.
		Variacao variacao = this.buscarPor(
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoVariacao.TIPO_INATIVO.getId().intValue()));

		if (variacao != null) {
			descricao = variacao.getDescricao();
		}

		// The product counts as active when that row is missing or its description is null or
		// empty. Any text in it means inactive.
		if (descricao == null || descricao.equalsIgnoreCase("")) {
			return true;
		}

		return false;
	}

	/**
	 * Busca os ids de grade valor que são utilizados nas variações de um produto
	 * 
	 * @param idProduto
	 * @return
	 */
	public List<Long> getIdsGradeValorUtilizadas(Long idProduto) {
		// Collects the distinct grade value ids used by the product's rows that are marked NAO,
		// joined through the two Referencia entries. The result is an empty list when nothing
		// matches.
		List<Long> lista = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), new String[]{InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")}));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.setDistinct(true);
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			lista.add(sql.getLong(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return lista;
	}

	// Returns the distinct products linked to a grade value, keeping only rows marked NAO. Each
	// Produto has only its code and name set.
	public List<Produto> getProdutosGrade(Long idGradeValor) {
		List<Produto> lista = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL("", "", new String[]{InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")}));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), new String[]{ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")}));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGradeValor));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.setDistinct(true);
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			Produto produto = new Produto();
			produto.setCodigo(sql.getString(""));
			produto.setNome(sql.getString(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
			lista.add(produto);
		}

		sql.close();
		return lista;
	}

	// Unlike the methods above, this query does not set distinct, so the same grade value id can
	// appear more than once.
	public List<Long> getIdsGradeValor(Long idProduto, TipoVariacao tipo) {
		List<Long> lista = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			lista.add(sql.getLong(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return lista;
	}

	// Finds a product's row that compares equal to BigDecimal.ZERO and whose type is column or
	// row. The parentheses keep that OR from mixing with the product filter.
	public Variacao getVariacaoSemIdGrade(Long idProduto) {
		Variacao variacao = this.buscarPor(
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO),
				new Condicao(OperadorLogico.E),
				new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoVariacao.TIPO_COLUNA.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoVariacao.TIPO_LINHA.getId().intValue()),
				new Condicao(Separador.FECHA_PARENTESIS));
		return variacao; 
	}

	// Deletes, inside the caller's session, every row that matches all four values. tipoId must be
	// non-null, and idGradeValor is compared by equality as given.
	public void excluirPorIdProdutoTipoOrdem(Sessao sessao, Long idProduto, Integer tipoId, int ordem, Long idGradeValor) {
		this.excluir(sessao, new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoId.intValue()),
				new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, ordem),
				new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGradeValor));
	}

	/**
	 * Método que busca todas as variações por ajuda ID de grade de valor da
	 * variação
	 * 
	 * @param idsGradeValor
	 * @return
	 */
	public List<Variacao> buscaPorIdGradeValor(Long... idsGradeValor) {
		// The varargs array goes straight into the IN condition. The result holds every variation
		// that points to any of the given grade values.
		return this.buscarLista(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGradeValor));
	}

	// Distinct product ids for the grade value, limited to rows where one flag is NAO and another
	// is SIM. The result is an empty array when none match.
	public Long[] buscaIdsProdutosComGradeValor(Long idGradeValor) {
		List<Long> ids = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGradeValor));
		uSelect.setDistinct(true);
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			ids.add(sql.getLong(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return ids.toArray(new Long[ids.size()]);
	}	

	// With the flag off, no conditions are added and the list is only ordered. With it on, a
	// NAO-or-null test is added at top level, with no parentheses needed because nothing else
	// joins it.
	public List<Variacao> buscarLista(boolean naoExibirVariacaoInativos) {
		List<Condicao> condicoes = new ArrayList<>();

		if (naoExibirVariacaoInativos) {
			condicoes.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		}
		return buscarLista(new Ordem(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")),
				condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Busca Tabela de Variações (linhas, colunas e variações) por ID de produto pai
	 *
	 * @param listaIds
	 * @return
	 */
	public Map<Long, Map<TipoVariacao, Map<Integer, Variacao>>> buscarMapaVariacoesPorIdsProdutos(USelect listaIds) {
		// The map is product id, then type, then order, then variation. The product filter is the
		// given USelect used as an IN subquery, so everything comes from one query.
		Map<Long, Map<TipoVariacao, Map<Integer, Variacao>>> map = new HashMap<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIds));

		Sql sql = new Sql(uSelect);

		sql.executaQuery();
		while (sql.next()) {
			Long idProduto = sql.getLong(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
			Variacao variacao = new Variacao();
			variacao.setIdProduto(idProduto);
			variacao.setId(sql.getLong(""));
			variacao.setOrdem(sql.getInt(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
			variacao.setDescricao(sql.getString(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
			variacao.setIdGradeValor(sql.getLong(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
			variacao.setTipo(
					EnumUtils.getPorId(TipoVariacao.class, sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))));
			// Only the value 1 counts as true for inativo and permiteVender. Any other number,
			// including 0, gives false.
			variacao.setInativo(sql.getInt(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")) == 1 ? true : false);
			variacao.setPermiteVender(sql.getInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")) == 1 ? true : false);

			// The inner maps are created as they are needed. putIfAbsent keeps the first row read
			// for a product, type and order, so later rows with the same key are dropped.
			map.computeIfAbsent(idProduto, k -> new HashMap<TipoVariacao, Map<Integer, Variacao>>())
					.computeIfAbsent(variacao.getTipo(), k -> new HashMap<Integer, Variacao>())
					.putIfAbsent(variacao.getOrdem(), variacao);
		}
		sql.close();

		return map;
	}

	public VariacaoDistribuida buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(Long idProduto, Integer tipoId, boolean ativas) {
		// tipoId here holds an encoded order, not a type id. It is split the same way: for 102,
		// coluna = 2 and linha = (102 - 2) / 100 + 1 = 2.
		int coluna = tipoId - ((tipoId / 100) * 100);
		int linha = ((tipoId - coluna) / 100) + 1;

		// Grade value is not filtered (null). Both lookups must find a row, because their getters
		// are called below without null checks.
		Variacao objetoColuna = buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(),
				coluna, null, ativas);
		Variacao objetoLinha = buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(),
				linha, null, ativas);

		VariacaoDistribuida variacaoDistribuida = new VariacaoDistribuida();
		variacaoDistribuida.setVariacao(tipoId);
		variacaoDistribuida.setIdGradeLinha(objetoLinha.getId());
		variacaoDistribuida.setIdGradeColuna(objetoColuna.getId());
		// The description is the row text followed by the column text, as in the combined path of
		// buscarObjectoPorIdProdutoTipoOrdem.
		variacaoDistribuida.setDescricao(objetoLinha.getDescricao() + "" + objetoColuna.getDescricao());

		// The quantity always starts at 1. Row and column are also stored whole, next to their
		// ids.
		variacaoDistribuida.setQuantidade(1);
		variacaoDistribuida.setLinha(objetoLinha);
		variacaoDistribuida.setColuna(objetoColuna);

		return variacaoDistribuida;
	}

}
