/*
 * Holds a leaf register made of a SituacaoDiferencialAliquota value and three amounts: from notes,
 * from adjustments and the total. It has no children, and getLayout writes the code followed by
 * these four fields in declaration order as a single line.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.SituacaoDiferencialAliquota;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.math.BigDecimal;

@RegistroSedifSnAnotacao(descricao = "ANTECIPAÇÃO OU DIFERENCIAL POR UF", registro = "G605")
public class RegistroG605  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    /**
     * Written as the second column by the inherited appendEnum, so its text form is decided there
     * and not in this class.
     */
    private SituacaoDiferencialAliquota situacaoDiferencialAliquota;
    private BigDecimal valorTotalAntecipacoesNotaFiscal;
    private BigDecimal valorTotalAjustesAntecipacoes;
    /**
     * Stored as given. Nothing in this class checks that it equals the note amount plus the
     * adjustments, so the caller keeps the three amounts consistent.
     */
    private BigDecimal valorTotalAntecipacoes;

    public SituacaoDiferencialAliquota getSituacaoDiferencialAliquota() {
        return situacaoDiferencialAliquota;
    }

    public void setSituacaoDiferencialAliquota(SituacaoDiferencialAliquota situacaoDiferencialAliquota) {
        this.situacaoDiferencialAliquota = situacaoDiferencialAliquota;
    }

    public BigDecimal getValorTotalAntecipacoesNotaFiscal() {
        return valorTotalAntecipacoesNotaFiscal;
    }

    public void setValorTotalAntecipacoesNotaFiscal(BigDecimal valorTotalAntecipacoesNotaFiscal) {
        this.valorTotalAntecipacoesNotaFiscal = valorTotalAntecipacoesNotaFiscal;
    }

    public BigDecimal getValorTotalAjustesAntecipacoes() {
        return valorTotalAjustesAntecipacoes;
    }

    public void setValorTotalAjustesAntecipacoes(BigDecimal valorTotalAjustesAntecipacoes) {
        this.valorTotalAjustesAntecipacoes = valorTotalAjustesAntecipacoes;
    }

    public BigDecimal getValorTotalAntecipacoes() {
        return valorTotalAntecipacoes;
    }

    public void setValorTotalAntecipacoes(BigDecimal valorTotalAntecipacoes) {
        this.valorTotalAntecipacoes = valorTotalAntecipacoes;
    }
    
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendEnum(sb, getSituacaoDiferencialAliquota());
        // Each amount passes 2 as an extra argument to appendNumero, a different overload from the
        // one G600 calls. The three amounts must stay in this order after the enum.
        appendNumero(sb, getValorTotalAntecipacoesNotaFiscal(), 2);
        appendNumero(sb, getValorTotalAjustesAntecipacoes(), 2);
        appendNumero(sb, getValorTotalAntecipacoes(), 2);
        appendFim(sb);
        return sb.toString();
    }
   

}
