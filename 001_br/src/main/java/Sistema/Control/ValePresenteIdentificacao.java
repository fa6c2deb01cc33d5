/*
 * Starts the gift voucher flow. If no product is set up for the VALE_PRESENTE operation, it goes
 * straight to standby. Otherwise it shows a two-option menu, and the leitura field decides how
 * trataEntradaDados reads the next typed text: as a menu choice or as a consumer name. Choice 1
 * chains ClienteAcao into ValePresenteAcao. Choice 2 reads a name of up to 40 characters, stores
 * it on the current operation and then runs ValePresenteAcao.
 */
package Sistema.Control;

import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.awt.event.KeyEvent;

public class ValePresenteIdentificacao extends AbstractAcao{
    
    /**
     * The two values leitura can hold, telling trataEntradaDados which input is pending.
     */
    private static final int MENU = 1, NOME = 2;

    private int leitura; 
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        
        if(!new BuscaProdutoNfceOperacaoNaoFiscal().isProdutoConfigurado(TipoOperacao.VALE_PRESENTE, true)){
            // Reuses the ESC handler, so a missing product setup lands on StandbyAcao exactly as
            // if the user had cancelled.
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
        }else{
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

            montaMenu();
        }
    }
     
    private void montaMenu(){
        // The state must be set before the read starts so that the answer is routed to the menu
        // branch.
        leitura = MENU;
        StringBuilder sb = new StringBuilder();
        sb.append(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
        sb.append(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

        getPC().getPainelEntradaSaida().leituraOpcaoMenu(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), sb.toString());    
    }
    
    private void leNome(){
        // Switching to NOME makes the next call to trataEntradaDados store the text as the
        // consumer name.
        leitura = NOME;
        // tamanho da leitura do nome
        getPC().getPainelEntradaSaida().leituraAlfanumerica(CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""), 40);
    }
    
    @Override
    public void trataEntradaDados(String paramString) throws UnicoMensagemUsuarioException { 
        if(leitura == MENU){
        
            // Options other than 1 and 2 match neither branch below, so nothing happens and no new
            // prompt is started.
            int opcao = Util.string2int(paramString);
            
            // opção 2: informar o nome do consumidor
            if(opcao == 2){
                leNome();        
            }
            
            // opção 1: seguir para a identificação do cliente
            if(opcao == 1){
                ClienteAcao clienteAcao = new ClienteAcao(true, new ValePresenteAcao(), false);
                getPC().executaAcao(clienteAcao);
            }
            
        } else{
            // Reached whenever leitura is NOME. The text is stored as received, with no empty
            // check at this step.
            getPC().getOperacaoContexto().getOperacao().setConsumidorNome(paramString);
            getPC().executaAcao(new ValePresenteAcao());
        }
    }
    
    @Override
    public void trataRequisicaoControle(int paramInt) {
        if(paramInt == KeyEvent.VK_ESCAPE){
		getPC().executaAcao(new StandbyAcao());
	}
    }
}
