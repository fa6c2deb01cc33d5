/*
 * Holds a leaf register, the element type of G610's list, made of a state code string and three
 * substitution amounts. getLayout writes the code, the state and the three amounts in that order
 * on one line.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;

@RegistroSedifSnAnotacao(descricao = "ANTECIPAÇÃO POR UF DE ORIGEM (VENDA PARA CONSUMO FINAL)", registro = "G615")
public class RegistroG615  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    /**
     * Free text with no length or value check in this class. It is passed unchanged to
     * appendString as the second column.
     */
    private String uf;
    private BigDecimal valorTotalSTNotaFiscal;
    private BigDecimal valorTotalAjustesST;
    private BigDecimal valorTotalST;

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public BigDecimal getValorTotalSTNotaFiscal() {
        return valorTotalSTNotaFiscal;
    }

    public void setValorTotalSTNotaFiscal(BigDecimal valorTotalSTNotaFiscal) {
        this.valorTotalSTNotaFiscal = valorTotalSTNotaFiscal;
    }

    public BigDecimal getValorTotalAjustesST() {
        return valorTotalAjustesST;
    }

    public void setValorTotalAjustesST(BigDecimal valorTotalAjustesST) {
        this.valorTotalAjustesST = valorTotalAjustesST;
    }

    public BigDecimal getValorTotalST() {
        return valorTotalST;
    }

    public void setValorTotalST(BigDecimal valorTotalST) {
        this.valorTotalST = valorTotalST;
    }
    
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendString(sb, getUf());
        // The amounts follow the state in the same order as the matching G610 fields, each passed
        // with 2 as the extra appendNumero argument.
        appendNumero(sb, getValorTotalSTNotaFiscal(), 2);
        appendNumero(sb, getValorTotalAjustesST(), 2);
        appendNumero(sb, getValorTotalST(), 2);
        appendFim(sb);
        return sb.toString();
    }
   
   
}
