/*
 * Closing screen for the PDV when closing control is off. It waits for the closing replication,
 * shows a standby display and offers two function keys: one runs the closing report in a
 * FechamentoPdvAntigoAcaoWorker, the other opens the cash drawer. ESC goes to login when
 * bloqueiaEsc is set, and to the other-functions menu otherwise. Run through
 * PdvControl.executaAcaoVerificaSupervisor, the action asks for supervisor release of type
 * FECHAMENTO_PDV.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

/**
 * Fechamento do PDV quando o controle de fechamento de caixa nao esta ativo:
 * so emite o relatorio de fechamento (em segundo plano) e abre a gaveta.
 */
public class FechamentoPdvAntigoAcao extends AbstractAcao {

    private static final int BTN_RELATORIO = 1;
    private static final int BTN_ABRIR_GAVETA = 2;

    /**
     * When true, ESC goes to the login screen instead of returning to the menu, and the ESC label
     * is chosen to match.
     */
    final boolean bloqueiaEsc;

    public FechamentoPdvAntigoAcao(boolean bloqueiaEsc) {
        super();
        this.bloqueiaEsc = bloqueiaEsc;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), getClass().getSimpleName());

        // aguarda a replicacao do fechamento terminar
        new EsperaReplicacaoTerminar(false).esperarFechamento();

        // Runs only after the replication wait returns, so the menu is not offered before then.
        getPC().limpaVisor();
        getPC().getPainelMenu().iniciaMenu();
        getPC().setaAreaDisplay(new PainelStandBy(ValidaRegistroUsuario.IIiiIiiIIiIi("")));
        getPC().getPainelMenu().habilitaESC(this.bloqueiaEsc ? ValidaRegistroUsuario.IIiiIiiIIiIi("")
                : FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(BTN_RELATORIO, ValidaRegistroUsuario.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(BTN_ABRIR_GAVETA, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(final int funcaoRequisitada) {
        if (funcaoRequisitada == BTN_RELATORIO) {
            // The report is produced by a background worker rather than on the thread handling the
            // key.
            new FechamentoPdvAntigoAcaoWorker(this).execute();
        } else if (funcaoRequisitada == BTN_ABRIR_GAVETA) {
            AbreGavetaAcao.executaAcao(this);
        }
    }

    @Override
    public void trataRequisicaoControle(final int codigo) {
        // 27 is the key code of ESC, the same value as KeyEvent.VK_ESCAPE.
        if (codigo == 27) {
            if (this.bloqueiaEsc) {
                // The display is reset to an empty standby panel before going to login.
                getPC().setaAreaDisplay(new PainelStandBy(""));
                getPC().executaAcao(new LoginAcao());
            } else {
                getPC().executaAcao(new OutrasFuncoesAcao());
            }
        }
    }

    /**
     * PdvControl.executaAcaoVerificaSupervisor reads this to decide whether supervisor release is
     * needed.
     */
    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.FECHAMENTO_PDV;
    }
}
