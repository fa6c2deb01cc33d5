/*
 * Specializes the generic table importer for stock balance rows, targeting TabelaSaldoEstoque and
 * ProcessamentoLayoutSaldoEstoque. Of the base importers here, it is the only one whose pre-import
 * hook issues two commands.
 */
package br.telnerio.commons.modulo.importacao.sistema.common;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutSaldoEstoque;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import unico.importacao.TabelaSaldoEstoque;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public abstract class ImportadorTabelaSaldoEstoqueBase<T> extends ImportadorTabela<T, TabelaSaldoEstoque, ProcessamentoLayoutSaldoEstoque> {

    @Override
    public String getDescricao() {
        return RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("");
    }

    @Override
    public Class<ProcessamentoLayoutSaldoEstoque> getClasseProcessamentoLayout() {
        return ProcessamentoLayoutSaldoEstoque.class;
    }

    @Override
    public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
        // The two commands run in sequence, so if the first throws UnicoMensagemUsuarioException
        // the second is never issued; the second command's text comes from the same helper call
        // that getDescricao uses.
        executarComandoBaseDestino(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        executarComandoBaseDestino(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
    }
}
