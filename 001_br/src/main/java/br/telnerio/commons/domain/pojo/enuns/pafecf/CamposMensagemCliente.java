/*
 * Lists the customer fields a message can carry, from CODIGOCLIENTE to SALDOPREPAGO. Each has a
 * String id equal to its constant name and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CamposMensagemCliente implements AbstractEnum<String> {

    CODIGOCLIENTE("CODIGOCLIENTE", "Codigocliente"),
    CNPJCPFCLIENTE("CNPJCPFCLIENTE", "Cnpjcpfcliente"),
    RAZAOSOCIALCLIENTE("RAZAOSOCIALCLIENTE", "Razaosocialcliente"),
    IECLIENTE("IECLIENTE", "Iecliente"),
    ENDERECOCLIENTE("ENDERECOCLIENTE", "Enderecocliente"),
    NUMEROENDERECOCLIENTE("NUMEROENDERECOCLIENTE", "Numeroenderecocliente"),
    BAIRROCLIENTE("BAIRROCLIENTE", "Bairrocliente"),
    CIDADECLIENTE("CIDADECLIENTE", "Cidadecliente"),
    ESTADOCLIENTE("ESTADOCLIENTE", "Estadocliente"),
    TELEFONECLIENTE("TELEFONECLIENTE", "Telefonecliente"),
    NOMECLIENTE("NOMECLIENTE", "Nomecliente"),
    /**
     * CEP and SALDOPREPAGO are the only ids here that do not end in CLIENTE.
     */
    CEP("CEP", "Cep"),
    SALDOPREPAGO("SALDOPREPAGO", "Saldoprepago");

    /**
     * Ids have no underscores, so getId returns the constant name unchanged, e.g.
     * "NUMEROENDERECOCLIENTE".
     */
    private final String id;
    private final String descricao;

    CamposMensagemCliente(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
