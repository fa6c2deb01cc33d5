/*
 * Changeset tagged 6.9.109 that requests five column additions in executa. Their names come from
 * IiIIiiiiiiIiiI on ConsultaDataCertificado and PedidoUtil. It also registers one script through
 * addScript in adicionarScripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.helper.PedidoUtil;

@DBChangeset("6.9.109")
public class ChangeSet23444 extends AbstractChangeSet {

  @Override
  public void executa() throws UnicoMensagemUsuarioException {

    adicionarColuna(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
    adicionarColuna(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), "");
    adicionarColuna(PedidoUtil.IiIIiiiiiiIiiI(""), "");

    adicionarColuna(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
    adicionarColuna("", ConsultaDataCertificado.IiIIiiiiiiIiiI(""));

  }

  /**
   * The script argument comes from PedidoUtil, the same source used for several column arguments
   * above.
   */
  @Override
  public void adicionarScripts() {
    addScript(PedidoUtil.IiIIiiiiiiIiiI(""));
  }



}
