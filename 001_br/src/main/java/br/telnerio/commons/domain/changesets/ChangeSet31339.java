/*
 * Single-step changeset: executa passes strings from RetornoConsultaCertificado and
 * ConsultaDAVHelper to adicionarColuna and overrides no patch or script hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.ConsultaDAVHelper;

/**
 * Labelled 6.10.40, the same DBChangeset value as ChangeSet31513.
 */
@DBChangeset("6.10.40")
public class ChangeSet31339 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
    }
}
