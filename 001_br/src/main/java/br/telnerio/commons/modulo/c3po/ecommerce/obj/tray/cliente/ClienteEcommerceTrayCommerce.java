/*
 * Describes a customer with contact, document and address text plus a list of addresses. The class
 * declares getters only and nothing in it assigns a field, so a new instance reports null for
 * every value.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente;

import java.util.List;
public class ClienteEcommerceTrayCommerce {
    private String bairro;
    private String celular;
    private String cep;
    private String cidade;
    private String cnpjCpf;
    private String complemento;
    private String email;
    private String endereco;
    private String estado;
    private String incricaoEstadual;
    /**
     * This nested address list exists in addition to the flat address fields above, and this class
     * does not keep the two in step.
     */
    private List<EnderecoClienteListaEcommerceTrayCommerce> listaEnderecoCliente;
    private String nome;
    private String numero;
    /**
     * Phone and mobile are two independent text fields.
     */
    private String telefone;

    public String getBairro() {
        return bairro;
    }

    public String getCelular() {
        return celular;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getEmail() {
        return email;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getEstado() {
        return estado;
    }

    public String getIncricaoEstadual() {
        return incricaoEstadual;
    }

    public List<EnderecoClienteListaEcommerceTrayCommerce> getListaEnderecoCliente() {
        return listaEnderecoCliente;
    }

    public String getNome() {
        return nome;
    }

    public String getNumero() {
        return numero;
    }

    public String getTelefone() {
        return telefone;
    }
}
