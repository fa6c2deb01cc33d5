/*
 * Business rules for a note's proofs of delivery, built directly on AbstractRegraNegocio with
 * NotaFiscalComprovanteEntregaDAO. The class reads a note's stored image, tells whether any proof
 * of a note is authorized, builds the grid that lists a note's proofs and returns one proof's
 * status. The grid controller is given this object along with its columns, and getStatus reads
 * through the inherited buscarPorId.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalComprovanteEntregaDAO;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalComprovanteEntregaRN extends AbstractRegraNegocio<NotaFiscalComprovanteEntrega, NotaFiscalComprovanteEntregaDAO> {

	public NotaFiscalComprovanteEntregaRN() {
		super(new NotaFiscalComprovanteEntregaDAO());
	}

	@Override
	protected NotaFiscalComprovanteEntregaDAO getDao() {
		return (NotaFiscalComprovanteEntregaDAO) super.getDao();
	}

	/**
	 * The image is looked up by note id, not by proof id, and is returned as the DAO gives it.
	 */
	public byte[] getImagem(Long idNotaFiscal) {
		return getDao().getImagem(idNotaFiscal);
	}

	public static NotaFiscalComprovanteEntregaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalComprovanteEntregaRN.class);
	}

	/** Whether the note has a proof of delivery authorized (and not cancelled) at the tax authority. */
	public boolean possuiComprovanteAutorizado(Long idNotaFiscal) {
		// Loads all proofs of the note and stops at the first whose status is AUTORIZADO, so an
		// empty list gives false. Placing the constant first in equals makes a null status a
		// non-match rather than an error.
		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal).stream()
				.anyMatch(comprovante -> StatusNotaFiscalEvento.AUTORIZADO.equals(comprovante.getStatus()));
	}

	/** Proofs of delivery of the note, in sequence. */
	public GridControler getGrid(Sessao sessao, Long idNotaFiscal) {
		// Columns appear in this order. Only id has width 0 and a false flag, and the status
		// column also passes StatusNotaFiscalEvento.class.
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("sequencia", "Seq.", 50, true));
		colunas.add(new ColunaSQL("dataentrega", "Entrega", 120, true));
		colunas.add(new ColunaSQL("nomerecebedor", "Recebedor", 200, true));
		colunas.add(new ColunaSQL("documentorecebedor", "Documento", 120, true));
		colunas.add(new ColunaSQL("status", "Status", 120, true, StatusNotaFiscalEvento.class));
		colunas.add(new ColunaSQL("numeroprotocolo", "Protocolo", 120, true));
		colunas.add(new ColunaSQL("mensagemretorno", "Retorno", 300, true));
		GridControler controle = new GridControler(sessao, this, colunas);
		controle.addCodicaoDefault(new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
		controle.addOrdemDefault(new Ordem("sequencia"));
		return controle;
	}

	/**
	 * A null id returns null without a query, and an id with no stored proof also returns null.
	 * Callers therefore cannot tell either case apart from a proof whose status is null.
	 */
	public StatusNotaFiscalEvento getStatus(Long idNotaFiscalComprovanteEntrega) {
		if (idNotaFiscalComprovanteEntrega == null) {
			return null;
		}
		NotaFiscalComprovanteEntrega comprovante = buscarPorId(idNotaFiscalComprovanteEntrega);
		return comprovante != null ? comprovante.getStatus() : null;
	}
}
