/*
 * Edit transaction that joins a DispositivoLiberacaoRemotaView form with the DispositivoMovelRN
 * business rule and marks the transaction printable.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.DispositivoMovelRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class DispositivoLiberacaoRemotaTransacao
        extends JanelaTransacao<DispositivoLiberacaoRemotaView> {

  /**
   * The id and title are passed unchanged to JanelaTransacao.
   */
  public DispositivoLiberacaoRemotaTransacao(String id, String titulo) {
    super(id, titulo);

    this.setTransacaoImprimivel(true);

    this.setFormPanel(new DispositivoLiberacaoRemotaView());
    this.setRegraNegocio(DispositivoMovelRN.getInstance());

  }

}
