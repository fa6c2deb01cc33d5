/*
 * Forwarding action: executa logs, clears the message line, saves the display area and passes
 * control to JanelaAcrescimoSubtotalAcao with the same return action. Its input handlers ignore
 * all input.
 */
package Sistema.Control;

import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.evlarix.selfservice.model.estado.Estado;

public class AcrescimoSubtotalAcao implements Acao
{
    private Acao retorno;

    private PdvControl pdvControl;

    public AcrescimoSubtotalAcao(final Acao retorno)
    {
        this.retorno = retorno;
    }

    @Override
    public void setaPdvControl(final PdvControl pdvControl)

    {
        // Must be called before executa, which uses this field without a null check.
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa()
    {
        pdvControl.getLog().escreve(LibCashSafe.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        // The display area is saved before the window action takes over the screen.
        pdvControl.backupAreaDisplay();
        pdvControl.executaAcao(new JanelaAcrescimoSubtotalAcao(retorno));
    }

    @Override
    public void trataRequisicaoFuncao(final int fnNumber)

    {
    }

    @Override
    public void trataEntradaDados(final String context)

    {
    }

    @Override
    public void trataRequisicaoControle(final int code)

    {
    }
}
