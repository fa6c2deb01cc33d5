/*
 * Represents one adjustment to the computed PIS/Pasep contribution for an M220 line. It can also
 * hold a linked M225 detail record. getLayout writes the record code and six of this object's
 * fields to the inherited builder. The linked M225 is not written here; it writes its own line
 * through its own getLayout.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M220", descricao = "Ajustes de contribuição para o pis/pasep apurada")
public class RegistroM220 extends RegistroSped implements RegistroBlocoMPisCofins {

    private TipoAjuste tipoAjuste;

    private BigDecimal valorAjuste;

    private CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito;

    private String numeroProcesso;

    private String descricaoAjuste;

    private LocalDate data;

    /**
     * Only stored and returned. getLayout never reads it, so the detail has to be written out
     * separately from its own object.
     */
    private RegistroM225 registroM225;

    public TipoAjuste getTipoAjuste() {
        return tipoAjuste;
    }

    public void setTipoAjuste(TipoAjuste tipoAjuste) {
        this.tipoAjuste = tipoAjuste;
    }

    public BigDecimal getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public CodigoAjusteContribuicaoCredito getAjusteContribuicaoCredito() {
        return ajusteContribuicaoCredito;
    }

    public void setAjusteContribuicaoCredito(CodigoAjusteContribuicaoCredito ajusteContribuicaoCredito) {
        this.ajusteContribuicaoCredito = ajusteContribuicaoCredito;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getDescricaoAjuste() {
        return descricaoAjuste;
    }

    public void setDescricaoAjuste(String descricaoAjuste) {
        this.descricaoAjuste = descricaoAjuste;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public RegistroM225 getRegistroM225() {
        return registroM225;
    }

    public void setRegistroM225(RegistroM225 registroM225) {
        this.registroM225 = registroM225;
    }

    @Override
    public String getLayout() {

        appendString(this.getSb(), this.getRegistro());
        // A null tipoAjuste becomes an empty field, because calling getId on null would throw
        // NullPointerException.
        appendString(this.getSb(), this.getTipoAjuste() != null ? this.getTipoAjuste().getId() : "");
        // Written with two decimal places. The value is passed on unchanged, even when it is null.
        appendNumero(this.getSb(), this.getValorAjuste(), 2);
        // Uses the same null check as the adjustment type: a code that was never set gives an
        // empty field instead of an exception.
        appendString(this.getSb(),
                this.getAjusteContribuicaoCredito() != null ? this.getAjusteContribuicaoCredito().getId() : "");
        appendString(this.getSb(), this.getNumeroProcesso());
        appendString(this.getSb(), this.getDescricaoAjuste());
        // The date is the last field. appendFim then ends the line before the builder is turned
        // into the returned string.
        appendData(this.getSb(), this.getData());

        appendFim(this.getSb());
        return this.getSb().toString();
    }

}
