/*
 * Business rules for the price-guide rows of one pricing record. Reads go to the DAO, and
 * gravarLista replaces the whole set of rows belonging to a pricing id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PrecificacaoPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;

import java.util.List;

public class PrecificacaoPautaPrecoRN extends AbstractRegraNegocio<PrecificacaoPautaPreco, PrecificacaoPautaPrecoDAO> {
    public PrecificacaoPautaPrecoRN() {
        super(new PrecificacaoPautaPrecoDAO());
    }

    public PrecificacaoPautaPrecoRN(PrecificacaoPautaPrecoDAO dao) {
        super(dao);
    }

    public void excluirPorIdPrecificacao(Sessao sessao, Long idPrecificacao) throws UnicoMensagemUsuarioException {
        getDao().excluirPorIdPrecificacao(sessao, idPrecificacao);
    }

    public List<PrecificacaoPautaPreco> buscarListaPorIdPrecificacao(Long idPrecificacao) {
        return getDao().buscarListaPorIdPrecificacao(idPrecificacao);
    }

    public PrecificacaoPautaPreco buscarPorIdPrecificacaoPauta(Long idPrecificacao, Long idPrecificacaoPauta) {
        return getDao().buscarPorIdPrecificacaoPauta(idPrecificacao, idPrecificacaoPauta);
    }

    /**
     * Delete-then-insert: every existing row of the pricing is removed first, then the list is
     * written. A null or empty list therefore leaves the pricing with no rows.
     */
    public void gravarLista(Sessao sessao, Long idPrecificacao, List<PrecificacaoPautaPreco> precificacaoPautaPrecoLista) throws UnicoMensagemUsuarioException {
        excluirPorIdPrecificacao(sessao, idPrecificacao);
        if (!Util.listNullOrEmpty(precificacaoPautaPrecoLista)) {
            for (PrecificacaoPautaPreco pautaPreco : precificacaoPautaPrecoLista) {
                // Each row is forced onto the given pricing id before saving, whatever id it
                // carried before.
                pautaPreco.setIdPrecificacao(idPrecificacao);
                gravar(0, pautaPreco, sessao);
            }
        }
    }

    public static PrecificacaoPautaPrecoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PrecificacaoPautaPrecoRN.class);
    }
}
