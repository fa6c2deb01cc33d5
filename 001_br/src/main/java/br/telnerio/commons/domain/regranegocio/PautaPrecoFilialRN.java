/*
 * Business rules for linking a price list to branches as PautaPrecoFilial records. Writes go
 * through the inherited gravar, and reads come from PautaPrecoFilialDAO, enriched with branch data
 * from FilialCommonRN.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PautaPrecoFilialDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;

import java.util.List;

public class PautaPrecoFilialRN extends AbstractRegraNegocio<PautaPrecoFilial, PautaPrecoFilialDAO> {

	public PautaPrecoFilialRN() {
		super(new PautaPrecoFilialDAO());
	}

	public PautaPrecoFilialRN(PautaPrecoFilialDAO dao) {
		super(dao);
	}

	/**
	 * Stamps each record with idPauta before saving it, overwriting any id it carried. A null or
	 * empty list does nothing.
	 */
	public void incluirFiliais(Sessao sessao, Long idPauta, List<PautaPrecoFilial> listaFilial) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaFilial)) {
			for (PautaPrecoFilial filial : listaFilial) {
				filial.setIdPauta(idPauta);
				this.gravar(0, filial, sessao);
			}
		}		
	}

	public void excluirPorIdPauta(Sessao sessao, Long idPauta) {
		getDao().excluirPorIdPauta(sessao, idPauta);		
	}
	
	/**
	 * Fills each record's branch code and name, leaving them unset when the branch is not found.
	 * The DAO's list is returned as is, including null.
	 */
	public List<PautaPrecoFilial> buscarListaPorIdPauta(Long idPauta) {
		List<PautaPrecoFilial> lista = getDao().buscarListaPorIdPauta(idPauta);
		if (!Util.listNullOrEmpty(lista)) { 
			lista.forEach(p -> {
				Filial filial = FilialCommonRN.getInstance().buscarPorId(p.getIdFilial());
				if (filial != null) {
					p.setCodigoFilial(filial.getCodigo());
					p.setNomeFilial(filial.getNome());
				}
			});
		}
		return lista;
	}
	
	public PautaPrecoFilial buscarPautaPrecoFilial(Long idPauta, Long idFilial) {
		return getDao().buscarPautaPrecoFilial(idPauta, idFilial);
	}

	public static PautaPrecoFilialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PautaPrecoFilialRN.class);
	}
}
