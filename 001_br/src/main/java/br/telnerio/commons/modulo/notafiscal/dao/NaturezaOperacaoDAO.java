/*
 * Builds and runs queries over the natureza de operação (CFOP) table for combo lists, web
 * autocomplete and fiscal lookups. The queries use the USelect builder, where columns, conditions,
 * logical operators and parentheses are appended in sequence, so the order of the add calls is the
 * structure of the WHERE clause. Most combo queries start from getSelectCFOP, which fixes the base
 * columns and the filial and Sim/Não filters. Callers then AND on a CFOP-prefix group and a
 * profile-permission filter and, depending on licensed features and filial property 264, attach a
 * UNION with getSelectTributacaoEspecial. Web callers append addColunasWeb and map rows through
 * getListaNaturezasOperacoesDTOWeb, while single-record lookups pass condition arrays to the
 * inherited buscarPor and buscarLista.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NaturezaOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilPermissaoRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoNcmRN;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every method builds its query from scratch on each call; getTabela,
 * getClazz, buscarPor and buscarLista come from NaturezaOperacaoCommonDAO.
 */
public class NaturezaOperacaoDAO extends NaturezaOperacaoCommonDAO {

	/**
	 * Describes the columns of a CFOP list as ColunaSQL entries, each with a numeric and a boolean
	 * setting. Without property 264 the list has five entries; with it, a sixth entry is inserted
	 * at index 2. Code that picks a column by position must allow for that shift.
	 */
	public List<ColunaSQL> getColunasCFOP(Filial filial) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 50, true));
		// Same property 264 test that getSelectCFOP uses to add its optional column, so this entry
		// list and that select change together.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 264)) {
			colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 70, true));
		}
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0, false));
		return colunas;
	}

	/**
	 * Runs the prefix combo query, optionally narrowed by free text and a row limit, and maps each
	 * row itself into a NaturezaOperacao carrying only id, code, tributação especial and
	 * description. Because it never calls addColunasWeb, it cannot hand the select to
	 * getListaNaturezasOperacoesDTOWeb, which reads those extra columns.
	 */
	@SuppressWarnings("unchecked")
	public List<NaturezaOperacao> getNaturezasPorPrefixoAutoCompleteTypeWeb(Sessao sessao, String prefixoCFOP, String filtro,
			int limit) {
		List<NaturezaOperacao> listaOperacoesDTO = new ArrayList<NaturezaOperacao>();
		USelect sel = getSelectComboPorPrefixo(sessao, prefixoCFOP);
		// The text filter is ANDed on as one parenthesised group, (first column CONTEM filtro OR
		// second column CONTEM filtro). The parentheses stop the OR from escaping the conditions
		// getSelectComboPorPrefixo already built. A null or empty filtro adds nothing.
		if (!Util.stringNullOrEmpty(filtro)) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));
			sel.add(new Condicao("", Operador.CONTEM, filtro));
			sel.add(new Condicao(OperadorLogico.OU));
			sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtro));
			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// A limit of 0 means no limit. Any other value, including a negative one, is passed to
		// setLimit unchanged.
		if (limit != 0) {
			sel.setLimit(limit);
		}
		Sql sql = new Sql(sel);
		sql.executaQuery();
		while (sql.next()) {
			NaturezaOperacao operacao = new NaturezaOperacao();
			operacao.setId(sql.getLong(""));
			operacao.setCodigo(sql.getString(""));
			// Property 264 is read again for every row and mirrors the condition under which
			// getSelectCFOP selects its extra column. When the property is false, the else branch
			// sets an empty value instead of reading a column that was never selected.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 264)) {
				operacao.setTributacaoespecial(sql.getString(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			} else {
				operacao.setTributacaoespecial("");
			}
			operacao.setDescricao(sql.getString(ProdutoGestor.IiIIiiiiiiIiiI("")));

			listaOperacoesDTO.add(operacao);
		}
		sql.close();
		return listaOperacoesDTO;
	}

	/**
	 * Web autocomplete by movement type and origin/destination UF. It builds the combo with
	 * webType true, so a tributação-especial union half carries the web columns. It then adds the
	 * optional text filter and limit, appends the same web columns to the main select and maps
	 * rows through getListaNaturezasOperacoesDTOWeb.
	 */
	@SuppressWarnings({ "unchecked" })
	public List<NaturezaOperacao> getNaturezasAutoCompleteTypeWeb(Sessao sessao, TipoMovimento tipoMovimento, String origem,
			String destino, int filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom, String filtro, int limit) {
		USelect sel = getSelectCombo(sessao, tipoMovimento, origem, destino, filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom,
				true);
		if (!Util.stringNullOrEmpty(filtro)) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));
			sel.add(new Condicao("", Operador.CONTEM, filtro));
			sel.add(new Condicao(OperadorLogico.OU));
			sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtro));
			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (limit != 0) {
			sel.setLimit(limit);
		}
		// The web columns go onto the main select after its conditions.
		// getSelectTributacaoEspecial appends the same list to its own select when webType is
		// true, which keeps both halves of the union at the same column count and order.
		addColunasWeb(sel);
		return getListaNaturezasOperacoesDTOWeb(sessao, sel);
	}

	/**
	 * Non-web overload: webType false keeps the web columns out of any union half it attaches.
	 */
	public USelect getSelectCombo(Sessao sessao, TipoMovimento tipo, String origem, String destino,
			int filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom) {
		return getSelectCombo(sessao, tipo, origem, destino, filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom, false);
	}

	/**
	 * Builds the CFOP combo for a movement type. A null tipo adds no prefix filter at all. With
	 * tipo set and both UFs known, the prefix comes from getPrefixoCodigoCfop; with either UF
	 * missing, the three starts of the movement type are all accepted. The permission filter and
	 * the optional tributação-especial union are then applied.
	 */
	public USelect getSelectCombo(Sessao sessao, TipoMovimento tipo, String origem, String destino,
			int filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom, boolean webType) {
		USelect selectCfop = getSelectCFOP(sessao.getFilial());
		if (tipo != null) {
			selectCfop.add(new Condicao(OperadorLogico.E));
			// Origin defaults to the filial's state only when origem is empty and destino is
			// filled. Example: origem empty, destino filled → origem becomes the filial state and
			// both UFs are known; origem empty and destino empty → both stay empty and the
			// three-start branch runs.
			if (Util.stringNullOrEmpty(origem)) {
				if (!Util.stringNullOrEmpty(destino)) {
					origem = sessao.getFilial().getEstado();
				}
			}
			if (Util.stringNullOrEmpty(origem) || Util.stringNullOrEmpty(destino)) {
				// With a UF missing, rows pass when their code starts with the in-state,
				// out-of-state or exterior start of tipo, grouped so the ORs stay inside the
				// preceding AND.
				selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
				selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPEstado()));
				selectCfop.add(new Condicao(OperadorLogico.OU));
				selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPForaEstado()));
				selectCfop.add(new Condicao(OperadorLogico.OU));
				selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPExterior()));
				selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				String inicioCFOP = getPrefixoCodigoCfop(tipo, origem, destino);
				selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
				selectCfop.add(new Condicao("", Operador.COMECE_COM, inicioCFOP));
				// The helper's OR clause sits inside the same parentheses as the prefix condition,
				// giving (prefix OR (flag = SIM AND (three starts))). Moving the closing
				// parenthesis before this call would let that OR bypass every earlier AND
				// condition.
				adicionarCondicaoUtilizarTodasOperacoes(selectCfop, tipo);
				selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
			}

		}
		Condicao cond = null;
		// When the profile-permission lookup for EEventos.CFOP returns a condition, it is ANDed in
		// its own parentheses. A null return leaves the select unchanged.
		if ((cond = PerfilPermissaoRN.getInstance().perfilPermissaoFiltro(sessao.getUsuario().getIdPerfil(), EEventos.CFOP, "",
				sessao.getUsuario().isAdministrador())) != null) {
			selectCfop.add(new Condicao(OperadorLogico.E));
			selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
			selectCfop.add(cond);
			selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// The union is attached only when all three hold: TRIBUTACAO_ESPECIAL is active, property
		// 264 is false, and it is not the case that FINALIDADE_CFOP_CUPOM_FISCAL is active with
		// the filter argument equal to 1. Example: both features active, property false, argument
		// 1 → no union; the same with argument 0 → union added.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)) {
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 264)) {
				if (!(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)
						&& filtraPor_FinalidadeCFOP_CupomFiscal_ImportacaoCupom == 1)) {
					selectCfop.setUniao(getSelectTributacaoEspecial(sessao, webType), true);
				}
			}
		}
		return selectCfop;
	}

	/**
	 * Web combo keyed by the NFe destination location instead of UFs. The session is used only for
	 * the property 264 check during mapping. This path adds no permission filter and no
	 * tributação-especial union.
	 */
	public List<NaturezaOperacao> getSelectComboWeb(Sessao sessao, Filial filial, TipoMovimento tipoMovimentoFiscal, LocalDestinoOperacaoNFE localDestino) {
		USelect sel = getSelectCombo(filial,tipoMovimentoFiscal,localDestino);
		addColunasWeb(sel);
		return getListaNaturezasOperacoesDTOWeb(sessao, sel);
	}

	/**
	 * A null movement type defaults to SAIDA and a null destination to INTERNA. Example: both null
	 * → the prefix is TipoMovimento.SAIDA.getInicioCFOPEstado(). The prefix and the helper's OR
	 * clause share one parenthesised group after the AND.
	 */
	public USelect getSelectCombo(Filial filial, TipoMovimento tipoMovimentoFiscal, LocalDestinoOperacaoNFE localDestino) {
		USelect selectCfop = getSelectCFOP(filial);
		TipoMovimento tipoMovimento = tipoMovimentoFiscal == null ? TipoMovimento.SAIDA : tipoMovimentoFiscal;
		LocalDestinoOperacaoNFE destino = localDestino == null ? LocalDestinoOperacaoNFE.INTERNA : localDestino;
		selectCfop.add(new Condicao(OperadorLogico.E));
		selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectCfop.add(new Condicao("", Operador.COMECE_COM, getPrefixoCodigoCfop(tipoMovimento, destino)));
		adicionarCondicaoUtilizarTodasOperacoes(selectCfop, tipoMovimento);
		selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
		return selectCfop;
	}

	/**
	 * Stand-alone select that does not start from getSelectCFOP, so none of the filial, flag or
	 * permission filters apply. It selects five columns and keeps only rows whose tested column is
	 * one of three fixed values.
	 */
	public USelect getSelectComboCteAnulacao() {
		USelect selectCfop = new USelect(getTabela());
		selectCfop.add(new ColunaSQL("", ""));
		selectCfop.add(new ColunaSQL("", ""));
		selectCfop.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		selectCfop.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		selectCfop.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		selectCfop.add(new Condicao("", Operador.CONTIDO_EM, new String[] { ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("") }));
		return selectCfop;
	}

	/**
	 * The single string is used only as a CFOP prefix. When
	 * TipoMovimento.getTipoMovimentoPorPrefixoCFOP resolves it to a movement type, the helper's OR
	 * clause is added; otherwise only the plain prefix applies. An empty string skips prefix
	 * filtering entirely.
	 */
	@SuppressWarnings("unchecked")
	public USelect getSelectComboPorPrefixo(Sessao sessao, String prefixoCFOP_Or_FiltroDescricao) {
		USelect selectCfop = getSelectCFOP(sessao.getFilial());
		if (!Util.stringNullOrEmpty(prefixoCFOP_Or_FiltroDescricao)) {
			TipoMovimento tipoMovimento = TipoMovimento.getTipoMovimentoPorPrefixoCFOP(prefixoCFOP_Or_FiltroDescricao);
			selectCfop.add(new Condicao(OperadorLogico.E));
			selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
			selectCfop.add(new Condicao("", Operador.COMECE_COM, prefixoCFOP_Or_FiltroDescricao));
			if (tipoMovimento != null) {
				adicionarCondicaoUtilizarTodasOperacoes(selectCfop, tipoMovimento);
			}
			selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		Condicao cond = null;
		if ((cond = PerfilPermissaoRN.getInstance().perfilPermissaoFiltro(sessao.getUsuario().getIdPerfil(), EEventos.CFOP, "",
				sessao.getUsuario().isAdministrador())) != null) {
			selectCfop.add(new Condicao(OperadorLogico.E));
			selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));
			selectCfop.add(cond);
			selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// Unlike getSelectCombo, the union here is attached on every call, always with web
		// columns. Neither the features nor property 264 are checked.
		selectCfop.setUniao(getSelectTributacaoEspecial(sessao,true), true);
		return selectCfop;
	}

	/**
	 * Appends a Referencia and then "OR (flag = SIM AND (in-state OR out-of-state OR exterior
	 * start of tipo))". Because it begins with OR and leaves the outer group open, the caller must
	 * already have opened a parenthesis and added one condition, and must close it afterwards.
	 * Calling it twice on one select adds the Referencia twice.
	 */
	private void adicionarCondicaoUtilizarTodasOperacoes(USelect selectCfop, TipoMovimento tipo) {
		selectCfop.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		selectCfop.add(new Condicao(OperadorLogico.OU));
		selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));// "("
		selectCfop.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		selectCfop.add(new Condicao(OperadorLogico.E));
		selectCfop.add(new Condicao(Separador.ABRE_PARENTESIS));// "("
		selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPEstado()));
		selectCfop.add(new Condicao(OperadorLogico.OU));
		selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPForaEstado()));
		selectCfop.add(new Condicao(OperadorLogico.OU));
		selectCfop.add(new Condicao("", Operador.COMECE_COM, tipo.getInicioCFOPExterior()));
		selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));// ")"
		selectCfop.add(new Condicao(Separador.FECHA_PARENTESIS));// ")"
	}

	/**
	 * Monta o select com os campos padrões para aparecer no combo de CFOP,
	 * ordenado pelo código.
	 * 
	 * @return select
	 */
	private USelect getSelectCFOP(Filial filial) {
		// Callers add their own conditions starting with OperadorLogico.E, as every method here
		// does, since this select already ends with a closed condition group.
		USelect sel = new USelect(getTabela());
		sel.add(new ColunaSQL("", ""));
		sel.add(new ColunaSQL("", ""));
		// Property 264 switches between two mutually exclusive shapes. When true, one extra column
		// is selected. When false, that column is not selected and rows are restricted by the
		// null-or-equal group further down.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 264)) {
			sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		}
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(Funcao.TRIM, ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Object[0]));
		sel.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao("", Operador.IS_NOT_NULL));
		sel.add(new Condicao("", Operador.DIFERENTE, ""));
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 264)) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));
			sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			sel.add(new Condicao(OperadorLogico.OU));
			sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// A null filial skips this group, so rows of every filial pass. Otherwise a row passes
		// when it is null, equals 0, or equals filial.getId() in the three columns tested.
		if (filial != null) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));
			sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			sel.add(new Condicao(OperadorLogico.OU));
			sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			sel.add(new Condicao(OperadorLogico.OU));
			sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// Sim/Não flag group: a row passes only when the flag equals EnumSimNao.NAO's id or is
		// null. Many lookups in this class repeat this group.
		sel.add(new Condicao(OperadorLogico.E));
		sel.add(new Condicao(Separador.ABRE_PARENTESIS));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sel.add(new Condicao(OperadorLogico.OU));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		sel.add(new Ordem(""));
		return sel;
	}

	/**
	 * Reuses the full base select, so an id that fails the filial or flag filters returns no row
	 * even though it exists in the table.
	 */
	public USelect getSelectPorIdCfop(Filial filial, Long idCfop) {
		USelect sel = getSelectCFOP(filial);
		sel.add(new Condicao(OperadorLogico.E));
		sel.add(new Condicao("", Operador.IGUAL, idCfop));
		return sel;
	}

	/**
	 * Monta o select das tributações especiais.
	 * @param webType adiciona as colunas usadas na web
	 **/
	@SuppressWarnings("unchecked")
	private USelect getSelectTributacaoEspecial(Sessao sessao, boolean webType) {
		// Second half of the UNION built by getSelectCombo and getSelectComboPorPrefixo, so its
		// column list must line up with getSelectCFOP's. Both yield five columns, or six when
		// property 264 is true, and when webType is true the web columns are appended here to
		// match what the caller adds to the main select.
		USelect sel = new USelect(getTabela());
		sel.add(new ColunaSQL("", ""));
			sel.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

			// This computed CONCAT column takes the place of getSelectCFOP's second column in the
			// union.
			sel.add(new ColunaSQL(Funcao.CONCAT, ProdutoGestor.IiIIiiiiiiIiiI(""), "", new Object[] { "" }));
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 264)) {
			sel.add(new ColunaSQL(Funcao.CONCAT, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "", new Object[] { "" }));
		}
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(Funcao.TRIM, ProdutoGestor.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Object[0]));
		// The filial group is always added, using sessao.getFilial().getId(). Unlike getSelectCFOP
		// there is no path that skips it for a missing filial.
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		sel.add(new Condicao(OperadorLogico.E));
		sel.add(new Condicao(Separador.ABRE_PARENTESIS));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sel.add(new Condicao(OperadorLogico.OU));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
		sel.add(new Condicao(OperadorLogico.OU));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Same permission filter as the main combo, so both union halves are restricted to what
		// the user's profile allows.
		Condicao cond = PerfilPermissaoRN.getInstance().perfilPermissaoFiltro(sessao.getUsuario().getIdPerfil(), EEventos.CFOP, "",
				sessao.getUsuario().isAdministrador());
		if (cond != null) {
			sel.add(new Condicao(OperadorLogico.E));
			sel.add(new Condicao(Separador.ABRE_PARENTESIS));
			sel.add(cond);
			sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
			sel.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao(OperadorLogico.E));
		sel.add(new Condicao(Separador.ABRE_PARENTESIS));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sel.add(new Condicao(OperadorLogico.OU));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		sel.add(new Ordem(""));
		// Keeps the union arity equal: add the web columns here only when the caller also calls
		// addColunasWeb on the main select.
		if (webType) {
			addColunasWeb(sel);
		}
		return sel;
	}

	/**
	 * Recuperar todas as tributações especiais cadastradas no sistema.
	 * 
	 * @return lista de tributações especiais.
	 * 
	 */
	public List<String> getTributacaoesEspeciais() {
		// Only the first column, the CONCAT result, is read from each row. No filial or permission
		// filter is applied and no Ordem is added, so the list keeps whatever order the database
		// returns.
		List<String> listaTributacaoEspecial = new ArrayList<String>();
		USelect sel = new USelect(getTabela());
			sel.add(new ColunaSQL(Funcao.CONCAT, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new Object[] { "" }));
		sel.add(new Referencia(Funcao.TRIM, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new Object[0]));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		sel.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao(OperadorLogico.E));
		sel.add(new Condicao(Separador.ABRE_PARENTESIS));
		sel.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		sel.add(new Condicao(OperadorLogico.OU));
		sel.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sel.add(new Condicao(Separador.FECHA_PARENTESIS));
		Sql sql = new Sql(sel);
		sql.executaQuery();
		while (sql.next()) {
			listaTributacaoEspecial.add(sql.getString(1));
		}
		sql.close();
		return listaTributacaoEspecial;
	}

	/**
	 * Recuperar as condições pertencente a aquela filial para filtrar lista de
	 * CFOP´s.
	 * 
	 * @param filial
	 * @return Condições para filtrar lista de CFOP´s.
	 */
	public List<Condicao> getCondicoesPorFilial(Filial filial) {
		// Returns a self-contained parenthesised group (null OR 0 OR filial id) with no leading
		// logical operator, so the caller adds the AND first, as buscarPorDigitosIniciais does.
		// filial must not be null, because its id is read.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		return condicoes;
	}

	/**
	 * Returns null when either UF is empty. For SAIDA and for ENTRADA it compares the UFs
	 * case-insensitively in three steps: same UF, different UF that is not a particular code, and
	 * that code. Any other movement type falls through to null. Example: SAIDA with origem "SP"
	 * and destino "sp" takes the first branch.
	 */
	public String getPrefixoCodigoCfop(TipoMovimento tipo, String origemUF, String destinoUF) {
		if (Util.stringNullOrEmpty(origemUF)) {
			return null;
		}
		if (Util.stringNullOrEmpty(destinoUF)) {
			return null;
		}
		// tipo is dereferenced only after both UF checks pass, so a null tipo throws only when
		// both UFs are filled.
		if (tipo.equals(TipoMovimento.SAIDA)) {
			if (destinoUF.equalsIgnoreCase(origemUF)) {
				return "";
			}
			if (!destinoUF.equalsIgnoreCase(origemUF) && !destinoUF.equalsIgnoreCase(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
				return ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("");
			}
			if (destinoUF.equalsIgnoreCase(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
				return ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("");
			}
		}
		if (tipo.equals(TipoMovimento.ENTRADA)) {
			if (destinoUF.equalsIgnoreCase(origemUF)) {
				return "";
			}
			if (!destinoUF.equalsIgnoreCase(origemUF) && !destinoUF.equalsIgnoreCase(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
				return "";
			}
			if (destinoUF.equalsIgnoreCase(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))) {
				return "";
			}
		}
		return null;
	}

	/**
	 * INTERESTADUAL maps to the out-of-state start and EXTERIOR to the exterior start. Anything
	 * else, including null, maps to the in-state start. Example: SAIDA with INTERESTADUAL returns
	 * TipoMovimento.SAIDA.getInicioCFOPForaEstado().
	 */
	public String getPrefixoCodigoCfop(TipoMovimento tipo, LocalDestinoOperacaoNFE localDestino) {
			if (LocalDestinoOperacaoNFE.INTERESTADUAL.equals(localDestino)) {
				return tipo.getInicioCFOPForaEstado();
			}
			if (LocalDestinoOperacaoNFE.EXTERIOR.equals(localDestino)) {
				return tipo.getInicioCFOPExterior();
			}
			return tipo.getInicioCFOPEstado();
	}

	/**
	 * Busca a natureza de operação pelo código, geralmente, esse código é os
	 * quatro primeiros dígitos do CFOP.
	 * 
	 * @param codigo
	 * @return Natureza de operação.
	 */
	public NaturezaOperacao buscarPorDigitosIniciais(String codigo) {
		// A null filial makes the overload skip the filial group, so rows of any filial can match.
		return buscarPorDigitosIniciais(codigo, null);
	}

	/**
	 * Busca a natureza de operação pelo código, geralmente, esse código é os
	 * quatro primeiros dígitos do CFOP.
	 * 
	 * @param codigo
	 * @param filial
	 * @return Natureza de operação.
	 */
	public NaturezaOperacao buscarPorDigitosIniciais(String codigo, Filial filial) {
		// Builds the prefix condition and the NAO-or-null flag group, and adds "AND (filial
		// group)" only when filial is given. It then passes 1 and an Ordem to the inherited
		// buscarPor, so when several rows share the prefix, which one comes back depends on that
		// ordering.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao("", Operador.COMECE_COM, codigo));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		if (filial != null) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.addAll(getCondicoesPorFilial(filial));
		}
		return buscarPor(1, new Ordem(""), condicoes.toArray(new Condicao[0]));
	}

	/**
	 * The argument is matched with COMECE_COM, as a prefix and not by equality, together with a
	 * column equal to 1 and the NAO-or-null flag group.
	 */
	public NaturezaOperacao buscarPorConsideraVenda(String idPlanoConta) {
		return buscarPor(new Condicao("", Operador.COMECE_COM, idPlanoConta), new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao(OperadorLogico.E), new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()), new Condicao(OperadorLogico.OU),
				new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS));
	}

	/**
	 * Batch pass over every row of the table: it reads the id and a code, classifies the code by
	 * prefix as CUSTO or PRECO, and issues one UPDATE per classified row. Rows with an empty code
	 * or no matching prefix are skipped and left unchanged. The CUSTO prefixes are tested first,
	 * so a code matching both sets becomes CUSTO.
	 */
	public void atualizarTipoValorPreco() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			String numeroNota = sql.getString(2);
			if (Util.stringNullOrEmpty(numeroNota)) {
				continue;
			}
			TipoValorPreco valor = null;
			if (numeroNota.startsWith("") || numeroNota.startsWith("") || numeroNota.startsWith("")) {
				valor = TipoValorPreco.CUSTO;
			} else if (numeroNota.startsWith("") || numeroNota.startsWith(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")) || numeroNota.startsWith(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
				valor = TipoValorPreco.PRECO;
			}
			if (valor == null) {
				continue;
			}
			// Each update runs on its own Sql, closed immediately, while the outer query stays
			// open for the next row. The row id comes from column 1 of the outer select.
			Sql sqlAtualizar = new Sql(new UUpdate(getTabela(), getClazz(), sql.getLong(1), new ColunaUPD(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), valor.getId())));
			sqlAtualizar.executaUpdate();
			sqlAtualizar.close();
		}
		sql.close();
	}

	public NaturezaOperacao buscarCfopConsignacaoEntrada(String ufOrigem, Filial filial) {
		// If the filial's Estado is not found, the state code stays empty and ufOrigem matches it
		// only when it is empty too. ufOrigem must be non-null, since equalsIgnoreCase is called
		// on it.
		Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		String estado = "";
		if (estadoFilial != null) {
			estado = estadoFilial.getCodigo();
		}
		String codigo = "";
		if (ufOrigem.equalsIgnoreCase(estado)) {
			codigo = "";
		} else if (ufOrigem.equalsIgnoreCase(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
			codigo = "";
		} else {
			codigo = "";
		}
		Ordem ordem = new Ordem("");
		// Lists rows typed as TipoCfopConsignacao.ENTRADA with the chosen prefix that pass the
		// NAO-or-null flag group, ordered by the given Ordem. No filial group is applied, even
		// though a filial is passed in.
		List<NaturezaOperacao> lista = buscarLista(ordem, new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCfopConsignacao.ENTRADA.getId().intValue()),
				new Condicao("", Operador.COMECE_COM, codigo), new Condicao(OperadorLogico.E), new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()), new Condicao(OperadorLogico.OU),
				new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS));
		// Returns on the first element, which is the first under the Ordem. An empty list falls
		// through to null.
		for (NaturezaOperacao naturezaOperacaoEntradaMovimento : lista) {
			return naturezaOperacaoEntradaMovimento;
		}
		return null;
	}

	/**
	 * Busca a natureza da operação pelo tipo de venda
	 * 
	 * @param tipoVenda
	 * 
	 * @return natureza da operação.
	 */
	public NaturezaOperacao buscarTipoVenda(Long tipoVenda) {
		// Equality on the given id plus the NAO-or-null flag group. A null tipoVenda is passed
		// into the IGUAL condition as is.
		return buscarPor(new Condicao("", Operador.IGUAL, tipoVenda), new Condicao(OperadorLogico.E), new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()), new Condicao(OperadorLogico.OU),
				new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS));
	}

	public NaturezaOperacao buscarCFOPCupomFiscal(String numeroCfop) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao("", Operador.COMECE_COM, numeroCfop));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		// The IMPORTACAO_CUPOM finalidade restriction applies only when
		// FINALIDADE_CFOP_CUPOM_FISCAL is active. Otherwise any finalidade matches the prefix.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINALIDADE_CFOP_CUPOM_FISCAL)) {
			condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, FinalidadeEmissaoNfeCFOP.IMPORTACAO_CUPOM.getId().intValue()));
		}
		return buscarPor(condicoes.toArray(new Condicao[0]));
	}

	/**
	 * Counts rows for the natureza id whose referenced code is in listaCodigos and returns true
	 * for any count above 0. Example: two of its codes in the list → COUNT 2 → true; none → 0 →
	 * false. If several rows came back, the last count read would decide.
	 */
	public boolean codigoExistsIn(List<String> listaCodigos, Long idNaturezaOperacao) {
		int qtd = 0;
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
		uSelect.add(new Referencia("", ""));
		uSelect.add(new Referencia("", ""));
		uSelect.add(new Condicao("", Operador.IGUAL, idNaturezaOperacao));
		uSelect.add(new Condicao("", Operador.CONTIDO_EM, listaCodigos.toArray(new String[0])));
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			qtd = sql.getInt("");
		}
		sql.close();
		if (qtd > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds the natureza rows configured under an operação fiscal that fit a product and partner
	 * context, then filters them by NCM in memory. Each optional criterion becomes a group like
	 * (value match OR null [OR 0]), so a blank configuration field matches any input. A null or
	 * zero input drops the equality part and matches only blank rows. Example: familia 7 → (= 7 OR
	 * null OR = 0); familia null → (null OR = 0).
	 */
	public List<NaturezaOperacao> buscarCfopsPorOperacaoFiscal(Long idNaturezaOperacao, String numeroCfop, Long grupo, Long familia,
			TipoProduto tipo, CstICMS cst, Long ncm, EnumSimNao operacaoCombustivel, CstSNICMS csosn, TipoEnquadramentoFilial tipoEnquadramento,
			String cnpjParceiro, String cnpjFilial, boolean consideravendaAnterior, Filial filial, Long subgrupo, Long modalidade, Long tipoOrdem, String codigoNcm) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao("", Operador.COMECE_COM, numeroCfop));
		boolean movimentoEstadual = false;
		// movimentoEstadual becomes true only when numeroCfop equals one of two fixed codes. It is
		// used only when the filial and partner CNPJs differ.
		if (numeroCfop.equals(ProdutoGestor.IiIIiiiiiiIiiI("")) || numeroCfop.equals("")) {
			movimentoEstadual = true;
		}
		// Both CNPJs have their masks removed before comparison, so formatting differences do not
		// matter. When they are equal, rows are also accepted if their code starts with the
		// out-of-state start of SAIDA (consideravendaAnterior true) or ENTRADA (false) and a flag
		// is SIM. Different CNPJs with movimentoEstadual give the same alternative using in-state
		// starts.
		if (CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjFilial).equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjParceiro))) {
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao("", Operador.COMECE_COM, (consideravendaAnterior) ? TipoMovimento.SAIDA.getInicioCFOPForaEstado() : TipoMovimento.ENTRADA.getInicioCFOPForaEstado()));
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			if (movimentoEstadual) {
				condicoes.add(new Condicao(OperadorLogico.OU));
				condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
				condicoes.add(new Condicao("", Operador.COMECE_COM, (consideravendaAnterior) ? TipoMovimento.SAIDA.getInicioCFOPEstado() : TipoMovimento.ENTRADA.getInicioCFOPEstado()));
				condicoes.add(new Condicao(OperadorLogico.E));
				condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
				condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}
		// A last alternative accepts any row whose flag is SIM. The parenthesis opened before the
		// numeroCfop prefix closes right after it, so the prefix and every alternative form one OR
		// group ANDed with the operação fiscal id.
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Unlike familia and subgrupo, grupo and tipoOrdem are always compared, even when null or
		// 0. A null grupo therefore relies on the null and 0 alternatives to match anything.
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, grupo));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrdem));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (!Util.longNullOuZero(familia)) {
			condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, familia));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (tipo != null) {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (operacaoCombustivel != null) {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacaoCombustivel.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Simples Nacional filiais are filtered by CSOSN and all others by CST, so each call uses
		// only one of csosn or cst. filial must be non-null here.
		if (filial.getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			if (csosn != null) {
				condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, csosn.getId()));
				condicoes.add(new Condicao(OperadorLogico.OU));
			}
			condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			if (cst != null) {
				condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, cst.getId()));
				condicoes.add(new Condicao(OperadorLogico.OU));
			}
			condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// This compares the configuration rows with the tipoEnquadramento argument, independently
		// of the filial's own enquadramento tested above.
		if (tipoEnquadramento != null) {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEnquadramento.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (!Util.longNullOuZero(subgrupo)) {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, subgrupo));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		if (!Util.longNullOuZero(modalidade)) {
			condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, modalidade));
			condicoes.add(new Condicao(OperadorLogico.OU));
		}
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		// buscarLista is called without an Ordem, so the rows keep the order the database returns.
		List<NaturezaOperacao> listaOperacoes = buscarLista(condicoes.toArray(new Condicao[0]));
		List<NaturezaOperacao> listaOperacoesFiltrado = new ArrayList<NaturezaOperacao>();
		for (NaturezaOperacao naturezaOperacao : listaOperacoes) {
			// Loads the NCMs of each natureza, one query per row, and leaves that list set on the
			// returned objects. A natureza without NCMs is kept for any product. One with NCMs is
			// kept only if some entry reports possuiNcmInformadoOpFiscal for the given ncm id or
			// codigoNcm.
			naturezaOperacao.setNcms(NaturezaOperacaoNcmRN.getInstance().buscarListaPorNaturezaOperacao(naturezaOperacao.getId()));
			if (!Util.listNullOrEmpty(naturezaOperacao.getNcms())) {
				if (naturezaOperacao.getNcms().stream().anyMatch(n -> n.possuiNcmInformadoOpFiscal(ncm, codigoNcm))) {
					listaOperacoesFiltrado.add(naturezaOperacao);
				}
			} else {
				listaOperacoesFiltrado.add(naturezaOperacao);
			}
		}
		return listaOperacoesFiltrado;
	}

	@Override
	public NaturezaOperacao buscarPor(String codigo) {
		// Overrides the inherited lookup to match the code by equality on one column of this
		// table.
		return buscarPor(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
	}

	/**
	 * Maps every row of the select into a NaturezaOperacao, reading columns by alias. The select
	 * must therefore hold the base combo columns plus those from addColunasWeb, as
	 * getNaturezasAutoCompleteTypeWeb and getSelectComboWeb provide. Int flags become booleans by
	 * comparing with EnumSimNao.SIM's id, so any other value gives false.
	 */
	public List<NaturezaOperacao> getListaNaturezasOperacoesDTOWeb(Sessao sessao, USelect uSelect) {
		List<NaturezaOperacao> listaOperacoes = new ArrayList<NaturezaOperacao>();
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			NaturezaOperacao operacao = new NaturezaOperacao();
			operacao.setId(sql.getLong(""));
			operacao.setCodigo(sql.getString(""));
			// The tributação especial column is read only under property 264, mirroring when
			// getSelectCFOP selects it; otherwise the field is set empty.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 264)) {
				operacao.setTributacaoespecial(sql.getString(ProdutoGestor.IiIIiiiiiiIiiI("")));
			} else {
				operacao.setTributacaoespecial("");
			}
			operacao.setDescricao(sql.getString(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			operacao.setIntegracao(EnumUtils.getPorId(TipoIntegracaoFinanceiro.class, Integer.valueOf(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI("")))));
			operacao.setIdtipodocumentofinanceiro(sql.getLong(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			operacao.setNaoBaixarEstoque(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
			operacao.setSomarIITotalProduto(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
			operacao.setFinalidadeEmissaoNfe(EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class,Integer.valueOf(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI("")))));
			String tipoNotaDebito = sql.getString(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
			// Debit and credit note types are string ids. A null or empty value sets null instead
			// of calling EnumUtils.getPorId.
			operacao.setTipoNotaDebito(Util.stringNullOrEmpty(tipoNotaDebito)?null:EnumUtils.getPorId(TipoNotaDebito.class, tipoNotaDebito));
			String tipoNotaCredito = sql.getString(ProdutoGestor.IiIIiiiiiiIiiI(""));
			operacao.setTipoNotaCredito(Util.stringNullOrEmpty(tipoNotaCredito)?null:EnumUtils.getPorId(TipoNotaCredito.class, tipoNotaCredito));
			operacao.setDestacarTributosLegados(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setInformarTotaisManualmente(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setDigitarImpostosItemNotaSaida(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setPossuiIncentivosFiscais(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setConsideravenda(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setPermiteNFNormalSomenteAliqIcms(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setPermitirBaixarLoteVencido(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			// Read as Object so that a null column leaves tipoValorPreco unset. A non-null value
			// goes to EnumUtils.getPorId unconverted.
			Object tipoValorPreco = sql.getObject(ProdutoGestor.IiIIiiiiiiIiiI("")); 
			
			if (tipoValorPreco!=null) {
				operacao.setTipoValorPreco(EnumUtils.getPorId(TipoValorPreco.class, tipoValorPreco));
			}
			operacao.setConsiderarProduto(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setConsiderarServico(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setSomarCofinsOutrasDesp(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setSomarPisOutrasDesp(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setSomarSiscomexOutrasDesp(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setSomarDespAcesOutrasDesp(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setSomarIcmsOutrasDesp(sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setContranotafunrural(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI(""))==EnumSimNao.SIM.getId().intValue());
			operacao.setIdCondicaoPagamento(sql.getLong(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			operacao.setObservacaonotafiscal(sql.getString(ProdutoGestor.IiIIiiiiiiIiiI("")));
			operacao.setIdplanocontas(sql.getLong(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			operacao.setPresencaConsumidor(EnumUtils.getPorId(PresencaConsumidorNFE.class, Integer.valueOf(sql.getInt(ProdutoGestor.IiIIiiiiiiIiiI("")))));
			listaOperacoes.add(operacao);
		}
		sql.close();
		return listaOperacoes;
	}

	/**
	 * Appends 29 columns in a fixed order. getSelectTributacaoEspecial calls it for its union half
	 * and the web callers call it for the main select, so both halves end with the same column
	 * list that getListaNaturezasOperacoesDTOWeb reads.
	 */
	public void addColunasWeb(USelect sel) {
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""))); 
		sel.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""))); 
	}

	/**
	 * Collects the ids of rows whose code starts with any prefix from
	 * UtilNotaFiscal.getListaCFOPTransferenciaEntrada. No filial or flag filter is applied. An
	 * empty prefix list adds no condition, so the id of every row is returned.
	 */
	@SuppressWarnings("unchecked")
	public List<Long> getListaIdCFOPTransferenciaEntrada() {
		List<Long> listaIdCFOPs = new ArrayList<Long>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		List<String> cfopTransferenciaEntrada = UtilNotaFiscal.getListaCFOPTransferenciaEntrada();
		// OR goes before every prefix except the first. Example: prefixes a, b, c give "a OR b OR
		// c", never a leading operator.
		for (int index = 0; index < cfopTransferenciaEntrada.size(); index++) {
			if (index>0) {
				select.add(new Condicao(OperadorLogico.OU));
			}
			select.add((new Condicao("", Operador.COMECE_COM,cfopTransferenciaEntrada.get(index))));
		}
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			listaIdCFOPs.add(sql.getLong(""));
		}
		sql.close();
		return listaIdCFOPs;
	}

	public NaturezaOperacao buscarCfopAcertoConsignacaoEntrada(Filial filial, TipoMovimento tipoMovimentoFiscal, String filialUf, String parceiroUf,
			TipoCfopConsignacaoEntrada tipoCfopAcerto) {
		// The prefix comes from getPrefixoCodigoCfop with the filial UF as origin and the partner
		// UF as destination, so swapping them changes the in-state versus out-of-state choice. The
		// filial group here accepts the filial id or null, without the 0 case used elsewhere.
		Ordem ordem = new Ordem("");
		List<NaturezaOperacao> lista = buscarLista(ordem, new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoCfopAcerto.getId().intValue()),
				new Condicao("", Operador.COMECE_COM, getPrefixoCodigoCfop(tipoMovimentoFiscal, filialUf, parceiroUf)), new Condicao(OperadorLogico.E),

				new Condicao(Separador.ABRE_PARENTESIS), new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
				new Condicao(OperadorLogico.OU), new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS),

				new Condicao(OperadorLogico.E), new Condicao(Separador.ABRE_PARENTESIS), new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()),
				new Condicao(OperadorLogico.OU), new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Condicao(Separador.FECHA_PARENTESIS));
		// Returns the first match under the Ordem, or null when the list is empty.
		for (NaturezaOperacao naturezaOperacao : lista) {
			return naturezaOperacao;
		}
		return null;
	}

	/**
	 * Returns the subset of the given ids whose value in the referenced column is greater than 0.
	 * executaQuery is given a row mapper and collects one Long per row.
	 */
	public List<Long> buscarIdsComIntegracaoComFinanceiro(List<Long> idsNaturezas) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao("", Operador.CONTIDO_EM, idsNaturezas.toArray(new Long[0])));
		uSelect.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		Sql sql = new Sql(uSelect);
		List<Long> lista = sql.executaQuery(linha -> linha.getLong(""));
		return lista;
	}

	/**
	 * Reads the row for the id and returns true when the column equals the literal 1.
	 * Boolean.FALSE is passed to executaValorQuery together with that row mapper.
	 */
	public boolean isNaturezaNaoBaixarEstoque(Long idNaturezaOperacao) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao("", Operador.IGUAL, idNaturezaOperacao));
		Sql sql = new Sql(uSelect);
		return sql.executaValorQuery(Boolean.FALSE, linha -> linha.getInt(ProdutoGestor.IiIIiiiiiiIiiI("")) == 1);
	}
	
}
