/*
 * Defines the 6.11.9 change set, whose executa makes one adicionarColuna call with arguments from
 * InformacoesDPS and PautaPrecoRP.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unimobile.pojo.PautaPrecoRP;

@DBChangeset("6.11.9")
public class ChangeSet32657 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // InformacoesDPS supplies the first argument and PautaPrecoRP the second, and swapping
        // them changes what adicionarColuna receives.
        adicionarColuna(InformacoesDPS.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
    }
}
