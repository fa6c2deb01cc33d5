package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ArquivoRemessaCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import java.util.HashMap;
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

	/**
	 * Envia por e-mail os boletos gerados, um e-mail por pagador com os boletos (e anexos) dele. Os boletos
	 * enviados por e-mail sao agrupados por nome e e-mail do pagador, entao o contato da notificacao e o e-mail.
	 */
	public void enviarPorEmailUBoleto(Sessao sessao, HashMap<String, List<Object>> boletosGerados, String mensagem,
			String nomeFilial, HashMap<String, List<Boleto>> boletos) throws UnicoMensagemUsuarioException {
		for (Notificacao notificacao : CobrancaEscrituralRN.getInstance().geraNotificacaoDocumentos(boletosGerados, mensagem,
				nomeFilial, boletos)) {
			String destino = !Util.stringNullOrEmpty(notificacao.getEmail()) ? notificacao.getEmail() : notificacao.getFone();
			if (!Util.stringNullOrEmpty(destino)) {
				Email.enviar(sessao, destino, null, notificacao.getAssunto(), notificacao.getMsg(), notificacao.getDataSources(),
						null, false);
			}
		}
	}
}
