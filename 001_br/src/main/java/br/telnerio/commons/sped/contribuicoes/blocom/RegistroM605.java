/*
 * Holds one M605 line, the COFINS amount due detailed per revenue code. It is written as register
 * name, field number, revenue code and debit value, followed by the end marker.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M605", descricao = "COFINS A RECOLHER – DETALHAMENTO POR CÓDIGO DE RECEITA")
public class RegistroM605 extends RegistroSped implements RegistroBlocoMPisCofins {

    private String codigoReceita;
    private String numeroCampo;
    /**
     * Has no default value, unlike the M600 totals, so it stays null until setValorDebito is
     * called, and getLayout then passes that null to appendNumero.
     */
    private BigDecimal valorDebito;

    /**
     * Campo 03 - Código da Receita referente à Contribuição Apurada.
     */
    public String getCodigoReceita() {
        return codigoReceita;
    }

    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    /**
     * Campo 02 - Número do campo
     */
    public String getNumeroCampo() {
        return numeroCampo;
    }

    public void setNumeroCampo(String numeroCampo) {
        this.numeroCampo = numeroCampo;
    }

    /**
     * Campo 04 - Valor Total do débito referente ao código da receita
     */
    public BigDecimal getValorDebito() {
        return valorDebito;
    }

    public void setValorDebito(BigDecimal valorDebito) {
        this.valorDebito = valorDebito;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // Field 02 is written before field 03 even though the getters are declared in the other
        // order; the append order alone sets the output order.
        appendString(getSb(), getNumeroCampo());
        appendString(getSb(), getCodigoReceita());
        appendNumero(getSb(), getValorDebito(), 2);
        appendFim(getSb());

        return getSb().toString();
    }
}
