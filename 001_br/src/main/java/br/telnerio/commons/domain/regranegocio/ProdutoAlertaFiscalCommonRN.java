/*
 * Business rules for product fiscal-alert records, built on AbstractRegraNegocio with a
 * ProdutoAlertaFiscalCommonDAO. A grid controller can be built that is filtered to one fiscal
 * alert, and a list can be looked up by alert id, which passes straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.ProdutoAlertaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

import evdemex.helper.InfoCargaBase;

public class ProdutoAlertaFiscalCommonRN extends AbstractRegraNegocio<ProdutoAlertaFiscal, ProdutoAlertaFiscalCommonDAO>{

	/**
	 * The default constructor creates its own DAO, while the second constructor lets a caller
	 * supply one.
	 */
	public ProdutoAlertaFiscalCommonRN() {
		super(new ProdutoAlertaFiscalCommonDAO());
	}

	public ProdutoAlertaFiscalCommonRN(ProdutoAlertaFiscalCommonDAO dao) {
		super(dao);
	}

	/**
	 * Builds a GridControler over nine column definitions bound to this rule. It then adds a
	 * default reference and a default condition requiring equality with idAlertaFiscal, so queries
	 * the grid runs carry that filter on the alert id.
	 */
	public GridControler getGridAlertaFiscal(Sessao sessao, Long idAlertaFiscal) {
		final Long idAlerta = idAlertaFiscal;
		final ProdutoAlertaFiscalCommonRN regra = this;
		
		GridControler grid = new GridControler(sessao, regra, Arrays.asList(
				new ColunaSQL("", "", 0, false),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0, false),
				new ColunaSQL("", ItemResult.IiIIiiiiiiIiiI(""), 30, true),
				new ColunaSQL(InfoCargaBase.IiIIiiiiiiIiiI(""), "", 70, true),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 30, true),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 70, true),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 30, true),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 70, true),
				new ColunaSQL(ItemResult.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 30, true)
				));
		grid.addReferenciaDefault(new Referencia(ItemResult.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(InfoCargaBase.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAlerta));

		return grid;
	}
	
	/**
	 * Delegates entirely to the DAO, with no extra filtering or enrichment done here.
	 */
	public List<ProdutoAlertaFiscal> buscarListaPorAlertaFiscal(Long idAlertaFiscal) {
		return getDao().buscarListaPorAlertaFiscal(idAlertaFiscal);
	}
	
}
