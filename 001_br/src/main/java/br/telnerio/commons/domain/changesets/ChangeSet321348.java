/*
 * Schema step tagged 6.11.110 by DBChangeset: executa makes one adicionarTabela call and then five
 * adicionarColuna calls, in source order, each argument computed at call time by a static
 * IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset("6.11.110")
public class ChangeSet321348 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // Runs before the column calls and takes its argument from the same
        // EnderecoCobrancaREST.IiIIiiiiiiIiiI source that supplies their second argument.
        adicionarTabela(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        // Each of these five calls pairs LoteCancelamentoNFSe.IiIIiiiiiiIiiI as first argument
        // with EnderecoCobrancaREST.IiIIiiiiiiIiiI as second, evaluated afresh per call.
        adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
    }
}
