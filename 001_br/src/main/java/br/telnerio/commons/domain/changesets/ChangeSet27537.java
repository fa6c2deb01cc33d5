/*
 * Changeset labeled 6.9.266 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

@DBChangeset("6.9.266")
public class ChangeSet27537 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Static helpers on two imported classes produce both strings at run time, the first
        // before the second, and adicionarColuna receives them in that order.
        adicionarColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

    }
}
