/*
 * Stores and loads the monthly rows of a MetaVendasItem, split either per filial or per vendedor
 * according to importacaoFilial. Both methods key the map by the filial's idFilial or by the
 * vendedor's idEntidadeVendedor. They resolve that key through the given MetaVendasFilial or
 * MetaVendasVendedor list to the row id saved on each month. The map returned by the load method
 * therefore has the same shape that incluirLista reads.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.MetaVendasItemMesCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItem;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemMes;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.LongStream;

public class MetaVendasItemMesCommonRN extends AbstractRegraNegocio<MetaVendasItemMes, MetaVendasItemMesCommonDAO> {



	public MetaVendasItemMesCommonRN() {
		super(new MetaVendasItemMesCommonDAO());
	}

	public MetaVendasItemMesCommonRN(MetaVendasItemMesCommonDAO dao) {
		super(dao);
	}

	/**
	 * A null map inserts nothing. Each month first gets the item id, even when it is later
	 * skipped. The entry key is then looked up in the filial list (SIM) or in the vendedor list
	 * (any other value). When no row matches, the month is not inserted, so the orElseGet fallback
	 * is never reached.
	 */
	public void incluirLista(Sessao sessao, MetaVendasItem metaVendasItem, Map<Long, MetaVendasItemMes[]> mapMetaVendaItemMes, List<MetaVendasFilial> listaMetaVendasFilial,List<MetaVendasVendedor> listaMetaVendasVendedor,EnumSimNao importacaoFilial) throws UnicoMensagemUsuarioException {
		if (mapMetaVendaItemMes != null) {
			
			for(Map.Entry<Long, MetaVendasItemMes[]> item: mapMetaVendaItemMes.entrySet()) {
				
				for (MetaVendasItemMes mes : item.getValue()) {
					mes.setIdMetaVendasItem(metaVendasItem.getId());
					if (importacaoFilial.equals(EnumSimNao.SIM)) {
						// Example: for key 7 and a filial whose idFilial is 7 and id is 40, every
						// month of that entry is stored with idMetaVendasFilial 40.
						if(listaMetaVendasFilial.stream().anyMatch(mvf -> mvf.getIdFilial().compareTo(item.getKey()) == 0)){
						mes.setIdMetaVendasFilial(listaMetaVendasFilial.stream().filter(mvf -> mvf.getIdFilial().compareTo(item.getKey()) == 0).findFirst().orElseGet(MetaVendasFilial::new).getId());						
						incluir(mes, sessao);
						}
					}else {
						// Same lookup, matched on idEntidadeVendedor; the matching vendedor row's
						// id goes into idMetaVendasVendedor.
						if(listaMetaVendasVendedor.stream().anyMatch(mvf -> mvf.getIdEntidadeVendedor().compareTo(item.getKey()) == 0)){
						mes.setIdMetaVendasVendedor(listaMetaVendasVendedor.stream().filter(mvf -> mvf.getIdEntidadeVendedor().compareTo(item.getKey()) == 0).findFirst().orElseGet(MetaVendasVendedor::new).getId());							
						incluir(mes, sessao);
						}
					}

				}
			}
		}
	}

	public void excluirListaPorMetaVendasItem(Sessao sessao, Long idMetaVendasItem) {
		getDao().excluirListaPorMetaVendasItem(sessao, idMetaVendasItem);
	}

	/**
	 * Loads every stored month row of the item once, then builds a 12-slot array for each filial
	 * or vendedor. A slot with no stored row keeps a placeholder.
	 */
	public Map<Long, MetaVendasItemMes[]> buscatListaPorMetaVendasItemMesPorMetaVendasItem(Long idMetaVendasItem,List<MetaVendasFilial> listaMetaVendasFilial,List<MetaVendasVendedor> listaMetaVendasVendedor,EnumSimNao importacaoFilial) {
		Map<Long, MetaVendasItemMes[]> mapRet = new HashMap<>();
		final List<MetaVendasItemMes> itensMetaVendasItemMes = getDao().buscatListaPorMetaVendasItemMesPorMetaVendasItem(idMetaVendasItem);
		
		if (importacaoFilial.equals(EnumSimNao.SIM)) {
			
			for(MetaVendasFilial filial : listaMetaVendasFilial) {
				// Placeholders for months 1 to 12 are built with the item id, this filial's row id
				// and 0, so every month is present even if it was never saved.
				MetaVendasItemMes[] lista = LongStream.rangeClosed(1, 12).mapToObj(i-> new MetaVendasItemMes(idMetaVendasItem,filial.getId(),0L,i)).toArray(MetaVendasItemMes[]::new);				
				itensMetaVendasItemMes.stream().filter(c -> {
					// Only rows of this filial with a month from 1 to 12 are kept, which keeps the
					// index below in bounds; a row for month 3 replaces slot 2. If two rows share
					// a month, the later one in DAO order wins.
					if (c != null && c.getIdMetaVendasFilial() != null && c.getIdMetaVendasFilial().compareTo(filial.getId()) == 0 && c.getMes() != null && c.getMes() >= 1 && c.getMes() <= 12) {
						return true;
					}else {
						return false;
					}
				}).forEach(c-> lista[c.getMes().intValue() - 1] = c);
				// Keyed by idFilial, not by the row id, so a second filial row with the same
				// idFilial replaces the first.
				mapRet.put(filial.getIdFilial(), lista);
			}
	
		}else {
			for(MetaVendasVendedor vendedor : listaMetaVendasVendedor) {
				// Vendedor placeholders put 0 where the filial id went and the vendedor row id
				// after it.
				MetaVendasItemMes[] lista = LongStream.rangeClosed(1, 12).mapToObj(i-> new MetaVendasItemMes(idMetaVendasItem,0L,vendedor.getId(),i)).toArray(MetaVendasItemMes[]::new);				
							itensMetaVendasItemMes.stream().filter(c -> {
								if (c != null && c.getIdMetaVendasVendedor() != null && c.getIdMetaVendasVendedor().compareTo(vendedor.getId()) == 0 && c.getMes() != null && c.getMes() >= 1 && c.getMes() <= 12) {
									return true;
								}else {
									return false;
								}
							}).forEach(c-> lista[c.getMes().intValue() - 1] = c);
							// Keyed by idEntidadeVendedor, the same key that incluirLista matches
							// on.
							mapRet.put(vendedor.getIdEntidadeVendedor(), lista);
			}			
		}
		
		return mapRet;
	}
}
