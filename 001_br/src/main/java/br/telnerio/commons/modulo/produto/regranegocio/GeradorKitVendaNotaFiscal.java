/*
 * Adapts the kit generator to invoice items, with behaviour set by the invoice type fixed at
 * construction. An item total is the taxable total plus IPI and ICMS substitution, minus
 * incentivised ICMS, plus the ST poverty-fund ICMS; getTotalItem runs this on a deep copy and
 * returns the copy's taxable total. For entry invoices, unit prices are spread over the kit's
 * average quantity and the parent total is the taxable total. Otherwise, component prices and the
 * gross total are used.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;

public class GeradorKitVendaNotaFiscal extends GeradorKitVenda<NotaFiscalItem>{

    private final TipoNotaFiscal tipoNotaFiscal;

    public GeradorKitVendaNotaFiscal(TipoNotaFiscal tipoNotaFiscal){
        this.tipoNotaFiscal = tipoNotaFiscal;
    }

    @Override
    protected BigDecimal getTotalItem(NotaFiscalItem item) {
        NotaFiscalItem itemClonado = (NotaFiscalItem) SerializationUtils.clone(item);
        calcularTotalItem(itemClonado);
        return itemClonado.getTotalTributavel();
    }

    @Override
    public void calcularTotalItem(NotaFiscalItem item) {
        item.setTotal(item.getTotalTributavel().add(item.getIpi()).add(item.getIcmsSubstituicao())
                .subtract(item.getValorIcmsIncentivado())
                .add(item.getIcmsFundoPobrezaST()));
    }

    @Override
    protected BigDecimal getPrecoUnitario(Sessao sessao,
                                          NotaFiscalItem item,
                                          NotaFiscalItem itemProduto,
                                          List<NotaFiscalItem> itens) {
        if(tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)){
            int casasDecimais = ProdutoRN.getInstance().getCasasDecimais(itemProduto.getIdProduto());
            BigDecimal quantidadeKit = itens.stream()
                    .map(NotaFiscalItem::getQuantidade)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // Example: a kit quantity of 2 with items of quantities 3 and 5 gives 8 / 2 = 4, so a
            // kit price of 100.00 becomes 25.00 at two decimals. Both steps divide at scale 10 and
            // then round half-even to the product's decimal places.
            BigDecimal quantidadeMediaProdutosNoKit = quantidadeKit.divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                    .setScale(casasDecimais, RoundingMode.HALF_EVEN);

            return item.getPrecoUnitario().divide(quantidadeMediaProdutosNoKit, 10, RoundingMode.HALF_EVEN)
                    .setScale(casasDecimais, RoundingMode.HALF_EVEN);
        }
        return itemProduto.getPrecoUnitario();
    }

    @Override
    protected BigDecimal getTotalKitPai(NotaFiscalItem item) {
        if(TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)){
            return item.getTotalTributavel();
        }
        return item.getTotalBruto();
    }
}
