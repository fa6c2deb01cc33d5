/*
 * Declares a version 6.12.76 changeset whose executa step makes one adicionarColuna call, passing
 * arguments computed by IiIIiiiiiiIiiI on GrupoInformacoesIBSCBS and VolumeTransportadoraNFE. No
 * patch or script step is overridden here.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.76") 
public class Changeset446774 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
    }

}
