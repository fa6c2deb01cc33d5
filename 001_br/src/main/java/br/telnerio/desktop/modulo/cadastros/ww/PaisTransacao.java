/*
 * Sets up a printable edit window that pairs a PaisView form with the PaisRN business rules, all
 * configured in the constructor.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PaisTransacao extends JanelaTransacao<PaisView> {

   public PaisTransacao(String id, String nomeJanela) {
      super(id, nomeJanela);
      super.setTransacaoImprimivel(true);
      super.setFormPanel(new PaisView());
      super.setRegraNegocio(PaisRN.getInstance());
   }

   public static final long serialVersionUID = -4607063997255137737L;

}
