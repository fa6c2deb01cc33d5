/*
 * Lists the operations of a remote billing service with ids 0 to 12 in declaration order. Each
 * operation derives its HTTP verb and scope string from its constant name.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ServicoBillingAsaas implements AbstractEnum<Integer> {

    BUSCAR_COBRANCA(0, "Buscar cobranca"),
    ATUALIZAR_COBRANCA(1, "Atualizar cobranca"),
    CADASTRAR_COBRANCA(2, "Cadastrar cobranca"),
    ENVIAR_DOCUMENTO(3, "Enviar documento"),
    BUSCAR_DOCUMENTOS(4, "Buscar documentos"),
    DELETAR_DOCUMENTO(5, "Deletar documento"),
    BAIXA_DOCUMENTO(6, "Baixa documento"),
    BUSCAR_COBRANCAS(7, "Buscar cobrancas"),
    EXTRATO(8, "Extrato"),
    SALDO_CONTA(9, "Saldo conta"),
    ATUALIZAR_CLIENTE(10, "Atualizar cliente"),
    BUSCAR_CLIENTE(11, "Buscar cliente"),
    CADASTRAR_CLIENTE(12, "Cadastrar cliente");

    private final Integer id;
    private final String descricao;

    ServicoBillingAsaas(Integer id, String descricao) {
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
     * The BUSCAR_ constants plus EXTRATO and SALDO_CONTA give GET, and DELETAR_DOCUMENTO gives
     * DELETE. Everything else, including the ATUALIZAR_ constants and BAIXA_DOCUMENTO, falls
     * through to POST, so PUT is never returned.
     */
    public MetodoHttp getMethod() {
        if (name().startsWith("BUSCAR") || this == EXTRATO || this == SALDO_CONTA) {
            return MetodoHttp.GET;
        }
        if (name().startsWith("DELETAR")) {
            return MetodoHttp.DELETE;
        }
        return MetodoHttp.POST;
    }

    /**
     * Lower-cased constant name, so SALDO_CONTA gives saldo_conta; renaming a constant changes
     * this value and can change its verb.
     */
    public String getScopo() {
        return name().toLowerCase();
    }
}
