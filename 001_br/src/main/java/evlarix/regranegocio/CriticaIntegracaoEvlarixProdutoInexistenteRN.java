/*
 * Records and resolves issues flagged when an order references a product code that does not exist.
 * A record is fetched by order, integration type and code through the DAO. validarSolucionar
 * checks the replacement code a user entered against ProdutoRN, sets the issue's details and
 * solved flag, and saves it.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarixProdutoInexistente;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import evlarix.dao.CriticaIntegracaoEvlarixProdutoInexistenteDAO;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Binds the generic base to the product-missing record type and its DAO, which the constructor
 * creates.
 */
public class CriticaIntegracaoEvlarixProdutoInexistenteRN extends CriticaIntegracaoEvlarixRN<CriticaIntegracaoEvlarixProdutoInexistente, CriticaIntegracaoEvlarixProdutoInexistenteDAO> {

    public CriticaIntegracaoEvlarixProdutoInexistenteRN() {
        super(new CriticaIntegracaoEvlarixProdutoInexistenteDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio, so callers share the pool's instance instead
     * of building their own with the constructor.
     */
    public static CriticaIntegracaoEvlarixProdutoInexistenteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CriticaIntegracaoEvlarixProdutoInexistenteRN.class);
    }

    /**
     * Looks up one record by order number, integration type and missing product code, delegating
     * entirely to the DAO.
     */
    public CriticaIntegracaoEvlarixProdutoInexistente buscar(String pedido, TipoIntegracaoEvlarix tipo, String codigo) {
        return getDao().buscar(pedido, tipo, codigo);
    }

    public void validarSolucionar(CriticaIntegracaoEvlarixProdutoInexistente critica, Sessao sessao) throws UnicoMensagemUsuarioException {
        // With no replacement code, the details text is rebuilt around the original missing code
        // and the issue stays unsolved.
        if (Util.stringNullOrEmpty(critica.getCodigoProdutoSolucao())) {
            critica.setDetalhes(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("") + critica.getCodigoProdutoInexistente() + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
            critica.setSolucionada(false);
        } else {

            // A replacement is accepted only if ProdutoRN finds a product for it within the
            // session; a null result means the replacement is also unknown, so the details name
            // that code instead.
            if (ProdutoRN.getInstance().buscarProduto(critica.getCodigoProdutoSolucao(), sessao) == null) {
                critica.setDetalhes(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("") + critica.getCodigoProdutoSolucao() + ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
                critica.setSolucionada(false);
            } else {
                critica.setSolucionada(true);
            }
        }
        // Saves in every branch, so an unsolved result and its details are stored as well as a
        // solved one.
        alterar(critica, sessao);
    }

}
