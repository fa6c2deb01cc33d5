/*
 * Grid controller for service orders that lets the base class load its columns, then shows or
 * hides price columns according to the logged-in user's preference.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.List;

class OrdemServicoCommonRNGrid extends GridControler<OrdemServicoCommonRN> {
	final OrdemServicoCommonRN outer;

	/**
	 * The session given to super and the one kept in the field may differ; buscarColunas reads the
	 * preference from sessaoUsuario.
	 */
	OrdemServicoCommonRNGrid(OrdemServicoCommonRN outer, Sessao sessao, OrdemServicoCommonRN regra, List<ColunaSQL> colunas, Sessao sessaoUsuario) {
		super(sessao, regra, colunas);
		this.outer = outer;
		this.sessao = sessaoUsuario;
	}

	@Override
	public void buscarColunas() {
		// Runs first so that getColunas holds the loaded list before it is adjusted.
		super.buscarColunas();
        // Colunas de preço só ficam visíveis se o usuário puder ver preços da OS
        for (ColunaSQL coluna : this.getColunas()) {
        // Aliases are compared ignoring case, so "VALOR" also matches; each match gets width 100.
        if (coluna.getAlias().equalsIgnoreCase("valor") || coluna.getAlias().equalsIgnoreCase(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""))) {
			coluna.setVisivel(this.sessao.getUsuario().getPreferenciaUsuario().isPermiteVisualizarPrecoOS());
            coluna.setTamanho(100);
        }
			
		}
	}
	
	private final Sessao sessao;
}
