/*
 * Loads the price-schedule commission entries of a commission type. It can optionally attach each
 * entry's products and hierarchies, and it always fills in a readable schedule description. The
 * description comes from one of two sources, chosen by whether the PAUTA_PRECO_CADASTRO feature is
 * active. TipoComissaoRN calls this with completo set to true when it assembles a full commission
 * type.
 */
package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoComissaoPautaCommonRN;
import br.telnerio.commons.modulo.comissao.dao.TipoComissaoPautaDAO;

import java.util.List;

public class TipoComissaoPautaRN extends TipoComissaoPautaCommonRN {

    public TipoComissaoPautaRN() {
        super(new TipoComissaoPautaDAO());
    }

    public static TipoComissaoPautaRN getInstance() {
        return (TipoComissaoPautaRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaRN.class);
    }

    @Override
    public TipoComissaoPautaDAO getDao() {
        return (TipoComissaoPautaDAO) super.getDao();
    }

    /**
     * Changes the objects in the DAO's list in place and returns that same list. With completo,
     * each schedule entry costs two extra lookups, so three entries cost one list query, six child
     * queries and three description lookups.
     */
    public List<TipoComissaoPauta> buscarPautasPorTipoComissao(Sessao sessao, Long idTipoComissao, boolean completo) {
        List<TipoComissaoPauta> pautas = getDao().buscarPautasPorTipoComissao(idTipoComissao);
        if (completo) {
            // Product and hierarchy lists are looked up by the schedule entry id, not by
            // idTipoComissao.
            for (TipoComissaoPauta tcp : pautas) {
                tcp.setProdutos(TipoComissaoPautaProdutoRN.getInstance().buscarProdutosPorTipoComissaoPauta(tcp.getId()));
                tcp.setHierarquias(TipoComissaoPautaHierarquiaRN.getInstance().buscarHierarquiasPorTipoComissaoPauta(tcp.getId()));
            }
        }

        // Runs whether or not completo is set, so even a light load gets descriptions; an empty
        // list skips it and comes back empty.
        for (TipoComissaoPauta tcp : pautas) {
            // The feature flag is checked again for each entry. When it is active, the description
            // comes from PautaPrecoRN without the session; otherwise PautaPreco uses the session.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                tcp.setDescricaoPauta(PautaPrecoRN.getInstance().getDescricaoPauta(tcp.getPauta()));
            } else {
                tcp.setDescricaoPauta(PautaPreco.getInstance().getDescricaoPautaPreco(sessao, tcp.getPauta()));
            }
        }

        return pautas;
    }

    public TipoComissaoPauta buscarComissaoPorTipoComissaoPauta(Long idTipoComissao, Long pautaPreco) {
        return getDao().buscarComissaoPorTipoComissaoPauta(idTipoComissao, pautaPreco);
    }
}
