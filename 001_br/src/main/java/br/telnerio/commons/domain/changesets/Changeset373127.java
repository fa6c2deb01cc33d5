/*
 * Declares a changeset whose only method, executa, passes names to two helpers inherited from
 * AbstractChangeSet: adicionarTabela and adicionarColuna. Each name is the value returned by the
 * static method IiIIiiiiiiIiiI, called on either CadastroProdutoAtributoEcommerceWooCommerce or
 * AlteracaoMultaSicoob at the moment of the call. Control runs straight through eight
 * adicionarTabela calls and then 105 adicionarColuna calls. The class has no branches, loops or
 * fields, so its behaviour comes entirely from these call sites, their order, and the inherited
 * helpers.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

/**
 * The DBChangeset annotation value is the only configuration this class declares. executa takes no
 * parameters, so everything it does is fixed by this class's literals and the helpers it inherits.
 */
@DBChangeset("6.12.13")
public class Changeset373127 extends AbstractChangeSet {

  /**
   * Overrides the AbstractChangeSet hook. The method has no try or catch, so a
   * UnicoMensagemUsuarioException or runtime exception from any helper or name call ends it at
   * once and the calls below do not run. Calls that already finished are not undone here.
   */
  @Override
  public void executa() throws UnicoMensagemUsuarioException {
    // table and column names are decoded at runtime
    adicionarTabela(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    // This call takes its name from AlteracaoMultaSicoob, the second of the two sources. The same
    // alternation repeats through the fourth pair of table calls.
    adicionarTabela(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarTabela(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    adicionarTabela(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarTabela(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    adicionarTabela(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarTabela(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    // This is the eighth and last table call. Every adicionarTabela call in executa has returned
    // before the first adicionarColuna call below starts.
    adicionarTabela(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    
    // Each column call takes two arguments: the first always comes from
    // CadastroProdutoAtributoEcommerceWooCommerce and the second from AlteracaoMultaSicoob. Java
    // evaluates arguments left to right, so in every call the first name is produced before the
    // second, and adicionarColuna runs only after both have been computed.
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    // The calls keep the same two-source pattern with no loop. Adding or removing a column means
    // editing a single line, which raises or lowers the count of 105 column calls by one without
    // touching the others.
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    // The calls run one after another in source order. A failure here leaves the 52 column calls
    // above it completed, and the ones below it never run.
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    // Same pattern again. If a line is swapped with another, only the order of the adicionarColuna
    // invocations changes, because no call here reads a result from an earlier one.
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    // This is the last of the 105 column calls. executa returns normally only after this call
    // completes, and nothing else in the method runs after it.
    adicionarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    
  }
  
}
