/*
 * Schema changeset tagged 6.9.137 that, in executa, requests five table additions and then sixteen
 * column additions through the AbstractChangeSet helpers. Every table and column name is the
 * string returned by IiIIiiiiiiIiiI on ProdutoNFE or TcFaixa. The table calls alternate between
 * the two classes, and every column call takes its first argument from TcFaixa and its second from
 * ProdutoNFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.137")
public class ChangeSet23433 extends AbstractChangeSet {

  /**
   * Only executa is overridden here, so this class defines no executarPatch or adicionarScripts of
   * its own.
   */
  @Override
  public void executa() throws UnicoMensagemUsuarioException {
    // Table requests come in this order: ProdutoNFE, TcFaixa, ProdutoNFE, TcFaixa, ProdutoNFE. All
    // of them come before any column request.
    adicionarTabela(ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarTabela(TcFaixa.IiIIiiiiiiIiiI(""));
    adicionarTabela(ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarTabela(TcFaixa.IiIIiiiiiiIiiI(""));
    adicionarTabela(ProdutoNFE.IiIIiiiiiiIiiI(""));
    // Each of the sixteen calls from here to the end of the method has the same shape, and they
    // run strictly in the written order.
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    adicionarColuna(TcFaixa.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
  }

}
