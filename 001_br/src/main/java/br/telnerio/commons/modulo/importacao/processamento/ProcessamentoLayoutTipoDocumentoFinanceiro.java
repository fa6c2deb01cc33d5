/*
 * Accepts financial document type rows but leaves them unprocessed: the method body is empty, so
 * nothing is validated or added to the model.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.sistema.Sessao;

import unico.importacao.TabelaTipoDocumentoFinanceiro;

public class ProcessamentoLayoutTipoDocumentoFinanceiro extends ProcessamentoLayout<TabelaTipoDocumentoFinanceiro> {
    @Override
    public void processarLayout(Sessao sessao, TabelaTipoDocumentoFinanceiro linhaImportacao,
                                int linhaProcessando, boolean ehPrimeiraPassagem) {
    }
}
