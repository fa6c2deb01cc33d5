/*
 * Holds the regime indicators for the contribution and for credit appropriation, and writes them
 * as one record line. Callers fill the four enum indicators through setters. getLayout then
 * appends the record code and each indicator's getId() value to the builder from getSb(), writing
 * an empty field for any indicator left null. The lucro presumido field is written only when the
 * generation end date from getDataFinalGeracao() is on or after a fixed cutoff, so earlier periods
 * get a line with one field fewer.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.sped.contribuicoes.IndicadorApropriacaoCredito;
import br.telnerio.commons.sped.contribuicoes.IndicadorEscrituracaoLucroPresumido;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.IndicadorTipoContribuicao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "0110", descricao = "REGIMES DE APURAÇÃO DA CONTRIBUIÇÃO SOCIAL E DA APROPRIAÇÃO DE CRÉDITO")
public class Registro0110 extends RegistroSped implements RegistroBloco0PisCofins {

    public static final long serialVersionUID = -3294685527697810729L;

    private IndicadorIncidenciaTributaria incidenciaTributaria;

    private IndicadorApropriacaoCredito apropriacaoCredito;

    private IndicadorTipoContribuicao tipoContribuicao;

    private IndicadorEscrituracaoLucroPresumido indicadorLucroPresumido;

    private boolean isVersao3;

    /**
     * @return the incidenciaTributaria
     */
    public IndicadorIncidenciaTributaria getIncidenciaTributaria() {
        return incidenciaTributaria;
    }

    /**
     * @param incidenciaTributaria the incidenciaTributaria to set
     */
    public void setIncidenciaTributaria(IndicadorIncidenciaTributaria incidenciaTributaria) {
        this.incidenciaTributaria = incidenciaTributaria;
    }

    /**
     * @return the apropriacaoCredito
     */
    public IndicadorApropriacaoCredito getApropriacaoCredito() {
        return apropriacaoCredito;
    }

    /**
     * @param apropriacaoCredito the apropriacaoCredito to set
     */
    public void setApropriacaoCredito(IndicadorApropriacaoCredito apropriacaoCredito) {
        this.apropriacaoCredito = apropriacaoCredito;
    }

    /**
     * @return the tipoContribuicao
     */
    public IndicadorTipoContribuicao getTipoContribuicao() {
        return tipoContribuicao;
    }

    /**
     * @param tipoContribuicao the tipoContribuicao to set
     */
    public void setTipoContribuicao(IndicadorTipoContribuicao tipoContribuicao) {
        this.tipoContribuicao = tipoContribuicao;
    }

    /**
     * @return the indicadorLucroPresumido
     */
    public IndicadorEscrituracaoLucroPresumido getIndicadorLucroPresumido() {
        return indicadorLucroPresumido;
    }

    /**
     * @param indicadorLucroPresumido the indicadorLucroPresumido to set
     */
    public void setIndicadorLucroPresumido(IndicadorEscrituracaoLucroPresumido indicadorLucroPresumido) {
        this.indicadorLucroPresumido = indicadorLucroPresumido;
    }

    /**
     * @return the isVersao3
     */
    public boolean isVersao3() {
        return isVersao3;
    }

    /**
     * @param isVersao3 the isVersao3 to set
     */
    public void setVersao3(boolean isVersao3) {
        this.isVersao3 = isVersao3;
    }

    @Override
    public String getLayout() {
        // The order of the appends is the field order of the line: the record code first, then the
        // incidence, credit appropriation and contribution type ids.
        this.appendString(this.getSb(), this.getRegistro());
        this.appendString(this.getSb(), this.getIncidenciaTributaria() != null ? getIncidenciaTributaria().getId() : "");
        this.appendString(this.getSb(), this.getApropriacaoCredito() != null ? this.getApropriacaoCredito().getId() : "");
        this.appendString(this.getSb(), this.getTipoContribuicao() != null ? this.getTipoContribuicao().getId() : "");

        // o indicador de lucro presumido só é gerado a partir de 01/07/2012
        if (getDataFinalGeracao().compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
            // Because the test is compareTo >= 0, an end date equal to the cutoff already includes
            // this field. A null indicator here still yields an empty field, whereas before the
            // cutoff the field is left out entirely.
            this.appendString(this.getSb(), this.getIndicadorLucroPresumido() != null ? this.getIndicadorLucroPresumido().getId() : "");
        }

        // appendFim closes the line after whichever field came last, so the conditional field has
        // to be appended before it.
        this.appendFim(this.getSb());

        // The result is the text of the getSb() builder after all the appends above.
        return this.getSb().toString();
    }
}
