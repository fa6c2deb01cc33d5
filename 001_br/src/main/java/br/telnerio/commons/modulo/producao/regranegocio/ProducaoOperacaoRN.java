/*
 * Business rules for ProducaoOperacao records, built on ProducaoOperacaoDAO. The class offers a
 * grid, a combo and a prompt. getGrid and getPrompt share the same four-column layout from
 * getColunaPadraoGrid. Only getGrid adds the zero-equality filter, so the prompt's grid lists rows
 * without that restriction. The combo reads straight from the DAO's combo query, and getInstance
 * returns the pooled object instead of building a new one.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.producao.dao.ProducaoOperacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoOperacaoRN extends AbstractRegraNegocio<ProducaoOperacao, ProducaoOperacaoDAO> {

	public ProducaoOperacaoRN() {
		super(new ProducaoOperacaoDAO());
	}

	public static ProducaoOperacaoRN getInstance() {
		// This returns whatever PoolRegraNegocio holds for this class, cast to ProducaoOperacaoRN.
		ProducaoOperacaoRN retorno = (ProducaoOperacaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOperacaoRN.class);
		return retorno;
	}
	
	/**
	 * Each call builds a new list. Adding columns to one grid therefore never changes the columns
	 * of another grid. The pattern is 0/false for the first and last entries and 50/true for the
	 * middle two.
	 */
	private List<ColunaSQL> getColunaPadraoGrid() {
		List<ColunaSQL> lcolsql = new ArrayList<>();
		lcolsql.add(new ColunaSQL("", ErroAlertaResponse.IiIIiiiiiiIiiI(""), 0, false));
		lcolsql.add(new ColunaSQL("", ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 50, true));
		lcolsql.add(new ColunaSQL(ErroAlertaResponse.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 50, true));
		lcolsql.add(new ColunaSQL(ErroAlertaResponse.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, false));
		return lcolsql;
	}
	

	@Override
	public GridControler<?> getGrid(final Sessao sessao) {
		GridControler<?> result = new GridControler<ProducaoOperacaoRN>(sessao, this, getColunaPadraoGrid());
		// This condition is added only to the browse grid. It keeps rows whose column equals 0.
		result.addCondicao(new Condicao(ErroAlertaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		return result;
	}

	@Override
	public UnicoComboboxControler getCombo(final Sessao sessao) {
		// The combo entries come from the DAO's combo query.
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}
	
	public PromptControler<ProducaoOperacao, ProducaoOperacaoRN> getPrompt(final Sessao sessao) {
		// This grid reuses the standard columns but has no condition, unlike getGrid.
		GridControler<ProducaoOperacaoRN> grid = new GridControler<ProducaoOperacaoRN>(sessao, this, getColunaPadraoGrid());
		// The prompt is built from the grid, a ColunaSQL made from an empty string, and a
		// one-element array holding a single extra column.
		return new PromptControler<ProducaoOperacao, ProducaoOperacaoRN>(grid, new ColunaSQL(""), 
				new ColunaSQL[] { new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) });
	}

}
