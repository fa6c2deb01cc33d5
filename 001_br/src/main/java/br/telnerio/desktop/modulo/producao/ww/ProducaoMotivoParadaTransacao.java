/*
 * Editing window for production stop reasons. It wires a ProducaoMotivoParadaView form to the
 * ProducaoMotivoParadaRN singleton and keeps the inherited save flow unchanged.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMotivoParadaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoMotivoParadaTransacao extends JanelaTransacao<ProducaoMotivoParadaView> {

   public ProducaoMotivoParadaTransacao(String transacao, String janela) {
      super(transacao, janela);
      setFormPanel(new ProducaoMotivoParadaView());
      setRegraNegocio(ProducaoMotivoParadaRN.getInstance());
   }
   
   
   
}
