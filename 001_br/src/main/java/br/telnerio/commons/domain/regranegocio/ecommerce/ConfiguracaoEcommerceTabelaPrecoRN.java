/*
 * Business rules for price-table entries linked to an e-commerce configuration, built on the
 * shared base class and its DAO and obtained through the shared pool by getInstance. Reads fetch
 * entries by configuration id, and one overload also fills each entry's price-schedule description
 * for the given session. Saving a configuration inserts the entries it carries that have no
 * positive id and then deletes stored entries whose ids it no longer carries. Carried entries that
 * already have an id are neither inserted nor updated.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ecommerce.ConfiguracaoEcommerceTabelaPrecoDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTabelaPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ConfiguracaoEcommerceTabelaPrecoRN extends AbstractRegraNegocio<ConfiguracaoEcommerceTabelaPreco, ConfiguracaoEcommerceTabelaPrecoDAO> {

    public ConfiguracaoEcommerceTabelaPrecoRN() {
        super(new ConfiguracaoEcommerceTabelaPrecoDAO());
    }

    public static ConfiguracaoEcommerceTabelaPrecoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoEcommerceTabelaPrecoRN.class);
    }

    public List<ConfiguracaoEcommerceTabelaPreco> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        return getDao().buscarListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
    }

    /**
     * Runs the plain query, then sets each entry's description from its price schedule for this
     * session; a null or empty result is returned unchanged.
     */
    public List<ConfiguracaoEcommerceTabelaPreco> buscarListaPorIdConfiguracaoEcommerce(Sessao sessao, Long idConfiguracaoEcommerce) {
        List<ConfiguracaoEcommerceTabelaPreco> lista = buscarListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);

        if (!Util.listNullOrEmpty(lista)) {
            lista.forEach(configuracaoEcommerceTabelaPreco ->
                    configuracaoEcommerceTabelaPreco.setDescricaoPautaPreco(PautaPrecoUtil.getDescricaoPautaPreco(sessao, configuracaoEcommerceTabelaPreco.getPautaPreco())));
        }

        return lista;
    }

    /**
     * A null configuration does nothing.
     */
    public void gravarLista(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        if (configuracaoEcommerce == null) {
            return;
        }

        // The stored entries start as the deletion list; entries still carried by the
        // configuration are taken out of it below, so a configuration with a null or empty list
        // has every stored entry deleted.
        List<ConfiguracaoEcommerceTabelaPreco> lista = buscarListaPorIdConfiguracaoEcommerce(configuracaoEcommerce.getId()); //buscou a lista antiga

        if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaTabelaPreco())) {
            List<ConfiguracaoEcommerceTabelaPreco> listaNova = configuracaoEcommerce.getListaTabelaPreco();

            for (ConfiguracaoEcommerceTabelaPreco configuracaoEcommerceTabelaPreco : listaNova) {
                // Each carried entry is linked to this configuration before any insert, so new
                // rows belong to it.
                configuracaoEcommerceTabelaPreco.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());

                // Only entries with a null, zero or negative id are inserted; the rest are left as
                // they are.
                if (Util.longNullOuZeroOuNegativo(configuracaoEcommerceTabelaPreco.getId())) {
                    incluir(configuracaoEcommerceTabelaPreco, sessao);
                }
            }

            // Stored entries are matched to carried ones by id. For example, stored ids 1, 2, 3
            // and carried ids 2, 3 leave only 1 to be deleted.
            lista.removeIf(precoAntigo -> listaNova.stream()
                    .anyMatch(precoNovo -> precoNovo.getId().equals(precoAntigo.getId())));
        }

        // Deletions run after every insert.
        if (!Util.listNullOrEmpty(lista)) {

            for (ConfiguracaoEcommerceTabelaPreco configuracaoEcommerceTabelaPreco : lista) {
                excluir(configuracaoEcommerceTabelaPreco, sessao);
            }
        }
    }
}
