/*
 * Response wrapper for a user lookup that holds a single UsuarioCresceVendas under the JSON key
 * user.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;

public class ResponseConsultaUsuarioCresceVendas {

    private UsuarioCresceVendas user;

    public UsuarioCresceVendas getUser() {
        return user;
    }

    public void setUser(UsuarioCresceVendas user) {
        this.user = user;
    }
}
