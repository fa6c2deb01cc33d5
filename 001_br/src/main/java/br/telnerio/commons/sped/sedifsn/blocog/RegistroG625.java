/*
 * Holds a leaf register, the element type of G620's list, made of a state code, an
 * IndicadorTipoValorST value and three amounts. It has no children, and getLayout writes these
 * fields after the code in declaration order as one line.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.IndicadorTipoValorST;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;

@RegistroSedifSnAnotacao(descricao = "ST- SUBSTITUIÇÃO POR UF DE DESTINO", registro = "G625")
public class RegistroG625  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    private String uf;
    /**
     * Written as the third column through appendEnum, right after the state code.
     */
    private IndicadorTipoValorST indicadorTipoValor;
    private BigDecimal valorTotalSTNotaFiscal;
    private BigDecimal valorTotalAjustesSTNotaFiscal;
    /**
     * Stored as given. Nothing in this class derives it from the note amount and the adjustments.
     */
    private BigDecimal valorTotalSTDeclaradoNotaFiscal;

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
    

    public IndicadorTipoValorST getIndicadorTipoValor() {
        return indicadorTipoValor;
    }

    public void setIndicadorTipoValor(IndicadorTipoValorST indicadorTipoValor) {
        this.indicadorTipoValor = indicadorTipoValor;
    }
    

    public BigDecimal getValorTotalSTNotaFiscal() {
        return valorTotalSTNotaFiscal;
    }

    public void setValorTotalSTNotaFiscal(BigDecimal valorTotalSTNotaFiscal) {
        this.valorTotalSTNotaFiscal = valorTotalSTNotaFiscal;
    }

    public BigDecimal getValorTotalAjustesSTNotaFiscal() {
        return valorTotalAjustesSTNotaFiscal;
    }

    public void setValorTotalAjustesSTNotaFiscal(BigDecimal valorTotalAjustesSTNotaFiscal) {
        this.valorTotalAjustesSTNotaFiscal = valorTotalAjustesSTNotaFiscal;
    }

    public BigDecimal getValorTotalSTDeclaradoNotaFiscal() {
        return valorTotalSTDeclaradoNotaFiscal;
    }

    public void setValorTotalSTDeclaradoNotaFiscal(BigDecimal valorTotalSTDeclaradoNotaFiscal) {
        this.valorTotalSTDeclaradoNotaFiscal = valorTotalSTDeclaradoNotaFiscal;
    }
    
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // Here the state code comes before the enum, while G620 starts with its enums. The order
        // of these append calls fixes the column order.
        appendString(sb, getUf());
        appendEnum(sb, getIndicadorTipoValor());
        // All three amounts pass 2 as the extra appendNumero argument, matching G605, G610, G615
        // and G620.
        appendNumero(sb, getValorTotalSTNotaFiscal(),2);
        appendNumero(sb, getValorTotalAjustesSTNotaFiscal(), 2);
        appendNumero(sb, getValorTotalSTDeclaradoNotaFiscal(), 2);
        appendFim(sb);
        return sb.toString();
    }
   
}
