/*
 * Change set marked 6.9.1 that adds six columns and then four foreign keys in executa, and queues
 * one script in adicionarScripts. Every name argument comes from static calls on
 * EnderecoCompradorMercadoLivre and ProcessaPagamentoValePresente. The columns come first, so any
 * key that uses one of these new columns finds it already in place.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import evdemex.processa.ProcessaPagamentoValePresente;

@DBChangeset(value = "6.9.1")
public class ChangeSet18425 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // There are six column additions, each taking its first argument from
        // EnderecoCompradorMercadoLivre and its second from ProcessaPagamentoValePresente.
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));


        // The foreign keys follow the columns. If a key uses one of the new columns, moving it
        // above the additions would point it at a column that does not exist yet.
        adicionarChaveEstrangeira(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarChaveEstrangeira(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
        adicionarChaveEstrangeira(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));

        adicionarChaveEstrangeira(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {

        // The script is supplied apart from executa's structural steps.
        addScript(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

    }
}
