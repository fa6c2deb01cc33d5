/*
 * Reads and writes financial document types. Lookups go through AbstractDAO conditions on action,
 * local use and flag columns. Inserts and updates are hand-built native SQL strings run through
 * SqlNativo. Each insert first turns on serial-column insertion in SGBDManager, then runs the
 * statement, then turns it off again, so explicit ids can be written. The combo select adds a
 * permission filter from PerfilPermissaoCommonRN, which getComboWeb narrows further by text and
 * limit.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.ArrayList;
import java.util.List;

public class TipoDocumentoFinanceiroCommonDAO extends AbstractDAO<TipoDocumentoFinanceiro> {

	/**
	 * Returns the single type whose action column equals the CONTA_CORRENTE action id, compared as
	 * an int.
	 */
	public TipoDocumentoFinanceiro getTipoDocumentoComAcaoContaCorrente() {
		return buscarPor(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAcaoFinanceiro.CONTA_CORRENTE.getId().intValue()));
	}

	/**
	 * Lists the types whose flag column equals EnumSimNao.SIM's id.
	 */
	public List<TipoDocumentoFinanceiro> buscarListaQueCalculaEncargosFinanceiros() {
		return buscarLista(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
	}

	public void incluirTipoDocumentoFinanceiro(TipoDocumentoFinanceiro tipoDocumentoFinanceiro) {
		// Serial-column insertion is enabled only around this insert, so the id taken from the
		// object is written as given. It is switched off after close.
		SGBDManager.getInstance().setPermiteInserirColunaSerial(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), true);
		// The statement alternates helper fragments with the id, description, action id, local-use
		// id, use-type id and a restricted-flag literal. getAcao, getLocalUso and getTipoUso are
		// dereferenced, so each must be non-null.
		SqlNativo sqlNativo = new SqlNativo(new StringBuilder().insert(0, StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getId())
				.append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(escaparLiteral(tipoDocumentoFinanceiro.getDescricao()))
				.append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getAcao().getId())
				.append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getLocalUso().getId())
				.append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getTipoUso().getId())
						.append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.isRestrito() ? "" : "")
						.append(StatusPdvEx.IiIIiiiiiiIiiI("")).toString());
		// If executaUpdate throws, the close and the call that turns serial insertion back off are
		// skipped.
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
		SGBDManager.getInstance().setPermiteInserirColunaSerial(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), false);
	}

	private static String escaparLiteral(String valor) {
		// Doubles each single quote so the text fits inside a quoted SQL literal, for example
		// d'agua becomes d''agua. Null stays null and is appended as the text "null".
		return valor == null ? null : valor.replace("'", "''");
	}

	/**
	 * Updates action, local use, use type and the boleto flag, with the id appended last for the
	 * row filter. The serial flag is not touched, since no id is inserted.
	 */
	public void alterarTipoDocumentoFinanceiro(TipoDocumentoFinanceiro tipoDocumentoFinanceiro) {
		SqlNativo sqlNativo = new SqlNativo(new StringBuilder().insert(0, StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getAcao().getId())
				.append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getLocalUso().getId())
				.append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getTipoUso().getId())
						.append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.isPermiteGerarBoleto() ? "" : "")
						.append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(tipoDocumentoFinanceiro.getId()).toString());
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
	}

	/**
	 * Inserts a fixed row from a helper-supplied statement, inside the same enable/disable bracket
	 * of serial insertion.
	 */
	public void incluirSobraCaixa() {
		SGBDManager.getInstance().setPermiteInserirColunaSerial(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), true);
		SqlNativo sqlNativo = new SqlNativo(StatusPdvEx.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
		SGBDManager.getInstance().setPermiteInserirColunaSerial(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), false);

	}

	/**
	 * Works the same way as incluirSobraCaixa, but the flag key and the statement come from the
	 * other helper.
	 */
	public void incluirFaltaCaixa() {
		SGBDManager.getInstance().setPermiteInserirColunaSerial(StatusPdvEx.IiIIiiiiiiIiiI(""), true);
		SqlNativo sqlNativo = new SqlNativo(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate(false);
		sqlNativo.close();
		SGBDManager.getInstance().setPermiteInserirColunaSerial(StatusPdvEx.IiIIiiiiiiIiiI(""), false);

	}

	/**
	 * Starts from the two-column combo select. When the permission service returns a filter for
	 * the receivable and payable document events, that filter is appended as AND ( filter ) so it
	 * cannot change how earlier conditions group.
	 */
	public USelect getSelectCombo(Sessao sessao) {
		USelect select = new USelect(getTabela(), new Ordem(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));

		// A null condition means no restriction, and the select is returned unfiltered.
		Condicao condicao = PerfilPermissaoCommonRN.getInstance().perfilPermissaoFiltro(sessao, "", new EEventos[] { EEventos.TIPO_DOC_FINANCEIRO_RECEBER, EEventos.TIPO_DOC_FINANCEIRO_PAGAR });
		if (condicao != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(condicao);
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		return select;

	}

	/**
	 * Reuses the permission-filtered combo select, adds an optional contains filter and a row
	 * limit, then maps the result rows to objects.
	 */
	public List<TipoDocumentoFinanceiro> getComboWeb(Sessao sessao, String filtro, int limit) {
		USelect select = getSelectCombo(sessao);

		// A null or empty filter adds no text condition, so every permitted row up to the limit is
		// returned.
		if (!Util.stringNullOrEmpty(filtro))
			select.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtro));

		select.setLimit(limit);
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));

	}

	/**
	 * With no local use, it matches on the action alone. Otherwise both the action id and the
	 * local-use id must match. acao must be non-null in both cases.
	 */
	public TipoDocumentoFinanceiro getTipoDocumentoPorAcao(TipoAcaoFinanceiro acao, LocalUsoTipoDocumentoFinanceiro localUso) {
		if (localUso == null)
			return buscarPor(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()));
		else
			return buscarPor(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, acao.getId().intValue()),
					new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, localUso.getId().intValue()));
	}
	
	/**
	 * Lists the types flagged SIM for the e-commerce column. When id is given, only ids greater
	 * than or equal to it are included. For example, id 5 returns the flagged types from 5 upward.
	 */
	public List<TipoDocumentoFinanceiro> buscaListaEnviaEcommerce(Long id){
		
		List<Condicao> condicoes = new ArrayList<>();
		
		// Null or zero skips the lower bound entirely.
		if(!Util.longNullOuZero(id))
			condicoes.add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, id));
		
		condicoes.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		
		return buscarLista(condicoes.toArray(new Condicao[] {}));
		
		
	} 

}
