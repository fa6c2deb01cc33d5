/*
 * Holds a product change: its previous description, the start and end dates of the period that
 * description applied, and its previous code. Like Registro0175, it writes these in a fixed order
 * into the buffer inherited from getSb() and returns that buffer's text.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "0205", descricao = "Registro da alteração do produto")
public class Registro0205 extends RegistroSped implements RegistroBloco0 {

    private String descricaoAnterior;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private String codigoAnterior;

    public String getDescricaoAnterior() {
        return descricaoAnterior;
    }

    public void setDescricaoAnterior(String descricaoAnterior) {
        this.descricaoAnterior = descricaoAnterior;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getCodigoAnterior() {
        return codigoAnterior;
    }

    public void setCodigoAnterior(String codigoAnterior) {
        this.codigoAnterior = codigoAnterior;
    }

    @Override
    public String getLayout() {
        // The order is register code, previous description, start date, end date, previous code.
        // Moving a call shifts every later field in the line.
        appendString(getSb(), getRegistro());
        appendString(getSb(), getDescricaoAnterior());
        // Each date goes through Util.formataDataHora with a pattern string from its own helper
        // call. Changing the pattern source for one date leaves the other untouched.
        appendString(getSb(), Util.formataDataHora(getDataInicial(), Endereco.IiIIiiiiiiIiiI("")));
        appendString(getSb(), Util.formataDataHora(getDataFinal(), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        appendString(getSb(), getCodigoAnterior());
        appendFim(getSb());

        return getSb().toString();
    }
}
