/*
 * Processes occurrence rows of the import layout without validating or storing anything.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaEntidadeOcorrencia;

public class ProcessamentoLayoutEntidadeOcorrrencia extends ProcessamentoLayout<TabelaEntidadeOcorrencia> {

	/**
	 * The empty body records no error and never throws, so every row passes and the model is
	 * unchanged.
	 */
	@Override
	public void processarLayout(Sessao sessao, TabelaEntidadeOcorrencia entidadeOcorrencia, int linha, boolean copiarDados) throws UnicoImportacaoException {
	}
}
