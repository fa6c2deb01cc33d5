/*
 * Builds and runs queries over the stock-location table with the USelect builder and the lookups
 * inherited from AbstractDAO. getSelectCombo builds the shared combo query. It limits rows to a
 * set of branch ids, can also require that one column equals 0 or another is null, and appends the
 * user's profile permission filter. The two web combo methods add one more column to that query
 * and map each row into a LocalEstoque. The other methods read locations by branch, pick the first
 * active one in the query's order, or create a default internal location when a branch has no
 * active one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.LocalEstoqueREST;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evdemex.processa.ProcessaProducao;

public class LocalEstoqueCommonDAO extends AbstractDAO<LocalEstoque> {

	/**
	 * Delegates with a one-element list so single-branch callers go through the same query
	 * construction.
	 */
	public USelect getSelectCombo(Sessao sessao, Long idFilial, boolean comFiltroNulo) {
		return getSelectCombo(sessao, Collections.singletonList(idFilial), comFiltroNulo);
	}

	public USelect getSelectCombo(Sessao sessao, List<Long> idsFiliais, boolean comFiltroNulo) {
		// Stays null when there is no session or no user, and then no permission filter is
		// appended at the end.
		Condicao perfilPermicao = null;

		if (sessao != null && sessao.getUsuario() != null) {
			perfilPermicao = PerfilPermissaoCommonRN.getInstance()
					.perfilPermissaoFiltro(sessao.getUsuario().getIdPerfil(), EEventos.LOCAL_ESTOQUE, "",
							sessao.getUsuario().isAdministrador());
		}

		// With no branches given, this falls back to the session's branch, so the session must not
		// be null here. A null list is replaced first, but an empty list passed by the caller is
		// changed in place and gains that element.
		if (Util.listNullOrEmpty(idsFiliais)) {
			if (idsFiliais == null) {
				idsFiliais = new ArrayList<Long>();
			}
			idsFiliais.add(sessao.getIdFilial());
		}

		USelect select = new USelect(this.getTabela());
		select.add(new Ordem(RPSJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ProcessaProducao.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")));
		// The ids go in as a Long array for the CONTIDO_EM (in-list) operator, so the query
		// matches any of the given branches.
		select.add(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));

		// When comFiltroNulo is false, this adds "AND (x = 0 OR y IS NULL)". The parentheses keep
		// the OU from being joined with the branch condition and the permission filter.
		if (!comFiltroNulo) {

			select.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// The permission condition is added last, after every other filter.
		if (perfilPermicao != null) {
			select.add(perfilPermicao);
		}

		return select;
	}

	/**
	 * Adds one column to the shared combo query and maps each row. The boolean is true only when
	 * the integer column is exactly 1, so a value of 0 or 2 gives false.
	 */
	public List<LocalEstoque> getComboPorIdFilialWeb(Sessao sessao, Long idFilial, boolean comFiltroNulo) {
		USelect select = getSelectCombo(sessao, idFilial, comFiltroNulo);
		select.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		return sql.executaQuery((rs) -> new LocalEstoque(rs.getLong(""),
				rs.getString(""), rs.getString(ProcessaProducao.IiIIiiiiiiIiiI("")),
				rs.getInt(RPSJoinville.IiIIiiiiiiIiiI("")) == 1 ? true : false));
	}

	/**
	 * Same mapping as the single-branch variant, but over several branches and with a different
	 * extra column.
	 */
	public List<LocalEstoque> getComboPorFiliaisWeb(Sessao sessao, List<Long> idsFiliais, boolean comFiltroNulo) {
		USelect select = getSelectCombo(sessao, idsFiliais, comFiltroNulo);
		select.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		return sql.executaQuery((rs) -> new LocalEstoque(rs.getLong(""),
				rs.getString(""), rs.getString(ProcessaProducao.IiIIiiiiiiIiiI("")),
				rs.getInt(RPSJoinville.IiIIiiiiiiIiiI("")) == 1 ? true : false));
	}

	/**
	 * Passes two conditions to the inherited list lookup: a greater-or-equal comparison against
	 * idFilial and an in-list over idsLocais.
	 */
	public List<LocalEstoque> buscarListaScanntech(Long idFilial, Long[] idsLocais) {
		return this.buscarLista(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idFilial), new Condicao("",
				Operador.CONTIDO_EM, idsLocais));
	}

	/**
	 * Builds its own query instead of using getSelectCombo, so there is no session-branch fallback
	 * and no permission filter, and idsFiliais is used as given.
	 */
	public List<LocalEstoqueREST> buscarLocaisEstoqueMobile(Long[] idsFiliais, boolean comFiltroNulo) {
		List<LocalEstoqueREST> lista = new ArrayList<LocalEstoqueREST>();

		USelect select = new USelect(this.getTabela());
		select.add(new Ordem(RPSJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProcessaProducao.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""),
				new String[] { ProcessaProducao.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais));

		// When comFiltroNulo is false, adds a reference built on a Coalesce expression and
		// requires one column to equal 0.
		if (!comFiltroNulo) {
			select.add(new Referencia(new Coalesce(ProcessaProducao.IiIIiiiiiiIiiI(""), ""), RPSJoinville.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}

		// Reads rows through the cursor API and copies five columns into each REST object, closing
		// the Sql once the loop ends.
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			LocalEstoqueREST local = new LocalEstoqueREST();
			local.setIdRepresentada(sql.getLong(""));
			local.setCodigoRepresentada(sql.getString(""));
			local.setDescricaoLocalEstoque(sql.getString(RPSJoinville.IiIIiiiiiiIiiI("")));
			local.setIdFilial(sql.getLong(ProcessaProducao.IiIIiiiiiiIiiI("")));
			local.setIdEmpresa(sql.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
			lista.add(local);
		}

		sql.close();
		return lista;
	}

	/**
	 * True returns the inherited unfiltered list. False keeps rows where one column holds the NAO
	 * id or another column is null.
	 */
	public List<LocalEstoque> buscarLista(boolean ativos) {
		List<LocalEstoque> locais;
		if (ativos) {
			locais = this.buscarLista();
		} else {
			List<Condicao> lista = new ArrayList<Condicao>();
			lista.add(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			lista.add(new Condicao(OperadorLogico.OU));
			lista.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

			locais = this.buscarLista(lista.toArray(new Condicao[0]));
		}
		return locais;
	}

	/**
	 * Reads the branch's locations in the given order. If there are none, or all are inactive, a
	 * default location is created and returned. Otherwise the first active one is returned, and
	 * get() cannot fail because the allMatch check guarantees at least one.
	 */
	public LocalEstoque buscaCriaLocalEstoqueFilial(Sessao sessao, Long idFilial) {
		List<LocalEstoque> locais = this.buscarLista(new Ordem(""), new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		if (locais.isEmpty() || locais.stream().allMatch(LocalEstoque::isInativo)) {
			return criaLocalEstoquePadrao(sessao, idFilial);
		} else {
			return locais.stream()
					.filter(local -> !local.isInativo())
					.findFirst().get();
		}
	}

	/**
	 * A null session is replaced with one created for the branch, so that getCodigoUnico and
	 * incluir always receive a session.
	 */
	public LocalEstoque criaLocalEstoquePadrao(Sessao sessao, Long idFilial) {
		if (sessao == null) {
			sessao = Sessao.createSessao(idFilial);
		}

		LocalEstoque local = new LocalEstoque();
		local.setIdFilial(idFilial);
		local.setCodigo(this.getCodigoUnico(sessao, null));
		local.setDescricao(RPSJoinville.IiIIiiiiiiIiiI(""));
		local.setTipo(TipoLocalEstoque.INTERNO);

		// Stores the id returned by incluir on the object, so the caller gets a persisted location
		// with its key set.
		local.setId(this.incluir(sessao, local));
		return local;
	}

	/**
	 * Skips inactive locations and the one whose id equals idNaoListar, and returns null if
	 * nothing is left. Passing null for idNaoListar excludes nothing, because equals(null) is
	 * false.
	 */
	public LocalEstoque buscarPrimeiroAtivoPorFilial(Long idFilial, Long idNaoListar) {
		return this.buscarLista(new Ordem(""),
				new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial))
				.stream().filter(local -> {
					if (!local.isInativo() && !local.getId().equals(idNaoListar)) {
						return true;
					}

					return false;
				}).findFirst().orElse(null);
	}

	/**
	 * Filters on a single equality condition and returns the first active match in the given
	 * order, or null when every match is inactive or none exists.
	 */
	public LocalEstoque buscarPorIdFilial(Long id) {
		return this.buscarLista(new Ordem(""), new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id))
				.stream().filter(local -> {
					if (!local.isInativo()) {
						return true;
					}

					return false;
				}).findFirst().orElse(null);
	}
}
