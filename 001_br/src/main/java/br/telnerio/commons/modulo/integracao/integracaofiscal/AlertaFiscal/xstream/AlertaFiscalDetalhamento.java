/*
 * Read-only detail of a product's fiscal lookup: NCM code, its exception code and product type.
 * There are no setters or value-taking constructors, so nothing in the class assigns the fields.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

public class AlertaFiscalDetalhamento {
    private String ncm;
    private String ncmEx;
    private String tipoProduto;

    public String getNcm() {
        return ncm;
    }

    public String getNcmEx() {
        return ncmEx;
    }

    public String getTipoProduto() {
        return tipoProduto;
    }
}
