package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.EstadoDAO;

import java.util.List;

@SuppressWarnings("serial")
public class EstadoRN extends EstadoCommonRN {

	public EstadoRN() {
		super(new EstadoDAO());
	}

	@Override
	public EstadoDAO getDao() {
		return (EstadoDAO) super.getDao();
	}

	public static EstadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EstadoRN.class);
	}

	public List<Estado> buscarListaOrdemCodigo() {
		return getDao().buscarListaOrdemCodigo();
	}

	/**
	 * The two combo methods build the same select and differ only in the boolean flag passed to
	 * the DAO. This one passes false and getComboComNomeSemEX passes true.
	 */
	public UnicoComboboxControler getComboComNome() {
		return new UnicoComboboxControler(getDao().getSelectComboComNome(false));
	}

	public Estado buscarPorCodigoIbge(Long idIbge) {
		return getDao().buscarPorCodigoIbge(idIbge);
	}

	public UnicoComboboxControler getComboComNomeSemEX() {
		return new UnicoComboboxControler(getDao().getSelectComboComNome(true));
	}
}
