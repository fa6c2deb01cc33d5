/*
 * Holds record D101 of block D, which carries three amounts for interstate operations to a final
 * consumer who does not pay ICMS. getLayout renders the record as one text line, and the inherited
 * append helpers do the formatting.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroDifal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "D101", descricao = "Informação complementar dos documentos fiscais quando das operações interestaduais destinadas a consumidor final não contribuinte EC 87/15")
public class RegistroD101 extends RegistroDifal implements RegistroBlocoD {

    public static final long serialVersionUID = 1L;

    /**
     * All three amounts start at zero, so a record whose setters are never called still writes a
     * value for each amount.
     */
    private BigDecimal fundoCombatePobreza = BigDecimal.ZERO;
    private BigDecimal valorIcmsDestino = BigDecimal.ZERO;
    private BigDecimal valorIcmsRemetente = BigDecimal.ZERO;

    public BigDecimal getFundoCombatePobreza() {
        return fundoCombatePobreza;
    }

    public void setFundoCombatePobreza(BigDecimal fundoCombatePobreza) {
        this.fundoCombatePobreza = fundoCombatePobreza;
    }

    public BigDecimal getValorIcmsDestino() {
        return valorIcmsDestino;
    }

    public void setValorIcmsDestino(BigDecimal valorIcmsDestino) {
        this.valorIcmsDestino = valorIcmsDestino;
    }

    public BigDecimal getValorIcmsRemetente() {
        return valorIcmsRemetente;
    }

    public void setValorIcmsRemetente(BigDecimal valorIcmsRemetente) {
        this.valorIcmsRemetente = valorIcmsRemetente;
    }

    /**
     * The field order is fixed: the record code, then the fund, destination and sender amounts,
     * each with 2 decimal places, and appendFim last.
     */
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendNumero(sb, getFundoCombatePobreza(), 2);
        appendNumero(sb, getValorIcmsDestino(), 2);
        appendNumero(sb, getValorIcmsRemetente(), 2);
        appendFim(sb);
        return sb.toString();
    }
}
