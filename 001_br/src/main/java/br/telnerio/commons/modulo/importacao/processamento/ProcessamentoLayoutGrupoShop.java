/*
 * Accepts grupo shop rows without acting on them: processarLayout has an empty body, so the model
 * is untouched and nothing is thrown.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaGrupoShop;

public class ProcessamentoLayoutGrupoShop extends ProcessamentoLayout<TabelaGrupoShop> {

    @Override
    public void processarLayout(Sessao sessao, TabelaGrupoShop o, int linha, boolean copiarDados) throws UnicoImportacaoException {
    }
}
