/*
 * Shows every Convenio as a menu of id and description entries and reacts only to control keys.
 * The list is loaded once, in an instance initializer when the action is created, so each redraw
 * reuses it. Data entry just redraws the menu, and function keys do nothing. Delete goes to
 * FinalizaAcao, ESC resumes the capture panel and the arrow keys scroll the panel.
 */
package Sistema.Control;

import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.Convenio;
import br.telnerio.commons.modulo.pdv.regranegocio.ConvenioRN;

import java.awt.event.KeyEvent;
import java.util.List;

public class ConvenioAcao implements Acao {

    /**
     * Uses the shared PdvControl instance, so the controller passed to setaPdvControl is ignored.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private List<Convenio> listaConvenio;

    {
        // Runs before the constructor body, once per instance, so a new action is needed to see
        // changes to the list.
        listaConvenio = ConvenioRN.getInstance().buscarLista();
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {

    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(IdentificaConsumidor.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(IdentificaConsumidor.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaDEL(SelfServiceMain.IIiiIiiIIiIi(""));
        montaMenu();
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
    }

    @Override
    public void trataEntradaDados(String entrada) {
        // Whatever was entered is discarded and the same menu is shown again.
        montaMenu();
    }

    @Override
    public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
        if (controle == pdvControl.getTeclaDelete()) {
            pdvControl.executaAcao(new FinalizaAcao());
        }

        if (controle == KeyEvent.VK_ESCAPE) {
            pdvControl.retomaPainelCaptura();
        }

        if (controle == KeyEvent.VK_DOWN) {
            pdvControl.getPainelEntradaSaida().rolaBaixo();
        }

        if (controle == KeyEvent.VK_UP) {
            pdvControl.getPainelEntradaSaida().rolaCima();
        }
    }

    /**
     * Builds one entry per agreement in list order, with the id and description separated and
     * terminated by fixed texts, and passes the result to the panel's menu reader.
     */
    private void montaMenu() {
        StringBuilder sb = new StringBuilder("");
        for (Convenio convenio : listaConvenio) {
            sb.append(convenio.getId()).append(IdentificaConsumidor.IIiiIiiIIiIi(""))
                    .append(convenio.getDescricao()).append(SelfServiceMain.IIiiIiiIIiIi(""));
        }
        String title = IdentificaConsumidor.IIiiIiiIIiIi("");
        pdvControl.getPainelEntradaSaida().leituraOpcaoMenu(title, sb.toString());
    }

}
