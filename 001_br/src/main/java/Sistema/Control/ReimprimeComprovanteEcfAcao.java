/*
 * Reprint menu for ECF terminals. Option 1 reprints a credit receipt found by coupon search.
 * Option 2 searches a gift-card operation and is listed only while the gift-card licence feature
 * is active. Escape goes to the other-functions menu, and the action reports the document-reprint
 * supervisor release type.
 */
package Sistema.Control;

import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.Terceiros.Serasa;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.event.KeyEvent;

/**
 * Menu que chama a ação da leitura dos dados da operação de crédito.
 */
public class ReimprimeComprovanteEcfAcao extends AbstractAcao {
    
    @Override
    public void executa() {
        getPC().getLog().escreve(Serasa.IIiiIiiIIiIi(""), getClass().getSimpleName());
        
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        
        getPC().getPainelMenu().habilitaESC(ValidaNumeracaoNfce.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(Serasa.IIiiIiiIIiIi("")));
        menu();
    }
    
    private void menu() {
        StringBuilder menu = new StringBuilder();
        // Option 1 is always listed, and option 2 only when the VALE_PRESENTE feature is active.
        addMenu(menu, ValidaNumeracaoNfce.IIiiIiiIIiIi(""), true);
        addMenu(menu, Serasa.IIiiIiiIIiIi(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_PRESENTE));
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), menu.toString());
    }
    
    /**
     * Appends the option text and a trailing separator only when isAtiva is true; otherwise the
     * builder is left untouched.
     */
    private void addMenu(StringBuilder menu, String opcao, boolean isAtiva) {
    	if (isAtiva) {
            menu.append(opcao).append(Serasa.IIiiIiiIIiIi(""));
        }
    }
    
    @Override
    public void trataEntradaDados(String opcao) {
        int resp = Util.string2int(opcao);
        if (resp == 1) {
            // The single-argument constructor makes the credit reprint return to the
            // other-functions menu, not to this menu.
            getPC().executaAcao(new ReimprimeComprovanteCreditoAcao(BuscaCupomAcao.class));
        } else if (resp == 2) {
            // The gift-card search gets a fresh instance of this menu as its return action.
            getPC().executaAcao(new BuscaOperacaoValePresenteAcao(new ReimprimeComprovanteEcfAcao()));
        } else {
            // Any other input simply redraws the menu, with no message.
            menu();
        }
    }
    
    @Override
    public void trataRequisicaoControle(int i) {
        if (i == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }
    
    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.REIMPRIMIR_DOCUMENTO;
    }
}
