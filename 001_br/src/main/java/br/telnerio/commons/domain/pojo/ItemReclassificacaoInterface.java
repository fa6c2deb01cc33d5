/*
 * Defines the values an item exposes for reclassification. The optional accessors default to null
 * and isEnviarItemReclassificacao defaults to true. A discount percentage is derived from the
 * discount and the gross price.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public interface ItemReclassificacaoInterface {

    BigDecimal getPrecoReclassificacao();
    BigDecimal getQuantidade();
    BigDecimal getDescontoReclassificacao();
    BigDecimal getDescontoPromocaoReclassificacao();
    default Integer getVariacaoReclassificacao() { return null; }
    default String getVariacoesReclassificacao() { return null; }
    default Map<Integer, Integer> getVariacoesMapReclassificacao() { return null; }
    Integer getIdTipoKitReclassificacao();
    default String getCodigoProdutoReclassificacao() { return null; }
    default Long getIdProdutoReclassificacao() { return null; }
    BigDecimal getPrecoBrutoReclassificacao();
    default boolean isEnviarItemReclassificacao() { return true; }
    /**
     * Divides the discount by the gross price at 10 decimals, multiplies by Util.CEM, then rounds
     * to 2 decimals, both steps HALF_EVEN. Zero is returned when Util.bigDecimalNullOrZero flags
     * the gross price. A null discount that gets past that check throws NullPointerException.
     */
    default BigDecimal getPercentualDescontoReclassificacao() {
        BigDecimal percentual = BigDecimal.ZERO;

        if (!Util.bigDecimalNullOrZero(this.getPrecoBrutoReclassificacao())) {
            percentual =
                    this.getDescontoReclassificacao()
                            .divide(this.getPrecoBrutoReclassificacao(), 10, RoundingMode.HALF_EVEN)
                            .multiply(Util.CEM)
                            .setScale(2, RoundingMode.HALF_EVEN);

        }
        return percentual;
    }

}
