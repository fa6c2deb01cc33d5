/*
 * Asks for the customer's loyalty-card password in a masked field and, on a match, continues to
 * the action given at construction. The input is checked by a SwingWorker: the bcrypt comparison
 * runs in the background and done() reacts on the Swing event thread. A wrong password reopens the
 * masked field, and ESC drops the customer from the current operation and goes back to the capture
 * panel.
 */
package Sistema.Control;

import Sistema.Model.Financiamento;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.Criptografia.EvdeMexBCrypt;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;

public class SenhaCartaoFidelidadeAcao implements Acao {
    private PdvControl pdvControl;
    private Acao acao;
    private Cliente cliente;

    public SenhaCartaoFidelidadeAcao(Cliente cliente, Acao acao) {
        this.acao = acao;
        this.cliente = cliente;
    }

    @Override
    public void setaPdvControl(final PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""),
                ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(Financiamento.IIiiIiiIIiIi(""),
                50);
        pdvControl.getPainelEntradaSaida().habilitaSenha(true);
        pdvControl.getPainelMenu().habilitaESC(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int nr) {

    }

    @Override
    public void trataEntradaDados(String dados) {
        if (!Util.stringNullOrEmpty(dados)) {
            // Empty or null input is ignored; a new worker is created per attempt because a
            // SwingWorker can only be executed once.
            new TarefaVerificaSenha(dados).execute();
        }
    }

    @Override
    public void trataRequisicaoControle(int nr) throws UnicoMensagemUsuarioException {
        if (nr == KeyEvent.VK_ESCAPE) {
            pdvControl.getOperacaoContexto().limparCliente();
            pdvControl.retomaPainelCaptura();
        }
    }

    private class TarefaVerificaSenha extends SwingWorker<Boolean, Void> {
        private String senha;

        public TarefaVerificaSenha(final String senha) {
            this.senha = senha;
        }

        @Override
        protected Boolean doInBackground() {
            // bcrypt is deliberately slow, so the check runs off the event thread to keep the PDV
            // screen responsive.
            return EvdeMexBCrypt.checkpw(senha, cliente.getSenhaCartaoFidelidade());
        }

        @Override
        protected void done() {
            try {
                // get() returns the background result; done() runs on the event thread, so calling
                // the panels here is allowed.
                if ( get() ) {
                    pdvControl.executaAcao(acao);
                } else {
                    // On mismatch the masked read is restarted with no attempt limit, so the
                    // customer can retry until ESC is pressed.
                    pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ProcessaCfe.IIiiIiiIIiIi(""),
                            50);
                    pdvControl.getPainelEntradaSaida().habilitaSenha(true);
                }
            } catch (ExecutionException | InterruptedException e) {
                // Failures of the background check are rethrown as an unchecked UnicoException
                // with the cause attached.
                throw new UnicoException(BalcaoCommonAcao.IIiiIiiIIiIi(""), e);
            }
        }
    }
}
