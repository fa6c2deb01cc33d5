/*
 * Checks whether a CNPJ can be added under an enterprise plus license. The base class check runs
 * first and throws if the CNPJ is already registered, unless the branch count has reached the
 * limit. After that, the branch quota must leave room, and the CNPJ must belong to the main
 * license's CNPJ.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RetornoProdutoEcommerceHub2bEcommerce;

import evlarix.integracao.food99.json.Customer;

/**
 * Valida se o CNPJ pertence a matriz de forma automática ou se já foi cadastrado o CNPJ.
 */
public class ValidadorEnterprisePlusGnio extends ValidadorEnterpriseBase {

    @Override
    public void validar(final String familia, final String cnpj)
            throws UnicoMensagemUsuarioException {
        // The base check must run first, so that a duplicate CNPJ is reported before any quota or
        // ownership check.
        super.validar(familia, cnpj);

        // Fails when the permitted branches number no more than the enterprise licenses plus one.
        // For example, 3 permitted branches with 2 enterprise licenses gives 3 <= 3, which is
        // rejected, while 4 passes. Only then does the else branch reject a CNPJ that
        // CPFCNPJ.isCnpjFilhoDe does not tie to the main license's CNPJ.
        if (LicencaManager.getInstance().getQuantidadeFiliaisPermitidas() <= LicencaManager.getInstance().getQuantidadeLicencasEnterprise() + 1) {
            throw new UnicoMensagemUsuarioException(RetornoProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
        } else if (!CPFCNPJ.isCnpjFilhoDe(cnpj, LicencaManager.getInstance().getLicencaPrincipal().getCnpj())
        )
            throw new UnicoMensagemUsuarioException(RetornoProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("") + cnpj + RetornoProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }

}
