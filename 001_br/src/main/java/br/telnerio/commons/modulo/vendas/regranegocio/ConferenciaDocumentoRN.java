package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoDetalhe;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDetalheDAO;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.ConferenciaDocumentoDAO;

public class ConferenciaDocumentoRN extends AbstractRegraNegocio<ConferenciaDocumento, ConferenciaDocumentoDAO> {

	public ConferenciaDocumentoRN() {
		super(new ConferenciaDocumentoDAO());
	}

	@Override
	protected ConferenciaDocumentoDAO getDao() {
		return (ConferenciaDocumentoDAO) super.getDao();
	}

	public static ConferenciaDocumentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConferenciaDocumentoRN.class);
	}

	/** The document type goes through conference: the feature is on and the filial's property (e.g. 917 orders, 918 pre-sales) asks for it. */
	public boolean documentoPossuiConferencia(Filial filial, int propriedade) {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(filial, propriedade);
	}

	/**
	 * Takes the note out of its conference; a conference left without documents is dropped with its items.
	 */
	public void excluirConferenciaPorDocumento(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		ConferenciaDocumentoDetalheDAO detalheDAO = new ConferenciaDocumentoDetalheDAO();
		Long idConferencia = detalheDAO.buscarIdConferenciaPorDocumento(notaFiscal);
		if (Util.longNullOuZero(idConferencia)) {
			return;
		}
		boolean restamDocumentos = false;
		for (ConferenciaDocumentoDetalhe detalhe : detalheDAO.buscarDetalhesPorConferenciaDocumento(idConferencia)) {
			if (notaFiscal.getId().equals(detalhe.getIdNotaFiscal())) {
				detalheDAO.excluir(sessao, detalhe);
			} else {
				restamDocumentos = true;
			}
		}
		if (!restamDocumentos) {
			ConferenciaDocumentoItemRN.getInstance().excluirItensPorIdConferencia(sessao, idConferencia);
			ConferenciaDocumento conferencia = buscarPorId(idConferencia);
			if (conferencia != null) {
				excluir(conferencia, sessao);
			}
		}
	}
}
