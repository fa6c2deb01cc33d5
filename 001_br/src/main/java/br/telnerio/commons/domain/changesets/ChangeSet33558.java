/*
 * Declares a changeset tagged 6.10.79 whose executa makes three inherited alterarColuna calls and
 * no adicionarTabela or adicionarColuna calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.79")
public class ChangeSet33558 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each call passes a GCredPresNFE value first and a NotasConsultadas value second. The
        // calls run in source order, and an exception from one skips the rest.
        alterarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""));
        alterarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""));
        alterarColuna(GCredPresNFE.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""));
    }
}
