/*
 * Specializes the generic table importer for financial rows: the target row type is
 * TabelaFinanceiro and layout handling goes to ProcessamentoLayoutFinanceiro, while T, the source
 * row layout, is chosen by each concrete importer.
 */
package br.telnerio.commons.modulo.importacao.sistema.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutFinanceiro;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import evlarix.integracao.goomer.json.Bill;

import unico.importacao.TabelaFinanceiro;

import evdemex.processa.ProcessaPagamentoValePresente;

public abstract class ImportadorTabelaFinanceiroBase<T> extends ImportadorTabela<T, TabelaFinanceiro, ProcessamentoLayoutFinanceiro> {

    @Override
    public String getDescricao() {
        return Bill.IiIIiiiiiiIiiI("");
    }

    @Override
    public Class<ProcessamentoLayoutFinanceiro> getClasseProcessamentoLayout() {
        return ProcessamentoLayoutFinanceiro.class;
    }

    @Override
    public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
        // The hook passes a single command text to executarComandoBaseDestino, and any
        // UnicoMensagemUsuarioException it raises propagates to the caller.
        executarComandoBaseDestino(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
    }
}
