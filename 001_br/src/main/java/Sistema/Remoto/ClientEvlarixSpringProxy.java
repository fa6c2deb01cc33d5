/*
 * Routes every call on the ClientEvlarix interface through a dynamic proxy to one shared
 * ClientEvlarixSpring target, invoked by reflection. When a call fails, invoke either returns null
 * at once or opens a modal dialog. In that dialog the user can retry the same call on a background
 * thread or leave the system. The proxy and its target are created together, lazily, by
 * getInstance. The invoke path keeps the latest call's result in one field that all calls share.
 */
package Sistema.Remoto;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Terceiros.Serasa;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ClientEvlarixSpringProxy
  implements InvocationHandler
{
  /**
   * Proxy handed to callers; it is built on the first getInstance call and reused after that.
   */
  private static ClientEvlarix instance;
  /**
   * Reflective target of every proxied call. Because interface Method objects are invoked on it,
   * it must be a ClientEvlarix.
   */
  private static ClientEvlarixSpring clientEvlarixSpring;
  /**
   * Read once, when the single handler is constructed; a later change in PdvControl is not seen
   * here.
   */
  private boolean isCaixaReplicador = PdvControl.getPdvControl().isCaixaReplicador();

  /**
   * Written by invocar, either on the caller's thread or on the retry worker, and returned by
   * invoke after any retry dialog closes.
   */
  private Object resultDoInvocar = null;

  /**
   * Synchronized, so a second proxied call waits while the first is still waiting on its retry
   * dialog.
   */
  public synchronized Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
    if (!invocar(method, args)) {
      if (this.isCaixaReplicador) {
        return null; }
      // Failures of the one method whose name matches this decoded text return null instead of
      // asking the user.
      if (method.getName().equals(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""))) {
        return null;
      }
      // Returns only after the modal dialog is hidden by a successful retry, so the value read
      // below is that retry's result.
      perguntarAoUsuarioOQueFazer(method, args);
    }

    return this.resultDoInvocar;
  }

  /**
   * On success, stores the result and returns true. Any other failure is logged and returns false,
   * so the caller can decide whether to retry.
   */
  final boolean invocar(Method method, Object[] args) throws UnicoMensagemUsuarioException {
    try {
      this.resultDoInvocar = method.invoke(clientEvlarixSpring, args);
      return true; } catch (Throwable t) {
      PdvControl.getPdvControl().getLog().escreveErro(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), t);

      // Method.invoke wraps the target's exception in an InvocationTargetException. A
      // UnicoMensagemUsuarioException found as its cause is rethrown instead of being treated as
      // retryable.
      if ((t.getCause() != null) && (t.getCause() instanceof UnicoMensagemUsuarioException)) {
        throw ((UnicoMensagemUsuarioException)t.getCause());
      }
    }

    return false;
  }

  private void perguntarAoUsuarioOQueFazer(final Method method, final Object[] args) {
    Pdv PDV = PdvControl.getPdvControl().getFrame();
    JDialog jDialog = new JDialog(PDV);
    ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("");
    TextAreaDisplay textAreaDisplay = new TextAreaDisplay();
    textAreaDisplay.setColumns(125 & 0x16);
    textAreaDisplay.setFont(FontePdv.NORMAL_18);
    textAreaDisplay.setLineWrap((3 & 0x5) != 0);
    textAreaDisplay.setWrapStyleWord((3 & 0x5) != 0);
    textAreaDisplay.setAutoscrolls((3 ^ 0x3) != 0);
    textAreaDisplay.setBorder(BorderFactory.createEmptyBorder(0x5, 5, 5, 5));
    textAreaDisplay.setFocusable((3 >> 2) != 0);
    textAreaDisplay.setOpaque((3 >> 2) != 0);
    textAreaDisplay.setText(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));

    BotaoEvlarix botaoAlterar = new BotaoEvlarix(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
    botaoAlterar.setMnemonic((char) (0x76 & 0x5D));
    botaoAlterar.setPreferredSize(new Dimension(0x5FFD & 0x208E, 0x2C & 0x7B));
    // Retry button: disables itself and shows the wait cursor (Cursor 3), so the same call cannot
    // run twice at once.
    botaoAlterar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        botaoAlterar.setEnabled((5 >> 3) != 0);
        jDialog.setCursor(new Cursor(3));

        new SwingWorker<Boolean, Void>()
        {
          // Repeats the failed call off the event thread with the original method and arguments,
          // so the dialog stays responsive.
          public Boolean doInBackground() throws UnicoMensagemUsuarioException
          {
            return Boolean.valueOf(ClientEvlarixSpringProxy.this.invocar(method, args));
          }

          public void done()
          {
            try {
              // Only a successful call hides the dialog, which releases the blocked invoke. A
              // false result leaves the dialog open for another attempt.
              if (((Boolean)get()).booleanValue())
                jDialog.setVisible((2 & 0x5) != 0);
            } catch (InterruptedException ignore) {
              // get() throws ExecutionException when doInBackground threw, for example a rethrown
              // UnicoMensagemUsuarioException. It is only logged, and the dialog stays open.
              LogSistema.escreve(Serasa.IIiiIiiIIiIi(""), ignore.getMessage());
            } catch (ExecutionException ignore) {
              LogSistema.escreve(Serasa.IIiiIiiIIiIi(""), ignore.getMessage());
            } finally {
              // Runs on every outcome, so the button is enabled again and the wait cursor is
              // replaced even after a failure.
              botaoAlterar.setEnabled((2 ^ 0x3) != 0);
              jDialog.setCursor(new Cursor(0x3F & 0x4C));
            }
          }
        }
          .execute();
      }
    });
    BotaoEvlarix botaoSair = new BotaoEvlarix(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
    botaoSair.setMnemonic((char) (0x73 & 0x5F));
    botaoSair.setPreferredSize(new Dimension(0x52AF & 0x2DDC, 0x3A & 0x6D));
    botaoSair.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Exit button; with this option the dialog never hides, so invoke does not return a
        // result.
        LogoutAcao.saidaSistema(-(-1));
      }
    });
    JPanel panelBotoes = new JPanel();
    panelBotoes.setLayout(new FlowLayout(-(-1), -(-4), 0x2D & 0x5A));
    panelBotoes.setOpaque((0x3 & 0x4) != 0);
    panelBotoes.add(botaoAlterar);
    panelBotoes.add(botaoSair);

    EvlarixScroll jScrollPaneCentro = new EvlarixScroll(textAreaDisplay);
    JPanel painel = new JPanel();
    painel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
    painel.setOpaque((2 & 0x5) != 0);
    painel.setLayout(new BorderLayout());
    painel.add(jScrollPaneCentro, ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
    painel.add(panelBotoes, MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));

    jDialog.setSize(0x2DBC & 0x53D3, 0x49FF & 0x36D7);
    jDialog.setTitle(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
    jDialog.getContentPane().add(painel);
    jDialog.setLocationRelativeTo(PDV);
    jDialog.setResizable((2 & 0x5) != 0);
    jDialog.setModal((3 & 0x5) != 0);
    UIUtil.setCorRotulos(jDialog);
    // Because the dialog is modal, this call blocks its caller (invoke) until setVisible(false)
    // runs in done().
    jDialog.setVisible(-(-1) != 0);
  }

  /**
   * Synchronized lazy creation, so concurrent first calls still build one proxy and one target.
   */
  public static synchronized ClientEvlarix getInstance() {
    if (instance == null) {
      instance = (ClientEvlarix)Proxy.newProxyInstance(ClientEvlarixSpring.class.getClassLoader(), new Class[] { ClientEvlarix.class }, new ClientEvlarixSpringProxy());

      clientEvlarixSpring = new ClientEvlarixSpring();
    }

    return instance;
  }

  private ClientEvlarixSpringProxy() {
  }

  /**
   * Rebuilds a string by XOR with a key taken from the calling class and method name. The same
   * input therefore gives different text for different callers, and an empty input returns an
   * empty string.
   */
  public static String IIiiIiiIIiIi(Object paramObject)
  {
    String str1 = (String)paramObject;

    // key is the caller's class name followed by its method name
    StackTraceElement localStackTraceElement = new LinkageError().getStackTrace()[(-(-1))];
    String str2 = new StringBuffer(localStackTraceElement.getMethodName()).insert(3 >> 2, localStackTraceElement.getClassName()).toString();

    // Starts at the last key character and moves backward through the key while the output is
    // filled from its end.
    int k = str2.length() - (3 & 0x5);
    int m = k;
    char[] arrayOfChar = new char[str1.length()];
    int j = str1.length() - (3 >> 1);

    while (j >= 0)
    {
      // Characters are handled in pairs: the first of each pair uses this constant mask and the
      // second uses the mask below, and both share one key character.
      arrayOfChar[j] = (char)(((-(-3) ^ -(-5)) << -(-4) ^ -(-3)) ^ (str1.charAt(j) ^ str2.charAt(k)));
      j--;

      if (j < 0) {
        break;
      }
      arrayOfChar[j] = (char)((-(-5) << -(-4) ^ -(-5)) ^ (str1.charAt(j) ^ str2.charAt(k)));
      j--;
      k--;

      // Once the key is used up, it starts again from its last character, so inputs longer than
      // twice the key length reuse it.
      if (k < 0) {
        k = m;
      }
    }
    return new String(arrayOfChar);
  }
}
