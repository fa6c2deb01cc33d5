/*
 * Contract for a priced item: it exposes product, package, family and quantity data and the price
 * inputs, and takes back through setters the final price, original price, discount and promotion
 * id.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.Map;

public interface AtacarejoItemInterface {

    Long getIdProduto();

    Long getIdEmbalagem();

    BigDecimal getPrecoUnitario();

    /**
     * Map of unit prices keyed by a Long id.
     */
    Map<Long, BigDecimal> getMapPrecoUnitarioInformadoPorPauta();

    BigDecimal getPreco();

    void setPreco(BigDecimal preco);

    void setDescontoPromocao(BigDecimal descontoPromocao);

    void setIdPromocao(Long idPromocao);

    void setPrecoOriginal(BigDecimal precoOriginal);

    /**
     * The getter and setter share the spelling "Acrecimo"; implementations must match it exactly.
     */
    void setPrecoComAcrecimo(BigDecimal precoComAcrescimo);

    BigDecimal getPrecoComAcrecimo();

    void setDesconto(BigDecimal desconto);

    BigDecimal getPercentualDesconto();

    boolean isCancelado();

    Long getIdFamilia();

    String getVariacoes();

    Long getIdPromocao();

    BigDecimal getQuantidade();

    Long getPautaPreco();

    void setPautaPreco(Long idPautaPreco);
}
