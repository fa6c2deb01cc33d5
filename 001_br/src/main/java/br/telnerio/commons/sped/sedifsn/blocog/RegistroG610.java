/*
 * Holds block G substitution totals: an amount from notes, an adjustments amount and a total, plus
 * a list of G615 children. getLayout renders the code and the three amounts as one line and leaves
 * the children out.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSedifSnAnotacao(descricao = "TOTALIZADOR DA SUBSTITUIÇÃO TRIBUTÁRIA NAS VENDAS PARA CONSUMO (OU CONSUMIDOR FINAL)", registro = "G610")
public class RegistroG610  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    private BigDecimal valorTotalSTNotaFiscal;
    private BigDecimal valorTotalAjustesST;
    private BigDecimal valorTotalST;
    /**
     * There is no setter. getListaG615 creates this list on its first call, so children are added
     * through the list it returns.
     */
    private List<RegistroG615> listaG615;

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

    /**
     * Returns the live list, so additions the caller makes become this register's G615 children
     * without any further call.
     */
    public List<RegistroG615> getListaG615() {
        if (listaG615 == null) {
            listaG615 = new ArrayList<>();
        }
        return listaG615;
    }
        
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // Follows the same three-amount pattern as G615, with each amount passed with 2 as the
        // extra appendNumero argument.
        appendNumero(sb, getValorTotalSTNotaFiscal(), 2);
        appendNumero(sb, getValorTotalAjustesST(), 2);
         appendNumero(sb, getValorTotalST(), 2);
        appendFim(sb);
        return sb.toString();
    }
   
}
