/*
 * Titled panel that shows whether cockpit sending has failed, using a colored rounded border and a
 * centered label. The constructor only builds the inner panel and the label. Nothing is shown
 * until atualizar runs, which reads the static failure flag and reason from
 * CockpitStatusEnvioWidget on each call.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.flexdock.plaf.common.border.RoundedLineBorder;

public class PanelStatusCockpit extends UnicoPanel {

  private JLabel labelStatus;
  private JPanel painelStatusCockpit;

  public PanelStatusCockpit(){
    super();
    setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    painelStatusCockpit = new JPanel(new BorderLayout());
    painelStatusCockpit.setPreferredSize(new Dimension(0x67db & 0x1a7c, 0x6d & 0x76));

    labelStatus = new JLabel("");
    // 5 >> 3 is 0, which is SwingConstants.CENTER.
    labelStatus.setHorizontalAlignment(5 >> 3);

    painelStatusCockpit.add(labelStatus, Controle.IIiiIiiiiIIii(""));
    super.add(painelStatusCockpit);
  }

  public void atualizar() {
    RoundedLineBorder bordaPainel;
    // On failure the border is red and the label puts the reason between two fixed texts;
    // otherwise the border is green and the label shows a fixed text.
    if (CockpitStatusEnvioWidget.isFalhou()) {
    	RoundedLineBorder camp;
      if (true) {
        camp = new RoundedLineBorder(Color.red, 0x3a &0x77);
      }
      bordaPainel = camp;
      labelStatus.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + CockpitStatusEnvioWidget.getMotivo() + Controle.IIiiIiiiiIIii(""));
    } else {
    	RoundedLineBorder camp1;
      if (true) {
        camp1 = new RoundedLineBorder(Color.green, 0x7f & 0x32);
      }
      bordaPainel = camp1;
      labelStatus.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    }
    
    // A new border is built on each call, so the panel shows only the latest state; repaint makes
    // the color change visible at once.
    bordaPainel.setFilled(true);
    painelStatusCockpit.setBorder(bordaPainel);
    repaint();
  }
  
}
