/*
 * Holds one K255 record's data (consumption recognition date, item code, quantity and input code)
 * and turns it into one layout line through getLayout with the inherited RegistroSped append
 * helpers. These records hold no children of their own, and a K250 keeps them in its registrosK255
 * map.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;

/***
 *
 * Bloco K
 *
 * INDUSTRIALIZAÇÃO EM TERCEIROS – INSUMOS CONSUMIDOS
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K255", descricao = "INDUSTRIALIZAÇÃO EM TERCEIROS – INSUMOS CONSUMIDOS")
public class RegistroK255 extends RegistroSped implements RegistroBlocoK {

    private LocalDate dataReconhecimentoConsumo;
    private String codigoItem;
    private BigDecimal quantidade;
    /**
     * Written after the quantity, so it is the final column before appendFim.
     */
    private String codigoInsumo;

    public LocalDate getDataReconhecimentoConsumo() {
        return dataReconhecimentoConsumo;
    }

    public void setDataReconhecimentoConsumo(LocalDate dataReconhecimentoConsumo) {
        this.dataReconhecimentoConsumo = dataReconhecimentoConsumo;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getCodigoInsumo() {
        return codigoInsumo;
    }

    public void setCodigoInsumo(String codigoInsumo) {
        this.codigoInsumo = codigoInsumo;
    }

    /**
     * Columns come out in call order: record code, date, item code, quantity with 3 as its last
     * argument, then input code. A null field is handed to its helper as is, with no check here.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendData(builder, getDataReconhecimentoConsumo());
        appendString(builder, getCodigoItem());
        appendNumero(builder, getQuantidade(), 3);
        appendString(builder, getCodigoInsumo());
        appendFim(builder);
        return builder.toString();
    }
}
