/*
 * Builds the application tab and registers one sub-controller for each of its four panels; only
 * the attendance and receipt controllers get the shared model, the other two work from their panel
 * alone.
 */
package evdemex.view.pdvconf.local.controle.aplicativo;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.aplicativo.AplicativoAbaLocal;

public class AplicativoControleLocal extends PanelControle<AplicativoAbaLocal> {
   public AplicativoControleLocal(PdvConfLocalModel model) {
      super(new AplicativoAbaLocal());
      this.addSub(new AplicativoAtendimentoControleLocal(model, this.panel.getPanelAtendimento()));
      this.addSub(new AplicativoSangriaSuprimentoControleLocal(this.panel.getPanelSangriaSuprimento()));
      this.addSub(new AplicativoRecebimentoControleLocal(model, this.panel.getPanelRecebimento()));
      this.addSub(new AplicativoIniciarComWindowsControleLocal(this.panel.getPanelIniciarWindows()));
   }
}
