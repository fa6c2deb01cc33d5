/*
 * Asks the operator whether to print a cheque for one installment. The yes and no keys are
 * function codes read from configuration in the constructor. Yes prints the cheque with the
 * filial's name and city and hands the printer a CapturaChequeAcao for the next installment to run
 * afterwards. No ejects the cheque from the CMC7 reader and starts that next capture directly. DEL
 * finalizes the sale, and ESC resumes the capture panel.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.awt.event.KeyEvent;

public class ImprimeChequeAcao implements Acao {
    private final PdvControl pdvControl;
    private BigDecimal valor;
    private String banco;
    private int teclaSim;
    private int teclaNao;
    private LocalDate data;
    private String complemento;
    /**
     * Incremented with prefix ++ before each CapturaChequeAcao is created, so installment 2 leads
     * to a capture for installment 3.
     */
    private int numeroParcela;

    public ImprimeChequeAcao(int numeroParcela, BigDecimal valor, String banco, LocalDate data, String complemento) {
        // Taken from the static getter here because the constructor already reads the key codes.
        // setaPdvControl ignores its argument, so this instance stays in use.
        pdvControl = PdvControl.getPdvControl();
        this.numeroParcela = numeroParcela;
        this.valor = valor;
        this.banco = banco;
        this.data = data;
        this.complemento = complemento;
        // These two codes are what trataRequisicaoFuncao compares the pressed function against,
        // and they also label the two menu options enabled in executa.
        teclaSim = pdvControl.getConfiguracao().getInt(ElginTefClient.IIiiIiiIIiIi(""));
        teclaNao = pdvControl.getConfiguracao().getInt(CombinacaoAplicada.IIiiIiiIIiIi(""));
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(ElginTefClient.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ElginTefClient.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaDEL(CombinacaoAplicada.IIiiIiiIIiIi(""));

        pdvControl.getPainelEntradaSaida().habilitaMensagem(ElginTefClient.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSim, CombinacaoAplicada.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaNao, ElginTefClient.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        if (funcao == teclaSim) {
            final Filial fil = Contexto.getInstance().getFilial();

            pdvControl.getPainelMenu().iniciaMenu();
            pdvControl.getPainelInfo().setaMensagem(CombinacaoAplicada.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem("");
            // Printing continues with the CapturaChequeAcao passed here rather than through
            // executaAcao, and the filial comes from Contexto rather than from the session.
            pdvControl.getImpressoraCheque().imprimeCheque(valor, data, banco,fil.getNome(), fil.getCidade(), complemento, new CapturaChequeAcao(++numeroParcela));
        }

        if (funcao == teclaNao) {
            // The cheque is expelled before moving on so the reader is free for the next
            // installment's capture.
            pdvControl.getLeitorCMC7().expulsaCheque();
            pdvControl.executaAcao(new CapturaChequeAcao(++numeroParcela));
        }
    }

    @Override
    public void trataEntradaDados(String dados) {
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // The delete key is read from PdvControl at each call, unlike the yes and no keys, which
        // were fixed at construction.
        if (tecla == pdvControl.getTeclaDelete()) {
            pdvControl.executaAcao(new FinalizaAcao());
        }

        // 27 = ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            // ESC resumes the existing capture panel instead of starting a new action.
            pdvControl.retomaPainelCaptura();
        }
    }
}
