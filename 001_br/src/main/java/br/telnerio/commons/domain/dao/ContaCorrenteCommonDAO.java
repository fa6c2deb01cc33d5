/*
 * Builds the SQL filter conditions and queries that decide which ContaCorrente accounts a session
 * may see and choose. Conditions are flat token lists of parentheses, comparisons and OU/E
 * operators that are appended to a USelect. getCondicoesFiltroContaCorrente joins the type tokens
 * from getCondicoesTipoConta with the visibility tokens from getCondicoesVisibilidadeConta.
 * Visibility itself combines the user's linked accounts with a branch filter chosen from a
 * per-branch property and the licence. The combo, autocomplete and visibility-check methods add
 * these filters to the base query from getSelectCombo and then run it; other methods look up
 * cashier account ids, run a native insert and list accounts by branch.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ModoContaEntradaTransferencia;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteUsuarioRN;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

/**
 * Extends AbstractDAO for ContaCorrente; getTabela, buscarLista and the transform helpers called
 * on this below are inherited from it.
 */
public class ContaCorrenteCommonDAO extends AbstractDAO<ContaCorrente> {

	/**
	 * Quando a filial da sessão é MATRIZ, não filtra as contas por filial.
	 * Quando a filial da sessão não é matriz, exibe apenas as da filial da sessão.
	 */
	public static final int FILTRO_FILIAL_MATRIZ_NAO_FILTRA = 0;

	/**
	 * Requer que apenas as contas da filial da sessão sejam exibidas.
	 * Filial da Sessão: <code>Sessao.getFilial()</code>.
	 */
	public static final int FILTRO_FILIAL_SEMPRE_FILTRAR = 1;

	/**
	 * Não filtra as contas por filial.
	 */
	public static final int FILTRO_FILIAL_NAO_FILTRAR = 2;

	/**
	 * Requer que as contas das filiais do usuário da sessão sejam exibidas.
	 */
	public static final int FILTRO_FILIAL_PERFIL_USUARIO = 3;

	public static final String ALIAS_ID_FILIAL = "";

	/**
	 * Delegates with contaPadrao false, so a false tipo never gets the IS_NULL alternative.
	 */
	public List<Condicao> getCondicoesTipoConta(Boolean tipo) {
		return getCondicoesTipoConta(tipo, false);
	}

	/**
	 * Builds the tokens for the tipo filter. For tipo true it yields ( x = 1 OU y < 0 ), and for
	 * false it yields ( x = 0 ), preceded by an IS_NULL alternative and OU when contaPadrao is
	 * set.
	 */
	public List<Condicao> getCondicoesTipoConta(Boolean tipo, boolean contaPadrao) {
		List<Condicao> resultado;
		resultado = new ArrayList<Condicao>();
		// A null tipo means no type restriction, and the empty list makes the callers skip their
		// joining E.
		if (tipo == null) {
			return resultado;
		}
		// The parentheses keep the OU alternatives grouped when callers join this block to others
		// with E.
		resultado.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (tipo) {
			resultado.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
			resultado.add(new Condicao(OperadorLogico.OU));
			resultado.add(new Condicao("", Operador.MENOR_QUE, 0));
		} else {
			if (contaPadrao) {
				resultado.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				resultado.add(new Condicao(OperadorLogico.OU));
			}
			resultado.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}
		resultado.add(new Condicao(Separador.FECHA_PARENTESIS));
		return resultado;
	}

	public List<Condicao> getCondicoesVisibilidadeConta(Sessao sessao, String alias) {
		return getCondicoesVisibilidadeConta(sessao, alias, false);
	}

	/**
	 * porVinculoIgnorado turns the flag into a mode, and that mode decides whether the link filter
	 * below applies.
	 */
	public List<Condicao> getCondicoesVisibilidadeConta(Sessao sessao, String alias, boolean ignorarVinculo) {
		return getCondicoesVisibilidadeConta(sessao, alias, ModoContaEntradaTransferencia.porVinculoIgnorado(ignorarVinculo));
	}

	public List<Condicao> getCondicoesVisibilidadeConta(Sessao sessao, String alias,
			ModoContaEntradaTransferencia modo) {
		return getCondicoesVisibilidadeConta(sessao, alias, modo, false);
	}

	/**
	 * Returns the link condition, then E, then the branch conditions; either part may be missing.
	 * A null session yields an empty list, which leaves the query unrestricted.
	 */
	public List<Condicao> getCondicoesVisibilidadeConta(Sessao sessao, String alias,
			ModoContaEntradaTransferencia modo, boolean restringirFilial) {
		List<Long> idsContasVinculo;
		List<Condicao> condicoesFilial;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		iContaCorrenteCommonDAO = this;
		List<Condicao> resultado;
		resultado = new ArrayList<Condicao>();
		if (sessao == null) {
			return resultado;
		}
		// The assignment inside the condition means the link lookup runs only when the mode is not
		// QUALQUER_CONTA_FILIAL. When the user has no linked accounts, no IN condition is added,
		// so such a user is not cut down to zero accounts.
		if (!ModoContaEntradaTransferencia.QUALQUER_CONTA_FILIAL.equals(modo) &&

				!Util.listNullOrEmpty(idsContasVinculo = iContaCorrenteCommonDAO.getIdsContasVisiveisPorVinculo(sessao, modo))) {

			Long[] arrayIdsContasVinculo;
			arrayIdsContasVinculo = new Long[idsContasVinculo.size()];
			arrayIdsContasVinculo = idsContasVinculo.toArray(arrayIdsContasVinculo);

			Condicao iCondicao;
			// A single CONTIDO_EM condition matches any of the linked ids; for example, links [4,
			// 9] give one test over those two ids.
			iCondicao = new Condicao("", Operador.CONTIDO_EM,
					arrayIdsContasVinculo);

			resultado.add(iCondicao);
		}

		condicoesFilial = iContaCorrenteCommonDAO.getCondicoesPreferenciaFilial(sessao, alias,
				restringirFilial);

		// E is added only when both parts are present, so the list never starts or ends with a
		// dangling operator.
		if (!Util.listNullOrEmpty(resultado) &&
				!Util.listNullOrEmpty(condicoesFilial)) {
			resultado.add(new Condicao(OperadorLogico.E));
		}

		resultado.addAll(condicoesFilial);

		return resultado;
	}

	/**
	 * Returns an empty list, meaning no branch filter, for the default user and for licences that
	 * are not enterprise. Otherwise the filter mode comes from getComportamentoFiltroFilial.
	 */
	private List<Condicao> getCondicoesPreferenciaFilial(Sessao sessao, String alias, boolean restringirFilial) {
        ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
        iContaCorrenteCommonDAO = this;
        int tipoFiltroFilial;
        ArrayList<Condicao> resultado;
        resultado = new ArrayList<Condicao>();
        // The default id is made a Long before equals, so it compares by value with the session's
        // id.
        if (Long.valueOf(UsuarioRN.getInstance().getIdUsuarioDefault()).equals(sessao.getIdUsuario())) {
            return resultado;
        }
        if (!LicencaManager.getInstance().isEnterprise()) {
            return resultado;
        }
        tipoFiltroFilial =
                iContaCorrenteCommonDAO.getComportamentoFiltroFilial(sessao, restringirFilial);
        // Any value outside the four constants reaches default and leaves the list empty, so an
        // unexpected property value means no branch filter.
        switch (tipoFiltroFilial) {
            case FILTRO_FILIAL_MATRIZ_NAO_FILTRA:
                iContaCorrenteCommonDAO.addCondicoesMatrizNaoFiltra(resultado, sessao, alias);
                break;
            case FILTRO_FILIAL_SEMPRE_FILTRAR:
                // Only the session's branch id is passed, but addCondicoesFilial still admits
                // accounts whose branch is unset.
                Long[] idsFiliais = {
                    sessao.getFilial()
                        .getId()
                };
                iContaCorrenteCommonDAO.addCondicoesFilial(resultado, alias, idsFiliais);
                break;
            case FILTRO_FILIAL_PERFIL_USUARIO:
                Long[] idsFiliaisPerfil;
                // Uses the branch ids that FilialRN returns for the session's user, not the
                // session branch alone.
                idsFiliaisPerfil = FilialRN.getInstance()
                    .getIdsFiliaisUsuario(sessao);
                iContaCorrenteCommonDAO.addCondicoesFilial(resultado, alias, idsFiliaisPerfil);
                break;
            case FILTRO_FILIAL_NAO_FILTRAR:
                // todas as contas
                break;
            default:
                break;
        }
        return resultado;
    }

	/**
	 * Reads the mode as an int property of the session's branch. When restringirFilial is set and
	 * that mode limits accounts to the session branch, it is replaced by
	 * FILTRO_FILIAL_PERFIL_USUARIO. For example, with restringirFilial true a property of 1
	 * becomes 3, a property of 0 at a non-MATRIZ branch becomes 3, a property of 0 at MATRIZ stays
	 * 0, and 2 stays 2.
	 */
	private int getComportamentoFiltroFilial(Sessao sessao, boolean restringirFilial) {
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		iContaCorrenteCommonDAO = this;
		int filtroFilial;
		filtroFilial = PropriedadeRN.getInstance()
			.getPropriedadeInt(sessao.getFilial(), 0x25d9 & 0x5bfe);
		if (restringirFilial && iContaCorrenteCommonDAO.isFiltroRestritoAFilialDaSessao(sessao, filtroFilial)) {
			return FILTRO_FILIAL_PERFIL_USUARIO;
		}
		return filtroFilial;
	}

	/**
	 * True for FILTRO_FILIAL_SEMPRE_FILTRAR, and for FILTRO_FILIAL_MATRIZ_NAO_FILTRA at a branch
	 * whose indicator is not MATRIZ; false for every other case.
	 */
	private boolean isFiltroRestritoAFilialDaSessao(Sessao sessao, int filtroFilial) {
		IndicadorFilial indicadorFilial;
		indicadorFilial = null;
		if (filtroFilial != ContaCorrenteCommonDAO.FILTRO_FILIAL_SEMPRE_FILTRAR) {
			indicadorFilial = sessao.getFilial()
				.getIndicadorFilial();
			// For mode 0 this returns false only at MATRIZ, because MATRIZ sees everything and so
			// has no session-branch restriction to switch.
			if (filtroFilial != ContaCorrenteCommonDAO.FILTRO_FILIAL_MATRIZ_NAO_FILTRA ||
					IndicadorFilial.MATRIZ.equals(indicadorFilial)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Starts from the account ids linked to the session user, copied into a new ArrayList so the
	 * add below leaves the list from buscarIdsContasPorUsuario untouched. In
	 * CONTAS_USUARIO_E_CAIXA_PADRAO mode it also appends a default cashier account. Example: with
	 * links [5, 8] and a branch default of 8 the result is [5, 8]; with no branch default but a
	 * branchless default of 3 it is [5, 8, 3].
	 */
	private List<Long> getIdsContasVisiveisPorVinculo(Sessao sessao, ModoContaEntradaTransferencia modo) {
		Sessao sessao_;
		ContaCorrenteUsuarioRN iContaCorrenteUsuarioRN;
		List<Long> idsContasVinculo;
		Long idCaixaFilial;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		iContaCorrenteCommonDAO = this;
		sessao_ = sessao;
		iContaCorrenteUsuarioRN = null;
		idsContasVinculo = null;
		idCaixaFilial = null;
		iContaCorrenteUsuarioRN = ContaCorrenteUsuarioRN.getInstance();
		idsContasVinculo = new ArrayList<Long>(iContaCorrenteUsuarioRN.buscarIdsContasPorUsuario(sessao_
			.getIdUsuario()));
		// With no links, the cashier is not added, the list stays empty, and the caller applies no
		// link restriction at all.
		if (!Util.listNullOrEmpty(idsContasVinculo) &&
				ModoContaEntradaTransferencia.CONTAS_USUARIO_E_CAIXA_PADRAO.equals(modo)) {
			idCaixaFilial = iContaCorrenteCommonDAO.getIDCaixaPadraoFilial(sessao_.getIdFilial());
			// sem caixa padrão da filial, usa o caixa padrão sem filial
			if (Util.longNullOuZero(idCaixaFilial)) {
				idCaixaFilial = iContaCorrenteCommonDAO.getIDCaixaPadraoFilial(null);
			}
			// getIDCaixaPadraoFilial returns null when nothing is found, and longNullOuZero treats
			// that like 0, so no id is added; the contains check prevents a duplicate.
			if (!Util.longNullOuZero(idCaixaFilial) && !idsContasVinculo.contains(idCaixaFilial)) {
				idsContasVinculo.add(idCaixaFilial);
			}
		}
		return idsContasVinculo;
	}

    /**
     * At a MATRIZ branch this adds nothing, so every account is shown; elsewhere it restricts to
     * the session branch in the same way as FILTRO_FILIAL_SEMPRE_FILTRAR.
     */
    private void addCondicoesMatrizNaoFiltra(List<Condicao> condicoes, Sessao sessao, String alias) {
        Sessao sessao_;
        ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
        iContaCorrenteCommonDAO = this;
        sessao_ = sessao;
        if (!IndicadorFilial.MATRIZ.equals(sessao.getFilial()
            .getIndicadorFilial())) {
            Long[] idsFiliais = {
                sessao_.getFilial()
                    .getId()
            };
            iContaCorrenteCommonDAO.addCondicoesFilial(condicoes, alias, idsFiliais);
        }
    }

	/**
	 * Adiciona as condições para que a query retorne as contas das filiais especificadas ou as contas
	 * cuja filial não tenha sido definida.
	 *
	 * @param condicoes lista onde serão adicionadas as condições
	 */
	private void addCondicoesFilial(List<Condicao> condicoes, String alias, Long... idsFiliais) {
		List<Condicao> condicaos;
		condicaos = condicoes;
		// The parentheses keep the three OU alternatives together; without them, an E placed
		// before this block by a caller would bind only to the IS_NULL test. A branch of null or 0
		// in the alias column counts as unset and always passes.
		condicaos.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicaos.add(new Condicao(alias, Operador.IS_NULL));
		condicaos.add(new Condicao(OperadorLogico.OU));
		condicaos.add(new Condicao(alias, Operador.IGUAL, 0));
		condicaos.add(new Condicao(OperadorLogico.OU));
		condicaos.add(new Condicao(alias, Operador.CONTIDO_EM, idsFiliais));
		condicaos.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	public List<Condicao> getCondicoesFiltroContaCorrente(Sessao sessao, Boolean tipo, String alias) {
		return getCondicoesFiltroContaCorrente(sessao, tipo, alias, false);
	}

	/**
	 * restringirFilial is always false on this path.
	 */
	public List<Condicao> getCondicoesFiltroContaCorrente(Sessao sessao, Boolean tipo, String alias,
			boolean ignorarVinculo) {
		return getCondicoesFiltroContaCorrente(sessao, tipo, alias, ModoContaEntradaTransferencia.porVinculoIgnorado(ignorarVinculo), false);
	}

	/**
	 * Type tokens come first, then E, then visibility tokens, with E only when both lists are
	 * non-empty. The list returned by getCondicoesTipoConta is extended in place and returned;
	 * with a null tipo and a null session it is empty.
	 */
	public List<Condicao> getCondicoesFiltroContaCorrente(Sessao sessao, Boolean tipo, String alias,
			ModoContaEntradaTransferencia modo, boolean restringirFilial) {
		List<Condicao> condicoesTipo;
		List<Condicao> condicoesVisibilidade;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		iContaCorrenteCommonDAO = this;
		condicoesTipo = iContaCorrenteCommonDAO.getCondicoesTipoConta(tipo);
		condicoesVisibilidade = iContaCorrenteCommonDAO.getCondicoesVisibilidadeConta(sessao, alias, modo, restringirFilial);

		if (!Util.listNullOrEmpty(condicoesTipo) && !Util.listNullOrEmpty(condicoesVisibilidade)) {
			condicoesTipo.add(new Condicao(OperadorLogico.E));
		}

		condicoesTipo.addAll(condicoesVisibilidade);

		return condicoesTipo;
	}

	/**
	 * Adds E first only when the select already holds conditions, so a select with no conditions
	 * does not begin with an operator; a null or empty condicoes leaves the select unchanged.
	 */
	public void addCondicoesFiltro(USelect select, List<Condicao> condicoes) {
		USelect uSelect;
		uSelect = select;
		if (Util.listNullOrEmpty(condicoes)) {
			return;
		}
		if (!Util.listNullOrEmpty(uSelect.getCondicoes())) {
			uSelect.add(new Condicao(OperadorLogico.E));
		}
		uSelect.addAll(condicoes);
	}

	/**
	 * Base query for account combos, with eight columns, two references, a parenthesised condition
	 * and one ordering; sessao is not read here. Because the base conditions are wrapped in
	 * parentheses, anything callers append after an E cannot mix with the OU inside.
	 */
	public USelect getSelectCombo(Sessao sessao) {
		USelect iUSelect;
		iUSelect = new USelect(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));

		iUSelect.add(new ColunaSQL(""));
		iUSelect.add(new ColunaSQL(ComandaItem.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(ComandaItem.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(ComandaItem.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		iUSelect.add(new ColunaSQL(""));

		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));

		iUSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		iUSelect.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		iUSelect.add(new Condicao(OperadorLogico.OU));
		iUSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		iUSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

		iUSelect.add(new Ordem(ComandaItem.IiIIiiiiiiIiiI("")));

		return iUSelect;
	}

	public USelect getSelectComboFiltrado(Sessao sessao, Boolean tipo) {
		return getSelectComboFiltrado(sessao, tipo, false);
	}

	public USelect getSelectComboFiltrado(Sessao sessao, Boolean tipo, boolean ignorarVinculo) {
		return getSelectComboFiltrado(sessao, tipo, ModoContaEntradaTransferencia.porVinculoIgnorado(ignorarVinculo), false);
	}

	/**
	 * The branch filter gets an empty alias here, and the tipo filter is joined by
	 * addCondicoesFiltro behind the base condition.
	 */
	public USelect getSelectComboFiltrado(Sessao sessao, Boolean tipo,
			ModoContaEntradaTransferencia modo, boolean restringirFilial) {
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		iContaCorrenteCommonDAO = this;
		USelect select = iContaCorrenteCommonDAO.getSelectCombo(sessao);
		iContaCorrenteCommonDAO.addCondicoesFiltro(select, iContaCorrenteCommonDAO.getCondicoesFiltroContaCorrente(sessao, tipo, "", modo, restringirFilial));
		return select;
	}

	public List<ContaCorrente> getSelectAutocompleteWeb(Sessao sessao, String filtro, int limite) {
		return getSelectAutocompleteWeb(sessao, filtro, limite, false);
	}

	public List<ContaCorrente> getSelectAutocompleteWeb(Sessao sessao, String filtro, int limite, boolean ignorarVinculo) {
		return getSelectAutocompleteWeb(sessao, filtro, limite, ModoContaEntradaTransferencia.porVinculoIgnorado(ignorarVinculo), false);
	}

	/**
	 * Passes a null tipo, so there is no type restriction. A limite of 0 leaves the query without
	 * a limit, and an empty filter adds no CONTEM test. The rows are then mapped to ContaCorrente
	 * objects by the inherited helpers.
	 */
	public List<ContaCorrente> getSelectAutocompleteWeb(Sessao sessao, String filtro, int limite,
			ModoContaEntradaTransferencia modo, boolean restringirFilial) {
		Sessao sessao_;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		USelect select;
		iContaCorrenteCommonDAO = this;
		sessao_ = sessao;
		select = iContaCorrenteCommonDAO.getSelectComboFiltrado(sessao_, null, modo, restringirFilial);
		if (limite != 0) {
			select.setLimit(limite);
		}
		if (!Util.stringNullOrEmpty(filtro)) {
			// E is safe here without a check because the base select always carries its own
			// parenthesised condition.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtro));
		}

		return iContaCorrenteCommonDAO.transformarListaMapResultParaListObjeto(
				iContaCorrenteCommonDAO.transformarSqlParaListaMap(select));
	}

	/**
	 * Runs the filtered combo query with an extra equality on idConta, so an account counts as
	 * visible when at least one row comes back. It uses the short overload's defaults: no type
	 * filter, the mode from porVinculoIgnorado(false) and no branch restriction.
	 */
	public boolean isContaVisivel(Sessao sessao, Long idConta) {
		Sessao sessao_;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		boolean resultado;
		USelect select;
		iContaCorrenteCommonDAO = this;
		sessao_ = sessao;
		resultado = false;
		select = iContaCorrenteCommonDAO.getSelectComboFiltrado(sessao_, null);
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao("", Operador.IGUAL, idConta));
		if (!Util.listNullOrEmpty(iContaCorrenteCommonDAO.transformarSqlParaListaMap(select))) {
			resultado = true;
		}
		return resultado;
	}

	/**
	 * Returns the first column of the first matching row, or -1 when no row matches. A null or
	 * zero idCaixa drops the id equality, so any account meeting the parenthesised test can be
	 * returned.
	 */
	public Long getIDCaixa(Long idCaixa) {
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		Sql iSql;
		Long iLong;
		USelect iUSelect;

		iContaCorrenteCommonDAO = this;
		iLong = null;
		iUSelect = new USelect(iContaCorrenteCommonDAO.getTabela());
		iUSelect.add(new ColunaSQL(""));
		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));

		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		if (!Util.longNullOuZero(idCaixa)) {
			iUSelect.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCaixa));
			// E follows the id test because the parenthesised block is always appended after it.
			iUSelect.add(new Condicao(OperadorLogico.E));
		}

		iUSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		iUSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		iUSelect.add(new Condicao(OperadorLogico.OU));
		iUSelect.add(new Condicao("", Operador.MENOR_QUE, 0));
		iUSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

		iSql = new Sql(iUSelect);
		iSql.executaQuery();
		if (iSql.next()) {
			iLong = iSql.getLong(1);
		}
		// The Sql is closed before the fallback, so the -1 default never depends on the open
		// result.
		iSql.close();

		// sem caixa encontrado, devolve -1
		if (iLong == null) {
			iLong = Long.valueOf(-1);
		}

		return iLong;
	}

	/**
	 * Unlike getIDCaixa, this returns null when nothing matches. A null or zero idFilial selects
	 * rows whose column there is null or 0 instead of a single branch;
	 * getIdsContasVisiveisPorVinculo relies on this for its branchless fallback.
	 */
	public Long getIDCaixaPadraoFilial(Long idFilial) {
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;

		Sql iSql;
		Long iLong;
		USelect iUSelect;

		iContaCorrenteCommonDAO = this;
		iLong = null;
		iUSelect = new USelect(iContaCorrenteCommonDAO.getTabela());
		iUSelect.add(new ColunaSQL(""));
		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI("")));
		iUSelect.add(new Referencia(GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")));
		iUSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI("")));

		if (!Util.longNullOuZero(idFilial)) {
			iUSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		} else {
			iUSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			iUSelect.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			iUSelect.add(new Condicao(OperadorLogico.OU));
			iUSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
			iUSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		iUSelect.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		iUSelect.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		iSql = new Sql(iUSelect);
		iSql.executaQuery();
		if (iSql.next()) {
			iLong = iSql.getLong(1);
		}
		iSql.close();

		return iLong;
	}

	/**
	 * Works in two steps: it runs the combo query with the given conditions to collect the ids,
	 * then loads the full entities with buscarLista through one ordered IN over those ids. It
	 * returns null, not an empty list, when the first query finds no rows.
	 */
	public List<ContaCorrente> getListComboBox(Sessao sessao, List<Condicao> condicoes) {
		List<ContaCorrente> resultado;
		Sql iSql;
		Ordem iOrdem;
		ContaCorrenteCommonDAO iContaCorrenteCommonDAO;
		Condicao[] arrayCondicoes;
		USelect select;
		List<Long> listIds;

		iContaCorrenteCommonDAO = this;
		resultado = null;
		listIds = null;

		select = iContaCorrenteCommonDAO.getSelectCombo(sessao);
		iContaCorrenteCommonDAO.addCondicoesFiltro(select, condicoes);
		iSql = new Sql(select);
		listIds = new ArrayList<Long>();

		iSql.executaQuery();

		while (iSql.next()) {
			listIds.add(iSql.getLong(""));
		}

		// The first query is closed before buscarLista runs the second one.
		iSql.close();

		if (!Util.listNullOrEmpty(listIds)) {
			iOrdem = new Ordem(ComandaItem.IiIIiiiiiiIiiI(""));
			arrayCondicoes = new Condicao[1];
			arrayCondicoes[0] = new Condicao("", Operador.CONTIDO_EM, listIds.toArray(new Long[listIds.size()]));
			resultado = iContaCorrenteCommonDAO.buscarLista(iOrdem, arrayCondicoes);
		}

		return resultado;
	}

	/**
	 * Runs a native update whose text is built around the current date, with serial-column inserts
	 * allowed through SGBDManager before it runs; the permission is set back to false once the
	 * statement is closed.
	 */
	public void incluirCaixaTransacaoPDV() {
		SGBDManager.getInstance().setPermiteInserirColunaSerial(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), true);
		SqlNativo sqlNativo = new SqlNativo(
				ComandaItem.IiIIiiiiiiIiiI("") + DataHoraFactory.getData()
						+ GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate(false);
		sqlNativo.close();

		SGBDManager.getInstance().setPermiteInserirColunaSerial(ComandaItem.IiIIiiiiiiIiiI(""), false);
	}

	/**
	 * Builds x = 0 E ( y IS NULL OU y = 0 [OU y = idFilial] ). Only enterprise licences add the
	 * idFilial alternative, so with other licences idFilial is ignored and only rows where that
	 * column is null or 0 are returned.
	 */
	public List<ContaCorrente> getContaCorrentePorIdFilial(final Long idFilial) {
		List<Condicao> condicoes;
		condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao("", Operador.IS_NULL));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao("", Operador.IGUAL, 0));
		if (LicencaManager.getInstance().isEnterprise()) {
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao("", Operador.IGUAL, idFilial));
		}
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		return this.buscarLista(condicoes.toArray(new Condicao[0]));
	}
}
