/*
 * Holds one K275 record (an item code, positive and negative correction quantities, and the code
 * of a replaced input) and turns it into a single layout line with getLayout. A K270 keeps these
 * records in its registrosK275 map, and they have no children of their own.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;

/***
 *
 * Bloco K
 *
 * CORREÇÃO DE APONTAMENTO E RETORNO DE INSUMOS DOS REGISTROS K215, K220, K235, K255 E K265.
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K275", descricao = "CORREÇÃO DE APONTAMENTO E RETORNO DE INSUMOS DOS REGISTROS K215, K220, K235, K255 E K265.")
public class RegistroK275  extends RegistroSped implements RegistroBlocoK {

    private String codigoItem;
    private BigDecimal quantidadeCorrecaoPositiva;
    private BigDecimal quantidadeCorrecaoNegativa;
    /**
     * The last column of the line, written after both correction quantities.
     */
    private String codigoInsumoSubstituido;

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

    public String getCodigoInsumoSubstituido() {
        return codigoInsumoSubstituido;
    }

    public void setCodigoInsumoSubstituido(String codigoInsumoSubstituido) {
        this.codigoInsumoSubstituido = codigoInsumoSubstituido;
    }

    /**
     * Writes record code, item code, positive quantity, negative quantity and replaced input code,
     * in that order. Each quantity uses appendNumero with 3 as its last argument. A null field
     * reaches its helper unchanged, since there is no zero check here like the one in K280.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoItem());
        appendNumero(builder, getQuantidadeCorrecaoPositiva(), 3);
        appendNumero(builder, getQuantidadeCorrecaoNegativa(), 3);
        appendString(builder, getCodigoInsumoSubstituido());
        appendFim(builder);
        return builder.toString();
    }

}
