package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.72")
public class ChangeSet22532 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {}

    @Override
    public void adicionarScripts() {
        addScript(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
    }
}
