/*
 * Business rules for serialized objects that pass the lookup by session and type, and the bulk
 * delete on the same pair, to ObjetoSerializadoCommonDAO; the no-argument constructor builds its
 * own DAO, the other takes one, and getInstance returns the instance that PoolRegraNegocio holds
 * for this class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.compras.ObjetoSerializado;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;

import java.util.List;

public class ObjetoSerializadoCommonRN extends AbstractRegraNegocio<ObjetoSerializado, ObjetoSerializadoCommonDAO> {

	public ObjetoSerializadoCommonRN() {
		super(new ObjetoSerializadoCommonDAO());
	}

	public ObjetoSerializadoCommonRN(ObjetoSerializadoCommonDAO dao) {
		super(dao);
	}

	public List<ObjetoSerializado> buscaListaPorUsuarioTipo(Sessao sessao, TipoObjetoSerializado tipoObjetoSerializado) {
		return getDao().buscaListaPorUsuarioTipo(sessao, tipoObjetoSerializado);
	}

	/**
	 * Deletes by the same session and type pair that buscaListaPorUsuarioTipo filters on.
	 */
	public void excluirLista(Sessao sessao, TipoObjetoSerializado tipoObjetoSerializado) {
		getDao().excluirLista(sessao, tipoObjetoSerializado);
	}

	public static ObjetoSerializadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ObjetoSerializadoCommonRN.class);
	}

}
