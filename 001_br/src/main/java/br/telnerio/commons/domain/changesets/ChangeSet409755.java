/*
 * Schema changeset for version 6.12.41 that changes an existing column instead of adding one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

@DBChangeset("6.12.41")
public class ChangeSet409755 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // alterarColuna takes its first argument from ImpressaoDocumentoResultado and its second
        // from RespostaListaEstoquePrecoEcommerceHub2bEcommerce, each through IiIIiiiiiiIiiI.
        alterarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""),
                RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
}
