/*
 * Authorization flag for registering the hybrid boleto, kept as text; NON_NULL omits it when
 * unset.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class HibridoRegistroBanrisul {

    private String autoriza;

    /**
     * Leaves autoriza null, so the node serializes with no autoriza field.
     */
    public HibridoRegistroBanrisul() {
    }

    public HibridoRegistroBanrisul(boolean autorizar) {
        this.autoriza = autorizar ? "" : "";
    }

    public String getAutoriza() {
        return autoriza;
    }

    public void setAutoriza(String autoriza) {
        this.autoriza = autoriza;
    }
}
