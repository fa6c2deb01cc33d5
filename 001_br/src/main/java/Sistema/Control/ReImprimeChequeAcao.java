/*
 * Shows a two-option menu for reprinting a check and reacts to the key the operator presses,
 * holding the check data given to the constructor until then. setaPdvControl must run before
 * executa, because it stores the controller and reads the two key codes from the configuration
 * that executa and trataRequisicaoFuncao use. Pressing the key stored as teclaNao prints the
 * stored check. Pressing the key stored as teclaSim runs the next action directly.
 */
package Sistema.Control;

import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Operacao.CancelaOperacaoAberta;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ReImprimeChequeAcao implements Acao {
    private PdvControl pdvControl;
    /**
     * Next action: handed to the check printer when printing, or executed directly on the other
     * key.
     */
    private Acao acao;

    private String banco;
    private BigDecimal valor;
    private LocalDate data;
    private String favorecido;
    private String cidade;
    private String complemento;

    /**
     * Key codes read from the configuration in setaPdvControl; until then both are 0.
     */
    private int teclaSim;
    private int teclaNao;

    public ReImprimeChequeAcao(BigDecimal valor, LocalDate data, String banco, String favorecido,
        String cidade, String complemento, Acao acaoSeguinte) {
        this.valor = valor;
        this.data = data;
        this.banco = banco;
        this.favorecido = favorecido;
        this.cidade = cidade;
        this.complemento = complemento;
        this.acao = acaoSeguinte;
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        this.teclaSim = pdvControl.getConfiguracao().getInt(
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        this.teclaNao = pdvControl.getConfiguracao().getInt(
                CancelaOperacaoAberta.IIiiIiiIIiIi(""));
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        // The menu is started before the two options are enabled, so only these keys are offered.
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelEntradaSaida().habilitaMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaSim, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaNao, EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataEntradaDados(String entrada) {
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        if (tecla == teclaNao) {
            pdvControl.getPainelEntradaSaida().habilitaMensagem("");
            // The message area is cleared before printing, and the next action goes to the printer
            // instead of being executed here.
            pdvControl.getImpressoraCheque().imprimeCheque(valor, data, banco,
                    favorecido, cidade, complemento, acao);
        }
        if (tecla == teclaSim) {
            pdvControl.executaAcao(acao);
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
    }
}
