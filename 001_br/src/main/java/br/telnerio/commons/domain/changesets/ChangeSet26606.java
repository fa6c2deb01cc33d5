/*
 * Changeset tagged 6.9.253 whose executa makes two adicionarColuna calls in sequence, each with
 * arguments taken from ValoresNfIbsCbsIPM and Vendedor.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

@DBChangeset(value = "6.9.253")
public class ChangeSet26606 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two statements are written identically, and each evaluates its IiIIiiiiiiIiiI calls
        // afresh. A failure in the first throws before the second runs.
        adicionarColuna(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
        adicionarColuna(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    }
}
