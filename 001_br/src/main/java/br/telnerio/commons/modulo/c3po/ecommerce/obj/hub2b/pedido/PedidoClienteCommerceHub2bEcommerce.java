/*
 * Holds a customer's e-mail, name and contact and document numbers as Strings. It offers getters
 * only, so code outside the class can read these values but has no method here to change them.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

public class PedidoClienteCommerceHub2bEcommerce {
    private String email;
    private String nome;
    private String numeroCelular;
    private String numeroDocumento;
    private String numeroTelefone;

    public String getEmail() {
        return email;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCelular() {
        return numeroCelular;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public String getNumeroTelefone() {
        return numeroTelefone;
    }
}
