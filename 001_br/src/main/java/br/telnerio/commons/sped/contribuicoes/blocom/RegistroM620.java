/*
 * Carries one COFINS contribution adjustment and renders it as a text line, turning its enum
 * fields into their getId codes before writing them. It also holds one RegistroM625 detail record,
 * which getLayout here does not write. That child's line comes only from calling its own
 * getLayout.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M620", descricao = "Ajustes de contribuição para o cofins apurada")
public class RegistroM620  extends RegistroSped implements RegistroBlocoMPisCofins {

    private TipoAjuste tipoAjuste;
    private BigDecimal valorAjuste;
    private CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito;
    private String numeroProcesso;
    private String descricaoAjuste;
    private LocalDate data;
    /**
     * Holds a single detail record rather than a collection, so a second setRegistroM625 call
     * replaces the first.
     */
    private RegistroM625 registroM625;

    public TipoAjuste getTipoAjuste() {
        return this.tipoAjuste;
    }

    public void setTipoAjuste(TipoAjuste tipoAjuste) {
        this.tipoAjuste = tipoAjuste;
    }

    public BigDecimal getValorAjuste() {
        return this.valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public CodigoAjusteContribuicaoCredito getAjusteContribuicaoCredito() {
        return this.ajusteContribuicaoCredito;
    }

    public void setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito) {
        this.ajusteContribuicaoCredito = ajusteContribuicaoCredito;
    }

    public String getNumeroProcesso() {
        return this.numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getDescricaoAjuste() {
        return this.descricaoAjuste;
    }

    public void setDescricaoAjuste(String descricaoAjuste) {
        this.descricaoAjuste = descricaoAjuste;
    }

    public LocalDate getData() {
        return this.data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public RegistroM625 getRegistroM625() {
        return registroM625;
    }

    public void setRegistroM625(RegistroM625 registroM625) {
        this.registroM625 = registroM625;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // A null tipoAjuste is written as an empty string, so getId is never called on null.
        appendString(getSb(), getTipoAjuste()!=null?getTipoAjuste().getId():"");
        appendNumero(getSb(), getValorAjuste(), 2);
        // The credit adjustment code has the same null guard and falls back to an empty string.
        appendString(getSb(), getAjusteContribuicaoCredito()!=null?getAjusteContribuicaoCredito().getId():"");
        appendString(getSb(), getNumeroProcesso());
        appendString(getSb(), getDescricaoAjuste());
        // The date is the last field written, and no account or complement fields follow it,
        // unlike in RegistroM615.
        appendData(getSb(), getData());
        appendFim(getSb());
        return getSb().toString();
    }

}
