/*
 * Starts a mobile recharge through TEF, but only when a product is configured for the
 * RECARGA_CELULAR operation; otherwise it returns to standby. Before starting, it clears the
 * message, resets the menu, disables menus and shows a standby panel.
 */
package Sistema.Control;

import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class RecargaCelularAcao extends AbstractAcao {
    
    @Override
    public void executa() {
        getPC().getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        // The second argument is true (3 < 5).
        if(!new BuscaProdutoNfceOperacaoNaoFiscal().isProdutoConfigurado(TipoOperacao.RECARGA_CELULAR,3<5)){
            getPC().executaAcao(new StandbyAcao());
            return;
        }
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        // The argument is false (4 >= 5), so menus stay disabled while the transaction runs.
        getPC().getPdv().habilitaMenus(4 >= 5);
        
        getPC().setaAreaDisplay(new PainelStandBy(CarregaPromocaoKit.IIiiIiiIIiIi("")));
        // Opens the TEF transaction with codes 3 and -1, a zero amount and a string read from the
        // configuration.
        getPC().getTef().inicializaTransacao(3, 2 - 3, BigDecimal.ZERO, getPC().getConfiguracao().getString(CancelaOperacao.IIiiIiiIIiIi("")));
       
    }
}
