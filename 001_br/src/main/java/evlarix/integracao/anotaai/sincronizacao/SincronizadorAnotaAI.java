/*
 * Links remote menu items to local products by product code. The constructor builds one
 * AnotaAIMenuClient from the branch's integration token. buscarCardapio loads every item and
 * classifies it against the product catalogue. setExternalId later writes a chosen product's code
 * back to one item and records whether the remote update succeeded.
 */
package evlarix.integracao.anotaai.sincronizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import evlarix.integracao.anotaai.AnotaAILog;
import evlarix.integracao.anotaai.client.AnotaAIMenuClient;
import evlarix.integracao.anotaai.json.MenuItem;
import evlarix.integracao.client.EvlarixIntegracaoRequestException;

public class SincronizadorAnotaAI {

    private AnotaAIMenuClient client;

    /**
     * The token is read once here, so a token changed in the branch parameters afterwards is not
     * seen by this instance.
     */
    public SincronizadorAnotaAI(Sessao sessao) {
        this.client = criarClient(sessao);
    }

    private static AnotaAIMenuClient criarClient(Sessao sessao) {
        String tokenAnotaAI = sessao.getFilial().getParametrosIntegracaoAnotaAI().getTokenAnotaAI();
        return new AnotaAIMenuClient(tokenAnotaAI, AnotaAILog.INT_FIS);
    }

    /**
     * The local item takes the new code and description before the remote call. If that call
     * fails, the item keeps both but gets ERRO_NA_SINCRONIZACAO.
     */
    public void setExternalId(SincItem sincItem, Produto produto) {
        MenuItem menuItem = sincItem.getMenuItem();
        menuItem.setExternalId(produto.getCodigo());
        sincItem.setDescricaoProdutoUnico(produto.getDescricao());
        try {
            client.putExternalId(menuItem.getId(), menuItem.getExternalId());
            sincItem.setStatus(SincItemStatus.SINCRONIZADO);
        } catch (EvlarixIntegracaoRequestException ex) {
            sincItem.setStatus(SincItemStatus.ERRO_NA_SINCRONIZACAO);
        }
    }

    /**
     * Only a JSON error becomes a user-facing exception here; request exceptions from the client
     * propagate unchanged.
     */
    public List<SincItem> buscarCardapio() throws UnicoMensagemUsuarioException {
        try {
            return carregarSincItems(client.getItems());
        } catch (JSONException ex) {
            throw new UnicoMensagemUsuarioException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
                    ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Input order is kept, and each item gets one of three statuses. A null or empty external id
     * gives PRODUTO_NAO_IDENTIFICADO. A code matching a catalogue product gives SINCRONIZADO with
     * its id and description. Any other code gives PRODUTO_NAO_ENCONTRADO. Every item with a code
     * costs one catalogue lookup.
     */
    private static List<SincItem> carregarSincItems(List<MenuItem> menuItems) {
        List<SincItem> sincItems = new ArrayList<>(menuItems.size());

        for (MenuItem menuItem : menuItems) {
            SincItem sincItem = new SincItem();
            sincItem.setMenuItem(menuItem);

            if (Util.stringNullOrEmpty(menuItem.getExternalId())) {
                sincItem.setStatus(SincItemStatus.PRODUTO_NAO_IDENTIFICADO);
            } else {
                Produto produtoUnico = ProdutoRN.getInstance().buscarPorCodigo(menuItem.getExternalId());
                if (produtoUnico != null) {
                    sincItem.setDescricaoProdutoUnico(produtoUnico.getDescricao());
                    sincItem.setIdProdutoUnico(produtoUnico.getId());
                    sincItem.setStatus(SincItemStatus.SINCRONIZADO);
                } else {
                    sincItem.setStatus(SincItemStatus.PRODUTO_NAO_ENCONTRADO);
                }
            }

            sincItems.add(sincItem);
        }

        return sincItems;
    }

}
