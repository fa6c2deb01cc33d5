/*
 * Keeps the one parking item of the current sale in step with an amount. The existing parking item
 * of the operation is looked up first. It is left alone when the amount is unchanged, cancelled
 * when the amount is missing or not positive, and replaced when the amount differs. A new item is
 * a one-unit sale of the configured product at that price, sent through the fiscal printer helper.
 * PdvControl supplies the context, the printer helper and the log.
 */
package Sistema.RN.Estacionamento;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.CancelaItem;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;

public class LancaItemEstacionamento {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * The context object is taken once, when the instance is built, but the operation inside it is
     * read again on each lookup.
     */
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final ConfiguracaoEstacionamentoPdv configuracao = new ConfiguracaoEstacionamentoPdv();

    /**
     * Alinha o item de estacionamento da venda com o valor informado. Sem item nem valor, nao faz nada. Novo valor
     * substitui o item anterior, cancelando-o; valor vazio apenas cancela o item existente. Valor igual ao do item
     * atual nao altera o cupom.
     */
    public void lancarOuAjustar(BigDecimal valorAtual) throws UnicoMensagemUsuarioException {
        // The lookup runs before the amount is checked, so that a null or non-positive amount can
        // still remove an item already on the sale.
        Item itemAtual = buscarItemAutomatico();
        // signum treats zero like a missing value, so an amount of 0.00 only cancels.
        if (valorAtual == null || valorAtual.signum() <= 0) {
            if (itemAtual != null) {
                cancelar(itemAtual);
            }
            return;
        }
        if (itemAtual != null) {
            // compareTo ignores scale, so an item totalling 10.0 matches an amount of 10.00 and
            // stays on the sale untouched.
            if (itemAtual.getTotal().compareTo(valorAtual) == 0) {
                return;
            }
            // The old item is cancelled before the new one is sold. If lancar then fails, the sale
            // is left with no parking item.
            cancelar(itemAtual);
        }
        lancar(valorAtual);
    }

    private void lancar(BigDecimal valor) throws UnicoMensagemUsuarioException {
        String codigoProduto = configuracao.getCodigoProduto();
        if (Util.stringNullOrEmpty(codigoProduto)) {
            throw new UnicoMensagemUsuarioException(
                    SeparaPagamentos.IIiiIiiIIiIi(""),
                    TerminalFactory.IIiiIiiIIiIi("") + Util.formataNumero(valor, 2) + SeparaPagamentos.IIiiIiiIIiIi(""));
        }

        // The product is loaded for a quantity of one. A null result means the code was not found.
        ProdutoPdv produto = ProdutoPdv.getProduto(codigoProduto, BigDecimal.ONE, null, pc);
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(
                    TerminalFactory.IIiiIiiIIiIi(""),
                    SeparaPagamentos.IIiiIiiIIiIi("") + codigoProduto + TerminalFactory.IIiiIiiIIiIi(""));
        }
        if (produto.isCriticado()) {
            throw new UnicoMensagemUsuarioException(
                    SeparaPagamentos.IIiiIiiIIiIi(""),
                    TerminalFactory.IIiiIiiIIiIi("") + produto.getCritica());
        }

        // The given amount overrides the catalogue price, so the one-unit item totals exactly that
        // amount.
        produto.setPreco(valor);

        Item item = new Item();
        item.setQuantidade(BigDecimal.ONE);
        // This flag is what keeps the item out of the sale total that ReenvioEstacionamento sends
        // for validation.
        item.setEstacionamento(true);

        DetalheItem detalhe = new DetalheItem();
        detalhe.setProduto(produto);
        detalhe.setItem(item);
        pc.getImpressoraFiscalUtil().venderItem(detalhe, false);
        pc.getLog().escreve(SeparaPagamentos.IIiiIiiIIiIi(""),
                TerminalFactory.IIiiIiiIIiIi(""), codigoProduto, SeparaPagamentos.IIiiIiiIIiIi(""), valor);
    }

    private void cancelar(Item itemLancado) {
        // The item detail is reloaded by id. When none is found, nothing is cancelled or logged.
        DetalheItem detalhe = ItemUtil.getInstance().getItem(itemLancado.getId(), true);
        if (detalhe != null) {
            new CancelaItem().gravaImprimePeloSistema(detalhe);
            pc.getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""),
                    SeparaPagamentos.IIiiIiiIIiIi(""), itemLancado.getTotal(), TerminalFactory.IIiiIiiIIiIi(""));
        }
    }

    /** Localiza o item de estacionamento da operacao em venda. */
    private Item buscarItemAutomatico() {
        Long idOperacao = contexto.getOperacao().getId();
        // An operation with no id yet has no stored items, so null is returned and the caller
        // treats the sale as having no parking item.
        if (idOperacao == null) {
            return null;
        }
        return ItemRN.getInstance().buscarItemEstacionamento(idOperacao);
    }

    /** Decodifica um texto cifrado, alternando duas chaves fixas do fim para o inicio. */
    public static String IIiiIiiIIiIi(Object cifrado) {
        String texto = (String) cifrado;
        int length = texto.length();
        char[] cs = new char[length];
        // Walks from the last character to the first, XORing the characters alternately with 23
        // and 12. The last character always gets 23; with length 3, indexes 2, 1 and 0 use 23, 12
        // and 23. Because XOR undoes itself, the same call also reverses its own output. A
        // non-String argument fails the cast, and null fails at length().
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (texto.charAt(i) ^ 23);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (texto.charAt(i) ^ 12);
            i--;
        }
        return new String(cs);
    }


    public static String decodificar(Object texto) {
        // Only casts, with no transformation.
        return (String) texto;
    }
}
