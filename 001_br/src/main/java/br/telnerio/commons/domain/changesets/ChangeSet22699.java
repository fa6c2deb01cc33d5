package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.81")
public class ChangeSet22699 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {}

    @Override
    public void adicionarScripts() {
        // The scripts are added in this order, and the first and third come from separate helper
        // calls rather than a reused value.
        addScript(CompraCresceVendas.IiIIiiiiiiIiiI(""));
        addScript(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        addScript(CompraCresceVendas.IiIIiiiiiiIiiI(""));
    }
}
