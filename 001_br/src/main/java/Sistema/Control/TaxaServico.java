/*
 * Works out the service charge for the current sale and posts it as a single sale item. The amount
 * comes from the linked customer account when there is one, and otherwise from a configured
 * percentage. lancarItemTaxaServicoSeConfigurado posts it through the fiscal printer utility
 * unless possuiTaxaServicoLancada finds one already present.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Util.AutorizaEcf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class TaxaServico {

    /**
     * Captured once when the class is first loaded and shared by every static method.
     */
    private static final PdvControl pdvControl = PdvControl.getPdvControl();

    public static BigDecimal getValorTaxaServicoOperacaoContexto() {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        BigDecimal valorTaxaServico = BigDecimal.ZERO;

        if (operacaoContexto.getOperacao().getHashContaCliente() != null) {
            ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacaoContexto.getOperacao().getHashContaCliente());

            // Delivery orders charge the account's delivery value in place of the service fee.
            if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.DELIVERY) {
                valorTaxaServico = contaCliente.getValorEntrega();
            } else {
                valorTaxaServico = contaCliente.getValorTaxaServico();
            }
        } else {
            BigDecimal percentualTaxaServico = pdvControl.getConfiguracao().getBigDecimal(AutorizaEcf.IIiiIiiIIiIi(""), 2);
            // All three must hold: the feature setting is 1, the percentage is non-zero, and the
            // subtotals were not recovered. Otherwise the result stays zero.
            if (pdvControl.getConfiguracao().getInt(PingUtil.IIiiIiiIIiIi(""), 0) == 1
                    && !Util.bigDecimalNullOrZero(percentualTaxaServico)
                    && !operacaoContexto.isSubTotaisRecuperados()) {
                // The base is the total sale minus the total sale without service charge, e.g.
                // 120.00 - 20.00 = 100.00, and the percentage is applied to it with 2 as the
                // scale.
                valorTaxaServico = Util.valorDesconto(operacaoContexto.getTotalizadores().getValorTotalVenda().subtract(operacaoContexto.getTotalizadores().getValorTotalVendaSemTaxaServico()), percentualTaxaServico, 2);
            }
        }
        return valorTaxaServico;
    }

    public static boolean possuiTaxaServicoLancada() {
        OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
        // A non-zero service surcharge in the totals counts as posted without querying the items.
        if (!Util.bigDecimalNullOrZero(operacaoContexto.getTotalizadores().getValorAcrescimoTaxaServico())) {
            return true;
        }

        return ItemRN.getInstance().existeItemTaxaNaOperacao(operacaoContexto.getOperacao().getId());
    }

    public static void lancarItemTaxaServicoSeConfigurado() throws UnicoMensagemUsuarioException {
        // Stops a second charge from being posted when this is called again for the same
        // operation.
        if (possuiTaxaServicoLancada()) {
            return;
        }

        String codigoProduto = pdvControl.getConfiguracao().getString(AutorizaEcf.IIiiIiiIIiIi(""));
        if (!Util.stringNullOrEmpty(codigoProduto)) {
            ProdutoPdv produto = ProdutoPdv.getProduto(codigoProduto, BigDecimal.ONE, null, pdvControl);
            if (produto == null) {
                return;
            }

            if (produto.isCriticado()) {
                pdvControl.exibeMensagem(PingUtil.IIiiIiiIIiIi(""), AutorizaEcf.IIiiIiiIIiIi("") + produto.getCritica());
                return;
            }

            BigDecimal valorTaxaServico = getValorTaxaServicoOperacaoContexto();

            // A zero or null charge posts nothing, e.g. when there is no account and the setting
            // is off.
            if (Util.bigDecimalNullOrZero(valorTaxaServico)) {
                return;
            }
            produto.setPreco(valorTaxaServico);

            Item itemTaxaServico = new Item();
            itemTaxaServico.setQuantidade(BigDecimal.ONE);
            // Flagged so the item stands apart as the service charge.
            itemTaxaServico.setTaxaServico(true);

            DetalheItem detalheItem = new DetalheItem();
            detalheItem.setProduto(produto);
            detalheItem.setItem(itemTaxaServico);

            pdvControl.getImpressoraFiscalUtil().venderItem(detalheItem, false);

        }
    }
}
