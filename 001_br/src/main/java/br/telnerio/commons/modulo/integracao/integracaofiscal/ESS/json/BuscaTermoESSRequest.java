/*
 * Request body holding a token, a search term and an idcenario value. The constructor fills token
 * and termo, and idcenario keeps its default unless setIdcenario is called.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BuscaTermoESSRequest extends UniRestRequest {

    public String token;
    /**
     * The shift 3 >> 1 evaluates to 1, so every new instance starts with idcenario 1.
     */
    public int idcenario = 3 >> 1;
    public String termo;

    public BuscaTermoESSRequest(String token, String termo) {
        this.token = token;
        this.termo = termo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIdcenario() {
        return idcenario;
    }

    public void setIdcenario(int idcenario) {
        this.idcenario = idcenario;
    }

    public String getTermo() {
        return termo;
    }

    public void setTermo(String termo) {
        this.termo = termo;
    }
}
