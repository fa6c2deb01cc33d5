/*
 * Builds query objects (USelect) that list financial document types for pickers and lookups, and
 * runs some of them to return TipoDocumentoFinanceiro lists. Most public methods delegate to
 * getComboPorIntegracao, getSelectComboAcao or one of the private getSelect overloads. The "Web"
 * variants then add a limit or a text filter, and either execute the select through Sql, mapping
 * each row to an id and a description, or pass its conditions and first order to the inherited
 * buscarLista. Filters narrow the rows by financial action, local use and use type, and many
 * selects also include a parenthesized permission filter for the session from
 * PerfilPermissaoCommonRN. Two ModuloManager micro-features decide between column-based and
 * action-based filtering and whether an extra restriction group is added; the class declares no
 * fields, so each call builds a fresh select.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TipoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class TipoDocumentoFinanceiroDAO extends TipoDocumentoFinanceiroCommonDAO {
	
	/**
	 * Returns the records whose action is either of the two cheque actions, using the inherited
	 * buscarLista with a single containment condition over the enum list.
	 */
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosComAcaoCheque() {
		List<TipoAcaoFinanceiro> acoes = new ArrayList<TipoAcaoFinanceiro>();
		acoes.add(TipoAcaoFinanceiro.CHEQUE);
		acoes.add(TipoAcaoFinanceiro.CHEQUE_TERCEIRO);
		
		return this.buscarLista(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, acoes));
	}
	
	/**
	 * Shorthand that applies neither the optional -18 exclusion nor the client-advance variant.
	 */
	public USelect getComboPorIntegracao(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao) {
		return getComboPorIntegracao(sessao, tipoIntegracao, false, false);
	}
	
	public USelect getComboPorIntegracao(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao, boolean considerarFiltro, boolean adiantamentoCliente) {
		// Base select: ordered by one column, with one column required to equal 0, two selected
		// columns and one join reference; the later steps only append to it.
		USelect select = new USelect(getTabela(), new Ordem(IProvedorSMS.IiIIiiiiiiIiiI("")), new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0), new ColunaSQL("", ""), new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")), new Referencia(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

		List<TipoAcaoFinanceiro> acoes = new ArrayList<TipoAcaoFinanceiro>();
		// For RECEBER the action list comes from TipoAcaoFinanceiro.getListaRecebimento, which
		// also receives adiantamentoCliente.
		if(tipoIntegracao == TipoIntegracaoFinanceiro.RECEBER) {
			acoes.addAll(TipoAcaoFinanceiro.getListaRecebimento(adiantamentoCliente));
			if(considerarFiltro) {
			   // The row whose compared value equals -18 is excluded only when considerarFiltro is
			   // true.
			   select.add(new Condicao("", Operador.DIFERENTE, Long.valueOf(-18L)));
			}
		} 
		else if(tipoIntegracao == TipoIntegracaoFinanceiro.PAGAR) {
			// For PAGAR the five actions are fixed here, and the last one switches between client
			// and supplier advance; the -17 exclusion is added whatever considerarFiltro says.
			acoes.add(TipoAcaoFinanceiro.CHEQUE);
			acoes.add(TipoAcaoFinanceiro.CHEQUE_TERCEIRO);
			acoes.add(TipoAcaoFinanceiro.PAGAR);
			acoes.add(TipoAcaoFinanceiro.GERA_PRE_PAGO);
			acoes.add(adiantamentoCliente ? TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE : TipoAcaoFinanceiro.ADIANTAMENTO_FORNECEDOR);
			select.add(new Condicao("", Operador.DIFERENTE, Long.valueOf(-17L)));
		}

		// Any other integration type, null included, leaves the list empty, so no action filter
		// and no join are added.
		if (acoes.size() > 0) {
			select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, acoes));
			select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("")));
		}

		// cond stays null for any type other than RECEBER or PAGAR, so such a select keeps only
		// its base condition, with no permission filter.
		Condicao cond = null;

		if (tipoIntegracao == TipoIntegracaoFinanceiro.RECEBER)
			cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "", EEventos.TIPO_DOC_FINANCEIRO_RECEBER);
		else if (tipoIntegracao == TipoIntegracaoFinanceiro.PAGAR)
			cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "", EEventos.TIPO_DOC_FINANCEIRO_PAGAR);

		if (cond != null) {
			// The permission filter comes after an AND connector and inside parentheses, so that
			// any OR in the returned condition stays grouped and cannot widen the filters added
			// before it.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(cond);
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		return select;
	}

	/**
	 * Builds the integration select with considerarFiltro false and adiantamentoCliente true, so
	 * for PAGAR the client-advance action is offered and the -18 exclusion never applies.
	 */
	public List<TipoDocumentoFinanceiro> getComboPorIntegracaoWeb(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao, String valor, int limit, boolean isMostrarTipoDocAVista) {
		List<TipoDocumentoFinanceiro> resultado = new ArrayList<TipoDocumentoFinanceiro>();
		USelect select = this.getComboPorIntegracao(sessao, tipoIntegracao, false, true);
		// limit is passed on as given; unlike buscaTiposDocumentosReceberWeb, zero is not treated
		// specially here.
		select.setLimit(limit);

		// A null or empty valor leaves the query without a text filter; otherwise one column must
		// contain valor.
		if (!Util.stringNullOrEmpty(valor)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		// Each row becomes a bare object with only its id and description set; the Sql is closed
		// once the loop ends.
		while (sql.next()) {
			TipoDocumentoFinanceiro obj = new TipoDocumentoFinanceiro();
			obj.setId(sql.getLong(""));
			obj.setDescricao(sql.getString(IProvedorSMS.IiIIiiiiiiIiiI("")));
			resultado.add(obj);
		}
		sql.close();

		// Each fixed cash entry whose id is not already in the results is inserted at index 0, one
		// at a time, so the entries end up in the reverse of their declared order. With none
		// present, the list starts -1, -2, -3, -15, -14, -16 and the query rows follow. Because
		// the limit bounds only the query, the list can exceed it by up to six entries.
		if(isMostrarTipoDocAVista) {
			List<TipoDocumentoFinanceiro> tipoAVista = buscarDocumentosAVista();
			tipoAVista.forEach(docAVista -> {
				if(resultado.stream().noneMatch(res -> res.getId().equals(docAVista.getId()))) {
					resultado.add(0, docAVista);
				}
			});
		}

		
		return resultado;
	}
	public List<TipoDocumentoFinanceiro> getComboConhecimentoWeb(Sessao sessao, String valor, int limit) {
		// Uses the RECEBER-action select; the limit and the optional text filter are added as in
		// getComboPorIntegracaoWeb, and executaQuery maps each row through the lambda.
		USelect select = getSelectTipoDocumentoConhecimento(sessao);
		select.setLimit(limit);

		if (!Util.stringNullOrEmpty(valor)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
		}
		
		return new Sql(select).executaQuery(res -> new TipoDocumentoFinanceiro(res.getLong(""), res.getString(IProvedorSMS.IiIIiiiiiiIiiI(""))));
	}

	public List<TipoDocumentoFinanceiro> getListaPorIntegracaoWeb(Sessao sessao, TipoIntegracaoFinanceiro tipoIntegracao) {
		// Reuses only the first order and the conditions of the built select, while its columns
		// and join references are dropped; get(0) works because the USelect constructor received
		// an Ordem.
		USelect select = getComboPorIntegracao(sessao, tipoIntegracao);
		return buscarLista(select.getOrdens().get(0), select.getCondicoes().toArray(new Condicao[0]));
	}
	
	public List<TipoDocumentoFinanceiro> getTipoCartaoWeb(Sessao sessao) {
		// Same conversion as getListaPorIntegracaoWeb; here the first order is the one added by
		// the private getSelect.
		USelect select = getComboTipoDocumentoCartoes(sessao);
		return buscarLista(select.getOrdens().get(0), select.getCondicoes().toArray(new Condicao[0]));
	}
	
	public List<TipoDocumentoFinanceiro> getSelectComboAcaoWeb(Sessao sessao, TipoAcaoFinanceiro... acoes) {
		// Same conversion over getSelectComboAcao, which skips null entries in acoes.
		USelect select = getSelectComboAcao(sessao, acoes);
		return buscarLista(select.getOrdens().get(0), select.getCondicoes().toArray(new Condicao[0]));
	}
	
	public List<TipoDocumentoFinanceiro> getSelectComboGnreWeb(Sessao sessao) {
		// Narrows getSelectComboAcao to the PAGAR action alone.
		USelect select = getSelectComboAcao(sessao, TipoAcaoFinanceiro.PAGAR);
		return buscarLista(select.getOrdens().get(0), select.getCondicoes().toArray(new Condicao[0]));
	}
	
	/**
	 * The base select matches the one built in getComboPorIntegracao.
	 */
	public USelect getSelectComboAcao(Sessao sessao, TipoAcaoFinanceiro... acoes) {
		USelect select = new USelect(getTabela(), new Ordem(IProvedorSMS.IiIIiiiiiiIiiI("")),
				new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
				new ColunaSQL("", ""), new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
				new Referencia(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		
		// Null elements are dropped and the ids of the rest are collected. If acoes is null or
		// empty, or holds only nulls, no action filter or join is added, so any row that passes
		// the base and permission filters qualifies.
		if (acoes != null) {
			List<Integer> listaAcoes = new ArrayList<Integer>();
			for (TipoAcaoFinanceiro a : acoes) {
				if (a != null) {
					listaAcoes.add(a.getId());
				}
			}
			
			if (!Util.listNullOrEmpty(listaAcoes)) {
				select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
						listaAcoes.toArray(new Integer[listaAcoes.size()])));
				select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("")));
			}
		}
		
		// Unlike getComboPorIntegracao, the permission filter here covers both the receive and the
		// pay event, whichever actions were requested.
		Condicao cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "",
				new EEventos[] { EEventos.TIPO_DOC_FINANCEIRO_RECEBER, EEventos.TIPO_DOC_FINANCEIRO_PAGAR });
		if (cond != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(cond);
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		return select;
	}
	
	public USelect getSelectTipoDocumentoPagar(Sessao sessao) {
		// A null idIgnorar keeps no record outside the filters.
		return getSelectTipoDocumentoPagar(sessao, null);
	}

	/**
	 * Pay-side registration types. idIgnorar lets the matching record appear even when it fails
	 * the filters, but only in the column-based branch of getSelect.
	 */
	public USelect getSelectTipoDocumentoPagar(Sessao sessao, Long idIgnorar) {
		return getSelect(sessao, LocalUsoTipoDocumentoFinanceiro.PAGAR,
				TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO, idIgnorar);
	}

	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoPagarWeb(Sessao sessao, Long idIgnorar) {
		// Adds one more column before the select is turned into maps and then into objects by the
		// inherited helpers.
		USelect select = getSelectTipoDocumentoPagar(sessao, idIgnorar);
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("")));
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	public USelect getSelectTipoDocumentoReceber(Sessao sessao) {
		return getSelectTipoDocumentoReceber(sessao, null);
	}

	public USelect getSelectTipoDocumentoReceber(Sessao sessao, Long idIgnorar) {
		return getSelect(sessao, LocalUsoTipoDocumentoFinanceiro.RECEBER,
				TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO, idIgnorar);
	}
	
	/**
	 * Receive-side registration select narrowed with AND (action = credit card OR action = debit
	 * card); the parentheses keep the OR from reaching the earlier filters.
	 */
	public USelect getComboTipoDocumentoCartoes(Sessao sessao) {
		USelect select = getSelect(sessao, LocalUsoTipoDocumentoFinanceiro.RECEBER,
				TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO, null);
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		return select;
	}

	/**
	 * A null localUso accepts any local use. In the column-based branch it also leaves out the
	 * permission filter, because none of the localUso cases match.
	 */
	public USelect getSelectTipoDocumentoCadastramento(Sessao sessao, Long idIgnorar) {
		return getSelect(sessao, null, TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO, idIgnorar);
	}

	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoReceberWeb(Sessao sessao, Long idIgnorar) {
		// Receive-side counterpart of getComboTipoDocumentoPagarWeb, with the same extra column.
		USelect select = getSelectTipoDocumentoReceber(sessao, idIgnorar);
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI("")));
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosReceberWeb(Sessao sessao, String valor, boolean mostraAvista, int limit) {
		USelect select = getSelectTipoDocumentoReceber(sessao);
		
		// A limit of 0 means no limit is set.
		if (limit != 0) {
			select.setLimit(limit);
		}
		
		if (!Util.stringNullOrEmpty(valor)) {
			// The AND connector is added only when earlier conditions exist, so the text filter is
			// never preceded by a connector that has nothing on its left.
			if (!Util.listNullOrEmpty(select.getCondicoes())) {
				select.add(new Condicao(OperadorLogico.E));
			}
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
		}
		
		List<TipoDocumentoFinanceiro> listaReturn = new Sql(select)
				.executaQuery(res -> new TipoDocumentoFinanceiro(res.getLong(""), res.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))));
		
		// Same reverse insertion of the fixed cash entries as in getComboPorIntegracaoWeb, matched
		// by id against the query rows.
		if(mostraAvista) {
			List<TipoDocumentoFinanceiro> tipoAVista = buscarDocumentosAVista();
			tipoAVista.forEach(docAVista -> {
				if(listaReturn.stream().noneMatch(res -> res.getId().equals(docAVista.getId()))) {
					listaReturn.add(0, docAVista);
				}
			});
		}
		
		return listaReturn;
	}
	
	public List<TipoDocumentoFinanceiro> buscaTiposDocumentosPagarWeb(Sessao sessao, int limit) {
		List<TipoDocumentoFinanceiro> resultado = new ArrayList<TipoDocumentoFinanceiro>();

		USelect select = getSelectTipoDocumentoPagar(sessao);
		// As above, a limit of 0 leaves the select unlimited.
		if (limit != 0)
			select.setLimit(limit);

		Sql sql = new Sql(select);

		sql.executaQuery();
		while (sql.next()) {
			// Each row is mapped straight to an id and a description through the two-argument
			// constructor.
			resultado.add(new TipoDocumentoFinanceiro(sql.getLong(""), sql.getString(IProvedorSMS.IiIIiiiiiiIiiI(""))));
		}
		sql.close();

		return resultado;
	}
	
	public USelect getSelectTipoDocumento(Sessao sessao, LocalUsoTipoDocumentoFinanceiro localUso, TipoUsoTipoDocumentoFinanceiro tipoUso) {
		return getSelectTipoDocumento(sessao, localUso, tipoUso, null);
	}
	
	public USelect getSelectTipoDocumento(Sessao sessao, LocalUsoTipoDocumentoFinanceiro localUso, TipoUsoTipoDocumentoFinanceiro tipoUso, Long idIgnorar) {
		return getSelect(sessao, localUso, tipoUso, idIgnorar);
	}
	
	public List<TipoDocumentoFinanceiro> getTipoDocumentoConciliacaoRecebimento(Sessao sessao) {
		// Conciliation considers only the current-account action.
		List<Integer> idsAcoes = new ArrayList<Integer>();
		idsAcoes.add(TipoAcaoFinanceiro.CONTA_CORRENTE.getId());
		
		// The first query collects the long in column 1 of each row, and buscarLista then loads
		// the records matching those values.
		List<Long> idsTipoDocumentoFinanceiros = new Sql(getSelect(sessao, idsAcoes, false))
				.executaQuery(res -> {
					return res.getLong(1);
				});
		
		return buscarLista(
				new Condicao("", Operador.CONTIDO_EM, idsTipoDocumentoFinanceiros.toArray(new Long[0])));
	}
	
	public USelect getSelectTipoDocumentoConciliacaoRecebimento(Sessao sessao) {
		List<Integer> idsAcoes = new ArrayList<Integer>();
		idsAcoes.add(TipoAcaoFinanceiro.CONTA_CORRENTE.getId());
		
		return getSelect(sessao, idsAcoes, false);
	}
	
	public USelect getSelectTipoDocumentoNegociacao(Sessao sessao) {
		// Six receive-related actions. The true flag makes getSelect add the group that excludes
		// pay-only and payment-form-only rows.
		List<Integer> idsAcoes = new ArrayList<Integer>();
		idsAcoes.add(TipoAcaoFinanceiro.RECEBER.getId());
		idsAcoes.add(TipoAcaoFinanceiro.CARTEIRA_DIGITAL.getId());
		idsAcoes.add(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId());
		idsAcoes.add(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId());
		idsAcoes.add(TipoAcaoFinanceiro.CHEQUE_TERCEIRO.getId());
		idsAcoes.add(TipoAcaoFinanceiro.CHEQUE.getId());
		
		return getSelect(sessao, idsAcoes, true);
	}
	
	public List<TipoDocumentoFinanceiro> buscarTipoDocumentoNegociacaoWeb(Sessao sessao) {
		USelect select = getSelectTipoDocumentoNegociacao(sessao);
		Sql sql = new Sql(select);
		sql.executaQuery();
		List<Long> idsTipoDocumentosFinanceiros = new ArrayList<Long>();
		
		while (sql.next()) {
			// Only one long per row is read, and the rows are later reloaded as full records.
			idsTipoDocumentosFinanceiros.add(sql.getLong(""));
		}
		
		sql.close();
		
		// Returning early when there are no ids avoids calling buscarLista with an empty
		// containment list.
		if(Util.listNullOrEmpty(idsTipoDocumentosFinanceiros)) {
			return Collections.emptyList();
		}
		
		return buscarLista(
				new Condicao("", Operador.CONTIDO_EM, idsTipoDocumentosFinanceiros.toArray(new Long[0])));
	}
	
	/**
	 * Use type FORMA_PAGAMENTO_RECEBIMENTO on the pay side; no record is exempted, since idIgnorar
	 * is null.
	 */
	public USelect getSelectFormaPagamentoPagar(Sessao sessao) {
		return getSelect(sessao, LocalUsoTipoDocumentoFinanceiro.PAGAR,
				TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO, null);
	}

	public USelect getSelectFormaPagamentoReceber(Sessao sessao) {
		return getSelect(sessao, LocalUsoTipoDocumentoFinanceiro.RECEBER,
				TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO, null);
	}

	public List<TipoDocumentoFinanceiro> getComboFormaPagamentoPagarWeb(Sessao sessao) {
		USelect select = getSelectFormaPagamentoPagar(sessao);
		// Adds one extra column before the map-based conversion.
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	public List<TipoDocumentoFinanceiro> getComboFormaPagamentoReceberWeb(Sessao sessao) {
		List<TipoDocumentoFinanceiro> resultado = new ArrayList<TipoDocumentoFinanceiro>();

		USelect select = getSelectFormaPagamentoReceber(sessao);
		// Two extra columns are selected because the mapping below also reads an action id and a
		// yes/no flag, besides the id and the description.
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);

		sql.executaQuery();
		while (sql.next()) {
			// The action is resolved from its integer id through EnumUtils.getPorId, and the flag
			// is true only when the stored int equals the id of EnumSimNao.SIM.
			resultado.add(new TipoDocumentoFinanceiro(sql.getLong(""), sql.getString(IProvedorSMS.IiIIiiiiiiIiiI("")),
					EnumUtils.getPorId(TipoAcaoFinanceiro.class, Integer.valueOf(sql.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))))
					, sql.getInt(IProvedorSMS.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() ? true
							: false));
		}
		sql.close();

		return resultado;
	}

	public USelect getSelectComboTotalizador(Sessao sessao) {
		// Totalizer actions: the same list as in getSelectTipoDocumentoNegociacao minus
		// third-party cheque, and without the payment-form group.
		List<Integer> acoes = new ArrayList<Integer>();
		acoes.add(TipoAcaoFinanceiro.RECEBER.getId());
		acoes.add(TipoAcaoFinanceiro.CARTEIRA_DIGITAL.getId());
		acoes.add(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId());
		acoes.add(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId());
		acoes.add(TipoAcaoFinanceiro.CHEQUE.getId());

		return getSelect(sessao, acoes);
	}

	public USelect getSelectComboFormaPagamentoContaCorrente(Sessao sessao) {
		return getSelect(sessao, Arrays.asList(TipoAcaoFinanceiro.CONTA_CORRENTE.getId()));
	}

	public List<TipoDocumentoFinanceiro> getSelectComboFormaPagamentoContaCorrenteWeb(Sessao sessao) {
		List<TipoDocumentoFinanceiro> resultado = new ArrayList<TipoDocumentoFinanceiro>();

		// Builds the same select as getSelectComboFormaPagamentoContaCorrente, then maps each row
		// to an id and a description and closes the Sql.
		USelect select = getSelect(sessao, Collections.singletonList(TipoAcaoFinanceiro.CONTA_CORRENTE.getId()));
		Sql sql = new Sql(select);

		sql.executaQuery();
		while (sql.next()) {
			resultado.add(new TipoDocumentoFinanceiro(sql.getLong(""), sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))));
		}
		sql.close();

		return resultado;
	}

	public List<TipoDocumentoFinanceiro> getTiposDocumentosFinanceirosPorTipo(Sessao sessao, TipoFinanceiro tipoFinanceiro) {
		// Any value other than PAGAR, null included, takes the receive-side conditions; only the
		// conditions are reused, not the order.
		if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
			return buscarLista(Util.lista2Array(Condicao.class, getSelectTipoDocumentoPagar(sessao).getCondicoes()));
		} else {
			return buscarLista(Util.lista2Array(Condicao.class, getSelectTipoDocumentoReceber(sessao).getCondicoes()));
		}
	}
	
	public USelect getSelectTipoDocumentoConhecimento(Sessao sessao) {
		// Restricts to the RECEBER action alone, through the action-based overload.
		return getSelect(sessao, Arrays.asList(TipoAcaoFinanceiro.RECEBER.getId()));
	}
	
	/**
	 * When the LOCALUSO_TIPOUSO micro-feature is on, filters directly by the local-use and
	 * use-type columns; otherwise it maps the pair to action ids through
	 * TipoAcaoFinanceiro.getListaOpcoesInteger.
	 */
	private USelect getSelect(Sessao sessao, LocalUsoTipoDocumentoFinanceiro localUso,
			TipoUsoTipoDocumentoFinanceiro tipoUso, Long idIgnorar) {
		if (ModuloManager.getInstance()
				.isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOCALUSO_TIPOUSO_NO_TIPODOCUMENTOFINANCEIRO)) {
			// Starts with two columns, four join references and a base condition that excludes the
			// value 1.
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
					1));
			
			// Com id a manter, agrupa os filtros para aceitar também esse registro
			if (!Util.longNullOuZero(idIgnorar)) {
				// With idIgnorar set, the filter takes the shape base AND ((inner filters) OR
				// record equal to idIgnorar). For idIgnorar = 42, record 42 passes even when it
				// fails the inner filters, while null or 0 skips the grouping entirely.
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
			}
			
			if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RESTRICAO_TIPO_DOCUMENTO_FINANCEIRO)) {
				select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				// The AND connector is needed only when idIgnorar is absent; when it is set, this
				// group opens right after the two parentheses, where a connector would have no
				// left operand.
				if (Util.longNullOuZero(idIgnorar)) {
					select.add(new Condicao(OperadorLogico.E));
				}
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				// Rows pass when the joined column is null or differs from 1.
				select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
						Operador.DIFERENTE, 
						1));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			
			if (localUso != null) {
				// Accepts rows marked AMBOS as well as the requested local use; a null localUso
				// leaves the local use unrestricted.
				select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
						new Integer[] { LocalUsoTipoDocumentoFinanceiro.AMBOS.getId(), localUso.getId() }));
			}

			// tipoUso is dereferenced unconditionally, so it must not be null here; rows marked
			// AMBOS are accepted too.
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					new Integer[] { TipoUsoTipoDocumentoFinanceiro.AMBOS.getId(), tipoUso.getId() }));
			
			if (!Util.longNullOuZero(idIgnorar)) {
				// Closes the inner group, adds the idIgnorar alternative and closes the outer
				// group; these must stay balanced with the two parentheses opened above.
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao("", Operador.IGUAL, idIgnorar));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			
			Condicao cond = null;
			// The permission event follows localUso: AMBOS combines both events, and null leaves
			// cond null, so no permission filter is added.
			if (LocalUsoTipoDocumentoFinanceiro.RECEBER.equals(localUso)) {
				cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "",
						EEventos.TIPO_DOC_FINANCEIRO_RECEBER);
			} else if (LocalUsoTipoDocumentoFinanceiro.PAGAR.equals(localUso)) {
				cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "",
						EEventos.TIPO_DOC_FINANCEIRO_PAGAR);
			} else if (LocalUsoTipoDocumentoFinanceiro.AMBOS.equals(localUso)) {
				cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "",
						EEventos.TIPO_DOC_FINANCEIRO_RECEBER, EEventos.TIPO_DOC_FINANCEIRO_PAGAR);
			}

			if (cond != null) {
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(cond);
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
			
			// Orders by one column, then by a second one.
			select.add(new Ordem(IProvedorSMS.IiIIiiiiiiIiiI("")));
			select.add(new Ordem(""));

			return select;
		} else {
			// idIgnorar is not passed on, so no record is exempted from the filters in this
			// branch.
			return getSelect(sessao, TipoAcaoFinanceiro.getListaOpcoesInteger(localUso, tipoUso));
		}
	}
	
	
	/**
	 * Action-only overload, without the payment-form group.
	 */
	private USelect getSelect(Sessao sessao, List<Integer> idsAcoes) {
		return getSelect(sessao, idsAcoes, false);
	}
	
	/**
	 * Action-based select, used when the column-based micro-feature is off and by callers that
	 * filter by explicit action ids.
	 */
	private USelect getSelect(Sessao sessao, List<Integer> idsAcoes, boolean addIdsTipoDocumentoFormaPagamento) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				1));
		
		// Same restriction group as in the column-based branch, but always preceded by AND, since
		// nothing is grouped ahead of it here.
		if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RESTRICAO_TIPO_DOCUMENTO_FINANCEIRO)) {
			select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
					Operador.DIFERENTE, 
					1));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		// When the flag is set, two exclusions are grouped in parentheses (the PAGAR local use and
		// the FORMA_PAGAMENTO_RECEBIMENTO use type), and another joined column must equal 1.
		if(addIdsTipoDocumentoFormaPagamento) {
			select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
					new Integer[] { LocalUsoTipoDocumentoFinanceiro.PAGAR.getId() }));
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
					new Integer[] { TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.getId() }));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		}

		// idsAcoes becomes an array for the containment test; an empty list gives an empty array.
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				idsAcoes.toArray(new Integer[idsAcoes.size()])));
		// The permission filter covers both events, whatever actions were passed.
		Condicao cond = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "",
				new EEventos[] { EEventos.TIPO_DOC_FINANCEIRO_RECEBER, EEventos.TIPO_DOC_FINANCEIRO_PAGAR });
		if (cond != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(cond);
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		select.add(new Ordem(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

		return select;
	}
	
	public USelect getComboTipoDocumentoReceberRemessaBancaria(Sessao sessao) {
		// Receive-side registration select plus one join whose column must equal 1.
		USelect select = getSelectTipoDocumentoReceber(sessao);
		select.add(new Referencia(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				1));
		
		return select;
	}
	
	public List<TipoDocumentoFinanceiro> getComboTipoDocumentoReceberRemessaBancariaWeb(Sessao sessao, String valor,
			int limit) {
		// The limit is applied as given, and the optional text filter is ANDed before the rows are
		// mapped to an id and a description.
		USelect select = getComboTipoDocumentoReceberRemessaBancaria(sessao);
		select.setLimit(limit);
		
		if (!Util.stringNullOrEmpty(valor)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
		}
		
		return new Sql(select).executaQuery(
				res -> new TipoDocumentoFinanceiro(
						res.getLong(""), 
						res.getString(IProvedorSMS.IiIIiiiiiiIiiI(""))));
	}
	
	/**
	 * acao must not be null, since its id is read at once. Local use and use type are matched
	 * exactly when given, so AMBOS rows are not added automatically as they are in getSelect.
	 */
	public TipoDocumentoFinanceiro buscaTipoDocumentoFinanceiroPor(LocalUsoTipoDocumentoFinanceiro localUso, TipoUsoTipoDocumentoFinanceiro tipoUso, TipoAcaoFinanceiro acao, String descricao) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()));
		condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		
		if (localUso != null) {
			condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, localUso.getId().intValue()));
		}
		
		if (tipoUso != null) {
			condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoUso.getId().intValue()));
		}

		List<TipoDocumentoFinanceiro> tiposDocumentosFinanceiros = buscarLista(Util.lista2Array(Condicao.class, condicoes));
		TipoDocumentoFinanceiro tipoDocFinaceiro = null;
		
		// Gives null when nothing matches. descricao is used only when it is non-empty and more
		// than one record matches; then the first record whose lowercased description contains it
		// wins, and otherwise the first record is returned. Example: with results "Alpha" and
		// "beta x" and descricao "x", "beta x" is returned.
		if(!Util.listNullOrEmpty(tiposDocumentosFinanceiros)) {
			Optional<TipoDocumentoFinanceiro> optional = null;
			if(!Util.stringNullOrEmpty(descricao)) {
				if(tiposDocumentosFinanceiros.size() > 1) {
					optional = tiposDocumentosFinanceiros.stream().filter(doc -> doc.getDescricao().toLowerCase().contains(descricao)).findFirst();
					if (optional.isPresent()) {
						tipoDocFinaceiro = optional.get();
					}
				} 
			} 
			
			if(tipoDocFinaceiro == null){
				tipoDocFinaceiro = tiposDocumentosFinanceiros.get(0);
			}
		}

		return tipoDocFinaceiro;
	}
	
	/**
	 * Passes no local use, use type or description; mostraAvista alone decides whether the SIM
	 * exclusion is added.
	 */
	public List<TipoDocumentoFinanceiro> buscaListaPorAcao(TipoAcaoFinanceiro acao, boolean mostraAvista) {
		return buscaListaPor(null, null, acao, mostraAvista, null);
	}
	
	/**
	 * Actions are mapped to their integer ids for the containment test, and rows whose flag column
	 * equals SIM are excluded.
	 */
	public List<TipoDocumentoFinanceiro> buscarListaPorAcoes(List<TipoAcaoFinanceiro> acoes) {
		return buscarLista(
				new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
						Operador.CONTIDO_EM,
						acoes.stream().map(acao -> acao.getId()).toArray(Integer[]::new)),
				new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), 
						Operador.DIFERENTE, 
						EnumSimNao.SIM.getId().intValue()));
	}
	
	public List<TipoDocumentoFinanceiro> buscaListaPor(LocalUsoTipoDocumentoFinanceiro localUso,
			TipoUsoTipoDocumentoFinanceiro tipoUso, TipoAcaoFinanceiro acao, boolean mostraAvista, String descricao) {
		List<Condicao> condicoes = new ArrayList<Condicao>();

		// When mostraAvista is true, rows whose column equals the SIM id are excluded; when it is
		// false, that column is not filtered.
		if (mostraAvista) {
			condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		}
		
		if (acao != null) {
			condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()));
		}
		
		if (localUso != null) {
			condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, localUso.getId().intValue()));
		}
		
		if (tipoUso != null) {
			condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoUso.getId().intValue()));
		}
		
		if (!Util.stringNullOrEmpty(descricao)) {
			// descricao is a contains match, unlike the exact matches above.
			condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao));
		}

		return buscarLista(Util.lista2Array(Condicao.class, condicoes));
	}
	
	/**
	 * Returns a single record through buscarPor: not SIM, matching action, local use RECEBER or
	 * AMBOS, and use type CADASTRAMENTO or AMBOS. Each OR pair is parenthesized and joined by an
	 * explicit AND, so the two alternatives do not merge.
	 */
	public TipoDocumentoFinanceiro buscarTipoDocumentoNFePDV(TipoAcaoFinanceiro acao) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()));
		
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, LocalUsoTipoDocumentoFinanceiro.RECEBER.getId().intValue())); 
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, LocalUsoTipoDocumentoFinanceiro.AMBOS.getId().intValue()));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS)); 
		condicoes.add(new Condicao(OperadorLogico.E)); 
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoUsoTipoDocumentoFinanceiro.AMBOS.getId().intValue()));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
	
		return buscarPor(Util.lista2Array(Condicao.class, condicoes));
	}
	
	// Documentos à vista fixos, com ids negativos, montados sem consulta ao banco
	public List<TipoDocumentoFinanceiro> buscarDocumentosAVista() {
		// The six entries exist only in memory. Callers match them against query rows by id, and
		// the order here sets the reversed order they take once inserted at index 0.
		List<TipoDocumentoFinanceiro> docsAVista = new ArrayList<>();
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-16L), IProvedorSMS.IiIIiiiiiiIiiI("")));
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-14L), ""));
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-15L), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-3L), IProvedorSMS.IiIIiiiiiiIiiI("")));
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-2L), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		docsAVista.add(new TipoDocumentoFinanceiro(Long.valueOf(-1L), ""));

		return docsAVista;
	}
}
