/*
 * Changeset with DBChangeset value 6.9.141 whose executa makes twenty-three inherited calls in a
 * fixed order: seven adicionarTabela, then eleven adicionarColuna, one alterarColuna and four more
 * adicionarColuna. Every argument is a string produced at call time by IiIIiiiiiiIiiI("") on
 * ListagemItemConta or Vendedor, and this class keeps no value between lines. executa catches
 * nothing, so a UnicoMensagemUsuarioException from any call skips the rest of the sequence.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

import evlarix.microterminal.ListagemItemConta;

/**
 * ChangeSet24211 and ChangeSet24277 carry the same 6.9.141 value.
 */
@DBChangeset(value = "6.9.141")
public class ChangeSet24208 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // The table calls come first. They alternate between names from ListagemItemConta and
      // Vendedor and end on ListagemItemConta, and all seven return before any column call starts.
      adicionarTabela(ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarTabela(Vendedor.IiIIiiiiiiIiiI(""));
      adicionarTabela(ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarTabela(Vendedor.IiIIiiiiiiIiiI(""));
      adicionarTabela(ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarTabela(Vendedor.IiIIiiiiiiIiiI(""));
      adicionarTabela(ListagemItemConta.IiIIiiiiiiIiiI(""));
      // Each column call takes its first argument from Vendedor and its second from
      // ListagemItemConta, and the lines reach adicionarColuna in source order.
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      // The single alterarColuna call runs after the first eleven adicionarColuna calls and before
      // the last four, so moving it changes what precedes it.
      alterarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
      adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));
   }
}
