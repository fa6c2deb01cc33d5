/*
 * Lot business rules backed by LoteDAO. The class reads per-lot stock balances for the Accera
 * integration over a date range. It also decides whether a product uses automatic lots by adapting
 * the Produto into a LoteItemInterface for the inherited check. Instances come from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.estoque.LoteItemInterface;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import br.telnerio.commons.modulo.produto.dao.LoteDAO;

import java.time.LocalDate;
import java.util.List;

public class LoteRN extends LoteCommonRN {

    public LoteRN() {
        super(new LoteDAO());
    }

    public static LoteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LoteRN.class);
    }

    public List<SaldoEstoqueAccera> buscarSaldoLoteIntegracaoAccera(Long idLote, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscarSaldoLoteIntegracaoAccera(idLote, dataInicial, dataFinal);
    }


    /**
     * Narrows the inherited DAO to LoteDAO. The cast holds because the constructor always passes a
     * LoteDAO.
     */
    @Override
    public LoteDAO getDao() {
        return (LoteDAO) super.getDao();
    }

    /** Automatic (FIFO/LIFO) lots for the product, read from the product's own lot settings. */
    public boolean isLoteAutomatico(Filial filial, Produto produto) {
        // A null product is passed on as null rather than wrapped. The anonymous adapter reads the
        // product's fields on each call, so it reflects the product's current values.
        return isLoteAutomatico(filial, produto == null ? null : new LoteItemInterface() {
            @Override
            public boolean isPossuiLote() {
                return produto.isPossuiLote();
            }

            @Override
            public MetodoLote getMetodoLote() {
                return produto.getMetodoLote();
            }
        });
    }
}
