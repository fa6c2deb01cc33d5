/*
 * Models a K260 record: an order identified by codigoIdentificaoOrdem, one item's stock exit date
 * and quantity, and its return date and quantity. getLayout serializes these to one layout line.
 * Its K265 children sit in registrosK265, a map getLayout does not touch, so the line holds only
 * the record code and the parent's six fields. Every getter and setter is a plain field access, so
 * no relation between exit and return values is checked here.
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
 * REPROCESSAMENTO/REPARO DE PRODUTO/INSUMO
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K260", descricao = "REPROCESSAMENTO/REPARO DE PRODUTO/INSUMO")
public class RegistroK260  extends RegistroSped implements RegistroBlocoK {

    private String  codigoIdentificaoOrdem;
    private String codigoItem;
    private LocalDate dataSaidaEstoque;
    private BigDecimal quantidadeSaida;
    private LocalDate dataRetorno;
    private BigDecimal quantidadeRetorno;

    /**
     * Created empty so children can be added right away. Keys are caller-chosen strings, and a
     * repeated key overwrites the earlier K265.
     */
    private Map<String, RegistroK265> registrosK265 = new HashMap<>();

    public Map<String, RegistroK265> getRegistrosK265() {
        return registrosK265;
    }

    /**
     * Stores the given map by reference rather than copying it; a null argument leaves the record
     * with no map at all.
     */
    public void setRegistrosK265(Map<String, RegistroK265> registrosK265) {
        this.registrosK265 = registrosK265;
    }

    public String getCodigoIdentificaoOrdem() {
        return codigoIdentificaoOrdem;
    }

    public void setCodigoIdentificaoOrdem(String codigoIdentificaoOrdem) {
        this.codigoIdentificaoOrdem = codigoIdentificaoOrdem;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public LocalDate getDataSaidaEstoque() {
        return dataSaidaEstoque;
    }

    public void setDataSaidaEstoque(LocalDate dataSaidaEstoque) {
        this.dataSaidaEstoque = dataSaidaEstoque;
    }

    public BigDecimal getQuantidadeSaida() {
        return quantidadeSaida;
    }

    public void setQuantidadeSaida(BigDecimal quantidadeSaida) {
        this.quantidadeSaida = quantidadeSaida;
    }

    public LocalDate getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(LocalDate dataRetorno) {
        this.dataRetorno = dataRetorno;
    }

    public BigDecimal getQuantidadeRetorno() {
        return quantidadeRetorno;
    }

    public void setQuantidadeRetorno(BigDecimal quantidadeRetorno) {
        this.quantidadeRetorno = quantidadeRetorno;
    }

    /**
     * The two exit fields come before the two return fields, and each pair is written as date then
     * quantity. Both quantities pass 3 as the last appendNumero argument, the same as every
     * quantity in this block.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoIdentificaoOrdem());
        appendString(builder, getCodigoItem());
        appendData(builder, getDataSaidaEstoque());
        appendNumero(builder, getQuantidadeSaida(), 3);
        appendData(builder, getDataRetorno());
        appendNumero(builder, getQuantidadeRetorno(), 3);
        appendFim(builder);
        return builder.toString();
    }
}
