/*
 * Forwards every call on the ClientEvlarix interface to one shared ClientEvlarixREST through a JDK
 * dynamic proxy, and handles failed calls. getInstance lazily builds the proxy and its target
 * together. invoke runs the real method through invocar, which stores the outcome in
 * resultDoInvocar. When a call fails, invoke either returns null or opens a modal dialog that lets
 * the user retry the same method and arguments on a background thread, or leave through
 * LogoutAcao. Because invoke is synchronized and the dialog blocks it, calls through the proxy run
 * one at a time while a failure is on screen.
 */
package Sistema.Remoto;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;
import Sistema.View.Pdv;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ClientEvlarixRESTProxy implements InvocationHandler {

    private static ClientEvlarix instance;
    private static ClientEvlarixREST clientEvlarixRest;
    /**
     * Read once, when the single handler is built in getInstance, so later changes to the
     * PdvControl setting do not reach this proxy.
     */
    private boolean isCaixaReplicador = PdvControl.getPdvControl().isCaixaReplicador();
    /**
     * Shared by invoke, invocar and the retry worker; invoke returns whatever the last attempt
     * left here.
     */
    private Object resultDoInvocar = null;

    @Override
    public synchronized Object invoke(Object oProxy, Method metodo,
            Object[] argumentos) throws Throwable {
        if(!invocar(metodo, argumentos)){
            // Replicator terminals, and the one method whose name matches this string, give up
            // silently instead of prompting the user.
            if (isCaixaReplicador || metodo.getName().equals(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""))) {
                return null;
            }
            perguntarAoUsuarioOQueFazer(metodo, argumentos);
        }
        // If the dialog is closed without a successful retry, this is still null from the failed
        // attempt.
        return resultDoInvocar;
    }

    /**
     * Returns true only when the reflective call completes; this is not synchronized, so the retry
     * worker can run while invoke holds the monitor.
     */
    final boolean invocar(final Method metodo, Object[] argumentos) throws UnicoMensagemUsuarioException {
        // Cleared first so that a failed call leaves null rather than an older result.
        resultDoInvocar = null;
        try{
            resultDoInvocar = metodo.invoke(clientEvlarixRest, argumentos);
        }catch(Throwable e){
            LogSistema.escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), e.getMessage());
            // Reflective calls wrap the target's exception as the cause; a user-message exception
            // is rethrown to the caller, while any other failure is logged and reported as false.
            if(e.getCause() != null && e.getCause() instanceof UnicoMensagemUsuarioException){
                throw (UnicoMensagemUsuarioException)e.getCause();
            }
            return false;
        }
        return true;
    }

    private void perguntarAoUsuarioOQueFazer(final Method metodo, final Object[] argumentos){

        final Pdv frame = PdvControl.getPdvControl().getFrame();
        final JDialog dialog = new JDialog(frame);
        FormaPagamentoEstacionamento.IIiiIiiIIiIi("");

        TextAreaDisplay mensagem = new TextAreaDisplay();
        mensagem.setColumns(20);
        mensagem.setFont(FontePdv.NORMAL_18);
        mensagem.setLineWrap(true);
        mensagem.setWrapStyleWord(true);
        mensagem.setAutoscrolls(false);
        mensagem.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // Keeps keyboard focus on the buttons, which are reached through the Alt+T and Alt+S
        // mnemonics.
        mensagem.setFocusable(false);
        mensagem.setOpaque(false);
        mensagem.setText(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

        final BotaoEvlarix botaoAlterar = new BotaoEvlarix(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        botaoAlterar.setMnemonic(KeyEvent.VK_T);
        botaoAlterar.setPreferredSize(new Dimension(140, 40));
        botaoAlterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                // Disabled while the worker runs, so one click cannot start overlapping retries.
                botaoAlterar.setEnabled(false);
                dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

                    @Override
                    public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                        return invocar(metodo, argumentos);
                    }

                    @Override
                    public void done() {
                        try {
                            // done runs on the event thread; the dialog closes only on success. A
                            // rethrown user-message exception surfaces here as an
                            // ExecutionException, which is logged, and the dialog stays open.
                            if(get()){
                                dialog.setVisible(false);
                            }
                        } catch (InterruptedException | ExecutionException ex) {
                            LogSistema.escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), ex.getMessage());
                        } finally{
                            botaoAlterar.setEnabled(true);
                            dialog.setCursor(new Cursor(Cursor.HAND_CURSOR));
                        }
                    }
                };
                worker.execute();
            }
        });

        final BotaoEvlarix botaoSair = new BotaoEvlarix(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
        botaoSair.setMnemonic(KeyEvent.VK_S);
        botaoSair.setPreferredSize(new Dimension(140, 40));
        botaoSair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Delegates to LogoutAcao.saidaSistema with 1 instead of retrying.
                LogoutAcao.saidaSistema(1);
            }
        });

        JPanel painelBotoes = new JPanel();
        painelBotoes.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 8));
        painelBotoes.setOpaque(false);
        painelBotoes.add(botaoAlterar);
        painelBotoes.add(botaoSair);

        EvlarixScroll mensagemScroll = new EvlarixScroll(mensagem);

        JPanel painel = new JPanel();
        painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painel.setOpaque(false);
        painel.setLayout(new BorderLayout());
        painel.add(mensagemScroll, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        painel.add(painelBotoes, PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
        dialog.setSize(400, 215);
        dialog.setTitle(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
        dialog.getContentPane().add(painel);
        dialog.setLocationRelativeTo(frame);
        dialog.setResizable(false);
        // Modal, so the setVisible call below blocks invoke until the dialog is hidden.
        dialog.setModal(true);
        UIUtil.setCorRotulos(dialog);
        dialog.setVisible(true);
    }


    public static synchronized ClientEvlarix getInstance(){
        if(instance == null){
            ClassLoader classLoader = ClientEvlarixREST.class.getClassLoader();
            // The class loader of ClientEvlarixREST is used to define the proxy class.
            instance = (ClientEvlarix) Proxy.newProxyInstance(classLoader,
                    new Class[]{ClientEvlarix.class}, new ClientEvlarixRESTProxy());
            // Assigned inside the same synchronized block, before instance is returned, so calls
            // made through a proxy obtained here find the target set.
            clientEvlarixRest = new ClientEvlarixREST(PdvControl.getPdvControl());
        }
        return instance;
    }

    /**
     * Private, so the only handler is the one created in getInstance.
     */
    private ClientEvlarixRESTProxy() {
    }

    /**
     * A non-String argument fails with ClassCastException, and null fails with
     * NullPointerException.
     */
    public static String decodificar(Object armario) {
        String str = (String) armario;
        int tamanho = str.length();
        char[] cs = new char[tamanho];
        // walks from the last character backwards, alternating two XOR keys
        int d = tamanho - 1;
        while (d >= 0) {
            // Parity is counted from the end: for a 3-character string, indexes 2 and 0 use 0x32
            // and index 1 uses 0x5f.
            cs[d] = (char) (str.charAt(d) ^ 0x32);
            d--;
            if (d < 0) {
                break;
            }
            cs[d] = (char) (str.charAt(d) ^ 0x5f);
            d--;
        }
        return new String(cs);
    }

    /**
     * Returns its argument cast to String unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same as IIiiIiiIIiIi: a plain cast, with no transformation.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}
