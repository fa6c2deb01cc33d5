/*
 * Admin menu for digital wallet payments with two options: cancel a payment, or handle pending
 * cancellations. Cancelling uses the MEI-specific action when the license is MEI and the point of
 * sale issues NFC-e or SAT, and the general action otherwise. Empty input shows the menu again,
 * any other number shows a message that waits for ENTER, and ESC goes back to OutrasFuncoesAcao.
 */
package Sistema.Control;

import Sistema.Control.DocEletronico.CancelaPagamentoCarteiraDigitalMeiAcao;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.View.PainelStandBy;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;

public class AdmCarteiraDigitalAcao extends AbstractAcao
{
    /**
     * The values match the option numbers shown in menuAdm.
     */
    private static final int CANCELAR_PAGAMENTO = 1;

    private static final int CANCELAMENTOS_PENDENTES = 2;

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        getPC().getLog().escreve(Log.ACAO, getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(StatusMonitor.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(CancelaOperacaoAberta.IIiiIiiIIiIi("")));
        menuAdm();
    }

    private void menuAdm()
    {
        final StringBuilder sb = new StringBuilder().append(StatusMonitor.IIiiIiiIIiIi(""))
                .append(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(StatusMonitor.IIiiIiiIIiIi(""), sb.toString());
    }

    @Override
    public void trataEntradaDados(final String context) throws UnicoMensagemUsuarioException
    {
        // Blank input only shows the menu again.
        if (context.isEmpty())
        {
            menuAdm();
            return;
        }
        // For example, "2" opens pending cancellations; "3" falls through to the ENTER message.
        final int opcao = Util.string2int(context);
        if (opcao == CANCELAR_PAGAMENTO)
        {
            if(LicencaEvdeMex.getInstance().isMEI() && getPC().isNfceOuSat() ){
                getPC().executaAcao(new CancelaPagamentoCarteiraDigitalMeiAcao());
            }else{
                // The general cancel action gets a null argument here.
                getPC().executaAcao(new CancelaPagamentoCarteiraDigitalAcao(null));
            }
        }
        else if (opcao == CANCELAMENTOS_PENDENTES)
        {
            getPC().executaAcao(new CancelamentoPendenteCarteiraDigitalAcao());
        }
        else
        {
            getPC().getPainelEntradaSaida().esperarENTER(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public void trataRequisicaoControle(final int code) throws UnicoMensagemUsuarioException
    {
        // ESC (27) leaves this menu for OutrasFuncoesAcao.
        if (code == 27)
        {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

}
