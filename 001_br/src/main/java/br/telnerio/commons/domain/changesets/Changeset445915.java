/*
 * Declares a version 6.12.76 changeset whose executa step makes three alterarColuna calls in
 * sequence, each taking its two arguments from IiIIiiiiiiIiiI on InformacaoResponsavelTecnicoSEFAZ
 * and MetaVendasMesWrapper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;

@DBChangeset(value = "6.12.76")
public class Changeset445915 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // No condition guards these calls, so each run of executa issues all three in the order
        // written.
        alterarColuna(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        alterarColuna(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        alterarColuna(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
    }
}
