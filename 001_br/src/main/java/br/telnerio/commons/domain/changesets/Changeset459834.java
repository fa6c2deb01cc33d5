/*
 * Makes schema changes only. executa adds two indexes, each built from a DadosOperacaoCiot string
 * and an InformacaoProtocolo string, and the class overrides nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

@DBChangeset("6.12.90")
public class Changeset459834
        extends AbstractChangeSet
{
    @Override
    public void executa()
            throws UnicoMensagemUsuarioException
    {
        // Both indexes are added in one executa run, one after the other.
        adicionarIndice(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        adicionarIndice(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
    }
}
