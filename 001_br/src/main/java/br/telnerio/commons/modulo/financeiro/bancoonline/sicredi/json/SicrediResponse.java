/*
 * Carries the error and message fields of a JSON reply and turns them into a user-facing text and
 * an error flag. getMensagemUsuario prefers error and joins message to it when both are present.
 * possuiErro treats a non-empty error as a failure on its own, but treats a message as one only
 * when the HTTP status is 400 or higher.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

public class SicrediResponse
extends UniRestResponse {
    private String error;
    private String message;

    @Override
    public String getMensagemUsuario() {
        if (!Util.stringNullOrEmpty(this.error)) {
            // For example, an error of "E1" with a message of "M" returns "E1", then the
            // separator, then "M"; the same error with a null message returns just "E1".
            return this.error + (Util.stringNullOrEmpty(this.message) ? "" : (LancamentoBB.IiIIiiiiiiIiiI("") + this.message));
        }
        if (Util.stringNullOrEmpty(this.message)) {
            return "";
        }
        return this.message;
    }

    public String getError() {
        return this.error;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean possuiErro() {
        // The && binds tighter than ||, so a message on a 200 reply gives false, the same message
        // on a 404 gives true, and any non-empty error gives true.
        return !Util.stringNullOrEmpty(this.error) || !Util.stringNullOrEmpty(this.message) && this.getResponseCode() != null && this.getResponseCode().getCode() >= 400;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
