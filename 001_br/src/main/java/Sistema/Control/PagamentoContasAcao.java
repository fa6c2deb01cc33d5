/*
 * Runs a bill-payment transaction through the dial-up TEF flow while keeping the screen
 * responsive. setaPdvControl must be called before executa, because every step reads through that
 * field. executa clears the message, starts the menu, disables the PDV menus and shows a stand-by
 * panel. It then runs the transaction on a SwingWorker.
 */
package Sistema.Control;

import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.Remoto.Model.Conveniado;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class PagamentoContasAcao implements Acao {

    private PdvControl pdvControl;

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(Conveniado.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));

        final int gerenciador = pdvControl.getConfiguracao().getInt(Conveniado.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPdv().habilitaMenus(false);

        PainelStandBy area = new PainelStandBy(DestaxaClient.IIiiIiiIIiIi(""));
        pdvControl.setaAreaDisplay(area);

        final TefDiscadoAcao tefDiscadoAcao = new TefDiscadoAcao();
        new SwingWorker() {
            @Override
            public Object doInBackground() throws UnicoMensagemUsuarioException {
                // This runs off the Swing event thread, passing the gerenciador read before
                // starting together with the fixed arguments 8, a zero amount and 0.
                tefDiscadoAcao.executaTransacao(gerenciador, 8, BigDecimal.ZERO, 0);
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows any failure from doInBackground as an ExecutionException, which
                // is wrapped in UnicoException on the event thread; without this call a failed
                // transaction would go unreported.
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new UnicoException(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), e);
                }
            }
        }.execute();
    }

    /**
     * The function, data and control handlers are all empty, so this action ignores every key and
     * input.
     */
    @Override
    public void trataRequisicaoFuncao(int tecla) {

    }

    @Override
    public void trataEntradaDados(String dados) {

    }

    @Override
    public void trataRequisicaoControle(int controle) {

    }

}
