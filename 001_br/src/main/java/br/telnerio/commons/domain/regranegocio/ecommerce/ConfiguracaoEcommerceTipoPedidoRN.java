/*
 * Business rules for order types attached to an e-commerce configuration, keeping the stored rows
 * in step with an incoming list. gravarLista reads the stored rows, inserts incoming rows without
 * an id, updates the ones that have an id, and then deletes stored rows whose id the incoming list
 * lacks. A null or empty incoming list leaves every stored row for that configuration to be
 * deleted.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ecommerce.ConfiguracaoEcommerceTipoPedidoDAO;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTipoPedido;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ConfiguracaoEcommerceTipoPedidoRN extends AbstractRegraNegocio<ConfiguracaoEcommerceTipoPedido, ConfiguracaoEcommerceTipoPedidoDAO> {

    public static ConfiguracaoEcommerceTipoPedidoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoEcommerceTipoPedidoRN.class);
    }

    public ConfiguracaoEcommerceTipoPedidoRN() {
        super(new ConfiguracaoEcommerceTipoPedidoDAO());
    }

    public List<ConfiguracaoEcommerceTipoPedido> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        return getDao().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
    }

    public void gravarLista(Sessao sessao, List<ConfiguracaoEcommerceTipoPedido> listaTipoPedido, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<ConfiguracaoEcommerceTipoPedido> lista = buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);

        // Incoming rows with a null or zero id never match, so they cannot keep a stored row. For
        // example, stored ids 4 and 5 with incoming id 5 plus one new row leave 4 to delete.
        if (!Util.listNullOrEmpty(listaTipoPedido)) {
            // mantém na lista de exclusão apenas os registros que não vieram na nova lista
            lista.removeIf(pedidoAntigo -> listaTipoPedido.stream()
                    .anyMatch(pedidoNovo -> (!Util.longNullOuZero(pedidoNovo.getId())) && (pedidoNovo.getId().equals(pedidoAntigo.getId()))));

            for (ConfiguracaoEcommerceTipoPedido configuracaoEcommerceTipoPedido : listaTipoPedido) {
                // A null or zero id means insert; any other id, including a negative one, is sent
                // to update.
                if (Util.longNullOuZero(configuracaoEcommerceTipoPedido.getId())) {
                    incluir(configuracaoEcommerceTipoPedido, sessao);
                } else {
                    alterar(configuracaoEcommerceTipoPedido, sessao);
                }
            }
        }

        // Deletions run only after all inserts and updates are done.
        if (!Util.listNullOrEmpty(lista)) {
            for (ConfiguracaoEcommerceTipoPedido configuracaoEcommerceTipoPedido : lista) {
                excluir(configuracaoEcommerceTipoPedido, sessao);
            }
        }
    }
}
