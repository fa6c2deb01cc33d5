/*
 * Declares a schema changeset tagged with version 6.12.74. Its executa step applies five column
 * changes and then eleven index creations, in a fixed order, through methods inherited from
 * AbstractChangeSet. Every argument except one literal is a string computed by IiIIiiiiiiIiiI on
 * DanfeNfcePagamento or TcDadosServico1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.nfce.DanfeNfcePagamento;

@DBChangeset(value = "6.12.74")
public class Changeset441503 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // The four adicionarColuna calls and the single alterarColuna call all run before any
        // adicionarIndice. If an index below covers a column touched here, that column is already
        // in place when the index is requested.
        adicionarColuna(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(TcDadosServico1.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        alterarColuna(TcDadosServico1.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarColuna(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));

        // Eleven index calls follow, each taking its first argument from DanfeNfcePagamento and
        // its second from TcDadosServico1, and they run unconditionally in the order written.
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
        adicionarIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""));
    }

}
