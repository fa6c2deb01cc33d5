/*
 * Asks for a due date for the current payment and accepts it only when it falls after today. It
 * then stores the date in the payment buffer and passes control to the next finalization action.
 * The shared PdvControl instance is used, so setaPdvControl has no effect, and function keys are
 * ignored.
 */
package Sistema.Control;

import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;

import java.awt.event.KeyEvent;
import java.time.LocalDate;

public class DataVencimentoAcao implements Acao {

    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

    @Override
    public void setaPdvControl(PdvControl pdvControl) {

    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(ContaClienteEvdeMex.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaDEL(AbstractControle.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().leituraData(ContaClienteEvdeMex.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {

    }

    @Override
    public void trataEntradaDados(String entrada) {
        // The text is parsed with a fixed pattern before it is compared with today's date.
        LocalDate data = DataHoraFactory.string2LocalDate(entrada, AbstractControle.IIiiIiiIIiIi(""));
        // The due date must lie after today
        if (data.compareTo(DataHoraFactory.getData()) <= 0) {
            // Entering today's date compares as 0 and also lands here; reading resumes with an
            // error and nothing is stored.
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(ContaClienteEvdeMex.IIiiIiiIIiIi(""), true);
            return;
        }
        // Only a date after today reaches the buffer; for example tomorrow's date is stored and
        // finalization continues.
        operacaoContexto.getBufferPagamento().setData(data);
        pdvControl.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
        // Delete returns to the finalization screen without a date, while ESC only resumes the
        // capture panel.
        if (controle == pdvControl.getTeclaDelete()) {
            pdvControl.executaAcao(new FinalizaAcao());
        }

        if (controle == KeyEvent.VK_ESCAPE) {
            pdvControl.retomaPainelCaptura();
        }
    }

}
