/*
 * Request body that carries only the registration to look up. The no-argument constructor leaves
 * it null.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

public class ConsultaUsuarioCresceVendas {

    private String registration;

    public ConsultaUsuarioCresceVendas() {
    }

    public ConsultaUsuarioCresceVendas(String registration) {
        this.registration = registration;
    }

    public String getRegistration() {
        return registration;
    }
}
