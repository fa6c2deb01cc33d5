/*
 * Holds one DAV item on top of AbstractDavItem. It adds ids for the financing table, its term and
 * the promotion term, plus idProdutoBrindePai. Its @BDTransient fields carry the NCM, the
 * product's IAT, the parent kit item, serial number entries, a discount-allowed flag and the last
 * sale price. Beyond plain accessors, getRoundingModeIAT picks a rounding mode from iatProduto,
 * and setPercentualDesconto forwards to the superclass. isPossuiNumeroSerie reports whether serial
 * entries exist, relying on getItensNumeroSerie never returning null.
 */
package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.enuns.IAT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class DavItem extends AbstractDavItem<DavItem> {

    //@formatter:off
    private Long                             idTabelaFinanciamento;
    private Long                             idTabelaFinanciamentoPrazo;
    private Long                             idPromocaoPrazo;
    @BDTransient
    private String                           ncm;
    @BDTransient
    private IAT                              iatProduto;
    /**
     * Relacionamento transient com o item do kit pai do item da lista de DavItem.<BR>
     * Indica qual o item pai de um determinado item filho em um DAV<BR>
     */
    @BDTransient
    private DavItem					         itemKitPai;
    private Long                             idProdutoBrindePai;
    @BDTransient
    private List<DavItemSerie>               itensNumeroSerie;
    @BDTransient
    private boolean                          itemPermiteDesconto;
    @BDTransient
    private BigDecimal                       precoUltimaVendaProduto;
    //@formatter:on

    /**
     * Metodo que retorna item kit pai
     */
    @Override
    public DavItem getItemKitPai() {

        return itemKitPai;
    }

    @Override
    public void setItemKitPai(DavItem itemKitPai) {

        this.itemKitPai = itemKitPai;
    }

    public String getNcm() {

        return this.ncm;
    }

    public void setNcm(String ncm) {

        this.ncm = ncm;
    }

    public IAT getIatProduto() {

        return iatProduto;
    }

    public void setIatProduto(IAT iat) {

        this.iatProduto = iat;
    }

    public Long getIdProdutoBrindePai() {

        return idProdutoBrindePai;
    }

    public void setIdProdutoBrindePai(Long idProdutoBrindePai) {

        this.idProdutoBrindePai = idProdutoBrindePai;
    }

    public Long getIdTabelaFinanciamento() {

        return idTabelaFinanciamento;
    }

    public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {

        this.idTabelaFinanciamento = idTabelaFinanciamento;
    }

    public Long getIdTabelaFinanciamentoPrazo() {

        return idTabelaFinanciamentoPrazo;
    }

    public void setIdTabelaFinanciamentoPrazo(Long idTabelaFinanciamentoPrazo) {

        this.idTabelaFinanciamentoPrazo = idTabelaFinanciamentoPrazo;
    }

    public Long getIdPromocaoPrazo() {

        return idPromocaoPrazo;
    }

    public void setIdPromocaoPrazo(Long idPromocaoPrazo) {

        this.idPromocaoPrazo = idPromocaoPrazo;
    }

    @Override
    public RoundingMode getRoundingModeIAT() {

        // Any other IAT value, and a null iatProduto (equals on the constant is false for null),
        // falls through to DOWN. For instance, rounding 2.355 to two places gives 2.36 under
        // HALF_EVEN but 2.35 under DOWN.
        if (IAT.ARREDONDAMENTO.equals(this.getIatProduto())) {
            return RoundingMode.HALF_EVEN;
        }
        return RoundingMode.DOWN;
    }

    @Override
    public void setPercentualDesconto(BigDecimal percentualDesconto) {

        // Forwards to the superclass method spelled setPercentualdesconto, so the value is stored
        // wherever that method keeps it. Nothing is checked or rounded here.
        super.setPercentualdesconto(percentualDesconto);
    }

    public List<DavItemSerie> getItensNumeroSerie() {

        // Both null and empty lists are replaced by a fresh ArrayList and stored, so callers
        // always get a non-null list. An empty list passed to setItensNumeroSerie is swapped for a
        // new one on the next read.
        if (Util.listNullOrEmpty(itensNumeroSerie)) {
            itensNumeroSerie = new ArrayList<DavItemSerie>();
        }

        return itensNumeroSerie;
    }

    public void setItensNumeroSerie(List<DavItemSerie> itensNumeroSerie) {

        this.itensNumeroSerie = itensNumeroSerie;
    }

    @Override
    public boolean isPossuiNumeroSerie() {

        // Because the getter never yields null, this is a size check: true once at least one
        // DavItemSerie is present. The call may also create and store an empty list as a side
        // effect.
        if (!Util.listNullOrEmpty(this.getItensNumeroSerie())) {
            return true;
        }
        return false;
    }

    public boolean isItemPermiteDesconto() {

        return itemPermiteDesconto;
    }

    public void setItemPermiteDesconto(boolean itemPermiteDesconto) {

        this.itemPermiteDesconto = itemPermiteDesconto;
    }

    public BigDecimal getPrecoUltimaVendaProduto() {

        return precoUltimaVendaProduto;
    }

    public void setPrecoUltimaVendaProduto(BigDecimal precoUltimaVendaProduto) {

        this.precoUltimaVendaProduto = precoUltimaVendaProduto;
    }

}
