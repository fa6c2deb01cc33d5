/*
 * Schema changeset for version 6.11.78 that adds one column and then two tables, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;

@DBChangeset(value = "6.11.78")
public class ChangeSet40395 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The column step runs before both adicionarTabela calls. Its two arguments come from
        // TpNFe and ComponenteSaldoQuantidade.
        adicionarColuna(TpNFe.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        // Each table name comes from one of the same two classes, TpNFe first and
        // ComponenteSaldoQuantidade second.
        adicionarTabela(TpNFe.IiIIiiiiiiIiiI(""));
        adicionarTabela(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
    }
}
