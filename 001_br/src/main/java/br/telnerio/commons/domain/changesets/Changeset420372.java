/*
 * Changeset marked 6.12.47 whose executa calls alterarColuna twice. Each call takes a first name
 * from IProvedorSMS's static helper and a second from TcDadosTomadorGinfes's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

@DBChangeset(value = "6.12.47")
public class Changeset420372 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // IProvedorSMS is an interface, so this helper must be a static method declared on that
        // interface itself, because Java does not inherit static interface methods.
        alterarColuna(IProvedorSMS.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
        alterarColuna(IProvedorSMS.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
    }
}
