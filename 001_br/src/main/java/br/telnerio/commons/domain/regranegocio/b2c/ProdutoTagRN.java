/*
 * Keeps the links between a product and its tags. gravarTagsProduto replaces a product's whole tag
 * set, and the other methods delegate to ProdutoTagDAO.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.ProdutoTagDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoTag;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ProdutoTagRN extends AbstractRegraNegocio<ProdutoTag, ProdutoTagDAO> {

    public ProdutoTagRN() {
        super(new ProdutoTagDAO());
    }

    public static ProdutoTagRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoTagRN.class);
    }

    public void gravarTagsProduto(final Sessao sessao, final Long idProduto, final List<Tag> listaTags) throws UnicoMensagemUsuarioException {
        // The old links are deleted before any insert, so the call replaces the set rather than
        // merging. A null or empty list leaves the product with no tags. A tag repeated in the
        // list is inserted once per occurrence.
        getDao().excluirPorProduto(sessao, idProduto);
        if (!Util.listNullOrEmpty(listaTags)) {
            for (final Tag tag : listaTags) {
                incluir(new ProdutoTag(tag.getId(), idProduto), sessao);
            }
        }
    }

    public List<Long> getTagsId(final Long idProduto) {
        return getDao().getTagsId(idProduto);
    }

    public void excluirPorProduto(final Sessao sessao, final Long idProduto) {
        getDao().excluirPorProduto(sessao, idProduto);
    }
}
