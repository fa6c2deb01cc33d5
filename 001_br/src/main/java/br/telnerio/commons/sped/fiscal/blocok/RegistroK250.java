/*
 * Holds one K250 record's data (production recognition date, item code and quantity) and renders
 * it as a single layout line through getLayout, using the append helpers inherited from
 * RegistroSped. Its K255 children live in a separate map that getLayout never reads, so none of
 * their data appears in this record's line.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/***
 *
 * Bloco K
 *
 * INDUSTRIALIZAÇÃO EFETUADA POR TERCEIROS – ITENS PRODUZIDOS
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K250", descricao = "INDUSTRIALIZAÇÃO EFETUADA POR TERCEIROS – ITENS PRODUZIDOS")
public class RegistroK250 extends RegistroSped implements RegistroBlocoK {

    private LocalDate dataReconhecimentoProducao;
    private String codigoItem;
    private BigDecimal quantidade;

    /**
     * Starts as an empty HashMap so children can be added without a null check. A second put under
     * an existing key replaces the earlier K255, and iteration order does not follow insertion
     * order.
     */
    private Map<String, RegistroK255> registrosK255 = new HashMap<>();

    public Map<String, RegistroK255> getRegistrosK255() {
        return registrosK255;
    }

    /**
     * Stores the caller's map object itself, not a copy, so later changes through either reference
     * are seen by both; passing null makes the getter return null.
     */
    public void setRegistrosK255(Map<String, RegistroK255> registrosK255) {
        this.registrosK255 = registrosK255;
    }

    public LocalDate getDataReconhecimentoProducao() {
        return dataReconhecimentoProducao;
    }

    public void setDataReconhecimentoProducao(LocalDate dataReconhecimentoProducao) {
        this.dataReconhecimentoProducao = dataReconhecimentoProducao;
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

    /**
     * The order of these calls is the column order of the line: record code, date, item code, then
     * quantity with 3 as the last appendNumero argument. Reordering the calls changes the output.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendData(builder, getDataReconhecimentoProducao());
        appendString(builder, getCodigoItem());
        appendNumero(builder, getQuantidade(), 3);
        appendFim(builder);
        return builder.toString();
    }
}
