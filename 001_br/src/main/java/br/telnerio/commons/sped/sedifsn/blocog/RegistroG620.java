/*
 * Holds the substitution register of block G: an interstate-operations indicator, an emitter type,
 * four amounts and a list of G625 children. getLayout writes the code, both enums and the four
 * amounts in that order as one line, and leaves the G625 list out. TipoEmitente is imported from
 * the fiscal package, not from sedifsn.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.sedifsn.IndicadorOperacoesInterestaduais;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSedifSnAnotacao(descricao = "ICMS SUBSTITUIÇÃO TRIBUTÁRIA", registro = "G620")
public class RegistroG620  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    private IndicadorOperacoesInterestaduais indicadorOperacoesInterestaduais;
    private TipoEmitente tipoEmitente;
    private BigDecimal valorTotalSTNotaFiscal;
    private BigDecimal valorTotalAjustesST;
    private BigDecimal valorTotalST;
    /**
     * The fuel amount is the last column. It is held apart from valorTotalST and is not summed
     * into it in this class.
     */
    private BigDecimal valorTotalSTCombustivel;
    /**
     * Null until getListaG625 is first called. There is no setter, so the getter is the only way
     * to reach or fill the list.
     */
    private List<RegistroG625> listaG625;

    public IndicadorOperacoesInterestaduais getIndicadorOperacoesInterestaduais() {
        return indicadorOperacoesInterestaduais;
    }

    public void setIndicadorOperacoesInterestaduais(IndicadorOperacoesInterestaduais indicadorOperacoesInterestaduais) {
        this.indicadorOperacoesInterestaduais = indicadorOperacoesInterestaduais;
    }

    public TipoEmitente getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitente tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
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

    public BigDecimal getValorTotalSTCombustivel() {
        return valorTotalSTCombustivel;
    }

    public void setValorTotalSTCombustivel(BigDecimal valorTotalSTCombustivel) {
        this.valorTotalSTCombustivel = valorTotalSTCombustivel;
    }

    /**
     * Uses the same lazy creation as the other block G lists: an empty ArrayList on the first
     * call, then the same instance on every later call.
     */
    public List<RegistroG625> getListaG625() {
        if (listaG625 == null) {
            listaG625 = new ArrayList<>();
        }
        return listaG625;
    }
   
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The two enums come before the amounts. Swapping these two calls would swap the second
        // and third columns.
        appendEnum(sb, getIndicadorOperacoesInterestaduais());
        appendEnum(sb, getTipoEmitente());
        appendNumero(sb, getValorTotalSTNotaFiscal(), 2);
        appendNumero(sb, getValorTotalAjustesST(), 2);
        appendNumero(sb, getValorTotalST(), 2);
        appendNumero(sb, getValorTotalSTCombustivel(), 2);
        appendFim(sb);
        return sb.toString();
    }
}
