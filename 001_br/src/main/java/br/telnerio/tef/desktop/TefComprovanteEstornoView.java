/*
 * Modal dialog that lists administrative TEF responses in a table with five columns. Those columns
 * are NSU, host NSU, cancelled host NSU, authorization and amount. setResponses() replaces the
 * rows. The view button opens a TefAdmComprovanteView for the selected row, and the OK button
 * disposes the dialog. The table, model and buttons are created lazily, so each getter returns one
 * shared instance.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefTableModel;
import br.telnerio.tef.domain.model.TefAdmResponse;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.StringCrypt;

public class TefComprovanteEstornoView extends JDialog {

  private JTable table;
  private TefTableModel<TefAdmResponse> model;
  private JButton btnOk;
  private JButton btnVisualizar;

  public TefComprovanteEstornoView(Window owner) {
    super(owner);

    // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is closed.
    setModal(true);
    setTitle(StringCrypt.decrypt(""));
    setContentPane(getPanelPrincipal());
    setSize(800, 300);
    // A null argument centres the dialog on the screen rather than on its owner.
    setLocationRelativeTo(null);
  }

  private JPanel getPanelPrincipal() {
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(new JScrollPane(getTable()), StringCrypt.decrypt(""));
    panel.add(getPanelBotoes(), StringCrypt.decrypt(""));

    return panel;
  }

  private JPanel getPanelBotoes() {
    JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    panelBotoes.add(getBtnVisualizar());
    panelBotoes.add(getBtnOk());

    return panelBotoes;
  }

  private JTable getTable() {
    if (table == null) {
      table = new JTable(getModel());
      // Percentage sizing is switched on after the table exists. The five column widths of 20 add
      // up to 100.
      getModel().setAjusteColunaPercentual(true);
      getModel().ajustarTamanhoColunas(table);
    }
    return table;
  }

  private TefTableModel<TefAdmResponse> getModel() {
    if (model == null) {
      model = new TefTableModel<>();

      // Each column is declared with its getter, header, value class and width, in display order.
      model.add(TefAdmResponse::getNsu, StringCrypt.decrypt(""),
          String.class, 20);

      model.add(TefAdmResponse::getNsuHost, StringCrypt.decrypt(""),
          String.class, 20);

      model.add(TefAdmResponse::getNsuHostCancelado,
          StringCrypt.decrypt(""), String.class, 20);

      model.add(TefAdmResponse::getAutorizacao, StringCrypt.decrypt(""),
          String.class, 20);

      model.add(TefAdmResponse::getValor, StringCrypt.decrypt(""),
          BigDecimal.class, 20);
    }

    return model;
  }

  /**
   * OK only disposes the dialog. It returns nothing to the caller.
   */
  private JButton getBtnOk() {
    if (btnOk == null) {
      btnOk = new JButton(StringCrypt.decrypt(""));
      btnOk.addActionListener(e -> dispose());
    }

    return btnOk;
  }

  private JButton getBtnVisualizar() {
    if (btnVisualizar == null) {
      btnVisualizar = new JButton(StringCrypt.decrypt(""));
      btnVisualizar.addActionListener(e -> visualizar());

    }

    return btnVisualizar;
  }

  private void visualizar() {
    // getSelectedRow returns -1 when nothing is selected, and in that case nothing opens.
    int rowIdx = getTable().getSelectedRow();

    if (rowIdx > -1) {
      // The receipt dialog gets this dialog's owner as its owner, not this dialog.
      TefAdmComprovanteView view =
          new TefAdmComprovanteView(getOwner());

      // The table index is used directly as the list index. No row sorter is set here, so table
      // rows and list entries stay in the same order.
      TefAdmResponse response = getModel().getLista().get(rowIdx);

      view.setResponse(response);
      view.setVisible(true);
    }
  }

  public void setResponses(List<TefAdmResponse> lista) {
    // fireTableDataChanged tells the JTable that every row may have changed, so it redraws with
    // the new list.
    getModel().setLista(lista);
    getModel().fireTableDataChanged();
  }

}
