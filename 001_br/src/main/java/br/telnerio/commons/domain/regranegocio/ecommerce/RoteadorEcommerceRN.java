/*
 * Business rules for e-commerce routers tied to an e-commerce configuration, built on the generic
 * rule base with a RoteadorEcommerceDAO. Saving walks the configuration's router list. Each router
 * gets the configuration id and a default type, is inserted or updated, and then has its matching
 * pending identifier cleared. Deletion walks both the current list and the marked-for-removal
 * list. Lookups pass through to the DAO, and a loader fills entity names from EntidadeRN.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RoteadorEcommerceDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.util.Iterator;
import java.util.List;

public class RoteadorEcommerceRN extends AbstractRegraNegocio<RoteadorEcommerce, RoteadorEcommerceDAO> {

    /**
     * Builds its own DAO; the second constructor uses one supplied by the caller instead.
     */
    public RoteadorEcommerceRN() {
        super(new RoteadorEcommerceDAO());
    }

    public RoteadorEcommerceRN(RoteadorEcommerceDAO dao) {
        super(dao);
    }

    /**
     * Fetches the instance from PoolRegraNegocio instead of constructing a new one.
     */
    public static RoteadorEcommerceRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RoteadorEcommerceRN.class);
    }

    /**
     * Deletes every router in both the configuration's current list and its to-be-excluded list;
     * either list may be null or empty, and excluirLista skips it then.
     */
    public void excluir(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        this.excluirLista(sessao, configuracaoEcommerce.getListaRoteadortransportadora());
        this.excluirLista(sessao, configuracaoEcommerce.getListaRoteadortransportadoraExcluir());
    }

    /**
     * Deletes one item at a time through the inherited single-item excluir; a null or empty list
     * does nothing.
     */
    @Override
    public void excluirLista(Sessao sessao, List<RoteadorEcommerce> lista) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(lista)) {
            Iterator iterator = lista.iterator();

            while(iterator.hasNext()) {
                RoteadorEcommerce item = (RoteadorEcommerce)iterator.next();
                this.excluir(item, sessao);
            }

        }
    }

    /**
     * Does nothing for a null configuration or an empty router list. The configuration id and
     * default type must be set before gravar, because gravar uses both to find the pending
     * identifier to remove. A router with no type becomes TRANSPORTADORA; one that already has a
     * type keeps it.
     */
    public void gravaLista(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        if (configuracaoEcommerce != null && !Util.listNullOrEmpty(configuracaoEcommerce.getListaRoteadortransportadora())) {
            Iterator iterator = configuracaoEcommerce.getListaRoteadortransportadora().iterator();

            while(iterator.hasNext()) {
                RoteadorEcommerce roteadorEcommerce = (RoteadorEcommerce)iterator.next();
                roteadorEcommerce.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
                if (roteadorEcommerce.getTipoRoteador() == null) {
                    roteadorEcommerce.setTipoRoteador(TipoRoteadorEcommerce.TRANSPORTADORA);
                }

                this.gravar(roteadorEcommerce, sessao);
            }

        }
    }

    /**
     * A null or zero id means a new row and is inserted; any other id is updated. The pending
     * identifier with the same configuration, identifier and type is removed only after the save
     * returns, so if incluir or alterar throws, the pending entry stays.
     */
    public void gravar(RoteadorEcommerce roteadorEcommerce, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(roteadorEcommerce.getId())) {
            this.incluir(roteadorEcommerce, sessao);
        } else {
            this.alterar(roteadorEcommerce, sessao);
        }

        IdentificadorPendenteEcommerceRN.getInstance().excluirPorIdentificador(sessao, roteadorEcommerce.getIdConfiguracaoEcommerce(), roteadorEcommerce.getIdentificador(), roteadorEcommerce.getTipoRoteador());
    }

    /**
     * Both lookups hand their arguments straight to the DAO, with no extra filtering or data
     * loading.
     */
    public List<RoteadorEcommerce> buscarListaPorConfiguracaoEcommerceTipoRoteador(Long idConfiguracaoEcommerce, TipoRoteadorEcommerce tipoRoteadorEcommerce) {
        return this.getDao().buscarListaConfiguracaoEcommerceTipoRoteador(idConfiguracaoEcommerce, tipoRoteadorEcommerce);
    }

    public RoteadorEcommerce buscarRoteadorPorConfiguracaoEcommerceIdentificadorTipoRoteador(Long idConfiguracaoEcommerce, String identificador, TipoRoteadorEcommerce tipoRoteadorEcommerce) {
        return this.getDao().buscarPorConfiguracaoEcommerceIdentificadorRoterador(idConfiguracaoEcommerce, identificador, tipoRoteadorEcommerce);
    }

    /**
     * Fills nomeEntidade for routers whose idEntidade is set and non-zero, with one EntidadeRN
     * lookup per router. Routers with no entity id, or whose entity is not found, keep their
     * current name.
     */
    public void carregaDadosRoteadorEcommerce(List<RoteadorEcommerce> lista) {
        if (!Util.listNullOrEmpty(lista)) {
            Iterator iterator = lista.iterator();

            while(iterator.hasNext()) {
                RoteadorEcommerce roteadorEcommerce = (RoteadorEcommerce)iterator.next();
                if (!Util.longNullOuZero(roteadorEcommerce.getIdEntidade())) {
                    Entidade entidade = EntidadeRN.getInstance().buscarPorId(roteadorEcommerce.getIdEntidade());
                    if (entidade != null) {
                        roteadorEcommerce.setNomeEntidade(entidade.getNome());
                    }
                }
            }

        }
    }
}
