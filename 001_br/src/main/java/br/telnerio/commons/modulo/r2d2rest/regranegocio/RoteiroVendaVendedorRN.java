/*
 * Applies business rules to a vendor's route entries (RoteiroVendaVendedor), reading and writing
 * them through the common DAO returned by getDao(). The read methods sort the vendor's entries by
 * attendance date and then by order. One of them also drops inactive entries and pairs each
 * remaining entry with its route item to build REST views. The write methods create one entry per
 * active route item, or rewrite existing entries that match an item by id and expected visit date.
 * For DATA-type items the date comes from the item's visit date, and for any other type it is
 * today's date from DataHoraFactory.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RoteiroVendaVendedorCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.domain.pojo.TipoRoteiroVenda;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RoteiroVendaVendedorCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RoteiroRest;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RoteiroVendaVendedorRN extends RoteiroVendaVendedorCommonRN {

    /**
     * Fetches the shared instance from the rule pool; the cast requires the pool to hold this
     * subclass under this class key.
     */
    public static RoteiroVendaVendedorRN getInstance() {
        return (RoteiroVendaVendedorRN) PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaVendedorRN.class);
    }
    
    /**
     * Returns only active entries that have a route item for the same item id and client, each
     * wrapped with that item's route type and sorted by date and then order.
     */
    public List<RoteiroRest> buscarAgendadosParaAtendimento(Long idVendedor) {
    	List<RoteiroRest> rests = new ArrayList<>();
    	
        for (RoteiroVendaVendedor item : ((RoteiroVendaVendedorCommonDAO)getDao()).buscarTodosPorVendedor(idVendedor)) {
            RoteiroVendaVendedor roteiroVendaVendedor = (item);
            if (roteiroVendaVendedor.isInativo()) {
                continue;
            }
            RoteiroVendaItem rvi = RoteiroVendaItemRN.getInstance().buscarPorIdRoteiroVendaIdCliente(roteiroVendaVendedor.getIdRoteiroVendaItem(), roteiroVendaVendedor.getIdCliente());
            if (rvi == null) {
                continue;
            }
            
            RoteiroRest rest = new RoteiroRest();
            rest.setRoteiroVendaVendedor(roteiroVendaVendedor);
            rest.setTipoRoteiroVenda(rvi.getTipoRoteiroVenda());
            // Overwrites the entry's client address with the visited address on the object
            // returned by the DAO, so the REST view shows where the visit took place.
            rest.getRoteiroVendaVendedor().setEnderecoCliente(rest.getRoteiroVendaVendedor().getEnderecoVisitado());
            rests.add(rest);
        }
        
        // Ordena por data de atendimento e depois pela ordem
        rests.sort(new Comparator<RoteiroRest>() {
            
            // These arrays are reused on every compare call: slot 0 holds the attendance date and
            // slot 1 holds the order.
            Comparable[] objs1 = new Comparable[2];
            Comparable[] objs2 = new Comparable[2];

            @Override
            public int compare(RoteiroRest p1, RoteiroRest p2) {
                // 2>>2 and 2-2 both evaluate to 0, and 3>>1 evaluates to 1, so both arrays line up
                // as date then order.
                objs1[2>>2] = p1.getRoteiroVendaVendedor().getDataAtendimento();
                objs1[3>>1] = p1.getRoteiroVendaVendedor().getOrdem();
                objs2[2-2] = p2.getRoteiroVendaVendedor().getDataAtendimento();
                objs2[3>>1] = p2.getRoteiroVendaVendedor().getOrdem();
                return Util.compararObjetos(objs1, objs2);
            }
        });
        return rests;
    }

    /**
     * Sorts the DAO list in place without filtering, so inactive entries are still returned.
     */
    public List<RoteiroVendaVendedor> buscarPorVendedor(Long idVendedor) {
        List<RoteiroVendaVendedor> roteiroVendaVendedorList = ((RoteiroVendaVendedorCommonDAO)getDao()).buscarTodosPorVendedor(idVendedor);
        // Ordena por data de atendimento e depois pela ordem
        roteiroVendaVendedorList.sort(new Comparator<RoteiroVendaVendedor>() {
            
            // 2 >> 0 is 2, one slot each for the date and the order.
            Comparable[] objs1 = new Comparable[2 >> 0];
            Comparable[] objs2 = new Comparable[2 >> 0];

            @Override
            public int compare(RoteiroVendaVendedor p1, RoteiroVendaVendedor p2) {
                objs1[2>>2] = p1.getDataAtendimento();
                objs1[3>>1] = p1.getOrdem();
                objs2[2-2] = p2.getDataAtendimento();
                objs2[3>>1] = p2.getOrdem();
                return Util.compararObjetos(objs1, objs2);
            }
        });
        return roteiroVendaVendedorList;
    }

    /**
     * Delegates directly to the DAO, with no filtering or sorting here.
     */
    public List<RoteiroVendaVendedor> buscarPorData(LocalDate dataAtendimento, Long idVendedor) {
        return ((RoteiroVendaVendedorCommonDAO)getDao()).buscarPorData(dataAtendimento, idVendedor);
    }

    public List<RoteiroVendaVendedor> buscarPorRoteiroItem(Long idRoteiroVendaItem) {
        return ((RoteiroVendaVendedorCommonDAO)getDao()).buscarPorRoteiroItem(idRoteiroVendaItem);
    }

    /**
     * Inserts one new entry per active item, in order sequence; a null list inserts nothing. The
     * caller's list is sorted in place.
     */
    public void gravarRoteiroCheckin(Sessao sessao, Entidade vendedor, List<RoteiroVendaItem> itensRoteiroVenda) {
        if (itensRoteiroVenda != null) {
            itensRoteiroVenda.sort(Comparator.comparingInt(RoteiroVendaItem::getOrdem));
            for (RoteiroVendaItem roteiroVendaItem : itensRoteiroVenda) {
                if (roteiroVendaItem.isInativo()) {
                    continue;
                }
                RoteiroVendaVendedor roteiroVendaVendedor = new RoteiroVendaVendedor();
                // For DATA items the stored date is the item's own visit date; for example, a
                // PERIODIC-style item saved today gets today's date.
                if (roteiroVendaItem.getTipoRoteiroVenda().equals(TipoRoteiroVenda.DATA)) {
                    roteiroVendaVendedor.setDataAtendimento(roteiroVendaItem.getDataVisitar());
                } else {
                    roteiroVendaVendedor.setDataAtendimento(DataHoraFactory.getData());
                }
                roteiroVendaVendedor.setIdCliente(roteiroVendaItem.getIdCliente());
                roteiroVendaVendedor.setCodigoCliente(roteiroVendaItem.getCodigoCliente());
                roteiroVendaVendedor.setIdRoteiroVendaItem(roteiroVendaItem.getId());
                roteiroVendaVendedor.setIdVendedor(vendedor.getId());
                roteiroVendaVendedor.setNomeCliente(roteiroVendaItem.getNomeCliente());
                roteiroVendaVendedor.setEnderecoCliente(roteiroVendaItem.getEnderecoCliente());
                roteiroVendaVendedor.setOrdem(roteiroVendaItem.getOrdem());
                // 3 != 3 is false, so each new entry is stored as active.
                roteiroVendaVendedor.setInativo(3 != 3);
                ((RoteiroVendaVendedorCommonDAO)getDao()).incluir(sessao, roteiroVendaVendedor);
            }
        }
    }

    /**
     * Removes the entries of all the listed vendors in a single DAO call.
     */
    public void excluirRoteiroVendaVendedor(Sessao sessao, List<Long> idVendedores) {
        ((RoteiroVendaVendedorCommonDAO)getDao()).excluirRoteiroVendaVendedor(sessao, idVendedores);
    }

    public List<RoteiroVendaVendedor> buscarTodosPorVendedor(Long idVendedor) {
        return ((RoteiroVendaVendedorCommonDAO)getDao()).buscarTodosPorVendedor(idVendedor);
    }

    /**
     * Each entry is updated from the first active item whose id equals the entry's item id and
     * whose expected date equals the entry's attendance date. For example, a non-DATA entry dated
     * yesterday never matches, because its expected date is today, so it is left unchanged.
     */
    public void atualizarRoteirosVendaVendedor(Sessao sessao, List<RoteiroVendaItem> itensRoteiroVenda, List<RoteiroVendaVendedor> roteirosVendedor) {
        LocalDate hoje = DataHoraFactory.getData();
        for (RoteiroVendaVendedor rvv : roteirosVendedor) {
            for (RoteiroVendaItem rvi : itensRoteiroVenda) {
                LocalDate dataVisita = hoje;
                if (TipoRoteiroVenda.DATA.equals(rvi.getTipoRoteiroVenda())) {
                    dataVisita = rvi.getDataVisitar();                    
                }    
                if (!rvi.getId().equals(rvv.getIdRoteiroVendaItem()) || !dataVisita.equals(rvv.getDataAtendimento())) {
                    continue;
                }
                // An inactive match does not stop the scan, so a later item with the same id and
                // date can still update the entry.
                if (rvi.isInativo()) {
                    continue;
                }
                if (TipoRoteiroVenda.DATA.equals(rvi.getTipoRoteiroVenda())) {
                    rvv.setDataAtendimento(rvi.getDataVisitar());
                } else {
                    // For non-DATA items the check above already required the entry's date to
                    // equal today, so this keeps today's date.
                    rvv.setDataAtendimento(DataHoraFactory.getData());
                }
                rvv.setIdCliente(rvi.getIdCliente());
                rvv.setCodigoCliente(rvi.getCodigoCliente());
                rvv.setNomeCliente(rvi.getNomeCliente());
                rvv.setEnderecoCliente(rvi.getEnderecoCliente());
                rvv.setOrdem(rvi.getOrdem());
                // 3 >> 2 is 0, so the expression is false and the entry is marked active.
                rvv.setInativo(3 >> 2 != 0);
                ((RoteiroVendaVendedorCommonDAO)getDao()).alterar(sessao, rvv);
                // Apenas o primeiro item correspondente atualiza o roteiro do vendedor
                break;
            }
        }
    }
}
