/*
 * Offers to print a cheque for the value of a TEF receipt. The constructor keeps only the value
 * and a bank code taken from the receipt's cheque data. The controller and the yes and no keys
 * arrive later through setaPdvControl, so that call must come before executa or
 * trataRequisicaoFuncao. Yes prints with the current date and the filial's city, then returns to
 * StandbyAcao. No and ESC go straight to standby.
 */
package Sistema.Control;

import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Tef.ComprovanteTef;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;
import java.awt.event.KeyEvent;

public class ImprimeChequeTefAcao implements Acao {
    private PdvControl pdvControl;
    private BigDecimal valor;
    private String banco;
    private int teclaSim;
    private int teclaNao;

    public ImprimeChequeTefAcao(ComprovanteTef tef) {

        valor = tef.getValor();

        // Without cheque data, a fixed configured text is used as the bank.
        if (tef.getDadosCheque() == null) {
            banco = TrataExceptionSwingWorker.IIiiIiiIIiIi("");
        } else {
            // Takes the characters at indexes 3 to 5, so "0012345" gives "234". Data shorter than
            // six characters throws StringIndexOutOfBoundsException.
            banco = tef.getDadosCheque().substring(3, 6);
        }
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        // The key codes depend on the controller's configuration, so they can only be read once
        // the controller is known.
        this.pdvControl = pdvControl;
        teclaSim = pdvControl.getConfiguracao().getInt(TecladoFactory.IIiiIiiIIiIi(""));
        teclaNao = pdvControl.getConfiguracao().getInt(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(TecladoFactory.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelEntradaSaida().habilitaMensagem(TecladoFactory.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSim, TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaNao, TecladoFactory.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        if (funcao == teclaSim) {
            final Filial fil = Contexto.getInstance().getFilial();

            pdvControl.getPainelMenu().iniciaMenu();
            pdvControl.getPainelMenu().habilitaESC(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            pdvControl.getPainelInfo().setaMensagem(TecladoFactory.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem("");
            // The payee name and complement are left empty, and StandbyAcao is the action the
            // printer continues with after printing.
            pdvControl.getImpressoraCheque().imprimeCheque(valor, DataHoraFactory.getData(),banco, "", fil.getCidade(), "", new StandbyAcao());
        }

        if (funcao == teclaNao) {
            pdvControl.executaAcao(new StandbyAcao());
        }
    }

    @Override
    public void trataEntradaDados(String dados) {
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // 27 = ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            // Any key other than ESC is ignored.
            pdvControl.executaAcao(new StandbyAcao());
        }
    }
}
