/*
 * Specializes the generic table importer for products, fixing the target row type to TabelaProduto
 * and the layout processor to ProcessamentoLayoutProduto, with concrete subclasses choosing the
 * source row type T.
 */
package br.telnerio.commons.modulo.importacao.sistema.common;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutProduto;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import unico.importacao.TabelaProduto;

public abstract class ImportadorTabelaProdutoBase<T> extends ImportadorTabela<T, TabelaProduto, ProcessamentoLayoutProduto> {

    @Override
    public String getDescricao() {
        // Unlike the sibling base importers, this description is a literal rather than text
        // returned by a helper call.
        return "Produto";
    }

    @Override
    public Class<ProcessamentoLayoutProduto> getClasseProcessamentoLayout() {
        return ProcessamentoLayoutProduto.class;
    }

    @Override
    public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
        executarComandoBaseDestino(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
    }
}
