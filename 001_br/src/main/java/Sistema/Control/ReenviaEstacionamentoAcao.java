/*
 * Resends the branch's pending parking records and then returns to the action passed in at
 * construction. It stops early with a message when parking configuration is inactive or nothing is
 * pending. Otherwise it runs the resend in the background and builds a summary from the counters
 * the resend object fills.
 */
package Sistema.Control;

import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Estacionamento.ReenvioEstacionamento;
import Sistema.RN.TotalizaVasilhame;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioEstacionamentoRN;

public class ReenviaEstacionamentoAcao extends AbstractAcao {

    /**
     * Run after every outcome, including the early exits, so the operator always lands back on the
     * calling screen.
     */
    private final Acao retorno;

    public ReenviaEstacionamentoAcao( Acao retorno ) {
        this.retorno = retorno;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve( ConsultaOptinDotz.IIiiIiiIIiIi(""), getClass().getSimpleName() );

        if( !new ConfiguracaoEstacionamentoPdv().isAtiva() ) {
            getPC().exibeMensagem( TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
            getPC().executaAcao( retorno );
            return;
        }

        if (EnvioEstacionamentoRN.getInstance().buscarListaPendentes(getPC().getSessao().getIdFilial()).isEmpty()) {
            getPC().exibeMensagem( TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi(""));
            getPC().executaAcao( retorno );
            return;
        }

        ReenvioEstacionamento reenvio = new ReenvioEstacionamento();
        // Blocks until the background task ends, and keeps its result so the summary can add an
        // extra notice when the task did not complete.
        boolean completou = new DoInBackGround( TotalizaVasilhame.IIiiIiiIIiIi("") ).executar( reenvio::reenviarPendentes );

        String msg = reenvio.getReenviadas() + ConsultaOptinDotz.IIiiIiiIIiIi("") + reenvio.getComErro() + TotalizaVasilhame.IIiiIiiIIiIi("");
        // The closed count and resend window hours are added only when some records were closed;
        // with 0 closed, the summary holds just the resent and error counts.
        if (reenvio.getEncerradas() > 0) {
            msg += ConsultaOptinDotz.IIiiIiiIIiIi("") + reenvio.getEncerradas() + TotalizaVasilhame.IIiiIiiIIiIi("") +
                reenvio.getHorasJanelaReenvio() + ConsultaOptinDotz.IIiiIiiIIiIi("");
        }
        if (!completou) {
            msg += TotalizaVasilhame.IIiiIiiIIiIi("");
        }

        getPC().exibeMensagem( ConsultaOptinDotz.IIiiIiiIIiIi(""), msg + TotalizaVasilhame.IIiiIiiIIiIi(""));
        getPC().executaAcao( retorno );
    }
}
