/*
 * Plugs DavItem into the kit spreading of GeradorKitVenda. The base class sets each component's
 * unit price and discount and then calls calcularTotalItem here to refresh its totals. The kit's
 * gross total is the value spread.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.SerializationUtils;

/**
 * Spreads the value of a kit sold in a DAV over its components; an item's total is its price times quantity,
 * less its discount, plus its increase.
 */
public class GeradorKitVendaDav extends GeradorKitVenda<DavItem> {

    /**
     * Fixed at construction and only exposed through the getter.
     */
    private final TipoDocumentoDAV tipoDocumento;

    public GeradorKitVendaDav(TipoDocumentoDAV tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public TipoDocumentoDAV getTipoDocumento() {
        return tipoDocumento;
    }

    @Override
    protected BigDecimal getTotalItem(DavItem item) {
        // Computes the total on a serialized copy so that calcularTotalItem, which writes both
        // totals, leaves the real item unchanged; DavItem must be Serializable for the clone.
        DavItem itemClonado = (DavItem) SerializationUtils.clone(item);
        calcularTotalItem(itemClonado);
        return itemClonado.getTotal();
    }

    @Override
    public void calcularTotalItem(DavItem item) {
        BigDecimal preco = item.getPrecoUnitario() != null ? item.getPrecoUnitario() : BigDecimal.ZERO;
        BigDecimal quantidade = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
        // Rounded to cents half-even: 3.3333 × 3 = 9.9999 becomes 10.00; null price or quantity
        // counts as zero.
        BigDecimal totalBruto = preco.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN);
        item.setTotalBruto(totalBruto);
        // With 10.00 gross, 1.00 discount and 0.50 increase, the total is 9.50.
        item.setTotal(totalBruto.subtract(item.getDesconto() != null ? item.getDesconto() : BigDecimal.ZERO)
                .add(item.getAcrescimo() != null ? item.getAcrescimo() : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN));
    }

    @Override
    protected BigDecimal getTotalKitPai(DavItem item) {
        // The gross total, before discount and increase, is what gets spread over the components.
        return item.getTotalBruto();
    }
}
