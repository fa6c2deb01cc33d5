/*
 * Shows a standby panel announcing that the electronic document service is unavailable, leaving
 * ESC as the only way out. executa logs the step, resets the menu with ESC enabled, clears the
 * input line and puts a PainelStandBy in the display area. Pressing ESC leads to LogoutAcao, and
 * function keys and typed input are ignored.
 */
package Sistema.Control;

import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.View.PainelStandBy;

public class DocumentoEletronicoIndisponivelAcao implements Acao {

    private PdvControl pdvControl;

    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    public void executa() {
        pdvControl.getLog().escreve(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");

        // The panel replaces whatever the display area showed, and it stays until another action
        // changes it.
        final PainelStandBy painelInfo = new PainelStandBy(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        pdvControl.setaAreaDisplay(painelInfo);
    }

    public void trataRequisicaoFuncao(final int nroFuncao) {
    }

    public void trataEntradaDados(String str) {
        // não possui uso
    }

    public void trataRequisicaoControle(int nroControle) {

        // 0x5f & 0x3b evaluates to 0x1b (27); any other control code is ignored.
        if (nroControle == (0x5f & 0x3b)) { // tecla ESC
            pdvControl.executaAcao(new LogoutAcao());
        }
    }

}
