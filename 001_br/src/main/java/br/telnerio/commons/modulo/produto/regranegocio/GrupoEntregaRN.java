/*
 * Holds the eagerly created single instance of the delivery-group business rule, wired to a new
 * GrupoEntregaDAO, and builds the list grid and the lookup prompt for that entity. Both screens
 * use the same three columns, so a column change made in one method has to be repeated in the
 * other to keep them showing the same data.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.GrupoEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;
import br.telnerio.commons.modulo.produto.dao.GrupoEntregaDAO;

import java.util.ArrayList;
import java.util.List;

public class GrupoEntregaRN extends AbstractRegraNegocio<GrupoEntrega, GrupoEntregaDAO> {

	/**
	 * Created when the class loads, so every getInstance call returns this object and shares its
	 * DAO.
	 */
	private static final GrupoEntregaRN instance = new GrupoEntregaRN();

	public static GrupoEntregaRN getInstance() {
		return GrupoEntregaRN.instance;
	}

	/**
	 * Private so that no other instance can be built; unlike the sibling rule classes, this one is
	 * not taken from PoolRegraNegocio.
	 */
	private GrupoEntregaRN() {
		super(new GrupoEntregaDAO());
	}

	@Override
	public GridControler getGrid(Sessao sessao) {

		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("codigo", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 100, true));
		GridControler grid = new GridControler(sessao, this ,colunas);
		// Rows start sorted by the codigo column until the user picks another order.
		grid.setOrdemDefault(new Ordem("codigo"));
		return grid;
	}
	
	public PromptControler<GrupoEntrega, GrupoEntregaRN> getPrompt(Sessao sessao) {
		
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", CabecalhoGinfes.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("codigo", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 100, true));
		GridControler grid = new GridControler(sessao, this, colunas);
		// The prompt returns the codigo column as its key and searches with the single column
		// given in the array.
		return new PromptControler<>(grid, new ColunaSQL("codigo"), new ColunaSQL[] { new ColunaSQL(CabecalhoGinfes.IiIIiiiiiiIiiI("")) });
	}
	
}
