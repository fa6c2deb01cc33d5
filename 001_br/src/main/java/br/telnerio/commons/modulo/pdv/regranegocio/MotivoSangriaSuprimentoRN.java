/*
 * Adds lookups by motive code and by TipoSangriaSuprimento to MotivoSangriaSuprimentoCommonRN,
 * using the DAO the parent exposes through getDao, with a shared instance from PoolRegraNegocio.
 * The class declares no constructor, so the implicit one calls the parent's no-argument
 * constructor, which must exist.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.domain.regranegocio.MotivoSangriaSuprimentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class MotivoSangriaSuprimentoRN extends MotivoSangriaSuprimentoCommonRN {

	/**
	 * codigoMotivo is an Integer code, and the DAO decides what comes back when no motive has that
	 * code.
	 */
	public MotivoSangriaSuprimento buscarPorCodigo(Integer codigoMotivo) {
		return getDao().buscarPorCodigo(codigoMotivo);
	}
	
    public List<MotivoSangriaSuprimento> buscarListaPorTipo(TipoSangriaSuprimento tipoSangriaSuprimento) {
        return getDao().buscarListaPorTipo(tipoSangriaSuprimento);
    }

    public static MotivoSangriaSuprimentoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoSangriaSuprimentoRN.class);
    }

}
