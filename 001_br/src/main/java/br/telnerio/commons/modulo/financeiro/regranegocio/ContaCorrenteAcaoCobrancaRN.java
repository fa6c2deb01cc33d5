/*
 * Business rules for the cobrança actions of a conta corrente. A pooled shared instance is used,
 * and lookups are delegated to ContaCorrenteAcaoCobrancaDAO.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteAcaoCobrancaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.dao.ContaCorrenteAcaoCobrancaDAO;

import java.util.List;

public class ContaCorrenteAcaoCobrancaRN extends ContaCorrenteAcaoCobrancaCommonRN {

    public ContaCorrenteAcaoCobrancaRN() {
        super(new ContaCorrenteAcaoCobrancaDAO());
    }

    public static ContaCorrenteAcaoCobrancaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteAcaoCobrancaRN.class);
    }

    /**
     * When the first query finds no actions for the account, inserts a default one with an empty
     * code and a fixed description. It then queries again, so the caller receives the list as
     * stored rather than the in-memory object.
     */
    public List<ContaCorrenteAcaoCobranca> buscarListaPorContaCorrente(Sessao sessao, Long idContaCorrente) throws UnicoMensagemUsuarioException {
        List<ContaCorrenteAcaoCobranca> lista = getDao().buscarListaPorContaCorrente(idContaCorrente);
        if (Util.listNullOrEmpty(lista)) {
            ContaCorrenteAcaoCobranca nova = new ContaCorrenteAcaoCobranca();
            nova.setCodigoAcaoCobranca("");
            nova.setDescricaoAcaoCobranca(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            nova.setIdContaCorrente(idContaCorrente);
            incluir(nova, sessao);
            lista = getDao().buscarListaPorContaCorrente(idContaCorrente);
        }

        return lista;

    }

    /**
     * Narrows the inherited DAO to ContaCorrenteAcaoCobrancaDAO, so buscarListaPorContaCorrente
     * can be called without casts.
     */
    @Override
    public ContaCorrenteAcaoCobrancaDAO getDao() {
        return (ContaCorrenteAcaoCobrancaDAO) super.getDao();
    }
}
