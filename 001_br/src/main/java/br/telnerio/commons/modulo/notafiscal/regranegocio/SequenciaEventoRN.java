/*
 * Keeps one running event counter per lot, stored through SequenciaEventoDAO, and hands out the
 * next value on each call.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.SequenciaEvento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SequenciaEventoCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.SequenciaEventoDAO;

public class SequenciaEventoRN extends SequenciaEventoCommonRN {

	public SequenciaEventoRN() {
		super(new SequenciaEventoDAO());
	}

	/**
	 * The first call for a lot inserts a record starting at 1. Later calls read the stored value,
	 * add one and update it: a stored 3 becomes 4, and 4 is returned. The number returned is the
	 * one just persisted.
	 */
	public Integer incrementaSequencia(Sessao sessao, Long lote) throws UnicoMensagemUsuarioException {
		SequenciaEvento seq = getDao().buscarSequenciaPorLote(lote);
		
		if (seq == null) {
			seq = new SequenciaEvento();
			seq.setLote(lote);
			seq.setSequencia(1);
			this.incluir(seq, sessao);
		} else {
			seq.setSequencia(seq.getSequencia() + 1);
			this.alterar(seq, sessao);
		}
		
		return seq.getSequencia();
	}

	
	public static SequenciaEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SequenciaEventoRN.class);
	}

	@Override
	public SequenciaEventoDAO getDao() {
		// The cast holds because the constructor passes a SequenciaEventoDAO.
		return (SequenciaEventoDAO) super.getDao();
	}

}
