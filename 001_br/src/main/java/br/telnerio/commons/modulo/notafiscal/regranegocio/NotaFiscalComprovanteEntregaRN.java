package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalComprovanteEntregaDAO;

public class NotaFiscalComprovanteEntregaRN extends AbstractRegraNegocio<NotaFiscalComprovanteEntrega, NotaFiscalComprovanteEntregaDAO> {

	public NotaFiscalComprovanteEntregaRN() {
		super(new NotaFiscalComprovanteEntregaDAO());
	}

	@Override
	protected NotaFiscalComprovanteEntregaDAO getDao() {
		return (NotaFiscalComprovanteEntregaDAO) super.getDao();
	}

	public byte[] getImagem(Long idNotaFiscal) {
		return getDao().getImagem(idNotaFiscal);
	}

	public static NotaFiscalComprovanteEntregaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalComprovanteEntregaRN.class);
	}

	/** Whether the note has a proof of delivery authorized (and not cancelled) at the tax authority. */
	public boolean possuiComprovanteAutorizado(Long idNotaFiscal) {
		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal).stream()
				.anyMatch(comprovante -> StatusNotaFiscalEvento.AUTORIZADO.equals(comprovante.getStatus()));
	}
}
