/*
 * Processes entry item rows of the import layout without validating or storing anything.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaEntradaItem;

public class ProcessamentoLayoutEntradaItem extends ProcessamentoLayout<TabelaEntradaItem> {
	
	/**
	 * The empty body records no error and never throws, so every row passes and the model is
	 * unchanged.
	 */
	@Override
	public void processarLayout(Sessao sessao, TabelaEntradaItem entradaItem, int linha, boolean copiarDados) throws UnicoImportacaoException {
		
	}
}
