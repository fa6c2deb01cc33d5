/*
 * Changeset with DBChangeset value 6.9.156 whose executa makes four adicionarColuna calls and then
 * one adicionarTabela call. All of them are fed by strings from IiIIiiiiiiIiiI("") on
 * GrupoClientePromocaoScanntechCrmDTO and InicializacaoPDVUtil.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import evdemex.InicializacaoPDVUtil;

@DBChangeset("6.9.156")
public class ChangeSet24238 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // In each of the four column calls the first argument comes from
      // GrupoClientePromocaoScanntechCrmDTO and the second from InicializacaoPDVUtil, evaluated in
      // that order.
      adicionarColuna(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
      adicionarColuna(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
      adicionarColuna(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
      adicionarColuna(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
      // The table call comes last and runs only after every column call has returned, so
      // reordering these lines changes the sequence the inherited helpers receive.
      adicionarTabela(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
   }
}
