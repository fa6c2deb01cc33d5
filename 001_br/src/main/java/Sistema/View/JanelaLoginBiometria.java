/*
 * Identifies a PDV user by fingerprint in one of two ways, chosen by a branch property: it checks
 * a print against an operator code the user types, or it asks the reader to find the matching
 * user. The constructor builds the window and starts a background read thread right away, so the
 * reader is active before the caller shows the dialog. A successful read stores the user and hides
 * the window. A failed read shows the error and enables a retry button, which starts a new thread.
 * Cancel and manual login set a flag, stop the reader and dispose the dialog, and the caller then
 * reads getUsuario and isLoginConvencional. When verification type 1 is requested and the
 * logged-in user is already a supervisor, no read happens and that user is returned without the
 * window being shown.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.TextInput;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.KeyPressedKeyListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class JanelaLoginBiometria extends Dialog {

   /**
    * Null until a read succeeds or the logged-in supervisor is accepted; it stays null after
    * Cancel or manual login.
    */
   private UsuarioPdv usuario;
   /**
    * Passed unchanged to UsuarioPdv.getUsuarioPeloCodigo; the value 1 also enables the supervisor
    * shortcut in isSupervisor.
    */
   private int tipoVerificacao;
   /**
    * Read from a branch property: 1 means the print is verified against the typed code, 2 hides
    * the code field, and any value other than 1 identifies the user from the print alone.
    */
   private int tipoPesquisaBiometria;
   private boolean solicitarOutroSupervisor;
   /**
    * Set by Cancel so that the read thread, whose read can fail once the reader is finalized, does
    * not write its error into a closed window.
    */
   private boolean cancelado;
   /**
    * Lets the caller tell the manual path apart from Cancel, since usuario is null in both cases.
    */
   private boolean loginConvencional;
   private JButton btnAutenticacaoManual;
   private JButton btnCancelar;
   private JButton btnLeitura;
   private JScrollPane jScrollPane1;
   private JLabel lblMensagem;
   private JLabel lblMensagemDigital;
   private JLabel lblOperador;
   private JTextArea txtMensagem;
   private JTextField txtOperador;

   /**
    * The title is titulo plus a fixed suffix when titulo has text, and a fixed default otherwise;
    * mensagem fills the read-only text area. initComponents must run before the lines below,
    * because it creates every widget they touch.
    */
   public JanelaLoginBiometria(int tipo, String titulo, String mensagem, boolean solicitarOutro) {
      super(!Util.stringNullOrEmpty(titulo)
            ? new StringBuilder().insert(3 & 4, titulo).append(MensagemCupomNaoFiscal.IIiiIiiIIiIi("")).toString()
            : TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
      tipoVerificacao = tipo;
      solicitarOutroSupervisor = solicitarOutro;
      tipoPesquisaBiometria = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0x13fe & 0x6eb1);
      initComponents();
      txtMensagem.setText(mensagem);
      lblMensagem.setText("");
      // 5 >> 1 is 2. In that mode no code is typed, so the field and its label are hidden (3 >> 2
      // and 5 >> 3 are both 0, which gives false).
      if (tipoPesquisaBiometria == 5 >> 1) {
         txtOperador.setVisible(3 >> 2 != 0);
         lblOperador.setVisible(5 >> 3 != 0);
      }

      // The manual-login button appears only when this branch property is positive; zero or a
      // negative value hides it.
      int propriedadeInt = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0xafa & 0x77ff);
      btnAutenticacaoManual.setVisible(propriedadeInt > 0 ? -(-1) != 0 : false);
      desabilitaMenuFiscal();
      addKeyListener((KeyPressedKeyListener)event -> formKeyPressed(event));
      UIUtil.setCorRotulos(this);
      setLocationRelativeTo(null);
      // Runs last, so every widget the read thread uses already exists.
      iniciaThreadDigital();
   }

   private void formKeyPressed(KeyEvent event) {
      KeyEvent evento = event;
      JanelaLoginBiometria janela = this;
      // 0x4a & 0x3f is 10, which is KeyEvent.VK_ENTER, so Enter acts like the retry button.
      if (evento.getKeyCode() == (0x4a & 0x3f)) {
         janela.btnLeitura.doClick();
      }
   }

   private boolean isSupervisor() {
      // 3 & 5 is 1. The fingerprint is skipped only for verification type 1, with a supervisor
      // already logged in, when no other supervisor is requested.
      if (tipoVerificacao == (3 & 5) && getPC().getUsuario().isSupervisor() && !solicitarOutroSupervisor) {
         return 3 >> 1 != 0;
      } else {
         return false;
      }
   }

   @Override
   public void setVisible(boolean visivel) {
      JanelaLoginBiometria janela = this;
      // Supervisor já logado é aceito sem leitura da digital
      if (janela.isSupervisor()) {
         // In this case every call, whether true or false, only copies the logged-in user, and the
         // window is never shown.
         janela.usuario = getPC().getUsuario();
      } else {
         super.setVisible(visivel);
      }
   }

   /**
    * Synchronized on the dialog, the same lock cancelarLeituraBiometrica takes; the read itself
    * runs on the new thread, outside that lock.
    */
   private synchronized void iniciaThreadDigital() {
      if (!isSupervisor()) {
         (new Thread(() -> {
            JanelaLoginBiometria janela = this;

            try {
               janela.lerDigital();
            } catch (UnicoMensagemUsuarioException e) {
               if (!janela.cancelado) {
                  janela.setMensagem(e.getMensagemSemCodigo());
                  // 3 >> 1 is 1, so the button is re-enabled, and it gets focus so the user can
                  // start a new read thread.
                  janela.btnLeitura.setEnabled(3 >> 1 != 0);
                  janela.btnLeitura.setText(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
                  janela.btnLeitura.grabFocus();
               }
            } finally {
               janela.cancelarLeituraBiometrica();
            }

         }, MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))).start();
      }
   }

   /**
    * Opens the reader and blocks in lerDigital until a print arrives. It then gets a user code in
    * one of two ways before it loads and checks the user. Every rejection is thrown as
    * UnicoMensagemUsuarioException for the thread to display.
    */
   private void lerDigital() throws UnicoMensagemUsuarioException {
      JanelaLoginBiometria janela = this;
      janela.lblMensagem.setText("");
      janela.txtOperador.grabFocus();
      getPC().getLeitorBiometrico().iniciar();
      byte[] bs = getPC().getLeitorBiometrico().lerDigital();

      String s;
      // Type 1: the typed code is required and verificaUsuario checks the print against it; an
      // empty field fails before the check.
      if (janela.tipoPesquisaBiometria == (3 & 5)) {
         String text;
         if (Util.stringNullOrEmpty(text = janela.txtOperador.getText())) {
            throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
         }

         getPC().getLeitorBiometrico().verificaUsuario(text, bs);
         s = text;
      } else {
         janela.setMensagem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
         String codigo;
         s = codigo = getPC().getLeitorBiometrico().identificaUsuario(bs).getCodigo();
      }

      UsuarioPdv usuarioPeloCodigo;
      // The lookup uses tipoVerificacao, and a user marked as criticized is refused with that
      // user's own critique text.
      if ((usuarioPeloCodigo = UsuarioPdv.getUsuarioPeloCodigo(s, janela.tipoVerificacao, getPC())).isCriticado()) {
         throw new UnicoMensagemUsuarioException(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), usuarioPeloCodigo.getCritica());
      } else if (usuarioPeloCodigo.getCodigo().equals(getPC().getUsuario().getCodigo()) && janela.solicitarOutroSupervisor) {
         throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      } else {
         janela.usuario = usuarioPeloCodigo;
         // (3 & 4) is 0, so this hides the dialog once the user has been stored.
         janela.setVisible((3 & 4) != 0);
      }
   }

   /**
    * An empty string hides the label and any other text shows it; mensagem must not be null,
    * because isEmpty is called on it.
    */
   private void setMensagem(String mensagem) {
      String texto = mensagem;
      JanelaLoginBiometria janela = this;
      if (texto.isEmpty()) {
         janela.lblMensagem.setVisible((3 & 4) != 0);
      } else {
         janela.lblMensagem.setVisible(5 >> 2 != 0);
         janela.lblMensagem.setText(texto);
      }

   }

   /**
    * Does nothing when there is no reader. A failure to finalize is only written to the log, so
    * Cancel and manual login still close the window.
    */
   private synchronized void cancelarLeituraBiometrica() {
      JanelaLoginBiometria janela = this;
      if (getPC().getLeitorBiometrico() != null) {
         try {
            getPC().getLeitorBiometrico().finalizar();
         } catch (UnicoMensagemUsuarioException e) {
            getPC().getLog().escreve(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), e.getMessage());
         }
      }

   }

   public UsuarioPdv getUsuario() {
      return usuario;
   }

   public boolean isLoginConvencional() {
      return loginConvencional;
   }


   /**
    * Creates the widgets and the GroupLayout. The bit expressions here evaluate to plain values: 3
    * & 4 is 0 (DO_NOTHING_ON_CLOSE, and CENTER for label alignment) and -(-1) is 1 (Font.BOLD).
    */
   private void initComponents() {
      JanelaLoginBiometria janela = this;
      janela.lblOperador = new JLabel();
      janela.txtOperador = new TextInput(0x7c & 0x3f);
      janela.btnCancelar = new Button();
      janela.lblMensagem = new JLabel();
      janela.lblMensagemDigital = new JLabel();
      janela.btnLeitura = new Button();
      janela.btnAutenticacaoManual = new Button();
      janela.jScrollPane1 = new JScrollPane();
      janela.txtMensagem = new JTextArea();
      janela.setDefaultCloseOperation(3 & 4);
      janela.lblOperador.setFont(new Font(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), -(-1), 0xe & 0x7f));
      janela.lblOperador.setText(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
      janela.txtOperador.setFont(new Font(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), -(-1), 0x2f & 0x5e));
      janela.txtOperador.setPreferredSize(new Dimension(0x7c & 0x7b, 0x77 & 0x1f));
      janela.btnCancelar.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), -(-1), 0x7e & 0xf));
      janela.btnCancelar.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      janela.btnCancelar.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            janela.btnCancelarActionPerformed(event);
         }
      });
      janela.lblMensagem.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 4 ^ 5, 0x75 & 0x1a));
      JLabel lblMensagem = janela.lblMensagem;
      int cor = 3 ^ 3;
      // 0x23ff & 0x5cff is 255 and cor is 0, so messages are drawn in pure red.
      lblMensagem.setForeground(new Color(0x23ff & 0x5cff, cor, cor));
      janela.lblMensagem.setHorizontalAlignment(3 & 4);
      janela.lblMensagem.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      janela.lblMensagem.setFocusable(3 >> 2 != 0);
      janela.lblMensagemDigital.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 2 ^ 3, 0x7f & 0x10));
      janela.lblMensagemDigital.setHorizontalAlignment(3 & 4);
      janela.lblMensagemDigital.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      janela.btnLeitura.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 3 >> 1, 0x5f & 0x2e));
      janela.btnLeitura.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      // 5 >> 3 is 0, so the retry button starts disabled and is enabled only after a failed read.
      janela.btnLeitura.setEnabled(5 >> 3 != 0);
      janela.btnLeitura.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            janela.btnLeituraActionPerformed(event);
         }
      });
      janela.btnAutenticacaoManual.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 2 ^ 3, 0x7e & 0xf));
      janela.btnAutenticacaoManual.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      janela.btnAutenticacaoManual.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            janela.btnAutenticacaoManualActionPerformed(event);
         }
      });
      // The message area is read-only and not focusable (3 ^ 3 is 0), with 5 rows and a 4-pixel
      // margin on each side.
      janela.txtMensagem.setEditable((3 & 4) != 0);
      janela.txtMensagem.setColumns(0x3f & 0x54);
      janela.txtMensagem.setFont(new Font(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), -(-1), 0x32 & 0x5d));
      janela.txtMensagem.setRows(-(-5));
      janela.txtMensagem.setFocusable((3 ^ 3) != 0);
      JTextArea txtMensagem = janela.txtMensagem;
      int margem = -(-4);
      txtMensagem.setMargin(new Insets(margem, margem, margem, margem));
      janela.jScrollPane1.setViewportView(janela.txtMensagem);
      GroupLayout layout = new GroupLayout(janela.getContentPane());
      janela.getContentPane().setLayout(layout);
      // Horizontally, the scroll pane and both message labels share one column. Below them, the
      // operator row and the button row sit left-aligned, and a gap from 0 to 32767 after them
      // (espacoEsquerda is 0) absorbs extra width.
      GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.Alignment alignment = GroupLayout.Alignment.TRAILING;
      GroupLayout.SequentialGroup group1 = layout.createSequentialGroup().addContainerGap();
      GroupLayout.ParallelGroup group2 = layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(janela.jScrollPane1)
            .addComponent(janela.lblMensagem, GroupLayout.Alignment.LEADING, -4 >> 2, 0x1eeb & 0x6377, 0x7fff & 0x7fff)
            .addComponent(janela.lblMensagemDigital, -4 >> 2, 0x1773 & 0x6aef, 32767);
      GroupLayout.Alignment alignment1 = GroupLayout.Alignment.LEADING;
      GroupLayout.SequentialGroup group3 = layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addComponent(janela.lblOperador)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(janela.txtOperador, -2, 112, -2))
                  .addGroup(layout.createSequentialGroup()
                        .addComponent(janela.btnLeitura, -2, 128, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(janela.btnAutenticacaoManual)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(janela.btnCancelar)));
      int espacoEsquerda = 5 >> 3;
      layout.setHorizontalGroup(group.addGroup(alignment, group1
            .addGroup(group2.addGroup(alignment1, group3.addGap(espacoEsquerda, espacoEsquerda, 32767)))
            .addContainerGap()));
      // Vertically, the scroll pane takes all extra height (preferred 157). Below it come the
      // operator row aligned on baseline, the digital label, the message label and the button row.
      GroupLayout.ParallelGroup group4 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.Alignment alignment2 = GroupLayout.Alignment.TRAILING;
      GroupLayout.SequentialGroup group5 = layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(janela.jScrollPane1, -4 >> 2, 157, 32767)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(janela.lblOperador)
                  .addComponent(janela.txtOperador, -2, -4 >> 2, -2))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(janela.lblMensagemDigital)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(janela.lblMensagem)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
      // (2 & 5) is 0, so this group is not resizable and the buttons keep their preferred heights.
      GroupLayout.ParallelGroup group6 = layout.createParallelGroup(GroupLayout.Alignment.TRAILING, (2 & 5) != 0);
      JButton btnLeitura = janela.btnLeitura;
      GroupLayout.Alignment alignment3 = GroupLayout.Alignment.LEADING;
      int i3 = -4 >> 2;
      GroupLayout.ParallelGroup group7 = group6.addComponent(btnLeitura, alignment3, i3, i3, 32767);
      GroupLayout.Alignment alignment4 = GroupLayout.Alignment.LEADING;
      GroupLayout.ParallelGroup group8 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      JButton btnAutenticacaoManual = janela.btnAutenticacaoManual;
      int i4 = -4 >> 2;
      GroupLayout.ParallelGroup group9 = group8.addComponent(btnAutenticacaoManual, i4, i4, 32767);
      JButton btnCancelar = janela.btnCancelar;
      int i5 = -4 >> 2;
      layout.setVerticalGroup(group4.addGroup(alignment2, group5
            .addGroup(group7.addGroup(alignment4, group9.addComponent(btnCancelar, i5, i5, 32767)))
            .addContainerGap()));
      janela.pack();
   }

   @Override
   public void escPressionado() {
      // Esc behaves exactly like Cancel.
      btnCancelarActionPerformed(null);
   }

   private void btnCancelarActionPerformed(ActionEvent event) {
      ActionEvent evento = event;
      JanelaLoginBiometria janela = this;
      // Set before the reader is finalized, so the failing read thread sees it and stays silent.
      janela.cancelado = -(-1) != 0;
      janela.cancelarLeituraBiometrica();
      janela.dispose();
   }

   private void btnLeituraActionPerformed(ActionEvent event) {
      ActionEvent evento = event;
      JanelaLoginBiometria janela = this;
      // Disabled while the new read runs, so repeated clicks cannot start parallel threads until a
      // failure re-enables it.
      janela.btnLeitura.setEnabled(5 >> 3 != 0);
      janela.btnLeitura.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
      janela.iniciaThreadDigital();
   }

   private void btnAutenticacaoManualActionPerformed(ActionEvent event) {
      ActionEvent evento = event;
      JanelaLoginBiometria janela = this;
      // usuario stays null, and isLoginConvencional then returns true.
      janela.loginConvencional = -(-1) != 0;
      janela.cancelarLeituraBiometrica();
      janela.dispose();
   }

}
