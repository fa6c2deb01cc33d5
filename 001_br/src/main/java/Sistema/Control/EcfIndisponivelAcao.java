/*
 * Shows a standby panel whose text depends on pdvControl.isNfceOuSat(), and offers only the escape
 * option; function keys and typed data are ignored.
 */
package Sistema.Control;

import Sistema.RN.CarregaItemPromocao;
import Sistema.Remoto.Model.Limite;
import Sistema.View.PainelStandBy;

public class EcfIndisponivelAcao implements Acao {
    private PdvControl pdvControl;

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(Limite.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(Limite.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().habilitaMensagem("");
        
        PainelStandBy painel;
        if(pdvControl.isNfceOuSat()) {
            painel = new PainelStandBy(CarregaItemPromocao.IIiiIiiIIiIi(""));
        } else {
            painel = new PainelStandBy(Limite.IIiiIiiIIiIi(""));
        }
        
        pdvControl.setaAreaDisplay(painel);
    }

    @Override
    public void trataRequisicaoFuncao(int i) {

    }

    @Override
    public void trataEntradaDados(String dados) {

    }

    @Override
    public void trataRequisicaoControle(int i) {
        // Escape is the only way out of this screen, and it leads to logout rather than back to a
        // menu.
        if (i == 27) {//ESCAPE
            pdvControl.executaAcao(new LogoutAcao());
        }
    }
}
