/*
 * Finishes a sale on a SwingWorker thread. It waits for the fiscal printer queue, saves the
 * operation, and closes the fiscal coupon when the type needs one. It then confirms TEF and
 * replicates or processes the operation. done runs afterwards on the Swing event thread, reports a
 * failed close or an exception, and otherwise returns the PDV to standby.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Control.StandbyAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Conclui a operacao finalizada em segundo plano: grava a operacao, fecha o cupom (documento fiscal), confirma
 * as transacoes TEF, replica ou processa a operacao e volta o PDV para a tela de espera.
 */
public class TarefaConcluiOperacao extends SwingWorker<Boolean, Object> {

    private final PdvControl pc = PdvControl.getPdvControl();
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final boolean lancarTrocoComoRepique;

    public TarefaConcluiOperacao(boolean lancarTrocoComoRepique) {
        super();
        this.lancarTrocoComoRepique = lancarTrocoComoRepique;
    }

    @Override
    protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
        // The queue is drained first so that pending printer commands are handled before the
        // coupon close.
        pc.getImpressoraFiscalUtil().esperaDescarregarFila();
        new GravarOperacao().gravar();
        TipoOperacao tipo = contexto.getOperacao().getTipo();
        // A null type counts as a fiscal coupon; non-fiscal types skip the close entirely.
        if (tipo == null || tipo.isCupomFiscal()) {
            if (!pc.getImpressoraFiscalUtil().fechaCupom(true)) {
                // Returning false skips TEF confirmation and replication; done then treats it as a
                // fatal printer error.
                return false;
            }
            pc.getImpressoraFiscal().setCupomFiscalAberto(false);
        }
        pc.getTef().confirmaCupomFechadoTef();
        new ProcessamentoOperacao().replicaOuProcessaOperacao(contexto.getOperacao(), null);
        return true;
    }

    @Override
    protected void done() {
        try {
            // get returns the background result, or throws ExecutionException wrapping whatever
            // doInBackground threw.
            if (!get()) {
                pc.erroFatal(IIiiIiiIIiIi(""), pc.getImpressoraFiscal().getMensagemErro());
                // This return also skips the standby action below, so after a failed close the PDV
                // stays where it is.
                return;
            }
            if (lancarTrocoComoRepique) {
                pc.getLog().escreve(IIiiIiiIIiIi(""), contexto.getTotalizadores().getTroco());
            }
        } catch (InterruptedException | ExecutionException e) {
            pc.getLog().escreveErro(IIiiIiiIIiIi(""), e);
            if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                pc.exibeMensagem((UnicoMensagemUsuarioException) e.getCause());
            }
        }
        pc.executaAcao(new StandbyAcao());
    }

    /**
     * Avisa o operador que a operacao terminou e que ENTER segue para a proxima.
     */
    public static void exibirMensagemEnter() {
        PdvControl.getPdvControl().getPainelEntradaSaida().habilitaMensagem(IIiiIiiIIiIi(""));
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
