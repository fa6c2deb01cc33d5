/*
 * Schema changeset whose only step adds four columns through the inherited adicionarColuna helper.
 * Each call pairs a name from AtmTransferReference with one from SituacaoProcessamentoBlocoX.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

@DBChangeset("6.9.1")
public class ChangeSet17087 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four calls share one argument pattern and differ only in the strings returned by the
        // two IiIIiiiiiiIiiI("") calls.
        adicionarColuna(AtmTransferReference.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtmTransferReference.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtmTransferReference.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtmTransferReference.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
    }
}
