/*
 * Immutable value for one active license found by the report, pairing the license key with its
 * product and the client's name and CNPJ. Identity rests on the key alone, so the report can drop
 * repeated keys with List.contains.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.licenca.ProdutoLicenca;

import java.util.Objects;

class LicencaAtiva {
    private final String licenca;
    private final String nomeCliente;
    private final String CNPJ;
    private final ProdutoLicenca produtoLicenca;

    /**
     * The parameter order differs from the field order: key, product, name, CNPJ.
     */
    LicencaAtiva(String licenca, ProdutoLicenca produtoLicenca, String nomeCliente, String cnpj) {
        this.licenca = licenca;
        this.produtoLicenca = produtoLicenca;
        this.nomeCliente = nomeCliente;
        CNPJ = cnpj;
    }

    public String getLicenca() {
        return licenca;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public ProdutoLicenca getProdutoLicenca() {
        return produtoLicenca;
    }

    @Override
    public String toString() {
        return licenca;
    }

    @Override
    public int hashCode() {
        // Built from the key alone to stay consistent with equals; a null key would throw here.
        return licenca.hashCode();
    }

    // Two active licenses are the same when they share the license key
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicencaAtiva)) {
            return false;
        }
        return Objects.equals(licenca, ((LicencaAtiva) obj).licenca);
    }
}
