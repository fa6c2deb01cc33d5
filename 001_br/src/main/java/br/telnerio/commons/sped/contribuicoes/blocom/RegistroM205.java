/*
 * Represents one M205 line that details the PIS/PASEP payable by revenue code, with three set-only
 * fields and no computed values.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M205", descricao = "CONTRIBUIÇÃO PARA O PIS/PASEP A RECOLHER – DETALHAMENTO POR CÓDIGO DE RECEITA")
public class RegistroM205 extends RegistroSped implements RegistroBlocoMPisCofins {

    private String codigoReceita;
    private String numeroCampo;
    /**
     * Starts null, not zero, and only setValorDebito fills it.
     */
    private BigDecimal valorDebito;

    public String getCodigoReceita() {
        return codigoReceita;
    }

    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public String getNumeroCampo() {
        return numeroCampo;
    }

    public void setNumeroCampo(String numeroCampo) {
        this.numeroCampo = numeroCampo;
    }

    public BigDecimal getValorDebito() {
        return valorDebito;
    }

    public void setValorDebito(BigDecimal valorDebito) {
        this.valorDebito = valorDebito;
    }

    @Override
    public String getLayout() {
        // The field number is written before the revenue code, the reverse of the order the fields
        // are declared in. The debit goes out with 2 as the last argument, and appendFim then
        // closes the line.
        appendString(getSb(), this.getRegistro());
        appendString(getSb(), this.getNumeroCampo());
        appendString(getSb(), this.getCodigoReceita());
        appendNumero(getSb(), this.getValorDebito(), 2);

        appendFim(getSb());
        return getSb().toString();

    }


}
