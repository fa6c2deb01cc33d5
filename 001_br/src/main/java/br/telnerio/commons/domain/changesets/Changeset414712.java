/*
 * Changeset marked 6.12.62 whose executa passes nine runtime-built names to the inherited
 * adicionarTabela. ClienteGfsis and IbsUfIPM take turns as the class whose static helper supplies
 * each name.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

@DBChangeset(value = "6.12.62")
public class Changeset414712 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Calls run in source order, starting and ending with ClienteGfsis, so five names come
        // from that class and four from IbsUfIPM. Nothing is caught, so an exception from any call
        // ends executa there.
        adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarTabela(IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarTabela(IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarTabela(IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarTabela(IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
    }
}
