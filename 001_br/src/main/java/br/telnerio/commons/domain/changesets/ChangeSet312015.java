/*
 * Declares a change set whose executa makes a single call to the inherited alterarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.processa.ProcessaSangriaSuprimento;

@DBChangeset(value = "6.11.98")
public class ChangeSet312015 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // ValoresNfseTinus supplies the first argument and ProcessaSangriaSuprimento the second,
        // both from static IiIIiiiiiiIiiI calls.
        alterarColuna(ValoresNfseTinus.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
    }
}
