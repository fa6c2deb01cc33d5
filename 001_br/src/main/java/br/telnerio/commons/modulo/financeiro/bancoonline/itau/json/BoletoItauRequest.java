/*
 * Request wrapper that nests one DataItau object under the JSON key data, reachable as a public
 * field or through its accessors.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BoletoItauRequest extends UniRestRequest {

    public DataItau data;

    public DataItau getData() {
        return data;
    }

    public void setData(DataItau data) {
        this.data = data;
    }
}
