/*
 * Defines the 6.10.67 change set, whose executa makes a single adicionarColuna call with values
 * from ContainerContaRest and InformacaoSuplementarMDFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.pojo.ContainerContaRest;

@DBChangeset("6.10.67")
public class ChangeSet32697 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing is cached between runs, so the arguments are produced again each time executa is
        // called.
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
    }

}
