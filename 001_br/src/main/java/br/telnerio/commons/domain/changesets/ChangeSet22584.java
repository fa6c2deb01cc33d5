package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;

@DBChangeset("6.9.71")
public class ChangeSet22584 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second call starts only after the first returns, and an exception from the first
        // prevents it.
        adicionarColuna(ExecutarBackup.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
        adicionarColuna(ExecutarBackup.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
    }
}
