/*
 * Shows a menu with two function keys whose codes come from configuration, and runs the action
 * tied to the key pressed. setaPdvControl must run before executa, because it loads both key codes
 * that the menu and trataRequisicaoFuncao rely on. A matching key hands its action to the
 * supervisor-checked runner, with this action passed along as well.
 */
package Sistema.Control;

import Sistema.Remoto.Model.FinanciamentoPretendido;

public class EcfAcao implements Acao {
    private PdvControl pdvControl;
    private int teclaHorarioVerao;
    private int teclaAtoCotepe1704;

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        this.teclaHorarioVerao = pdvControl.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        this.teclaAtoCotepe1704 = pdvControl.getConfiguracao().getInt(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(FinanciamentoPretendido.IIiiIiiIIiIi(""), GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem(FinanciamentoPretendido.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaHorarioVerao, FinanciamentoPretendido.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(teclaAtoCotepe1704, GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoFuncao(int i) {
        // The display is backed up before the key is matched, so a key that selects nothing still
        // triggers the backup.
        pdvControl.backupAreaDisplay();
        Acao acao = null;
        // If both configured keys hold the same code, only this first branch can ever be taken.
        if (i == teclaHorarioVerao) {
            acao = new ProgramaHorarioVeraoAcao();
        } else if (i == teclaAtoCotepe1704) {
            acao = new AtoCotepe1704TDMAcao();
        }

        if (acao != null) {
            pdvControl.executaAcaoVerificaSupervisor(acao, this);
        }

    }

    @Override
    public void trataEntradaDados(String dados) {
    }

    @Override
    public void trataRequisicaoControle(int i) {
        if (i == 27) {//ESCAPE
            pdvControl.executaAcao(new OutrasFuncoesAcao());
        }
    }
}
