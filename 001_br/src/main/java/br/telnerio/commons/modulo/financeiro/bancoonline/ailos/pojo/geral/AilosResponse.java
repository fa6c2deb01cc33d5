/*
 * Base response for the bank calls, adding a code, a message and a list of detail entries to
 * UniRestResponse. Callers can test possuiErro() and then build one user-facing text from
 * getMensagemUsuario(). If the body set none of these fields, that text falls back to the HTTP
 * status data kept by the parent class.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.geral;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.util.Util;

import java.util.List;

public class AilosResponse extends UniRestResponse {
    private String code;
    private String message;
    private List<DetalheAilos> details;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Reports an error only when details is non-null and non-empty; a message without details is
     * not an error here.
     */
    public boolean possuiErro() {
        return !Util.listNullOrEmpty(this.details);
    }

    public List<DetalheAilos> getDetails() {
        return details;
    }

    public void setDetails(List<DetalheAilos> details) {
        this.details = details;
    }

    /**
     * Builds the text in up to three steps: the top-level code and message when the message is
     * non-empty, then one line per detail. If both are absent, it uses the response code and its
     * description.
     */
    @Override
    public String getMensagemUsuario() {
        StringBuilder builder = new StringBuilder();
        if (!Util.stringNullOrEmpty(this.message)) {
            builder.append(this.code)
                    .append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                    .append(this.message)
                    .append(Util.lineSeparator);
        }
        if (this.details != null) {
            for (DetalheAilos detalhe : this.details) {
                builder.append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""))
                        .append(detalhe.getCode() == null ? "" : detalhe.getCode() + ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                        .append(detalhe.getMessage())
                        .append(Util.lineSeparator);
            }
        }
        // Also reached when details is an empty list and the message is blank, so the text is
        // never empty.
        if (builder.length() == 0) {
            builder.append(this.getResponseCode().getCode()).append(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).append(this.getResponseCode().getDescricao());
        }
        return builder.toString();
    }
}
