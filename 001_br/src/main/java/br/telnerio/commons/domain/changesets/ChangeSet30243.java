/*
 * A changeset tagged "6.10.42" whose executa makes one adicionarColuna call, with a first argument
 * from EventoCartaCorrecaoCTe.obterTexto and a second from UBoleto.obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.UBoleto;

@DBChangeset("6.10.42")
public class ChangeSet30243 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // An exception thrown here ends executa without being caught.
        adicionarColuna(EventoCartaCorrecaoCTe.obterTexto(""),UBoleto.obterTexto(""));
    }
}
