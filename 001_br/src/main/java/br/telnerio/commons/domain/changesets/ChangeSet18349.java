/*
 * Change set marked 6.9.1 that adds one column during executa and overrides nothing else from
 * AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

@DBChangeset(value = "6.9.1")
public class ChangeSet18349 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from XStreamUtil and the second from ProdutoGestor, and
        // adicionarColuna receives them in that order.
        adicionarColuna(XStreamUtil.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
    }
}
