/*
 * Opens a discount window for one financing installment and hands control back to `retorno` once
 * the window call returns. When no user is given, the user defaults to the controller's
 * supervisor, filled in by `setaPdvControl`. The three input handlers are empty, so keys and typed
 * data have no effect while this action is current.
 */
package Sistema.Control;

import Sistema.Model.UsuarioPdv;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.View.JanelaDescontoFinanciamento;
import Sistema.View.PainelFinanciamento;

public class DescontoFinanciamentoAcao implements Acao {
    private PdvControl pdvControl;

    private Acao retorno;

    private UsuarioPdv usuario;

    private PainelFinanciamento.ParcelaFinanciamento parcelaFinanciamento;

    public DescontoFinanciamentoAcao(Acao retorno, UsuarioPdv usuario,
            PainelFinanciamento.ParcelaFinanciamento parcelaFinanciamento) {
        this.retorno = retorno;
        this.usuario = usuario;
        this.parcelaFinanciamento = parcelaFinanciamento;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        // A null user is replaced here, so `setaPdvControl` must run before `executa` builds the
        // window.
        if (usuario == null) {
            usuario = pdvControl.getSupervisor();
        }
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(NovoParamComprovanteCredito.
                IIiiIiiIIiIi(""), ContaClienteEvdeMex.
                IIiiIiiIIiIi(""));

        // Clears the message line before the window opens.
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        JanelaDescontoFinanciamento janela =
                new JanelaDescontoFinanciamento(pdvControl,
                        parcelaFinanciamento, usuario);
        // The argument evaluates to true, so the window is shown.
        janela.setVisible(5 >> 2 != 0);
        // The window is disposed after `setVisible` returns, then `retorno` becomes the current
        // action.
        janela.dispose();
        pdvControl.executaAcao(retorno);

    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
    }

    @Override
    public void trataEntradaDados(String dados) {
    }

    @Override
    public void trataRequisicaoControle(int controle) {
    }
}
