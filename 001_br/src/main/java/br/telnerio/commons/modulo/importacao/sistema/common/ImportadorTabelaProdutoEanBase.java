/*
 * Specializes the generic table importer for product EAN rows, pairing TabelaProdutoEan targets
 * with ProcessamentoLayoutProdutoEan; the source row type T is left to subclasses.
 */
package br.telnerio.commons.modulo.importacao.sistema.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProdutoEan;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import unico.importacao.TabelaProdutoEan;

import evdemex.helper.OperacaoHelper;

public abstract class ImportadorTabelaProdutoEanBase<T> extends ImportadorTabela<T, TabelaProdutoEan, ProcessamentoLayoutProdutoEan> {

    @Override
    public String getDescricao() {
        return OperacaoHelper.IiIIiiiiiiIiiI("");
    }

    @Override
    public Class<ProcessamentoLayoutProdutoEan> getClasseProcessamentoLayout() {
        // The returned class must agree with the third type argument given to ImportadorTabela in
        // the class declaration, because the method's return type is bound to it.
        return ProcessamentoLayoutProdutoEan.class;
    }

    @Override
    public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
        executarComandoBaseDestino(StatusPdvEx.IiIIiiiiiiIiiI(""));
    }
}
