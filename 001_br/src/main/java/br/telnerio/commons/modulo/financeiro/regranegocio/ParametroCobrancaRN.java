/*
 * Business rules for billing parameters stored per checking account, working through a
 * ParametroCobrancaDAO handed to the inherited base. Callers can list every parameter of an
 * account or read one named parameter as a boolean flag.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;
import br.telnerio.commons.domain.regranegocio.ParametroCobrancaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.financeiro.dao.ParametroCobrancaDAO;

import java.util.List;

public class ParametroCobrancaRN extends ParametroCobrancaCommonRN {

    public ParametroCobrancaRN() {
        super(new ParametroCobrancaDAO());
    }

    /**
     * The cast holds for instances built by this class's constructor, because that constructor
     * gives the base a ParametroCobrancaDAO.
     */
    @Override
    public ParametroCobrancaDAO getDao() {
        return (ParametroCobrancaDAO) super.getDao();
    }

    public List<ParametroCobranca> buscarListaPorContaCorrente(Long idContaCorrente) {
        return this.getDao().buscarListaPorContaCorrente(idContaCorrente);
    }

    /**
     * Returns true only when the parameter exists, its value is not null or empty, and that value
     * is "1" or equals, ignoring case, the text from
     * AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""). A missing parameter, an empty value
     * or "0" yields false.
     */
    public boolean isParametroTrue(Long idContaCorrente, String nomeParametro) {
        boolean valor = false;

        ParametroCobranca parametro = this.getDao().buscarParametroPorContaCorrente(idContaCorrente, nomeParametro);

        if (parametro != null && !Util.stringNullOrEmpty(parametro.getValor())) {
            valor = !Util.stringNullOrEmpty(parametro.getValor()) && (parametro.getValor().equals("1") || parametro.getValor().equalsIgnoreCase(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        }

        return valor;
    }

    public static ParametroCobrancaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ParametroCobrancaRN.class);
    }

}
