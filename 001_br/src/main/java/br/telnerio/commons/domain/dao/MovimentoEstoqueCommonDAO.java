/*
 * Queries stock-movement records through the USelect/Sql query builder and the search helpers
 * inherited from AbstractDAO. Two styles are mixed: arrays of Condicao handed to buscarLista or
 * buscarPor, and hand-built USelect queries with joins (Referencia), filters, ordering and limits
 * that are run through Sql, read with next and then closed. Several methods first collect only ids
 * and then load full entities through buscarPorId or buscaListaPorIds. The class holds no fields,
 * so each call builds, runs and releases its own query.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

/**
 * Typed to MovimentoEstoque; getTabela, buscarLista, buscarPor, buscarPorId and buscarLista with
 * an Ordem all come from AbstractDAO.
 */
public class MovimentoEstoqueCommonDAO extends AbstractDAO<MovimentoEstoque>{

	/**
	 * Answers whether any row matches idTipoMovimento through one join; only one column is
	 * selected because only the presence of a first row is read.
	 */
	public boolean isExisteMovimento(Long idTipoMovimento) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Operador.IGUAL, idTipoMovimento));
		// 4^5 is a bitwise XOR of 100 and 101 in binary, giving 1, so at most one row is fetched.
		usql.setLimit(4^5);
		Sql sql = new Sql(usql);
		sql.executaQuery();
		// The result of next is kept before close so the answer survives releasing the query.
		boolean ret = sql.next();
		sql.close();
		return ret;
	}
	
	/**
	 * Runs a native update with one bound parameter; 3>>1 shifts 3 right once, giving 1, so limite
	 * binds to the first placeholder. No affected-row count reaches the caller.
	 */
	public void alterarMovimentoMotivoDemo(int limite) {
		 SqlNativo nativo = new SqlNativo(RegistroZ4.IiIIiiiiiiIiiI(""));
		 nativo.setInt(3>>1,limite);
		 nativo.executaUpdate();
		 nativo.close();
	}
	
	/**
	 * idTipo is varargs, so callers may pass several type ids; the cast to Object[] hands the
	 * whole array to the CONTIDO_EM condition as its list of values.
	 */
	public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Long idOrigem, boolean notEqualEstorno,Integer... idTipo){
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])idTipo));
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
		// With notEqualEstorno true, rows whose column equals 1 are left out; with false they are
		// included.
		if(notEqualEstorno) {
			condicoes.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		}
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	
	/**
	 * Six equality filters always apply, even when a value is null; only idProduto and tipo are
	 * optional. A single entity comes back through buscarPor.
	 */
	public MovimentoEstoque buscarMovimento(Long idItem, Long idProduto,
			Long idOrigem, int lancamento, int idTipo, Long idVariacao, Long idEmpresa,
			TipoMovimento tipo) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idItem));
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idOrigem));
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				lancamento));
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idTipo));
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idVariacao));
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idEmpresa));
		// The product filter is added only when Util.longNullOuZero returns false for idProduto;
		// otherwise the search spans every product.
		if (!Util.longNullOuZero(idProduto)) {
			condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					idProduto));
		}
		// tipo chooses which of two columns must be positive: ENTRADA tests one, any other
		// non-null value tests the other, and null adds neither test.
		if (tipo != null) {
			if (tipo.equals(TipoMovimento.ENTRADA)) {
				condicoes
						.add(new Condicao(
								ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
								Operador.MAIOR_QUE, 0));
			} else {
				condicoes
						.add(new Condicao(
								RegistroZ4.IiIIiiiiiiIiiI(""),
								Operador.MAIOR_QUE, 0));

			}
		}
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	/**
	 * Busca o id do movimento de estoque com a nota de entrada mais recente que permite calculo custo médio gerencial
	 * */
	public Long buscaMovimentoNotaFiscalCustoMedioMaisRecente(Long idProduto, LocalDateTime dataInicial,
			Long idEmpresa) {
		// The current time is read once from DataHoraFactory, so the upper bound stays fixed for
		// the whole query.
		LocalDateTime dataHojeHora = DataHoraFactory.getDataHora();
		
		// Starts from a table given by the call rather than getTabela and selects one aliased
		// column, so the result is an id, not an entity.
		USelect uSelect = new USelect(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL("", ""));
		
		// The product join and its filter are added together and only for a product id that passes
		// Util.longNullOuZero; the joins after it are unconditional.
		if(!Util.longNullOuZero(idProduto)) {
			uSelect.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(
					ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, idProduto));
		}
		
		// Joins taking a String[] pass their join columns explicitly.
		uSelect.add(new Referencia(
				RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		
		uSelect.add(new Referencia(
				RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""),
				new String[] { ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("") }));

		
		// Company and start date are optional and skipped on null; dataInicial is exclusive
		// (MAIOR_QUE) while the upper bound of now is inclusive.
		if (idEmpresa != null) {
			uSelect.add(new Condicao(
					ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					idEmpresa));
		}

		if(dataInicial != null) {
			uSelect.add(new Condicao(
					RegistroZ4.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, dataInicial));
		}
		
		uSelect.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHojeHora));
		// These fixed filters all must hold: a NAO flag, a column equal to 2, the ENTRADA note
		// type and a SIM flag.
		uSelect.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		
		uSelect.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		uSelect.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// 2.5 != 2 + 3 compares 2.5 with 5 and is true, and the limit 3 - 2 is 1, so only the
		// first row of this ordering is read.
		uSelect.add(new Ordem(RegistroZ4.IiIIiiiiiiIiiI(""), 2.5 != 2 + 3));
		uSelect.setLimit(3 - 2);
		

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		
		Long idMovimeno = null;
		
		// With no matching row the method returns null instead of failing.
		if (sql.next()) {
			idMovimeno = sql.getLong("");
		}
			
		sql.close();
		
		return idMovimeno;
	}
	
	/**
	 * Busca movimento estoque da última NF de entrada apartir de uma data e se ela permite calculo do custo médio gerencial
	 * */
	public MovimentoEstoque buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(Long idItem, Long idLote,
			Long idEmpresa, LocalDate data, LocalDateTime dataHora) {
		
		// Finds the id of one matching row and then loads the entity through buscarPorId in a
		// second query.
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		
		// Two separate NAO flag filters are added, on columns given by different calls; both must
		// hold.
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		// The lot join and lot filter come only with an id that passes Util.longNullOuZero.
		if(!Util.longNullOuZero(idLote)) {
			usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(
					RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
		}
		
		// idEmpresa is applied without a null check, unlike in the method above.
		usql.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		// data wins when both are given and is compared against a column of its own; dataHora is
		// used only when data is null, and with both null no date bound applies.
		if(data != null) {
			usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
		} else if(dataHora != null) {
			usql.add(new Condicao(
					ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHora));
		}
		
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
		usql.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		// 3-3 is 0, so this column must be strictly positive.
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3-3));
		
		usql.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		// The ordering flag is true and the limit is 1, so one row is taken from the ordered
		// result.
		usql.add(new Ordem(RegistroZ4.IiIIiiiiiiIiiI(""), 2.5 != 2 + 3));
		usql.setLimit(1);

		MovimentoEstoque ret = null;
		Sql sql = new Sql(usql);
		sql.executaQuery();
		// No row yields null.
		if (sql.next()) {
			ret = buscarPorId(sql.getLong(""));
		}
		sql.close();

		return ret;
	}
	
	public List<MovimentoEstoque> buscaListaMovimentosRecalculoCustoNotaFiscal(Long idProduto, Long idLote,
			LocalDate inicioPeodo, LocalDate fimPeriodo) {
		// Collects ids for a lot over an inclusive period, then loads the entities in a second
		// query.
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// idLote is always applied, without the null-or-zero check used for idProduto.
		usql.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote));
		// Both ends are inclusive on the same column; for example a period from the 1st to the
		// 31st keeps rows dated on either day.
		usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, inicioPeodo));
		usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fimPeriodo));
		usql.add(new Condicao(
				RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		usql.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		
		// The product join and filter are optional, as in the other methods.
		if (!Util.longNullOuZero(idProduto)) {
			usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(
					ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		}

		List<Long> idsMovimento = new ArrayList<Long>();

		Sql sql = new Sql(usql);
		sql.executaQuery();
		
		while (sql.next()) {			
			idsMovimento.add(sql.getLong(""));

		}

		sql.close();
		// Returns null rather than an empty list when no id is found, so callers must test for
		// null.
		if (!Util.listNullOrEmpty(idsMovimento)) {
			return buscaListaPorIds(idsMovimento);

		}
		
		return null;
	}
	
	/**
	 * ids must not be null, since toArray is called on it; the entities are matched with
	 * CONTIDO_EM and ordered by one column.
	 */
	public List<MovimentoEstoque> buscaListaPorIds(List<Long> ids) {
		return buscarLista(new Ordem(RegistroZ4.IiIIiiiiiiIiiI("")),
				new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
		
	}
	
	/**
	 *  Busca movimentos sem o custo médio de aquisicao ou pe
	 * */
	public List<MovimentoEstoque> buscaMovimentosSemCustoAquisicaoOuPePorData(LocalDate dataInicios, LocalDate dataFim,
			List<Long> idLotes, List<Long> idProdutos) {

		// Builds the date range, then E, then an outer group holding two parenthesised pairs, each
		// testing a column for 0 OR another for IS_NULL, joined by OU. The three opening and three
		// closing separators must stay paired.
		List<Condicao> condicoes = new ArrayList<Condicao>();

		condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicios));
		condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		// The explicit E ties the date range to the whole group, so the OU alternatives cannot
		// escape the range.
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));

		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		// idProdutos is required and must not be null, since toArray is called on it; idLotes is
		// optional and skipped when Util.listNullOrEmpty is true for it.
		condicoes.add(new Condicao(
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				idProdutos.toArray(new Long[idProdutos.size()])));

		if (!Util.listNullOrEmpty(idLotes)) {
			condicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idLotes.toArray(new Long[idLotes.size()])));
		}

		return buscarLista(new Ordem(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")),
				condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	/**
	 * Same existence pattern as isExisteMovimento, with two joins and two equality filters; 2-1 is
	 * 1, so one row at most.
	 */
	public boolean isExisteMovimentoVariacao(Long idItem, int idVariacao) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""),Operador.IGUAL, idItem));
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Operador.IGUAL, idVariacao));
		usql.setLimit(2-1);
		Sql sql = new Sql(usql);
		sql.executaQuery();
		boolean ret = sql.next();
		sql.close();
		return ret;
	}
	
	/**
	 * Existence check by unit of measure through one join with explicit join columns and a limit
	 * of 1.
	 */
	public boolean isExisteMovimentoUnidadeMedida(Long idUnidadeMedida) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Operador.IGUAL, idUnidadeMedida));
		usql.setLimit(1);
		Sql sql = new Sql(usql);
		sql.executaQuery();
		boolean ret = sql.next();
		sql.close();
		return ret;
	}
	
	/**
	 * Starts as true and turns false when either value produced by
	 * CONTA_PRECISAO_MAXIMA_USADA_CAMPO exceeds precisao. With precisao 2, values 3 and 1 give
	 * false; values 2 and 2 give true, as the test is strictly greater.
	 */
	public boolean permiteAlterarPrecisaoAMemor(Long idProduto, int precisao) {
		boolean permite = true;
		USelect usql = new USelect(getTabela());
		// Each function argument joins the alias from getAliasTabelaBase to a column name, so it
		// names the column as the builder aliases the base table.
		usql.add(new ColunaSQL(FuncaoUnico.CONTA_PRECISAO_MAXIMA_USADA_CAMPO, RegistroZ4.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new Object[] { new StringBuilder().insert(0, usql.getAliasTabelaBase()).append(RegistroZ4.IiIIiiiiiiIiiI("")).toString() }));
		usql.add(new ColunaSQL(FuncaoUnico.CONTA_PRECISAO_MAXIMA_USADA_CAMPO, ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				RegistroZ4.IiIIiiiiiiIiiI(""),
				new Object[] { new StringBuilder().insert(0, usql.getAliasTabelaBase())
						.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).toString() }));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { RegistroZ4.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Operador.IGUAL, idProduto));
		Sql sql = new Sql(usql); 
		sql.executaQuery();
		sql.next();
		if(sql.getInt(RegistroZ4.IiIIiiiiiiIiiI("")) > precisao
				|| sql.getInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) > precisao) {
			permite = false;
		}
		sql.close();
		return permite;
	}

	/**
	 * Both values are equality filters with no null checks, so each always narrows the list.
	 */
	public List<MovimentoEstoque> buscarListaPorProdutoLote(Long idProduto, Long loteFiltro) {
		return buscarLista(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, loteFiltro));
	}
	
	/**
	 * Busca a data da movimentação de estoque do registro de produção informado.
	 * @param idRegistroProducao
	 */
	public LocalDateTime buscarDataMovimentacaoEstoqueDoRegistroProducao(Long idRegistroProducao) {
		// Reads only the date-time column of the first row; the table comes from the call, not
		// getTabela.
		USelect usql = new USelect(RegistroZ4.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI("")));
		// Rows are limited to the type codes 13, 14, 15 and 16 and to a NAO flag.
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { 13, 14, 15, 16 }));
		usql.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
		usql.add(new Ordem(RegistroZ4.IiIIiiiiiiIiiI("")));
		// 4^5 is 1, so only the first row of the ordering is fetched.
		usql.setLimit(4^5);
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		
		LocalDateTime dataMovimento = null;
		// null when no row matches the registration id.
		if (sql.next()) {
			dataMovimento = sql.getDateTime(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return dataMovimento;
	}

	/**
	 * Without a product id, the query filters origem, tipo and a column equal to 3 ^ 3, which is
	 * 0; with one, it also filters the product and a column equal to 0. The branches reach their
	 * columns through different calls, so change both together.
	 */
	public List<MovimentoEstoque> buscarListaMovimentoEstoquePorProduto(Long origem, Long idProduto, int tipo) {

		if (Util.longNullOuZero(idProduto)) {
			return buscarLista(new Ordem(""),
					new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem),
					new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo),
					new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
		} else {
			return buscarLista(new Ordem(""),
					new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem),
					new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
					new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo),
					new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							0));
		}
	}

	/**
	 * Single-entity lookup by origin id and type through buscarPor.
	 */
	public MovimentoEstoque buscarMovimentoEstoquePorIdItemOrigemTipoDocumento(Long idOrigem, int idTipo) {
		return buscarPor(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem),
				new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
	}
}
