/*
 * Pairs an ambiente string with one TituloRegistroBanrisul in a request object that extends
 * UniRestRequest.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegistrarBoletoBanrisulRequest extends UniRestRequest {

    private String ambiente;

    private TituloRegistroBanrisul titulo;

    public String getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public TituloRegistroBanrisul getTitulo() {
        return titulo;
    }

    public void setTitulo(TituloRegistroBanrisul titulo) {
        this.titulo = titulo;
    }

}
