/*
 * Receipt dialog for an administrative TEF response. getPanelComponentes() lays out labelled
 * fields one per grid row, including the cancelled host NSU field this subclass adds.
 * setResponse() copies the response into those fields and into the customer and store copies, then
 * disables the components.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefPanelUtil;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.utils.TefDateUtil;

import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import unnamed.StringCrypt;

public class TefAdmComprovanteView extends TefComprovanteView<TefAdmResponse> {

  private JTextField txtNsuHostCanc;

  public TefAdmComprovanteView(Window owner) {
    super(owner, StringCrypt.decrypt(""));
  }

  @Override
  protected JPanel getPanelComponentes() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(new EmptyBorder(7, 7, 7, 7));

    // Each add uses linha and then increments it, so the five fields take rows 0 to 4 in the order
    // written here.
    int linha = 0;
    TefPanelUtil.add(linha++, 0, StringCrypt.decrypt(""),
        getTxtDataHoraTransacao(), panel);
    TefPanelUtil.add(linha++, 0, StringCrypt.decrypt(""),
        getTxtAutorizacao(), panel);
    TefPanelUtil.add(linha++, 0, StringCrypt.decrypt(""),
        getTxtNsu(), panel);
    TefPanelUtil.add(linha++, 0, StringCrypt.decrypt(""),
        getTxtNsuHost(), panel);
    TefPanelUtil.add(linha++, 0, StringCrypt.decrypt(""),
        getTxtNsuHostCanc(), panel);

    // linha is now 5, one row below the last field, so the glue sits underneath the fields in
    // column 1.
    TefPanelUtil.glue(linha, 1, panel);

    return panel;
  }

  @Override
  public void setResponse(TefAdmResponse response) {
    // The transaction timestamp is turned into text with a pattern before display. The other
    // values are copied as they are.
    getTxtDataHoraTransacao().setText(
        TefDateUtil.formatar(response.getDataHoraTransacao(),
            StringCrypt.decrypt("")));
    getTxtNsu().setText(response.getNsu());
    getTxtNsuHost().setText(response.getNsuHost());
    getTxtNsuHostCanc().setText(response.getNsuHostCancelado());
    getTxtAutorizacao().setText(response.getAutorizacao());
    getTxtViaCliente().setText(response.getViaCliente());
    getTxtViaLoja().setText(response.getViaLoja());

    // Called last, after every field, including both receipt copies, has been filled.
    desabilitarComponentes();
  }

  /**
   * Created on first use and then reused. Both the panel layout and setResponse get the same
   * instance, whichever of them runs first.
   */
  private JTextField getTxtNsuHostCanc() {
    if (txtNsuHostCanc == null) {
      txtNsuHostCanc = novoTextField(15);
    }

    return txtNsuHostCanc;
  }

}
