/*
 * Picks between cancelling an item by product code and cancelling it by item number, either from
 * the configuration or from an operator menu, and passes its own return action on to whichever
 * cancellation action runs.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public class CancelaItemDelegateAcao extends AbstractAcao {

    /**
     * Choice values: 0 selects cancellation by product code, 1 selects cancellation by item
     * number.
     */
    private static final int CODIGO = 0;
    private static final int NUMERO_ITEM = 1;

    private Acao acaoRetorno;

    public CancelaItemDelegateAcao(Acao acao) {
        super();
        acaoRetorno = acao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), getClass().getSimpleName());
        // Backs up the display area before any menu or prompt is shown.
        getPC().backupAreaDisplay();
        int codigoCancelarItem;
        // A configured 0 or 1 (5 >> 2) skips the menu; any other value lets the operator choose.
        if ((codigoCancelarItem = getPC().getConfiguracao().getInt(DetalheItem.IIiiIiiIIiIi(""))) == 0 || codigoCancelarItem == 5 >> 2) {
            executaAcao(codigoCancelarItem);
        } else {
            escolherFormaCancelamento();
        }
    }

    private void escolherFormaCancelamento() {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(DetalheItem.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
        // Subtracts one, so menu entry 1 maps to CODIGO and entry 2 to NUMERO_ITEM (3 & 5 = 1);
        // any other entry prompts again with an error.
        int cod = Util.string2int(entrada) - -(-1);
        if (cod == CODIGO || cod == (3 & 5))
            executaAcao(cod);
        else {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(DetalheItem.IIiiIiiIIiIi(""), -(-1) != 0);
        }
    }

    private void executaAcao(int codigoCancelarItem) {
        if (codigoCancelarItem == CODIGO)
            getPC().executaAcao(new CancelaItemAcao(acaoRetorno));
        else
            getPC().executaAcao(new CancelaItemNumeroAcao(acaoRetorno));
    }

    @Override
    public void trataRequisicaoControle(int requisicao) {
        // 0x5b & 0x3f is 27; that control request returns to the return action without cancelling
        // anything.
        if (requisicao == (0x5b & 0x3f)) {
            getPC().executaAcao(acaoRetorno);
        }
    }
}
