/*
 * Starts a banking-correspondent transaction through the TEF component with a zero amount, or
 * drops back to standby when no product is configured for that operation type. Before the
 * transaction starts, the message and menu are cleared, the main menus are disabled and a standby
 * panel fills the display area.
 */
package Sistema.Control;

import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Util.AutorizaEcf;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class CorrespondenteBancarioAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC().getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""), getClass().getSimpleName());
        BuscaProdutoNfceOperacaoNaoFiscal produto = new BuscaProdutoNfceOperacaoNaoFiscal();
        if (!produto.isProdutoConfigurado(TipoOperacao.CORRESPONDENTE_BANCARIO, true)) {
            getPC().executaAcao(new StandbyAcao());
        } else {
            getPC().getPainelEntradaSaida().habilitaMensagem("");
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPdv().habilitaMenus(false);
            getPC().setaAreaDisplay(new PainelStandBy(ProcessamentoOperacao.IIiiIiiIIiIi("")));
            // The amount is BigDecimal.ZERO, and the last argument is read from the configuration
            // under a fixed key.
            getPC().getTef().inicializaTransacao(2, -1, BigDecimal.ZERO,
                    getPC().getConfiguracao().getString(AutorizaEcf.IIiiIiiIIiIi("")));
        }
    }

}
