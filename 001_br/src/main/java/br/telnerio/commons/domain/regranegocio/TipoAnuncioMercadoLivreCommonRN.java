/*
 * Business rules for Mercado Livre listing types. popularTabela asks the Mercado Livre e-commerce
 * integration for the types available to a store and inserts only those whose id is not yet stored
 * as a code. The integration processor comes from UnicoIntegracaoEcommerceRN for MERCADO_LIVRE.
 * buscarListaWeb turns the stored rows into web beans sorted by name, and getCombo builds a
 * combobox from the DAO's select.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TipoAnuncioMercadoLivreCommonDAO;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TipoAnuncioMercadoLivreCommonRN extends AbstractRegraNegocio<TipoAnuncioMercadoLivre, TipoAnuncioMercadoLivreCommonDAO> {

    public TipoAnuncioMercadoLivreCommonRN() {
        super(new TipoAnuncioMercadoLivreCommonDAO());
    }

    public static TipoAnuncioMercadoLivreCommonRN getInstance() {
        return (TipoAnuncioMercadoLivreCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoAnuncioMercadoLivreCommonRN.class);
    }

    public void popularTabela(Sessao sessao, Long idLoja) throws UnicoMensagemUsuarioException {
        // The cast requires the processor registered for MERCADO_LIVRE to be a
        // ProcessarEcommerceMercadoLivre; any other type throws ClassCastException.
        ProcessarEcommerceMercadoLivre processarEcommerceMercadoLivre = (ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN.getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE).getProcessarEcommerce();
        List<TipoAnuncioMercadoLivreJSON> listaTiposAnuncioMercadoLivre = processarEcommerceMercadoLivre.getListaTiposAnuncioMercadoLivre(idLoja);

        // A null or empty response leaves the table untouched.
        if (!Util.listNullOrEmpty(listaTiposAnuncioMercadoLivre)) {
            // Stored rows are loaded once, before the loop, and rows inserted during the loop are
            // not added to this list. So if the same id appears twice in one response, both
            // entries are inserted.
            List<TipoAnuncioMercadoLivre> listaTiposAnuncioMercadoLivreBD = this.buscarLista();
            for (TipoAnuncioMercadoLivreJSON tipoAnuncioMercadoLivreJSON : listaTiposAnuncioMercadoLivre) {
                // The match compares the stored code with the incoming id and ignores case, so a
                // stored "abc" matches an incoming "ABC".
                boolean existe = listaTiposAnuncioMercadoLivreBD.stream()
                        .anyMatch(t -> t.getCodigo().equalsIgnoreCase(tipoAnuncioMercadoLivreJSON.getId()));

                if (!existe) {
                    TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = new TipoAnuncioMercadoLivre();
                    tipoAnuncioMercadoLivre.setCodigo(tipoAnuncioMercadoLivreJSON.getId());
                    tipoAnuncioMercadoLivre.setNome(tipoAnuncioMercadoLivreJSON.getNome());
                    tipoAnuncioMercadoLivre.setSiteID(tipoAnuncioMercadoLivreJSON.getSiteID());

                    // Each new type is inserted on its own with the caller's session. A
                    // UnicoMensagemUsuarioException from incluir ends the loop, and later entries
                    // are left unprocessed.
                    this.incluir(tipoAnuncioMercadoLivre, sessao);
                }
            }
        }
    }

    public List<TipoAnuncioMercadoLivreWeb> buscarListaWeb() {
        // Each entity is copied into a new web bean through BeanUtil and the results are then
        // sorted by name. Comparator.comparing throws NullPointerException if any name is null.
        return this.buscarLista().stream().map(tipo -> {
            TipoAnuncioMercadoLivreWeb web = new TipoAnuncioMercadoLivreWeb();
            BeanUtil.copiarValores(tipo, web, true, null);
            return web;
        }).sorted(Comparator.comparing(TipoAnuncioMercadoLivreWeb::getNome)).collect(Collectors.toList());
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combobox is built from the DAO's getSelectCombo query.
        return new UnicoComboboxControler(this.getDao().getSelectCombo());
    }
}
