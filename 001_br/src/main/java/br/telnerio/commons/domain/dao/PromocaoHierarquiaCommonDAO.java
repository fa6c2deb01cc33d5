/*
 * Builds and runs queries over this DAO's table, obtained through getTabela and the inherited
 * buscarLista. getPromocaoPorHierarquiaPeriodoPauta only assembles a USelect and hands it back for
 * the caller to run. The other methods run at once, either through buscarLista or by reading a Sql
 * cursor row by row into a list of Long. Conditions are appended in sequence, and explicit
 * OperadorLogico and Separador entries group the alternatives, so the order of the add calls sets
 * the boolean structure of the filter. No state is kept between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PromocaoHierarquiaCommonDAO extends AbstractDAO<PromocaoHierarquia> {

	/**
	 * Returns the select without running it, so the caller decides how to run it. Rows must match
	 * idHierarquia, the reference date must lie between two compared columns (one tested with <=,
	 * one with >=), and the promotion column must be in {-1, idPromocao}.
	 */
	public USelect getPromocaoPorHierarquiaPeriodoPauta(Long idHierarquia, Long idPromocao, LocalDate dataRerefencia, TipoPromocao tipoPromocao, Long idPauta) {
		// A null reference date falls back to DataHoraFactory.getData(), so the date conditions
		// never compare against null.
		if (dataRerefencia == null) {
			dataRerefencia = DataHoraFactory.getData();
		}
		// A null promotion id becomes 0, which turns the IN list below into {-1, 0}.
		if (idPromocao == null) {
			idPromocao = 0L;
		}

		// Columns and references are registered first, then the conditions, each added in the
		// order it must appear.
		USelect select = new USelect(this.getTabela());
		
		select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL("", "", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataRerefencia));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataRerefencia));
		// Example: with idPromocao null (now 0), rows holding -1 or 0 pass; with idPromocao 7,
		// rows holding -1 or 7 pass.
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[] { -1L, idPromocao }));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		// Only PRAZO takes this branch; any other type, including null, falls to the else branch.
		if (tipoPromocao == TipoPromocao.PRAZO) {
			select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
		} else {
			// The explicit E plus parentheses keep the OU inside this group; without them the OR
			// would widen the whole filter instead of just this type test.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,	TipoPromocao.PRAZO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Util.longNullOuZero treats null and 0 alike, so for either value the group holds only
		// the IS NULL test. For idPauta 5 the group also accepts rows whose column equals 5.
		if (!Util.longNullOuZero(idPauta)) {
			select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Ordem(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		}
		// Added in every case, so the parentheses opened above never enclose an empty group.
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		return select;
	}

	/**
	 * Adds one equality condition on idPromocao and returns whatever the inherited buscarLista
	 * loads for it.
	 */
	public List<PromocaoHierarquia> buscarListaPorPromocao(Long idPromocao) {
		return buscarLista(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
	}

	/**
	 * Runs immediately and returns one Long per matching row, or an empty list when nothing
	 * matches. promocao must be non-null, since its id, fidelity flag and dates all feed the
	 * filter.
	 */
	public List<Long> buscarGrupoEmOutrasPromocoesAtiva(Long idGrupo, Promocao promocao) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		// A promotion with a null or 0 id has no row to exclude, so the extra reference and the
		// inequality are added only when it has an id.
		if (!Util.longNullOuZero(promocao.getId()))  {
			select.add(new Referencia("", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, promocao.getId()));
		}
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		// Compared against the int id of EnumSimNao.NAO.
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// The boolean fidelity flag is turned into 1 or 0 so it can be compared with an integer
		// column.
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.isClienteFidelidade() ? 1 : 0));
		// periodos que se sobrepoem ao periodo da promocao
		select.add(new Condicao(OperadorLogico.E));
		// The outer parentheses wrap all three alternatives, so their OU joins stay under the E
		// added just above.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		// First alternative: the first compared column is on or after the promotion start, and the
		// second is on or before its end.
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		// Second alternative: for a promotion running from day 10 to day 20, a row passes when the
		// first compared column is on or before day 20 and the second is on or after day 20. In
		// other words, the row's two values bracket the promotion end.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		// Third alternative: the same test around the start date. With a start of day 10, the
		// row's two values must bracket day 10.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		Sql sql;
		sql = new Sql(select);
		// The query runs here, and next advances through the rows until none are left.
		sql.executaQuery();
		List<Long> lista = new ArrayList<Long>();
		while (sql.next()) {
			lista.add(sql.getLong(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
		}
		// The cursor is closed once every row has been read, before the list is returned.
		sql.close();
		return lista;
	}

	/**
	 * Same shape as buscarListaPorPromocao: a single equality condition on idPromocao passed to
	 * buscarLista.
	 */
	public List<PromocaoHierarquia> buscarListaHierarquiaPorIdPromocao(Long idPromocao) {
		return buscarLista(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
	}

	/**
	 * Works in two steps. The first query collects ids from rows whose filtered column equals the
	 * id of ResponsavelPromocao.EMPRESA. The second loads those rows through buscarLista.
	 */
	public List<PromocaoHierarquia> buscaPromocaoPorHierarquiaMobile() {
		List<PromocaoHierarquia> lista = new ArrayList<PromocaoHierarquia>();
		List<Long> ids;
		{
			ids = new ArrayList<Long>();
			Sql sql = null;
			USelect select = null;
			select = new USelect(this.getTabela());
			select.add(new ColunaSQL("", ""));
			select.add(new Referencia(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			// The enum id is compared as an int, the same way as the other enum comparisons in
			// this class.
			select.add(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
			sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				ids.add(sql.getLong(""));
			}
			sql.close();
		}
		// When the first query returns no ids, the second query is skipped and the empty list is
		// returned, so no IN condition with an empty array is built.
		if(!Util.listNullOrEmpty(ids)) {
			// ids.toArray(new Long[0]) produces the Long[] form that CONTIDO_EM also receives in
			// the {-1, idPromocao} condition above.
			lista = buscarLista(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}
		return lista;
	}
	
}
