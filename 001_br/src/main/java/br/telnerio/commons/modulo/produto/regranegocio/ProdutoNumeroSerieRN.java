/*
 * Serial-number rules for products, built on ProdutoNumeroSerieCommonRN, with most calls passed
 * straight to ProdutoNumeroSerieDAO. estornarNumeroSeriePDV loads the serial numbers moved by an
 * origin and reverses each one through the inherited estornaNumeroSerie. It then cancels that
 * origin's movement through MovimentoNumeroSerieRN. The shared instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoNumeroSerieCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoNumeroSerieDAO;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

public class ProdutoNumeroSerieRN extends ProdutoNumeroSerieCommonRN {
    public ProdutoNumeroSerieRN() {
        super(new ProdutoNumeroSerieDAO());
    }

    /**
     * The lookup and cancelarMovimento both use origin type 1, so both steps cover the same
     * movements. With no serials found, the loop does nothing but the movement is still cancelled.
     * An exception from estornaNumeroSerie stops the method before the cancel.
     */
    public void estornarNumeroSeriePDV(Sessao sessao, Long idOrigem) throws UnicoMensagemUsuarioException {
        MovimentoNumeroSerieRN movimentoNumeroSerieRN = MovimentoNumeroSerieRN.getInstance();
        List<ProdutoNumeroSerie> numerosSerie = movimentoNumeroSerieRN.buscarPorIdOrigemTipoOrigem(idOrigem, new Integer[]{1});
        Iterator iterator = numerosSerie.iterator();

        while(iterator.hasNext()) {
            ProdutoNumeroSerie produtoNS = (ProdutoNumeroSerie)iterator.next();
            this.estornaNumeroSerie(sessao, produtoNS.getIdproduto(), produtoNS.getNumeroserie());
        }

        MovimentoNumeroSerieRN.getInstance().cancelarMovimento(sessao, idOrigem, new Integer[]{1});
    }

    public void excluirNumeroSeriePorIdProduto(Sessao sessao, Long idProduto) {
        this.getDao().excluirNumeroSeriePorIdProduto(sessao, idProduto);
    }

    public List<ProdutoNumeroSerie> buscarListaPorProdutoFilialLocalEstoque(Long idProduto, Long idFilial, Long idLocalEstoque, LocalDate ultimaVendaAcima, StatusProdutoNumeroSerie statusProdutoNumeroSerie) {
        return this.getDao().buscarListaPorProdutoFilialLocalEstoque(idProduto, idFilial, idLocalEstoque, ultimaVendaAcima, statusProdutoNumeroSerie);
    }

    /**
     * status is an int code passed unchanged to the DAO.
     */
    public ProdutoNumeroSerie buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroSerie, int status) {
        return this.getDao().buscarPorIdProdutoNumeroSerie(idProduto, numeroSerie, status);
    }

    public static ProdutoNumeroSerieRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoNumeroSerieRN.class);
    }

    /**
     * The cast holds because the constructor passes a ProdutoNumeroSerieDAO to super.
     */
    public ProdutoNumeroSerieDAO getDao() {
        return (ProdutoNumeroSerieDAO)super.getDao();
    }
}
