/*
 * Business rules for the links between items and complement groups, backed by
 * ItemGrupoComplementoDAO and reached through the pooled getInstance. Each link that is loaded
 * gets its GrupoComplemento attached from GrupoComplementoRN, so type filters and conversions can
 * read the group directly. compararVincularListaModificada saves the edited groups, then each
 * group's complements, and finally links every group to the item. Links can also be deleted by
 * item, by group or by the pair.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemGrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.ItemGrupoComplementoDAO;

import java.util.List;
import java.util.stream.Collectors;

public class ItemGrupoComplementoRN extends AbstractRegraNegocio<ItemGrupoComplemento, ItemGrupoComplementoDAO>{

    public ItemGrupoComplementoRN() {
        super(new ItemGrupoComplementoDAO());
    }

    public static ItemGrupoComplementoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ItemGrupoComplementoRN.class);
    }

    public boolean existeVinculo(Long idGrupoComplemento, Long idItem) {
        // The DAO takes the item id first, the reverse of this method's parameter order.
        return getDao().existeVinculo(idItem, idGrupoComplemento);
    }

    public boolean existeOutroVinculo(Long idGrupoComplemento, Long idItem) {
        return getDao().existeOutroVinculo(idItem, idGrupoComplemento);
    }

    /**
     * Idempotent: an existing link returns without writing, so repeated calls make no duplicate
     * rows.
     */
    public void vincular(Long idGrupoComplemento, Long idItem, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (existeVinculo(idGrupoComplemento, idItem)) {
            return;
        } else {
            ItemGrupoComplemento icg = new ItemGrupoComplemento();
            icg.setIdGrupoComplemento(idGrupoComplemento);
            icg.setIdItem(idItem);
            getInstance().incluir(icg, sessao);
        }
    }

    public ItemGrupoComplemento buscarPorIdItemTipo(Long idItem, GrupoComplementoTipo tipo) {
        ItemGrupoComplemento retorno = getDao().buscarPorIdItemTipo(idItem, tipo);
        // A null result passes through, because carregarTransients ignores null.
        this.carregarTransients(retorno);
        return retorno;
    }

    /**
     * Expects every linked group to resolve, because getTipo is read on the attached group. Links
     * whose group type is not in the list are dropped.
     */
    public List<ItemGrupoComplemento> buscarListPorIdItemTipo(Long idItem, List<GrupoComplementoTipo> list) {
        return buscarListPorIdItem(idItem).stream()
                .filter(item -> list.contains(item.getGrupoComplemento().getTipo()))
                .collect(Collectors.toList());
    }

    private void carregarTransients(ItemGrupoComplemento itemGrupoComplemento) {
        if (itemGrupoComplemento != null) {
            itemGrupoComplemento.setGrupoComplemento(GrupoComplementoRN.getInstance().buscarPorId(itemGrupoComplemento.getIdGrupoComplemento()));
        }
    }

    public List<ItemGrupoComplemento> buscarListPorIdItem(Long idItem) {
        List<ItemGrupoComplemento> retorno = getDao().buscarListPorIdItem(idItem);
        for (ItemGrupoComplemento itemGrupoComplemento: retorno) {
            this.carregarTransients(itemGrupoComplemento);
        }
        return retorno;
    }

    public List<GrupoComplemento> toListGrupoComplemento(List<ItemGrupoComplemento> listaItemGrupo){
        // A link with no attached group yields a null entry in the same position.
        return listaItemGrupo.stream()
                .map(item -> item.getGrupoComplemento()).collect(Collectors.toList());
    }

    public void excluirPorItem(Long idItem, Sessao sessao) {
        getDao().excluirPorItem(idItem, sessao);
    }

    public void excluirPorGrupo(Long idGrupo, Sessao sessao) {
        getDao().excluirPorGrupo(idGrupo, sessao);
    }

    public void excluirPorItemGrupo(Long idItem, Long idGrupo, Sessao sessao) {
        getDao().excluirPorItemGrupo(idItem, idGrupo, sessao);
    }

    /**
     * Order matters: the groups are saved first, then each group's complements, then the links.
     * The second loop only adds links, and vincular skips pairs that already exist. Each group's
     * getComplementos must not be null.
     */
    public void compararVincularListaModificada(Long idItem, List<GrupoComplemento> grupos, Sessao sessao) throws UnicoMensagemUsuarioException {
        List<ItemGrupoComplemento> listaBanco = getInstance().buscarListPorIdItem(idItem);
        List<GrupoComplemento> listaBancoGrupo = getInstance().toListGrupoComplemento(listaBanco);
        GrupoComplementoRN.getInstance().compararGravarLista(listaBancoGrupo, grupos, sessao);
        List<Complemento> listaBancoComplementos;
        List<Complemento> listaComplementos;
        for (GrupoComplemento grupoComplemento: grupos) {
            listaComplementos = grupoComplemento.getComplementos();
            for (Complemento complemento : listaComplementos) {
                // This runs after the group comparison, so each complement takes the id its group
                // holds after that save.
                complemento.setIdGrupoComplemento(grupoComplemento.getId());
            }
            listaBancoComplementos = ComplementoRN.getInstance().buscarListPorIdGrupo(grupoComplemento.getId(), sessao);
            ComplementoRN.getInstance().compararGravarLista(listaBancoComplementos, listaComplementos, sessao);
        }
        for (GrupoComplemento grupoComplemento: grupos) {
            // Runs in its own loop after every group and complement list has been saved.
            getInstance().vincular(grupoComplemento.getId(), idItem, sessao);
        }
    }
}
