/*
 * Business rules for per-item size customizations, backed by ItemCustomizacaoDAO and shared
 * through the pool returned by getInstance. The size list starts from the item's TAMANHO group
 * link, takes that group's complements, and merges any saved customizations with a fresh
 * DISPONIVEL default for each size. Rows loaded through buscarListaPorIdComplemento are given the
 * parent complement's name and the product base before use. Saving stamps the item and complement
 * ids on the incoming list, then compares it against the stored rows. Deletion runs by complement
 * or by item.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemGrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.dao.ItemCustomizacaoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ItemCustomizacaoRN extends AbstractRegraNegocio<ItemCustomizacao, ItemCustomizacaoDAO>{

    public ItemCustomizacaoRN() {
        super(new ItemCustomizacaoDAO());
    }

    public static ItemCustomizacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ItemCustomizacaoRN.class);
    }

    /**
     * Throws when the item has no TAMANHO link, when the link's group is not loaded, or when the
     * group has no complements. A null or zero idComplemento skips the stored lookup, so every
     * size gets a default. Example: sizes 10, 20 and 30 with a saved row for 20 give the saved 20
     * plus new rows for 10 and 30. Saved rows whose parent is no longer a size stay in the result.
     * Order follows HashMap iteration, not size order.
     */
    public List<ItemCustomizacao> buscarCustomizacoesTamanho(final Long idItem, final Long idComplemento, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final ItemGrupoComplemento itemGrupoComplemento = ItemGrupoComplementoRN.getInstance().buscarPorIdItemTipo(idItem, GrupoComplementoTipo.TAMANHO);
        if (itemGrupoComplemento == null || itemGrupoComplemento.getGrupoComplemento() == null) {
            throw new UnicoMensagemUsuarioException(FileUtilDesktop.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""));
        } else {
            List<Complemento> tamanhos = ComplementoRN.getInstance().buscarListPorIdGrupo(itemGrupoComplemento.getIdGrupoComplemento(), sessao);
            if(Util.listNullOrEmpty(tamanhos)){
                throw new UnicoMensagemUsuarioException(FileUtilDesktop.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""));
            }
            Map<Long, ItemCustomizacao> itemTamanhoCustomizacaoMap = new HashMap<>();
            if(!Util.longNullOuZero(idComplemento)){
                List<ItemCustomizacao> customizacaoBancoDb = buscarListaPorIdComplemento(idItem, idComplemento, sessao);
                // Collectors.toMap throws IllegalStateException if two stored rows share the same
                // idComplementoPai.
                itemTamanhoCustomizacaoMap = customizacaoBancoDb.stream()
                        .collect(Collectors.toMap(ItemCustomizacao::getIdComplementoPai, Function.identity()));
            }
            // Customizações já gravadas têm precedência sobre as novas
            for(Complemento tamanho: tamanhos){
                ItemCustomizacao itemCustomizacao = new ItemCustomizacao();
                itemCustomizacao.setIdItem(idItem);
                itemCustomizacao.setIdComplementoPai(tamanho.getId());
                itemCustomizacao.setNomeComplementoPai(tamanho.getNomeFinal());
                itemCustomizacao.setStatus(Status.DISPONIVEL);
                // putIfAbsent keeps an entry already loaded from storage, so only sizes without a
                // saved row get the default.
                itemTamanhoCustomizacaoMap.putIfAbsent(tamanho.getId(), itemCustomizacao);
            }
            return new ArrayList<>(itemTamanhoCustomizacaoMap.values());
        }
    }

    /**
     * Every row returned here has its parent name and product base filled, unlike buscarLista.
     */
    private List<ItemCustomizacao> buscarListaPorIdComplemento(Long idItem, Long idComplemento, Sessao sessao) {
        List<ItemCustomizacao> lista = getDao().buscarListaPorIdComplemento(idItem, idComplemento, sessao);
        for (ItemCustomizacao item: lista) {
            this.carregarTransients(item, sessao);
        }
        return lista;
    }

    private void carregarTransients(ItemCustomizacao itemCustomizacao, Sessao sessao) {
        if (itemCustomizacao != null) {
            Complemento complemento = ComplementoRN.getInstance().buscarPorId(itemCustomizacao.getIdComplementoPai(), sessao);
            // A parent complement that no longer exists leaves the name null rather than failing.
            itemCustomizacao.setNomeComplementoPai(complemento != null ? complemento.getNomeFinal() : null);
            ProdutoRN.getInstance().carregarBaseProduto(itemCustomizacao, sessao);
        }
    }

    /**
     * The ids are stamped before the stored list is read so the incoming rows carry the same item
     * and complement keys as the rows they are compared with.
     */
    public void compararGravarLista(List<ItemCustomizacao> lista, Long idItem, Long idComplemento, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (ItemCustomizacao item: lista) {
            item.setIdItem(idItem);
            item.setIdComplemento(idComplemento);
        }
        List<ItemCustomizacao> listaBanco = buscarListaPorIdComplemento(idItem, idComplemento, sessao);
        // Hands both lists to the inherited two-list comparison on the pooled instance.
        getInstance().compararGravarLista(listaBanco, lista, sessao);
    }

    /**
     * Loads every row with no filter and fills only the product base, so nomeComplementoPai is
     * whatever the DAO returned.
     */
    public List<ItemCustomizacao> buscarLista(Sessao sessao) {
        List<ItemCustomizacao> retorno = getDao().buscarLista();
        for (ItemCustomizacao item: retorno) {
            ProdutoRN.getInstance().carregarBaseProduto(item, sessao);
        }
        return retorno;
    }

    /**
     * Removes rows for the complement and rows where it is the parent size.
     */
    public void excluirPorComplemento(Long idComplemento, Sessao sessao) {
        getDao().excluirPorComplemento(idComplemento, sessao);
        getDao().excluirPorComplementoPai(idComplemento, sessao);
    }

    public void excluirPorItem(Long idItem, Sessao sessao) {
        getDao().excluirPorItem(idItem, sessao);
    }
}
