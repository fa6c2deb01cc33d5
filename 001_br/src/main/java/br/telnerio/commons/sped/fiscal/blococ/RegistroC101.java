package br.telnerio.commons.sped.fiscal.blococ;

import java.math.BigDecimal;
public class RegistroC101 {
    private BigDecimal fundoCombatePobreza;
    private BigDecimal valorIcmsDestino;
    private BigDecimal valorIcmsRemetente;

    public void setFundoCombatePobreza(BigDecimal fundoCombatePobreza) {
        this.fundoCombatePobreza = fundoCombatePobreza;
    }

    public void setValorIcmsDestino(BigDecimal valorIcmsDestino) {
        this.valorIcmsDestino = valorIcmsDestino;
    }

    public void setValorIcmsRemetente(BigDecimal valorIcmsRemetente) {
        this.valorIcmsRemetente = valorIcmsRemetente;
    }
}
