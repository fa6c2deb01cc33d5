/*
 * Adds one column under 6.10.85 from a name built on GeradorDeCodigoDeBarras and one built on
 * Evento204207, with no executarPatch override.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;

@DBChangeset("6.10.85")
public class ChangeSet33886 extends AbstractChangeSet {

    public ChangeSet33886() {super();}

    /**
     * This is the class's only schema step; the constructor just calls super.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
    }
}
