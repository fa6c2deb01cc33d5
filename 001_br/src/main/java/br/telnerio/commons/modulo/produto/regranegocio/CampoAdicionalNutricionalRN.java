/*
 * Business rule for the extra nutritional fields that belong to one nutritional-value record. It
 * reads these fields through CampoAdicionalNutricionalDAO and saves a whole list in one call.
 * Instances come from PoolRegraNegocio through getInstance, or a caller builds one around its own
 * DAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CampoAdicionalNutricional;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CampoAdicionalNutricionalDAO;

import java.util.List;

public class CampoAdicionalNutricionalRN extends AbstractRegraNegocio<CampoAdicionalNutricional, CampoAdicionalNutricionalDAO> {

	public CampoAdicionalNutricionalRN(CampoAdicionalNutricionalDAO dao) {
		super(dao);
	}

	public CampoAdicionalNutricionalRN() {
		this(new CampoAdicionalNutricionalDAO());
	}

	public static CampoAdicionalNutricionalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CampoAdicionalNutricionalRN.class);
	}

	@Override
	public CampoAdicionalNutricionalDAO getDao() {
		return super.getDao();
	}

	public List<CampoAdicionalNutricional> buscarPorIdValorNutricional(Long idValorNutricional){
		return getDao().buscarPorIdValorNutricional(idValorNutricional);
	}
	
	public void gravarListaPorIdValorNutricional(Sessao sessao, Long idValorNutricional, List<CampoAdicionalNutricional> lista) throws UnicoMensagemUsuarioException{
		// Does nothing when Util.listNullOrEmpty reports the list as null or empty. An empty list
		// therefore never reaches compararGravarLista, and the stored rows for that id are not
		// compared at all.
		if(!Util.listNullOrEmpty(lista)){
			for (CampoAdicionalNutricional camposAdicionaisNutricional : lista) {
				// Each item is tied to the given idValorNutricional before the comparison,
				// whatever id it carried.
				camposAdicionaisNutricional.setIdValorNutricional(idValorNutricional);
				// Ids below 1 are cleared: an item with id 0 or -3 goes on with a null id, while
				// id 1 or higher is kept.
				if(camposAdicionaisNutricional.getId()!=null && (camposAdicionaisNutricional.getId().compareTo(1L)<0)){
					camposAdicionaisNutricional.setId(null);
				}
			}
			// Compares the rows now stored for this idValorNutricional with the prepared list and
			// passes the session along.
			this.compararGravarLista(this.buscarPorIdValorNutricional(idValorNutricional), lista, sessao);
		}
	}
}
