/*
 * Enumerates the operations that can be requested from the certificate-issuing service. Each
 * carries a numeric id and a description for the shared enum contract, and derives its HTTP verb
 * and scope string from the constant's name.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MethodGfsis implements AbstractEnum<Integer> {

    /**
     * Ids do not follow declaration order: CONSULTAR_CLIENTE_CPF has id 6 but is listed fourth, so
     * ordinal() and getId() differ.
     */
    CONSULTAR_PEDIDO(0, "Consultar pedido"),
    CONSULTAR_VALORES(1, "Consultar valores"),
    CONSULTAR_CLIENTE_CNPJ(2, "Consultar cliente cnpj"),
    CONSULTAR_CLIENTE_CPF(6, "Consultar cliente cpf"),
    CADASTRAR_CLIENTE(3, "Cadastrar cliente"),
    CHECKOUT(4, "Checkout"),
    LOGIN(5, "Login");

    private final Integer id;
    private final String descricao;

    MethodGfsis(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public enum MetodoHttp {
        GET, POST, PUT, DELETE
    }

    /**
     * The four CONSULTAR_ constants give GET and every other constant gives POST, so PUT and
     * DELETE are never returned here.
     */
    public MetodoHttp getMethod() {
        return name().startsWith("CONSULTAR") ? MetodoHttp.GET : MetodoHttp.POST;
    }

    /**
     * Lower-cased constant name, so CONSULTAR_PEDIDO gives consultar_pedido; renaming a constant
     * changes this value and the verb rule above.
     */
    public String getScopo() {
        return name().toLowerCase();
    }
}
