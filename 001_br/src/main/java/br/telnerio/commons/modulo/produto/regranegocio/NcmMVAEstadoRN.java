/*
 * Checks that an NCM MVA-by-state record does not clash with records already in a list.
 * validarListaMvaEstado walks the list and hands each entry's origin, destination and entity-type
 * ids to validarMvaEstado. validarMvaEstado throws a user-facing exception when it finds a clash.
 * Data access goes through NcmMVAEstadoDAO, which the constructor passes to the common parent.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.regranegocio.NcmMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.produto.dao.NcmMVAEstadoDAO;

import java.util.List;

import evdemex.helper.CorrigeMovimentoHelper;

public class NcmMVAEstadoRN extends NcmMVAEstadoCommonRN {

	public NcmMVAEstadoRN() {
		super(new NcmMVAEstadoDAO());
	}

	/**
	 * Gets the shared instance from PoolRegraNegocio and casts it, so callers reuse one object per
	 * class and do not build a new one.
	 */
	public static NcmMVAEstadoRN getInstance() {
		return (NcmMVAEstadoRN) PoolRegraNegocio.getInstance().getRegraNegocio(NcmMVAEstadoRN.class);
	}

	@Override
	public NcmMVAEstadoDAO getDao() {
		return (NcmMVAEstadoDAO) super.getDao();
	}

	public void validarListaMvaEstado(NcmMVAEstado obj, List<NcmMVAEstado> lista)
			throws UnicoMensagemUsuarioException {
		for (NcmMVAEstado mva : lista) {
			// A record with no id is compared with every entry. A saved record skips entries that
			// equals() reports as itself, so it does not clash with its own stored copy.
			if (obj.getId() == null || !mva.equals(obj)) {
				validarMvaEstado(obj, mva.getIdEstadoOrigem(), mva.getIdIncentivoFiscalOrigem(), mva.getIdEstadoDestino(),
						mva.getIdIncentivoFiscalDestino(), mva.getIdTipoEntidade());
			}
		}
	}

	public void validarMvaEstado(NcmMVAEstado obj, Long idEstadoOrigem, Long idIncentivoFiscalOrigem,
			Long idEstadoDestino, Long idIncentivoFiscalDestino, Long idTipoEntidade)
			throws UnicoMensagemUsuarioException {
		// Each flag is true only when obj's id is non-null, non-zero and equal to the given id, so
		// a null or zero field on obj never counts as a match.
		boolean estadoOrigem = !Util.longNullOuZero(obj.getIdEstadoOrigem()) && obj.getIdEstadoOrigem().equals(idEstadoOrigem);
		boolean incentivoFiscalOrigem = !Util.longNullOuZero(obj.getIdIncentivoFiscalOrigem()) && obj.getIdIncentivoFiscalOrigem().equals(idIncentivoFiscalOrigem);
		boolean estadoDestino = !Util.longNullOuZero(obj.getIdEstadoDestino()) && obj.getIdEstadoDestino().equals(idEstadoDestino);
		boolean incentivoFiscalDestino = !Util.longNullOuZero(obj.getIdIncentivoFiscalDestino()) && obj.getIdIncentivoFiscalDestino().equals(idIncentivoFiscalDestino);
		// Entity types match when both are null or zero, or when both are set and equal. One side
		// set and the other empty does not match.
		boolean entidade =
				(Util.longNullOuZero(obj.getIdTipoEntidade()) && Util.longNullOuZero(idTipoEntidade)) ||
						(!Util.longNullOuZero(obj.getIdTipoEntidade()) && !Util.longNullOuZero(idTipoEntidade) && obj.getIdTipoEntidade().equals(idTipoEntidade));
		// A clash needs the entity type to match, plus at least one origin field and at least one
		// destination field. For example, obj has origin state 5 and destination state 7, and an
		// entry has origin 5 and destination 7, both with no entity type: this throws. With
		// destination 8 and no matching destination incentive, it passes.
		if (entidade && (estadoOrigem || incentivoFiscalOrigem)
				&& (estadoDestino || incentivoFiscalDestino)) {
			throw new UnicoMensagemUsuarioException(
					CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
					CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
		}
	}
}
