/*
 * Shows a dialog for editing PDV appearance through PdvConfControleAparencia. It has two modes.
 * Built without arguments, it edits the local configuration and shows the delete button when the
 * controller reports an existing file. Built from a server response and a ClientPdv, it edits that
 * response's look-and-feel configuration, and saving sends it back through GravaConfiguracaoPdv.
 * The content is the controller's form view plus a button row, with F10 and F11 bound as
 * window-wide shortcuts.
 */
package Sistema.Util.PdvConf.Aparencia;

import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.RN.GravaConfiguracaoPdv;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.Remoto.ClientPdv;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;

public class PdvConfAparenciaView extends Dialog {

  /**
   * Used only to read the branch (filial) for the save request.
   */
  private final PdvControl pc = PdvControl.getPdvControl();
  private final PdvConfControleAparencia controle;
  private UnicoButton btnGravar;
  private UnicoButton btnExcluir;
  private UnicoButton btnCancelar;
  /**
   * Null in local mode; gravar uses it to choose between saving to the server and simply closing.
   */
  private ClientPdv client;

  public PdvConfAparenciaView() {
    super(TentarNovamente.IIiiIiiIIiIi(""));
    this.controle = new PdvConfControleAparencia();
    this.initComponents();
    // Only this constructor can show the delete button; in remote mode it stays hidden because
    // getBtnExcluir creates it invisible.
    this.getBtnExcluir().setVisible(this.controle.existeArquivo());
  }

  public PdvConfAparenciaView(BuscaConfiguracaoPdvResponse response, ClientPdv pdv) {
    super(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
    this.client = pdv;
    this.controle = new PdvConfControleAparencia(response.getPdvLaf());
    this.initComponents();
  }

  private void initComponents() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setContentPane(this.criarContentPanel());
    // Sizes the dialog to the screen's usable area, which excludes reserved space such as a
    // taskbar.
    this.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
    this.setLocationRelativeTo(null);
  }

  private JPanel criarContentPanel() {
    final UnicoFormPanel formPanel = this.controle.getView();
    // WHEN_IN_FOCUSED_WINDOW lets F10 and F11 fire whichever child of the dialog has focus.
    this.teclaAtalho(formPanel, KeyEvent.VK_F10, 0, this.getBtnGravar().getActionPerformed());
    this.teclaAtalho(formPanel, KeyEvent.VK_F11, 0, this.getBtnExcluir().getActionPerformed());
    final JPanel panel = new JPanel(new BorderLayout());
    panel.add(formPanel, TentarNovamente.IIiiIiiIIiIi(""));
    panel.add(this.getPanelBotoes(), TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
    return panel;
  }

  private void teclaAtalho(final JPanel component, final int keyCode, final int modifiers, final ActionListener listener) {
    component.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, modifiers), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  private UnicoButton getBtnGravar() {
    if (btnGravar == null) {
      this.btnGravar = new UnicoButton(TentarNovamente.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), IconesFactory.Botoes.GRAVAR);
      this.btnGravar.addActionListener(event -> this.gravar());
    }
    return this.btnGravar;
  }

  private UnicoButton getBtnExcluir() {
    if (btnExcluir == null) {
      this.btnExcluir = new UnicoButton(TentarNovamente.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), IconesFactory.Botoes.EXCLUIR);
      this.btnExcluir.addActionListener(event -> this.excluir());
      this.btnExcluir.setVisible(false);
    }
    return this.btnExcluir;
  }

  private UnicoButton getBtnCancelar() {
    if (btnCancelar == null) {
      this.btnCancelar = new UnicoButton(TentarNovamente.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), IconesFactory.Botoes.CANCELAR);
      this.btnCancelar.addActionListener(event -> this.dispose());
    }
    return this.btnCancelar;
  }

  private JPanel getPanelBotoes() {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.add(this.getBtnGravar());
    panel.add(this.getBtnExcluir());
    panel.add(this.getBtnCancelar());
    return panel;
  }

  private void gravar() {
    // The edited fields are copied into the controller first, so both the local close and the
    // server request see the current values.
    this.controle.gravarPropriedades();
    if (this.client != null) {
      this.gravarNoServidor();
    } else {
      this.dispose();
    }
  }

  private void excluir() {
    // The file is removed and the dialog closed only when the question returns 0; any other answer
    // leaves everything as it is.
    if (MensagemSistema.showMensagemPerguntaYESNO(TentarNovamente.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")) == 0) {
      this.controle.excluirArquivo();
      this.dispose();
    }
  }

  private void gravarNoServidor() {
    try {
      // The wait cursor is restored in finally even if the save throws; in that case dispose is
      // skipped and the dialog stays open.
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The request is built after gravarPropriedades, so it carries the values just written to
      // the controller.
      new GravaConfiguracaoPdv(this.client).gravar(this.getRequest(), false);
      this.dispose();
    } finally {
      this.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Pairs the controller's current configuration with the branch from the PDV's own control
   * configuration.
   */
  private GravaConfiguracaoPdvRequest getRequest() {
    final GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
    request.setPdvLaf(this.controle.getConfiguracao());
    request.setFilial(this.pc.getConfiguracao().getControlePdv().getFilial());
    return request;
  }

}
