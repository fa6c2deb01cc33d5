/*
 * Holds one K280 stock correction record and renders it to one layout line with getLayout. Its
 * positive and negative quantities have no setters: they start at zero and only change through the
 * soma methods, which add each call's value to a running total. This lets several adjustments for
 * the same item end up in one record. When getLayout writes them, a quantity flagged by
 * Util.bigDecimalNullOrZero becomes an empty column.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;

/***
 *
 * Bloco K
 *
 * CORREÇÃO DE APONTAMENTO – ESTOQUE ESCRITURADO
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K280", descricao = "CORREÇÃO DE APONTAMENTO – ESTOQUE ESCRITURADO")
public class RegistroK280 extends RegistroSped implements RegistroBlocoK {

    private LocalDate dataEstoqueFinal;
    private String codigoItem;
    /**
     * Starts at BigDecimal.ZERO rather than null so the first soma call has a value to add to.
     */
    private BigDecimal quantidadeCorrecaoPositiva = BigDecimal.ZERO;
    private BigDecimal quantidadeCorrecaoNegativa = BigDecimal.ZERO;
    private PosseItem posse;
    private String codigoParticipante;

    public LocalDate getDataEstoqueFinal() {
        return dataEstoqueFinal;
    }

    public void setDataEstoqueFinal(LocalDate dataEstoqueFinal) {
        this.dataEstoqueFinal = dataEstoqueFinal;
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

    /**
     * Replaces the field with the sum. BigDecimal is immutable, so add returns a new object and
     * the previous value is left untouched. A null argument makes add throw NullPointerException.
     * Example: starting from 0, adding 2.5 and then 1.5 leaves 4.0.
     */
    public void somaQuantidadeCorrecaoPositiva(BigDecimal valor) {
        this.quantidadeCorrecaoPositiva = this.quantidadeCorrecaoPositiva.add(valor);
    }

    public BigDecimal getQuantidadeCorrecaoNegativa() {
        return quantidadeCorrecaoNegativa;
    }

    /**
     * The same accumulation as the positive side, kept in its own field, so one record can carry
     * both a positive and a negative total.
     */
    public void somaQuantidadeCorrecaoNegativa(BigDecimal valor) {
        this.quantidadeCorrecaoNegativa = this.quantidadeCorrecaoNegativa.add(valor);
    }

    public PosseItem getPosse() {
        return posse;
    }

    public void setPosse(PosseItem posse) {
        this.posse = posse;
    }

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendData(builder, getDataEstoqueFinal());
        appendString(builder, getCodigoItem());
        // If Util.bigDecimalNullOrZero flags the quantity, an empty string takes its place, so the
        // column is kept but left blank. Otherwise the value goes through appendNumero with 3 as
        // its last argument. The negative quantity below follows the same rule.
        if (!Util.bigDecimalNullOrZero(getQuantidadeCorrecaoPositiva())) {
            appendNumero(builder, getQuantidadeCorrecaoPositiva(), 3);
        }else{
            appendString(builder, "");
        }
        if (!Util.bigDecimalNullOrZero(getQuantidadeCorrecaoNegativa())) {
            appendNumero(builder, getQuantidadeCorrecaoNegativa(), 3);
        }else{
            appendString(builder, "");
        }
        // Posse goes through appendEnum, and the participant code follows it as the last column
        // before appendFim.
        appendEnum(builder, getPosse());
        appendString(builder, getCodigoParticipante());
        appendFim(builder);
        return builder.toString();
    }
}
