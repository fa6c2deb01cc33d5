/*
 * Changeset tagged 6.11.14 that adds two columns. Both calls take strings from RegistroZ4,
 * imported from evdemex.geracaoarquivo.pafecf, and from DetalheEventoNFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

@DBChangeset("6.11.14")
public class ChangeSet35309 extends AbstractChangeSet {


    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls are textually identical and run top to bottom; an exception from the first
        // means the second never runs.
        this.adicionarColuna(RegistroZ4.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(RegistroZ4.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""));
    }

}
