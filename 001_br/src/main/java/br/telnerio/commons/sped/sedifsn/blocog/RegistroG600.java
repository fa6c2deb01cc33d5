/*
 * Holds block G totals for entries: an amount from notes, an adjustments amount and an amount to
 * declare, with a list of G605 children. getLayout writes the code and the three amounts on one
 * line and does not write the G605 list into it.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSedifSnAnotacao(descricao = "TOTALIZADORES ICMS ANTECIPAÇÃO E DIFERENCIAL DE ALÍQUOTAS ENTRADAS", registro = "G600")
public class RegistroG600  extends RegistroSedifSn implements RegistroSedifSnBlocoG {
    private BigDecimal valorTotalNotasFiscais;
    private BigDecimal valorTotalAjustes;
    private BigDecimal valorADeclarar;
    /**
     * There is no setter, so the only way to fill this list is through getListaG605, which creates
     * it on the first call and returns the same instance afterwards.
     */
    private List<RegistroG605> listaG605;

    public BigDecimal getValorTotalNotasFiscais() {
        return valorTotalNotasFiscais;
    }

    public void setValorTotalNotasFiscais(BigDecimal valorTotalNotasFiscais) {
        this.valorTotalNotasFiscais = valorTotalNotasFiscais;
    }

    public BigDecimal getValorTotalAjustes() {
        return valorTotalAjustes;
    }

    public void setValorTotalAjustes(BigDecimal valorTotalAjustes) {
        this.valorTotalAjustes = valorTotalAjustes;
    }

    public BigDecimal getValorADeclarar() {
        return valorADeclarar;
    }

    public void setValorADeclarar(BigDecimal valorADeclarar) {
        this.valorADeclarar = valorADeclarar;
    }

    public List<RegistroG605> getListaG605() {
        if (listaG605 == null) {
            listaG605 = new ArrayList<>();
        }
        return listaG605;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // These three calls use the two-argument appendNumero. G605, G610, G615, G620 and G625
        // instead pass 2 as an extra argument.
        appendNumero(sb, getValorTotalNotasFiscais());
        appendNumero(sb, getValorTotalAjustes());
        appendNumero(sb, getValorADeclarar());
        appendFim(sb);
        return sb.toString();
    }

  
}
