/*
 * Shows a two-option menu for reprinting a credit receipt and routes the choice to
 * ReimprimeComprovanteCreditoAcao, together with the search class that matches the document type.
 * Escape returns to the action given at construction. The menu text differs for NFC-e terminals.
 */
package Sistema.Control;

import Sistema.RN.LogaDadosFechamento;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;

public class ReimprimeComprovanteCreditoMenuAcao extends AbstractAcao {
    
    /**
     * Action run when Escape is pressed, stored exactly as received.
     */
    private Acao acaoRetorno;
    
    public ReimprimeComprovanteCreditoMenuAcao(Acao acaoRetorno) {
        this.acaoRetorno = acaoRetorno;
    }
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        getPC().getLog().escreve(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), getClass().getSimpleName());
        
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        
        getPC().getPainelMenu().habilitaESC(LogaDadosFechamento.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(GravaSupervisorControlePdv.IIiiIiiIIiIi("")));
        menu();
    }
    
    private void menu() {
    	String menu;
    	
    	if (getPC().isNfce()) {
    		menu = LogaDadosFechamento.IIiiIiiIIiIi("");
    	} else {
    		menu = GravaSupervisorControlePdv.IIiiIiiIIiIi("");
    	}
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(LogaDadosFechamento.IIiiIiiIIiIi(""), menu);
    }
    
    @Override
    public void trataEntradaDados(String opcao) throws UnicoMensagemUsuarioException {
        // Null or empty input redraws the menu rather than being treated as an invalid option.
        if (Util.stringNullOrEmpty(opcao)) {
        	menu();
            return;
        }
        
        int resp = Util.string2int(opcao);
        // Option 1 searches NFC-e documents on NFC-e terminals and CF-e documents otherwise, while
        // option 2 searches coupons; both pass this menu as the return action.
        if (resp == 1) {
        	if (getPC().isNfce()) {
        		getPC().executaAcao(new ReimprimeComprovanteCreditoAcao(this, BuscaNfceAcao.class));
        	} else {
        		getPC().executaAcao(new ReimprimeComprovanteCreditoAcao(this, BuscaCfeAcao.class));
        	}
        } else if (resp == 2) {
        	getPC().executaAcao(new ReimprimeComprovanteCreditoAcao(this, BuscaCupomAcao.class));
        } else {
            // Any other number shows a message and waits for Enter instead of redrawing the menu.
            getPC().getPainelEntradaSaida().habilitaMensagem(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
            getPC().getPainelEntradaSaida().esperarENTER();
        }
    }
    
    @Override
    public void trataRequisicaoControle(int i) {
        // Keys other than Escape are ignored.
        if (i == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(acaoRetorno);
        }
    }
}
