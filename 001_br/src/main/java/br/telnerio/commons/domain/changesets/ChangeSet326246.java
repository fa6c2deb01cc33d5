/*
 * Defines the 6.11.129 change set, whose executa passes one value from
 * QrCodePixItau.IiIIiiiiiiIiiI to adicionarTabela and does nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

@DBChangeset("6.11.129")
public class ChangeSet326246 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Any exception thrown by adicionarTabela passes out of executa unchanged, because nothing
        // here catches it.
        adicionarTabela(QrCodePixItau.IiIIiiiiiiIiiI(""));
    }
}
