/*
 * Holds one regime record made of a code, three monetary amounts and free text, and writes them as
 * a single line. It is filled through plain setters and can be attached to a Registro0140 through
 * setRegistro0145. getLayout appends the record code, the code, the three amounts at two decimal
 * places and the text, then closes the line with appendFim.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "0145", descricao = "Regime de Apuração da Contribuição Previdenciária sobre a Receita Bruta")
public class Registro0145 extends RegistroSped implements RegistroBloco0PisCofins {

    public static final long serialVersionUID = -3547004546434587191L;

    private String codigo;
    /**
     * The value is stored as set; nothing in this class derives it from valorReceitaBruta or
     * valorRemuneracao or checks it against them. Unlike the zero-initialised sums in
     * Registro0111, these amounts stay null until set.
     */
    private BigDecimal valorTotal;
    private BigDecimal valorReceitaBruta;
    private BigDecimal valorRemuneracao;
    private String outrasInformacoes;

    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the valorTotal
     */
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    /**
     * @param valorTotal the valorTotal to set
     */
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * @return the valorReceitaBruta
     */
    public BigDecimal getValorReceitaBruta() {
        return valorReceitaBruta;
    }

    /**
     * @param valorReceitaBruta the valorReceitaBruta to set
     */
    public void setValorReceitaBruta(BigDecimal valorReceitaBruta) {
        this.valorReceitaBruta = valorReceitaBruta;
    }

    /**
     * @return the valorRemuneracao
     */
    public BigDecimal getValorRemuneracao() {
        return valorRemuneracao;
    }

    /**
     * @param valorRemuneracao the valorRemuneracao to set
     */
    public void setValorRemuneracao(BigDecimal valorRemuneracao) {
        this.valorRemuneracao = valorRemuneracao;
    }

    /**
     * @return the outrasInformacoes
     */
    public String getOutrasInformacoes() {
        return outrasInformacoes;
    }

    /**
     * @param outrasInformacoes the outrasInformacoes to set
     */
    public void setOutrasInformacoes(String outrasInformacoes) {
        this.outrasInformacoes = outrasInformacoes;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigo());
        // The order of these appends fixes the field order of the line. The amounts are written
        // with scale 2 and the strings as given.
        appendNumero(getSb(), getValorTotal(), 2);
        appendNumero(getSb(), getValorReceitaBruta(), 2);
        appendNumero(getSb(), getValorRemuneracao(), 2);
        appendString(getSb(), getOutrasInformacoes());
        appendFim(getSb());
        // The result is the text of the getSb() builder after the appends above.
        return getSb().toString();
    }
}
