/*
 * Makes two adicionarColuna calls under @DBChangeset("6.11.17") that share the literal "filial" as
 * first argument, with second values from MPConfig and TcInfDeclaracaoPrestacaoServico2.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.17")
public class Changeset35363 extends AbstractChangeSet 
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna("filial", MPConfig.IiIIiiiiiiIiiI(""));
        // The first argument is the same as in the call above, and only the class supplying the
        // second value differs.
        adicionarColuna("filial", TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
    }
}
