/*
 * Checks a customer account's items before the account is closed, and throws
 * UnicoMensagemUsuarioException when a check fails. validar first handles items without a valid
 * quantity by letting the user fix them in a dialog and then saving each one. Next it spreads the
 * account discount over the items and rejects any item left with no positive value. Both checks
 * work on the same items list passed to the constructor.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.helper.RateioItens;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteRN;

public class ValidadorFechamentoConta {

    /**
     * Supplies the session used when corrected items are saved.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    private ContaCliente conta;
    private List<ContaClienteItem> itens;

    public ValidadorFechamentoConta(ContaCliente conta, List<ContaClienteItem> itens) {
        this.conta = conta;
        this.itens = itens;
    }

    public void validar() throws UnicoMensagemUsuarioException {
        // Quantities are checked and saved before the discount check, which reads item values.
        itemSemQuantidade();
        descontoMuitoGrande();
    }

    private void descontoMuitoGrande() throws UnicoMensagemUsuarioException {
        // Spreading runs before the loop because the loop reads each item's getDescontoSubtotal
        // share.
        new RateioItens().ratear(RateioItens.TipoValorRatear.DESCONTO_SUBTOTAL, itens, conta.getDesconto());
        for (ContaClienteItem item : itens) {
            // Items with a non-null, non-zero getPrecoUnitarioBrinde and ITEM_RODIZIO items are
            // exempt from the positive-value rule.
            if (!Util.bigDecimalNullOrZero(item.getPrecoUnitarioBrinde()))
                continue;
            if (TipoProdutoRodizio.ITEM_RODIZIO.equals(item.getTipoRodizio()))
                continue;
            // Example: a net value of 10.00 with a discount share of 10.00 gives 0, which is
            // rejected, as is any negative result.
            if (item.getValorLiquido().subtract(item.getDescontoSubtotal()).compareTo(BigDecimal.ZERO) <= 0)
                throw new UnicoMensagemUsuarioException(SelfServiceMain.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi("") + item.getCodigoProduto() + SelfServiceMain.IIiiIiiIIiIi("") + item.getNomeProduto() + AbstractControle.IIiiIiiIIiIi(""));
        }
    }

    private void itemSemQuantidade() throws UnicoMensagemUsuarioException {
        List<ContaClienteItem> itensSemQuantidade = getItensSemQuantidade();
        if (itensSemQuantidade.isEmpty())
            return;

        // After the dialog returns, the original items are checked again, and any item still
        // without a valid quantity stops the close.
        new ItensSemQuantidadeDialog(itensSemQuantidade).setVisible(true);
        if (!getItensSemQuantidade().isEmpty())
            throw new UnicoMensagemUsuarioException(SelfServiceMain.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));

        // Only the items that were missing a quantity are saved, with one UnicoTransacao.persistir
        // call per item.
        for (ContaClienteItem item : itensSemQuantidade) {
            UnicoTransacao.persistir(() -> {
                ContaClienteRN.getInstance().alterarItemDaConta(PC.getSessao(), conta, item);
            });
        }
    }

    /*
     * Itens que não possuem quantidade válida (quantidade nula, zero ou negativa)
     */
    public List<ContaClienteItem> getItensSemQuantidade() {
        List<ContaClienteItem> itensSemQuantidade = new ArrayList<ContaClienteItem>();
        for (ContaClienteItem item : itens) {
            // The null or zero test comes first, so compareTo is reached only for non-null values;
            // a quantity of -1 is collected by the second test.
            if (Util.bigDecimalNullOrZero(item.getQuantidade()) || item.getQuantidade().compareTo(BigDecimal.ZERO) < 0)
                itensSemQuantidade.add(item);
        }
        return itensSemQuantidade;
    }

}
