/*
 * Holds one K270 correction record and writes it as one layout line through getLayout. The record
 * carries a date range, an order code, an item code, positive and negative correction quantities,
 * and an OrigemApontamento value. Its K275 children are kept in registrosK275, which getLayout
 * leaves out, so none of their data appears in this record's line.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.OrigemApontamento;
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
 * CORREÇÃO DE APONTAMENTO DOS REGISTROS K210, K220, K230, K250, K260, K291, K292, K301 E K302
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K270", descricao = " CORREÇÃO DE APONTAMENTO DOS REGISTROS K210, K220, K230, K250, K260, K291, K292, K301 E K302")
public class RegistroK270 extends RegistroSped  implements RegistroBlocoK {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String codigoIdentificacaoOrdem;
    private String codigoItem;
    /**
     * Positive and negative corrections are separate fields, and both are always written. No
     * netting of one against the other happens in this class.
     */
    private BigDecimal quantidadeCorrecaoPositiva;
    private BigDecimal quantidadeCorrecaoNegativa;
    /**
     * Written with appendEnum; it is the only enum-valued column of this record.
     */
    private OrigemApontamento origemCorrecao;

    /**
     * An empty HashMap at construction. A put with an existing key replaces the earlier K275, and
     * iterating the map gives no defined order.
     */
    private Map<String, RegistroK275> registrosK275 = new HashMap<>();

    public Map<String, RegistroK275> getRegistrosK275() {
        return registrosK275;
    }

    /**
     * Keeps the passed map itself, not a copy, so outside changes to it show up here.
     */
    public void setRegistrosK275(Map<String, RegistroK275> registrosK275) {
        this.registrosK275 = registrosK275;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getCodigoIdentificacaoOrdem() {
        return codigoIdentificacaoOrdem;
    }

    public void setCodigoIdentificacaoOrdem(String codigoIdentificacaoOrdem) {
        this.codigoIdentificacaoOrdem = codigoIdentificacaoOrdem;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public BigDecimal getQuantidadeCorrecaoPositiva() {
        return quantidadeCorrecaoPositiva;
    }

    public void setQuantidadeCorrecaoPositiva(BigDecimal quantidadeCorrecaoPositiva) {
        this.quantidadeCorrecaoPositiva = quantidadeCorrecaoPositiva;
    }

    public BigDecimal getQuantidadeCorrecaoNegativa() {
        return quantidadeCorrecaoNegativa;
    }

    public void setQuantidadeCorrecaoNegativa(BigDecimal quantidadeCorrecaoNegativa) {
        this.quantidadeCorrecaoNegativa = quantidadeCorrecaoNegativa;
    }

    public OrigemApontamento getOrigemCorrecao() {
        return origemCorrecao;
    }

    public void setOrigemCorrecao(OrigemApontamento origemCorrecao) {
        this.origemCorrecao = origemCorrecao;
    }

    /**
     * Column order is record code, start date, end date, order code, item code, positive quantity,
     * negative quantity, then origin. Both quantities pass 3 as their last argument, and every
     * field is passed as stored, null included.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendData(builder, getDataInicial());
        appendData(builder, getDataFinal());
        appendString(builder, getCodigoIdentificacaoOrdem());
        appendString(builder, getCodigoItem());
        appendNumero(builder, getQuantidadeCorrecaoPositiva(), 3);
        appendNumero(builder, getQuantidadeCorrecaoNegativa(), 3);
        appendEnum(builder, getOrigemCorrecao());
        appendFim(builder);
        return builder.toString();
    }
}
