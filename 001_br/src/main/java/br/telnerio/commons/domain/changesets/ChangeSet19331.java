/*
 * Declares a changeset tagged 6.9.1 whose executa makes four adicionarTabela calls and then one
 * adicionarColuna call. The table names come from NfceMensagemUtil and PdfParaLeitura in
 * alternation.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;

import evdemex.servidor.nfce.NfceMensagemUtil;

@DBChangeset("6.9.1")
public class ChangeSet19331 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(NfceMensagemUtil.IiIIiiiiiiIiiI(""));
        adicionarTabela(PdfParaLeitura.IiIIiiiiiiIiiI(""));
        adicionarTabela(NfceMensagemUtil.IiIIiiiiiiIiiI(""));
        adicionarTabela(PdfParaLeitura.IiIIiiiiiiIiiI(""));
        // The column call comes after the table calls, so the table named by NfceMensagemUtil has
        // already been passed to adicionarTabela.
        adicionarColuna(NfceMensagemUtil.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
    }
}
