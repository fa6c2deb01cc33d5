/*
 * Declares a version 6.12.76 changeset whose executa step calls adicionarTabela and then adds two
 * indexes and one column, using names from EnderecoCompradorMercadoLivre and DanfeNfcePagamento.
 * It also overrides adicionarScripts to register one script through addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import evdemex.pojo.nfce.DanfeNfcePagamento;

@DBChangeset(value = "6.12.76") 
public class Changeset445068 extends AbstractChangeSet
{

    @Override
	public void executa() throws UnicoMensagemUsuarioException
	{
        // adicionarTabela runs before the index and column calls, so anything those calls refer to
        // from it is created first.
        adicionarTabela(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarIndice(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarIndice(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts()
    {
        addScript(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
