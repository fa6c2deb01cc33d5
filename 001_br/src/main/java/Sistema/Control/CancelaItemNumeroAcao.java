/*
 * Cancels a sale item chosen by its item number in the current operation. executa prompts for the
 * number, trataItem parses it into numeroItem, and cancelaItem fetches that item. The item is
 * refused when it has freight, other expenses or a customer-account hash, or when it is already
 * cancelled or is a kit component. Otherwise it is passed to the inherited cancelarItem.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.View.PainelEntradaSaida;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

public class CancelaItemNumeroAcao extends AbstractCancelaItemAcao {

    private static final String MSG_PRODUTO_OK = KitInteligenteUtil.IIiiIiiIIiIi("");
    private static final String ERR_ITEM_NAO_PODE_SER_CANCELADO = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
    private static final String ERR_ITEM_NAO_ENCONTRADO = KitInteligenteUtil.IIiiIiiIIiIi("");
    /**
     * The last number entered; it is kept between inputs and is not reset on error.
     */
    private int numeroItem;

    public CancelaItemNumeroAcao(Acao retorno) {
        super(retorno);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(-(-3), KitInteligenteUtil.IIiiIiiIIiIi(""));
        PainelEntradaSaida painelEntradaSaida = getPC().getPainelEntradaSaida();
        // Numeric read with the arguments 4, 0, false, false, false, as the constant expressions
        // evaluate.
        painelEntradaSaida.leituraNumerica(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), -(-4), 3 ^ 3, (3 ^ 3) != 0, (3 ^ 3) != 0, (3 ^ 3) != 0);
    }

    @Override
    public void trataRequisicaoFuncao(int requisicao) {
        // Option 3 opens kit cancellation and returns to this action afterwards.
        if (requisicao == -(-3)) {
            getPC().executaAcao(new CancelaKitAcao(this));
        }
    }

    @Override
    protected void trataItem(String item) {
        // Parses the typed text and goes straight to cancellation; this action has no multiplier
        // or quantity step.
        numeroItem = Util.string2int(item);
        cancelaItem();
    }

    @Override
    protected void cancelaItem() {
        Long idOperacao = null;
        // No operation id means there is no saved sale to search, so the entry is rejected.
        if (Util.longNullOuZero((idOperacao = getPC().getOperacaoContexto().getOperacao().getId()))) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(KitInteligenteUtil.IIiiIiiIIiIi(""), 5 >> 2 != 0);
        } else {
            DetalheItem item = null;
            // Looks up the item by number within this operation; the third argument is true.
            if ((item = ItemUtil.getInstance().getItem(numeroItem, idOperacao, 5 >> 2 != 0)) != null) {
                Item itemPdv = item.getItem();
                // Freight is checked before other expenses, and both before the cancelled and
                // kit-component test, so an item with freight shows the freight message even when
                // it is already cancelled.
                if(!Util.bigDecimalNullOrZero(itemPdv.getFrete())) {
                	getPC().getPainelEntradaSaida().retomaLeituraComErro(KitInteligenteUtil.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
                } else if(!Util.bigDecimalNullOrZero(itemPdv.getOutrasDespesas())) {
                	getPC().getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
                } else if (!itemPdv.isCancelado() && itemPdv.getKit() != TipoKit.KIT_COMPONENTE) {
                    if(itemPdv.getHashContaClienteItem() != null) {
                    	getPC().getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
               	 	} else {
	                    cancelarItem(item);
                	}
                } else {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(KitInteligenteUtil.IIiiIiiIIiIi(""), 5 >> 2 != 0);
                }
            } else {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), -(-1) != 0);
            }
        }

    }

}
