/*
 * Holds one change to a client or supplier record (the date of the change, which field changed and
 * its previous content) and turns it into one text line. It uses the field-append helpers
 * inherited from RegistroSped.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "0175", descricao = "Registro da alteração do cliente/fornecedor")
public class Registro0175 extends RegistroSped implements RegistroBloco0 {

    private LocalDate dataAlteracao;
    private String campoAlterado;
    private String conteudoAnterior;

    public LocalDate getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDate dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getConteudoAnterior() {
        return conteudoAnterior;
    }

    public void setConteudoAnterior(String conteudoAnterior) {
        this.conteudoAnterior = conteudoAnterior;
    }

    @Override
    public String getLayout() {
        // Fields go into the buffer from getSb() in a fixed order: register code, date, changed
        // field, previous content. appendFim then closes the line, and the method returns the
        // buffer's whole text.
        appendString(getSb(), getRegistro());
        // The date is formatted by Util.formataDataHora with a pattern string that a helper call
        // supplies, not by appendData.
        appendString(getSb(), Util.formataDataHora(getDataAlteracao(), RetTrib.IiIIiiiiiiIiiI("")));
        appendString(getSb(), getCampoAlterado());
        appendString(getSb(), getConteudoAnterior());
        appendFim(getSb());

        return getSb().toString();
    }
}
