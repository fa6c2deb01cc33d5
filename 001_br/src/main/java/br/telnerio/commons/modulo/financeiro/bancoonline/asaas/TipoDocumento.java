/*
 * Holds the single document type INVOICE, id 0, and a lookup that resolves it from either its name
 * or its id.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumento implements AbstractEnum<Integer> {

    INVOICE(0, "Invoice");

    private final Integer id;
    private final String descricao;

    TipoDocumento(Integer id, String descricao) {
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

    /**
     * Compares String.valueOf of the argument with each constant's name and id text,
     * case-sensitively: "INVOICE" and 0 both give INVOICE, while "invoice" or null (which becomes
     * "null") give null.
     */
    public static TipoDocumento buscarPorTipoDocumentoCobranca(Object tipoDocumento) {
        for (TipoDocumento tipo : values()) {
            if (tipo.name().equals(String.valueOf(tipoDocumento)) || tipo.getId().toString().equals(String.valueOf(tipoDocumento))) {
                return tipo;
            }
        }
        return null;
    }
}
