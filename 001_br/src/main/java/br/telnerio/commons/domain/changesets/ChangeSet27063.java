/*
 * Change set under version tag 6.9.273 whose executa makes a single adicionarTabela call. Its one
 * argument is built by XStreamNfe3Util's IiIIiiiiiiIiiI on an empty string, and the class does not
 * override adicionarScripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.273")
public class ChangeSet27063 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
    }
}
