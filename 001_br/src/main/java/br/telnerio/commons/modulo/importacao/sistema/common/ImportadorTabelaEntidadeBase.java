/*
 * Binds the generic table importer to TabelaEntidade as the target row type and
 * ProcessamentoLayoutEntidade as the layout processor, leaving the source layout type T to
 * concrete subclasses such as the G5 importer. It supplies a description, the processor class, and
 * one command handed to executarComandoBaseDestino from the pre-import hook.
 */
package br.telnerio.commons.modulo.importacao.sistema.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutEntidade;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import unico.importacao.TabelaEntidade;

import evdemex.servidor.PortaPadraoPdv;

public abstract class ImportadorTabelaEntidadeBase<T> extends ImportadorTabela<T, TabelaEntidade, ProcessamentoLayoutEntidade> {

    @Override
    public String getDescricao() {
        return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
    }

    @Override
    public Class<ProcessamentoLayoutEntidade> getClasseProcessamentoLayout() {
        return ProcessamentoLayoutEntidade.class;
    }

    @Override
    public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
        executarComandoBaseDestino(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
    }
}
