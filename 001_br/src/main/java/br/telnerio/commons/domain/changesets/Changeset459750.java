/*
 * Applies one schema update and one data patch. executa makes four calls in order, three
 * adicionarColuna and one adicionarIndice, each taking one string from FileUtilDesktop and one
 * from InformacaoSeguro. executarPatch then hands all of the data work to BancoCommonRN.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;

@DBChangeset("7.0.25")
public class Changeset459750
        extends AbstractChangeSet
{
    @Override
    public void executa()
            throws UnicoMensagemUsuarioException
    {
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        adicionarIndice(FileUtilDesktop.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch()
            throws UnicoMensagemUsuarioException
    {
        // All patch logic lives in atualizarNomesComerciais on the shared BancoCommonRN instance,
        // and this method adds no checks of its own.
        BancoCommonRN.getInstance().atualizarNomesComerciais();
    }
}
