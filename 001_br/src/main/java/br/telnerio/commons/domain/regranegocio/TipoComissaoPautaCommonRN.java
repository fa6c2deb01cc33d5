/*
 * Deletes and saves the pautas of one commission type, carrying each step down to the pauta's
 * products and hierarchies through their own rule classes. Deleting reads the current pautas from
 * the DAO and clears each one's products and hierarchies before the pauta itself goes to excluir.
 * Saving runs the other way: it inserts the pauta first, so its new id can key the children. Each
 * rule object in the chain comes from PoolRegraNegocio and gets the same Sessao.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TipoComissaoPautaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;

import java.util.List;

public class TipoComissaoPautaCommonRN extends AbstractRegraNegocio<TipoComissaoPauta, TipoComissaoPautaCommonDAO> {

    public TipoComissaoPautaCommonRN() {
        super(new TipoComissaoPautaCommonDAO());
    }

    public TipoComissaoPautaCommonRN(TipoComissaoPautaCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than building a new one, so callers
     * share that object.
     */
    public static TipoComissaoPautaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaCommonRN.class);
    }

    /**
     * A null list from the DAO deletes nothing. For each pauta, the product and hierarchy rows
     * keyed by its id are removed before the pauta row.
     */
    public void excluirPautasPorTipoComissao(Sessao sessao, Long idTipoComissao) throws UnicoMensagemUsuarioException {
        List<TipoComissaoPauta> listaAntigos = ((TipoComissaoPautaCommonDAO) getDao()).buscarPautasPorTipoComissao(idTipoComissao);
        if (null != listaAntigos) {
            for (TipoComissaoPauta tipoComissaoPauta : listaAntigos) {
                TipoComissaoPautaProdutoCommonRN.getInstance().excluirProdutosPorTipoComissaoPauta(sessao, tipoComissaoPauta.getId());
                TipoComissaoPautaHierarquiaCommonRN.getInstance().excluirHierarquiasPorTipoComissaoPauta(sessao, tipoComissaoPauta.getId());
                excluir(tipoComissaoPauta, sessao);
            }
        }
    }

    /**
     * A null list inserts nothing. The children get the id returned by incluir: if a pauta is
     * inserted as 7, its products and hierarchies are written with pauta id 7.
     */
    public void gravarPautas(Sessao sessao, Long idTipoComissao, List<TipoComissaoPauta> listaPautas) throws UnicoMensagemUsuarioException {
        if (null != listaPautas) {
            for (TipoComissaoPauta tipoComissaoPauta : listaPautas) {
                //seta id banco
                tipoComissaoPauta.setIdTipoComissao(idTipoComissao);
                //inclui pauta
                Long idPauta = incluir(tipoComissaoPauta, sessao);
                //inclui produtos
                TipoComissaoPautaProdutoCommonRN.getInstance().gravarProdutosPauta(sessao, idPauta, tipoComissaoPauta.getProdutos());
                //inclui hierarquias
                TipoComissaoPautaHierarquiaCommonRN.getInstance().gravarHierarquiasPauta(sessao, idPauta, tipoComissaoPauta.getHierarquias());
            }
        }
    }
}
