/*
 * Runs the main TEF window: a table of payment responses, a yellow pop-up menu whose six items
 * each open a view built on the TefDecorator (also reachable by function keys), confirm and cancel
 * buttons, and icons that open transaction details. Construction creates a TefOperacao, builds
 * components lazily through their getters, then binds the shortcuts to the content pane. Confirm
 * and cancel run the decorator call in a background worker, read its recorded error afterwards,
 * and on success reset the table, icons and buttons on the event thread. Closing is refused while
 * the confirm button is enabled.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefDoInBackground;
import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.desktop.swing.TefTableModel;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefOperacao;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.infraestrutura.TefDecorator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * Main TEF view.
 */
public class TefMainView extends JFrame {

  private static final Logger log = LoggerFactory.getLogger(TefMainView.class);

  /**
   * Evaluates to RGB 255, 255, 139, shared by the menu button and all six pop-up items.
   */
  private final Color amarelo = new Color(0x4eff & 0x31ff, 0x4eff & 0x31ff, 0x118f & 0x6efb);

  private final TefDecorator tef;
  /**
   * Handed to the payment, recharge and correspondent views; after construction it is replaced
   * only when tef.confirmar returns without throwing.
   */
  private TefOperacao operacao;

  private JTable table;
  private TefTableModel<TefPgtoResponse> model;

  private JPopupMenu popMenu;

  private JButton btnMenu;
  private JMenuItem btnPgto;
  private JMenuItem btnRecarga;
  private JMenuItem btnCorrespondente;
  private JMenuItem btnCpf;
  private JMenuItem btnBin;
  private JMenuItem btnAdm;

  private JButton btnConfimar;
  private JButton btnCancelar;
  private JButton btnFechar;

  private TefRecargaIcon recargaIcon;
  private TefValeGasIcon valeGasIcon;
  private TefCorrespondenteIcon correspondenteIcon;

  /**
   * Constructor
   *
   * @param tef TEF decorator
   */
  public TefMainView(TefDecorator tef) {
    this.tef = tef;

    operacao = novaOperacao();

    setIconImage(new ImageIcon(getClass().getResource(IIIiIiiiIi.iiIIIIIIii(""))).getImage());
    setTitle(IIIiIiiiIi.iiIIIIIIii("") + tef.getNome());
    // Evaluates to 0, so the window's own close control does nothing; the shown way to end the
    // application is fechar, which checks for pending transactions first.
    setDefaultCloseOperation(5 >> 3);
    setContentPane(getPanelPrincipal());
    // 0x2e & 0x57 is 6, the frame state maximized both horizontally and vertically.
    setExtendedState(0x2e & 0x57);
    setLocationRelativeTo(null);

    // Must follow setContentPane, because the shortcuts are bound to the content pane, which is
    // cast to the JPanel that getPanelPrincipal returns.
    registrarListeners();
  }

  private JPanel getPanelPrincipal() {
    // Left-aligned flow (5 >> 3 is 0) with struts of 20, 15 and 15 pixels between groups; the
    // close button sits in a nested right-aligned panel (5 >> 1 is 2).
    JPanel panelPgto = new JPanel(new FlowLayout(5 >> 3));
    panelPgto.add(getBtnMenu());
    panelPgto.add(Box.createHorizontalStrut(0x7d & 0x16));
    panelPgto.add(getBtnConfimar());
    panelPgto.add(getBtnCancelar());
    panelPgto.add(Box.createHorizontalStrut(0x1f & 0x6f));
    panelPgto.add(getRecargaIcon());
    panelPgto.add(getValeGasIcon());
    panelPgto.add(getCorrespondenteIcon());
    panelPgto.add(Box.createHorizontalStrut(0x4f & 0x3f));

    JPanel panelFechar = new JPanel(new FlowLayout(5 >> 1));
    panelFechar.add(getBtnFechar());
    panelPgto.add(panelFechar);

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(getTable()), IIIiIiiiIi.iiIIIIIIii(""));
    panel.add(panelPgto, IIIiIiiiIi.iiIIIIIIii(""));

    return panel;
  }

  /**
   * @return The table model.
   */
  public TefTableModel<TefPgtoResponse> getModel() {
    if (model == null) {
      model = new TefTableModel<>();

      // The fourth arguments evaluate to 10, 10, 10, 10, 10, 7, 13, 7, 10, 6 and 7, which sum to
      // 100; getTable switches on percentual adjustment before applying them.
      model.add(TefPgtoResponse::getTefFormaPagamento, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x6b & 0x1e);
      model.add(TefPgtoResponse::getParcelamento, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x6a & 0x1f);
      model.add(TefPgtoResponse::getNsu, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x5e & 0x2b);
      model.add(TefPgtoResponse::getNsuHost, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x3e & 0x4b);
      model.add(TefPgtoResponse::getAutorizacao, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x4b & 0x3e);
      model.add(TefPgtoResponse::getCodigoRede, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x27 & 0x5f);
      model.add(TefPgtoResponse::getNomeRede, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x3f & 0x4d);
      model.add(TefPgtoResponse::getCodigoBandeira, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x7f & 7);
      model.add(TefPgtoResponse::getNomeBandeira, IIIiIiiiIi.iiIIIIIIii(""), String.class, 0x2f & 0x5a);
      model.add(TefPgtoResponse::getParcelas, IIIiIiiiIi.iiIIIIIIii(""), BigDecimal.class, 0x36 & 0x4f);
      model.add(TefPgtoResponse::getValor, IIIiIiiiIi.iiIIIIIIii(""), BigDecimal.class, 0x2f & 0x57);
    }
    return model;
  }

  private JTable getTable() {
    if (table == null) {
      table = new JTable(getModel());
      // Percentual mode is set before ajustarTamanhoColunas so the width adjustment runs with it
      // in effect.
      getModel().setAjusteColunaPercentual((3 & 5) != 0);
      getModel().ajustarTamanhoColunas(table);
    }
    return table;
  }

  private JButton getBtnFechar() {
    if (btnFechar == null) {
      btnFechar = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
      btnFechar.setBackground(new Color(0x72ff & 0xdff, 0x2dcd & 0x52fa, 0x628b & 0x1dff));
      btnFechar.addActionListener(event -> fechar());
    }
    return btnFechar;
  }

  private JButton getBtnMenu() {
    if (btnMenu == null) {
      btnMenu = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
      btnMenu.setBackground(amarelo);
      btnMenu.addActionListener(event -> showPopMenu());
    }
    return btnMenu;
  }

  private JPopupMenu getPopMenu() {
    if (popMenu == null) {
      popMenu = new JPopupMenu();
      popMenu.add(getBtnPgto());
      popMenu.add(getBtnRecarga());
      popMenu.add(getBtnCorrespondente());
      popMenu.add(getBtnCpf());
      popMenu.add(getBtnBin());
      popMenu.add(getBtnAdm());
    }
    return popMenu;
  }

  private JMenuItem getBtnPgto() {
    if (btnPgto == null) {
      btnPgto = new JMenuItem(IIIiIiiiIi.iiIIIIIIii(""));
      btnPgto.setBackground(amarelo);
    }
    return btnPgto;
  }

  private JMenuItem getBtnRecarga() {
    if (btnRecarga == null) {
      btnRecarga = new JMenuItem(IIIiIiiiIi.iiIIIIIIii(""));
      btnRecarga.setBackground(amarelo);
    }
    return btnRecarga;
  }

  private JMenuItem getBtnCorrespondente() {
    if (btnCorrespondente == null) {
      btnCorrespondente = new JMenuItem(IIIiIiiiIi.iiIIIIIIii(""));
      btnCorrespondente.setBackground(amarelo);
    }
    return btnCorrespondente;
  }

  private JMenuItem getBtnCpf() {
    if (btnCpf == null) {
      btnCpf = new JMenuItem("");
      btnCpf.setBackground(amarelo);
    }
    return btnCpf;
  }

  private JMenuItem getBtnBin() {
    if (btnBin == null) {
      btnBin = new JMenuItem(IIIiIiiiIi.iiIIIIIIii(""));
      btnBin.setBackground(amarelo);
    }
    return btnBin;
  }

  private JMenuItem getBtnAdm() {
    if (btnAdm == null) {
      btnAdm = new JMenuItem("");
      btnAdm.setBackground(amarelo);
    }
    return btnAdm;
  }

  private JButton getBtnConfimar() {
    if (btnConfimar == null) {
      btnConfimar = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
      // Starts disabled (3 & 4 is 0); habilitarBotoes(false) enables it, and fechar reads an
      // enabled confirm button as transactions still pending.
      btnConfimar.setEnabled((3 & 4) != 0);
      btnConfimar.setBackground(new Color(0x4cab & 0x33df, 0x6eff & 0x11ff, 0x4cab & 0x33df));
      btnConfimar.addActionListener(event -> confirmarTransacoes());
    }
    return btnConfimar;
  }

  private JButton getBtnCancelar() {
    if (btnCancelar == null) {
      btnCancelar = new JButton(IIIiIiiiIi.iiIIIIIIii(""));
      btnCancelar.setEnabled((3 & 4) != 0);
      btnCancelar.setBackground(new Color(0x52ff & 0x2dff, 0x4a8b & 0x35ff, 0x4a8b & 0x35ff));
      btnCancelar.addActionListener(event -> cancelarTransacoes());
    }
    return btnCancelar;
  }

  /**
   * @return TEF-Recarga icon.
   */
  public TefRecargaIcon getRecargaIcon() {
    if (recargaIcon == null) {
      recargaIcon = new TefRecargaIcon(this);
    }
    return recargaIcon;
  }

  /**
   * @return TEF-Correpondente icon.
   */
  public TefCorrespondenteIcon getCorrespondenteIcon() {
    if (correspondenteIcon == null) {
      correspondenteIcon = new TefCorrespondenteIcon(this);
    }
    return correspondenteIcon;
  }

  /**
   * @return TEF-ValeGas icon.
   */
  public TefValeGasIcon getValeGasIcon() {
    if (valeGasIcon == null) {
      valeGasIcon = new TefValeGasIcon();
    }
    return valeGasIcon;
  }

  private void fechar() {
    // An enabled confirm button means transactions still await confirmation or cancellation, so
    // the window stays open and only a warning is shown.
    if (btnConfimar.isEnabled()) {
      TefOptionPane.atencao(IIIiIiiiIi.iiIIIIIIii(""));
      return;
    }

    dispose();
    System.exit(5 >> 3);
  }

  private void confirmarTransacoes() {

    if (!TefOptionPane.confirmar(IIIiIiiiIi.iiIIIIIIii(""))) {
      return;
    }

    TefDoInBackground<?> swingWorker = new TefDoInBackground<>(IIIiIiiiIi.iiIIIIIIii(""));
    // operacao is replaced only if tef.confirmar returns normally, so a failed confirmation keeps
    // the same operation.
    swingWorker.exec(e -> {
      tef.confirmar();
      operacao = novaOperacao();

      return null;
    });

    // The worker records any exception instead of throwing it; on error the table, icons and
    // buttons are left unchanged and an error dialog is shown.
    Exception erro = swingWorker.getErro();
    if (erro != null) {
      log.error("", erro);
      TefOptionPane.erroSwingWorker(erro, IIIiIiiiIi.iiIIIIIIii(""));
      return;
    }

    resetarComponentes();

    TefOptionPane.info(IIIiIiiiIi.iiIIIIIIii(""));
  }

  private void cancelarTransacoes() {
    if (!TefOptionPane.confirmar(IIIiIiiiIi.iiIIIIIIii(""))) {
      return;
    }

    // The decorator decides whether cancellation goes through a flow view; both paths end in
    // tratarRetornoCancelamento.
    if (tef.isViewParaEstorno()) {
      cancelarComView();
    } else {
      cancelarSemView();
    }
  }

  private void cancelarComView() {
    TefFluxoEstornoView fluxoView = new TefFluxoEstornoView(this);

    FuncaoTefInBackground<List<TefAdmResponse>, TefFluxoEstornoView> swingWorker =
        new FuncaoTefInBackground<>(fluxoView);

    // tef.cancelar receives the flow view, and the worker's returned list is passed on to be shown
    // as reversal receipts.
    swingWorker.exec(fr -> tef.cancelar(fr));

    tratarRetornoCancelamento(swingWorker.getErro(), swingWorker.getRetorno());
  }

  private void cancelarSemView() {
    TefDoInBackground<?> swingWorker = new TefDoInBackground<>(IIIiIiiiIi.iiIIIIIIii(""));
    swingWorker.exec(e -> {
      tef.cancelar(null);
      return null;
    });

    // This path collects no receipts, so the empty list makes tratarRetornoCancelamento show the
    // info message instead of a receipt view.
    tratarRetornoCancelamento(swingWorker.getErro(), Collections.emptyList());
  }

  private void tratarRetornoCancelamento(Exception erro, List<TefAdmResponse> responses) {
    if (erro != null) {
      log.error("", erro);
      TefOptionPane.erroSwingWorker(erro, IIIiIiiiIi.iiIIIIIIii(""));
      return;
    }

    resetarComponentes();

    // A non-empty list opens one TefComprovanteEstornoView holding all returned responses.
    if (responses.isEmpty()) {
      TefOptionPane.info(IIIiIiiiIi.iiIIIIIIii(""));
    } else {
      TefComprovanteEstornoView comprovanteView = new TefComprovanteEstornoView(this);
      comprovanteView.setResponses(responses);
      comprovanteView.setVisible((2 ^ 3) != 0);
    }

  }

  /**
   * Change buttons enabled/disabled state.
   *
   * @param habilitado Whether the operation buttons are enabled; confirm and cancel get the opposite state.
   */
  public void habilitarBotoes(boolean habilitado) {
    // Only the Adm, Recarga and Cpf items follow habilitado; cancel and confirm get its negation,
    // e.g. habilitarBotoes(false) disables those three items and enables cancel and confirm.
    getBtnAdm().setEnabled(habilitado);
    getBtnRecarga().setEnabled(habilitado);
    getBtnCpf().setEnabled(habilitado);
    getBtnCancelar().setEnabled(!habilitado ? 3 >> 1 != 0 : false);
    getBtnConfimar().setEnabled(!habilitado ? (3 & 5) != 0 : false);
  }

  private TefOperacao novaOperacao() {
    TefOperacao operacao = new TefOperacao();
    operacao.setCodigoFilial("");
    operacao.setUsuario("");
    operacao.setPdv((0x2d & 0x76));
    // 3125 << 5 is 100000, so the identifier is a decimal string from 0 to 99999, drawn from a new
    // Random on each call.
    operacao.setIdentificador(Integer.toString(new Random().nextInt(3125 << 5)));
    operacao.setDataHora(LocalDateTime.now());
    operacao.setUuidOperacao(UUID.randomUUID());

    return operacao;
  }

  private void resetarComponentes() {
    // Queued on the event dispatch thread where Swing components must be changed; model and both
    // icons were built by the constructor, so these direct field reads are non-null.
    SwingUtilities.invokeLater(() -> {
      model.getLista().clear();
      model.fireTableDataChanged();

      recargaIcon.setResponse(null);
      correspondenteIcon.setResponse(null);

      // (3 & 5) != 0 is true: operation items back on, confirm and cancel off.
      habilitarBotoes((3 & 5) != 0);
    });
  }

  private void showPopMenu() {
    Dimension buttonSize = getBtnMenu().getPreferredSize();
    // Uses the button's preferred size as the offset, placing the menu at the button's
    // bottom-right corner.
    getPopMenu().show(getBtnMenu(), buttonSize.width, buttonSize.height);
  }

  /**
   * Minimize the current window.
   */
  public void minimizar() {
    // 5 >> 2 is 1, the iconified frame state.
    setState(5 >> 2);
  }

  /**
   * Restore the current window if it is minimized.
   */
  public void maximizar() {
    // Any state other than 0 is set back to 0, the normal frame state.
    if (getState() != 0) {
      setState(2 & 5);
    }
  }

  private void registrarListeners() {

    JPanel contentPane = (JPanel) this.getContentPane();
    // Key codes evaluate to 0x70 through 0x75, that is F1 to F6 in menu order; each lambda reads
    // the operacao field when fired, so views opened after a confirmation get the new operation.
    teclaAtalho(contentPane, getBtnPgto(), 0x74 & 0x7b, e -> new TefPagamentoView(this, tef, operacao).pagamento());
    teclaAtalho(contentPane, getBtnRecarga(), 0x7f & 0x71, e -> new TefRecargaView(this, tef, operacao).recarga());
    teclaAtalho(contentPane, getBtnCorrespondente(), 0x77 & 0x7a, e -> new TefCorrespondenteView(this, tef, operacao).corresponder());
    teclaAtalho(contentPane, getBtnCpf(), 0x73 & 0x7f, e -> new TefCpfView(tef).cpf());
    teclaAtalho(contentPane, getBtnBin(), 0x7e & 0x75, e -> new TefBinView(tef).capturarBin());
    teclaAtalho(contentPane, getBtnAdm(), 0x75 & 0x7f, e -> new TefAdmView(this, tef).adm());

  }

  private void teclaAtalho(JPanel contentPane, AbstractButton button, int keyCode, ActionListener action) {
    // The key name is read before setText, so each call prefixes the label once; calling
    // teclaAtalho again on the same button would prefix it a second time.
    String text = String.join(IIIiIiiiIi.iiIIIIIIii(""), KeyEvent.getKeyText(keyCode), button.getText());
    // No modifiers (3 ^ 3 is 0) and condition 2, the in-focused-window condition, so the key works
    // wherever focus is inside the frame; the same action also runs on a menu item click.
    contentPane.registerKeyboardAction(action, KeyStroke.getKeyStroke(keyCode, 3 ^ 3), 1 ^ 3);
    button.addActionListener(action);
    button.setText(text);
  }

}
