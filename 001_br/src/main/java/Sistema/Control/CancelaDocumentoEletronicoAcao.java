/*
 * Base for electronic-document cancel actions: executa(String) logs the action, resets the input
 * panel and menu with ESC enabled, shows a standby panel and creates the justification helper.
 * leJustificativa and trataJustificativa use that helper, so executa(String) must run before
 * either.
 */
package Sistema.Control;

import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.ValidaDavPdv;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.Operacao;

public abstract class CancelaDocumentoEletronicoAcao extends AbstractAcao {
    private MotivoCancelamentoHelper motivoCancelamentoHelper;
    /**
     * Document being cancelled, shared with subclasses and settable from outside through
     * setOperacao.
     */
    protected Operacao operacao;
    protected String justificativa;

    public void executa(String mensagemTela) {
        getPC().getLog().escreve(ValidaDavPdv.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(LancaDescontoCliente.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(mensagemTela));
        motivoCancelamentoHelper = new MotivoCancelamentoHelper();
    }
    
    /**
     * Function keys are ignored during the cancel flow.
     */
    @Override
    public void trataRequisicaoFuncao(int requisicao) {

    }

    protected void leJustificativa() {
        this.motivoCancelamentoHelper.leJustificativa();
    }

    protected String trataJustificativa(String entrada) {
        return this.motivoCancelamentoHelper.trataJustificativa(entrada);
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }
}
