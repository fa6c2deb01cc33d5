package br.telnerio.commons.sped.fiscal.blocod;

import java.math.BigDecimal;
public class RegistroD101 {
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
