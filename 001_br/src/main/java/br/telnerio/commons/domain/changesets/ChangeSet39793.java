/*
 * A changeset tagged 6.11.69 that makes two adicionarColuna calls. Each takes its first argument
 * from IiIIiiiiiiIiiI of DanfeNfcePagamento and its second from IiIIiiiiiiIiiI of VariacaoHelper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.VariacaoHelper;
import evdemex.pojo.nfce.DanfeNfcePagamento;

@DBChangeset("6.11.69")
public class ChangeSet39793 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));
        // Runs only if the call above returned without throwing.
        adicionarColuna(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""));
    }
}
