/*
 * Reply adding one user message to what BBResponse carries; with no setter, mensagemUsuario can
 * only be filled by reflective field access.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

public class BaixaBoletoBBResponse extends BBResponse {
    private String mensagemUsuario;

    public String getMensagemUsuario() {
        return mensagemUsuario;
    }

}
