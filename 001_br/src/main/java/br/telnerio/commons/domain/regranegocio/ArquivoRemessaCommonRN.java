package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ArquivoRemessaCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import java.util.List;

public class ArquivoRemessaCommonRN extends AbstractRegraNegocio<ArquivoRemessa, ArquivoRemessaCommonDAO> {

	public ArquivoRemessaCommonRN() {
		super(new ArquivoRemessaCommonDAO());
	}

	public ArquivoRemessaCommonRN(ArquivoRemessaCommonDAO dao) {
		super(dao);
	}

	public static ArquivoRemessaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ArquivoRemessaCommonRN.class);
	}

	/**
	 * Stores on the financial document of each charge document its nosso número (and check digit), the
	 * account and wallet that issued the bank slip, the Pix QR code and the slip observation, when given.
	 */
	public void gravaNossoNumero(Sessao sessao, ContaCorrente contaCorrente, List<DocumentoCobranca> documentos, Long idContaCorrenteCarteira,
			String observacao) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(documentos)) {
			return;
		}
		for (DocumentoCobranca documento : documentos) {
			if (Util.longNullOuZero(documento.getIdFinanceiroDado()) || Util.stringNullOrEmpty(documento.getNossoNumero())) {
				continue;
			}
			FinanceiroDado financeiro = FinanceiroDadoCommonRN.getInstance().buscarPorId(documento.getIdFinanceiroDado());
			if (financeiro == null) {
				continue;
			}
			financeiro.setNossoNumero(documento.getNossoNumero());
			financeiro.setDvNossoNumero(documento.getDvNossoNumero());
			financeiro.setIdContaGeraBoleto(contaCorrente != null ? contaCorrente.getId() : documento.getIdContaCorrente());
			financeiro.setIdCarteiraGeradaUBoleto(idContaCorrenteCarteira);
			if (!Util.stringNullOrEmpty(documento.getUrlQrCode())) {
				financeiro.setUrlQrCode(documento.getUrlQrCode());
			}
			if (!Util.stringNullOrEmpty(observacao)) {
				financeiro.setObservacaoBoleto(observacao);
			}
			FinanceiroDadoCommonRN.getInstance().alterar(financeiro, sessao);
		}
	}
}
