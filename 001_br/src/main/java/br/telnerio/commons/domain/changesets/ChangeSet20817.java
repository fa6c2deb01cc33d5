/*
 * Schema change tagged with version "6.9.41" that makes one removerChaveUnica call, taking both
 * arguments from GCredPresNFE.IiIIiiiiiiIiiI and RetornoTokenApiCorreios.IiIIiiiiiiIiiI. Unlike
 * the adding changesets, it drops a constraint instead of creating one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

@DBChangeset("6.9.41")
public class ChangeSet20817 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        removerChaveUnica(GCredPresNFE.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
    }

}
