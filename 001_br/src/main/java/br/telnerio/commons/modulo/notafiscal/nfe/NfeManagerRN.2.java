package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;
	private TransmissorNfe nfe;

	/**
	 * Transmite documentos NFe para SEFAZ
	 *
	 * @param notas
	 * @throws UnicoMensagemUsuarioException
	 */
	public void processarNfe(List<NotaFiscal> notas, boolean contingencia) throws UnicoMensagemUsuarioException {
		// Alimenta mapa para processamento em lote
		Map<String, NfeXML> mapaDocumentoFiscal = new TreeMap<String, NfeXML>();
		Map<String, NotaFiscal> mapaNotaFiscal = new TreeMap<String, NotaFiscal>();
		// XMLs indexados pelo id da nota, enviados para autorizacao
		Map mapaNfePorId = new HashMap();

		mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));

		// Processa uma nota fiscal por vez
		// Seta status e prepara para envio em batch posteriormente
		for (NotaFiscal nota : notas) {
			//seta dados para reprocessamento de notas fiscais
			PendenciaNfeRN.getInstance().validarPorIdNfe(sessao, nota);

			// Gera a chave do DocumentoFiscal
			GeradorXMLNFE gerador = new GeradorXMLNFE();
			NfeXML nfeXml = gerador.gerarXml(sessao, nota);

			String chaveNfe = nfeXml.getInformacao().getChaveSemPrefixo();

			mapaNotaFiscal.put(chaveNfe, nota);
			mapaDocumentoFiscal.put(chaveNfe, nfeXml);
			mapaNfePorId.put(nota.getId(), nfeXml);
			nota.setChaveNfe(chaveNfe);

			// Se for por contingencia, guarda o XML na propria nota
			if (contingencia) {
				nota.setArquivoXmlContingencia(XStreamUtil.toXml(nfeXml, false, NfeXML.class).getBytes(StandardCharsets.UTF_8));
				nota.setStatus(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA);
			}
			else {
				// Seta status da nota para Aguardando Processamento. Momento
				// imediatamente anterior ao envio da NFe
				nota.setStatus(StatusNotaFiscal.NFE_AGUARDANDO_PROCESSAMENTO);
			}

			// Verifica se a sessao esta preenchida
			if (this.sessao == null) {
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
			}

			// Verifica se a filial esta preenchida
			if (this.sessao.getFilial() == null) {
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
			}

			// Verifica se a filial tem um parametro NFe configurado
			if (this.sessao.getFilial().getParametroNFE() == null) {
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
			}

			// Verifica se o parametro possui um tipo de ambiente
			if (this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe() == null) {
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
			}

			nota.setTipoAmbienteNfe(this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe().getId());

			//registra a alteracao da chave da nfe no item de nota fiscal
			NotaFiscalItemRN.getInstance().alteraChaveAcesso(nota, chaveNfe, this.sessao);
			NotaFiscalRN.getInstance().alterar(nota, sessao);
		}

		// Se for em contingencia nao envia a nota para a sefaz.
		if (contingencia) {
			mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
			return;
		}

		mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));

		RetornoEnvioNFE retornoNfe = null;

		try {
			retornoNfe = getInstanciaNFe().autorizar(sessao, "", mapaNfePorId, isValidarSchema());
		}
		catch (UnicoTimeOutException e) {
			mandarMensagem(e.getMessage());
			return;
		}

		// Substitui pelos XMLs assinados
		for (NfeXML nfe : retornoNfe.getXmlsAssinados()) {
			String chaveNfe = nfe.getInformacao().getChaveSemPrefixo();
			mapaDocumentoFiscal.put(chaveNfe, nfe);
		}

		mandarMensagem(retornoNfe.getCodigoStatus() + Remessa.IiIIiiiiiiIiiI("") + retornoNfe.getDescricaoStatus());

		// Se lote foi recebido processa as NFe e o Recibo
		if ((retornoNfe.getCodigoStatus().equals(Integer.valueOf(103)) || retornoNfe.getCodigoStatus().equals(Integer.valueOf(104))) && retornoNfe.getInformacaoReciboNFE() != null) {
			for (NotaFiscal nfe : notas) {
				nfe.setReciboTransmissaoNfe(retornoNfe.getInformacaoReciboNFE().getRecibo().toString());

				nfe.setCodigoStatusTransmissaoNfe(retornoNfe.getCodigoStatus());
				nfe.setMensagemTransmissaoNfe(retornoNfe.getDescricaoStatus());

				nfe.setRecebimentoNfe(Util.localDateTime2String(retornoNfe.getDataRecebimento(), ""));
				nfe.setStatus(StatusNotaFiscal.NFE_AGUARDANDO_RECIBO);

				NotaFiscalRN.getInstance().alterar(nfe, this.sessao);
			}
			consultarRecibo(retornoNfe.getInformacaoReciboNFE().getRecibo().toString(), mapaNotaFiscal, mapaDocumentoFiscal);
		}
		else if ((retornoNfe.getCodigoStatus().equals(Integer.valueOf(103)) || retornoNfe.getCodigoStatus().equals(Integer.valueOf(104))) && retornoNfe.getProtocoloRecebimentoNFE() != null) {
			processarProtocoloLote(retornoNfe.getProtocoloRecebimentoNFE(), mapaNotaFiscal, mapaDocumentoFiscal);
		}
		else {
			// Se lote foi RECUSADO atualiza o status das notas
			for (NotaFiscal nfe : notas) {
				nfe.setCodigoStatusTransmissaoNfe(retornoNfe.getCodigoStatus());
				nfe.setMensagemTransmissaoNfe(retornoNfe.getDescricaoStatus());
				nfe.setMensagemProtocoloNfe(retornoNfe.getDescricaoStatus());
				nfe.setRecebimentoNfe(Util.localDateTime2String(retornoNfe.getDataRecebimento(), ""));

				nfe.setStatus(StatusNotaFiscal.NFE_REJEITADA);

				// Grava pendencia de transmissao de nota fiscal
				NotaFiscalRN.getInstance().alterar(nfe, this.sessao);
				PendenciaNfeRN.getInstance().gravarTransmissaoNfe(this.sessao, nfe.getId(), retornoNfe.getCodigoStatus(), retornoNfe.getDescricaoStatus());
			}
		}
	}

	private void consultarRecibo(String recibo, Map<String, NotaFiscal> mapaNotaFiscal, Map<String, NfeXML> mapaDocumentoFiscal) throws UnicoMensagemUsuarioException {
		RetornoConsultaReciboNFE retornoRecibo;
		int tentativas = 0;
		int tentativasEspera = 0;

		do {
			// Atualiza pendencia de transmissao de nota fiscal por recibo, se nao houver uma persiste a pendencia
			PendenciaNfeRN.getInstance().gravarPorReciboNfe(sessao, recibo);

			// Se atingiu o limite de consultas, marca as notas com NFE_PROBLEMAS_CONSULTA_RECIBO
			if (tentativas >= PendenciaNfeRN.getInstance().getQuantidadeMaximaConsultaReciboNfe(sessao).intValue() - 10) {
				for (Map.Entry<String, NotaFiscal> chaveNotaFiscal : mapaNotaFiscal.entrySet()) {
					NotaFiscal nfe = chaveNotaFiscal.getValue();
					nfe.setStatus(StatusNotaFiscal.NFE_PROBLEMAS_CONSULTA_RECIBO);
					NotaFiscalRN.getInstance().alterar(nfe, sessao);
				}
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + recibo + ShipayResponse.IiIIiiiiiiIiiI(""));
			}

			if (tentativasEspera == 10) {
				tentativasEspera = 0;
				mandarMensagem(Remessa.IiIIiiiiiiIiiI("") + recibo);
				//a cada 10 consultas espera 1min para consultar o recibo
				Util.espera(60000);
			}
			else {
				tentativasEspera++;
				//nas demais espera 15s para consultar o recibo
				mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + recibo);
				Util.espera(15000);
			}

			tentativas++;
			mandarMensagem(Remessa.IiIIiiiiiiIiiI("") + recibo);

			retornoRecibo = getRetornoConsultaReciboNFE(recibo, mapaNotaFiscal);

			mandarMensagem(retornoRecibo.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoRecibo.getDescricaoStatus());

			if (retornoRecibo.getCodigoMensagem() != null)
				mandarMensagem(retornoRecibo.getCodigoMensagem() + Remessa.IiIIiiiiiiIiiI("") + retornoRecibo.getDescricaoMensagem());
		}
		// Fica aguardando enquanto o lote estiver em processamento
		while (retornoRecibo.getCodigoStatus().equals(105));

		// Se tiver o protocolo da NFE recebe o resultado
		if (!Util.listNullOrEmpty(retornoRecibo.getProtocoloRecebimentoNFE())) {
			for (ProtocoloRecebimentoNFE protocoloRecebimento : retornoRecibo.getProtocoloRecebimentoNFE()) {
				processarProtocoloLote(protocoloRecebimento, mapaNotaFiscal, mapaDocumentoFiscal);
			}
			return;
		}

		// Se lote foi RECUSADO atualiza o status das notas
		if (retornoRecibo.getCodigoStatus().equals(225)) {
			int qtdeNotas = 0, parteNota = 4, numeroNota = 0;

			String mensagem = retornoRecibo.getDescricaoStatus();

			if (mensagem.contains(ShipayResponse.IiIIiiiiiiIiiI(""))) {
				numeroNota = mensagem.indexOf(Remessa.IiIIiiiiiiIiiI("")) + parteNota;
				qtdeNotas = Util.string2int(mensagem.substring(numeroNota, mensagem.indexOf(ShipayResponse.IiIIiiiiiiIiiI(""), numeroNota)));
			}

			if (qtdeNotas > 0) {
				numeroNota = 0;
				for (Map.Entry<String, NotaFiscal> chaveNotaFiscal : mapaNotaFiscal.entrySet()) {
					NotaFiscal nfe = chaveNotaFiscal.getValue();

					//so marca como rejeitada a nota na posicao indicada pela mensagem
					if (numeroNota + 1 == qtdeNotas) {
						nfe.setStatus(StatusNotaFiscal.NFE_REJEITADA);
						nfe.setCodigoStatusTransmissaoNfe(retornoRecibo.getCodigoStatus());
						nfe.setMensagemTransmissaoNfe(retornoRecibo.getDescricaoStatus());
						nfe.setMensagemProtocoloNfe(retornoRecibo.getDescricaoStatus());
						nfe.setRecebimentoNfe(Util.localDateTime2String(retornoRecibo.getDataRecebimento(), ""));

						// Grava pendencia de transmissao de nota fiscal
						PendenciaNfeRN.getInstance().gravarTransmissaoNfe(this.sessao, nfe.getId(), retornoRecibo.getCodigoStatus(), retornoRecibo.getDescricaoStatus());
					}
					else {
						//demais notas voltam ao status normal
						nfe.setStatus(StatusNotaFiscal.NORMAL);
						nfe.setMensagemTransmissaoNfe("");
						nfe.setMensagemProtocoloNfe("");
					}

					NotaFiscalRN.getInstance().alterar(nfe, sessao);

					numeroNota++;
				}
			}
			else {
				for (Map.Entry<String, NotaFiscal> chaveNotaFiscal : mapaNotaFiscal.entrySet()) {
					NotaFiscal nfe = chaveNotaFiscal.getValue();
					nfe.setStatus(StatusNotaFiscal.NFE_REJEITADA);
					nfe.setCodigoStatusTransmissaoNfe(retornoRecibo.getCodigoStatus());
					nfe.setMensagemTransmissaoNfe(retornoRecibo.getDescricaoStatus());
					nfe.setMensagemProtocoloNfe(retornoRecibo.getDescricaoStatus());
					nfe.setRecebimentoNfe(Util.localDateTime2String(retornoRecibo.getDataRecebimento(), ""));

					NotaFiscalRN.getInstance().alterar(nfe, sessao);

					// Grava pendencia de transmissao de nota fiscal
					PendenciaNfeRN.getInstance().gravarTransmissaoNfe(this.sessao, nfe.getId(), retornoRecibo.getCodigoStatus(), retornoRecibo.getDescricaoStatus());
				}
			}
		}
	}

	private RetornoConsultaReciboNFE getRetornoConsultaReciboNFE(String recibo, Map<String, NotaFiscal> mapaNotaFiscal) throws UnicoMensagemUsuarioException {

		int qtdeTentativas = 5;
		int indexTentativa = 1;

		while (indexTentativa <= qtdeTentativas) {
			try {
				// A partir da segunda tentativa aguarda antes de consultar
				if (indexTentativa > 1) {
					mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
					Util.espera(5000);
				}

				RetornoConsultaReciboNFE retornoRecibo = getInstanciaNFe().consultarRecibo(recibo, isValidarSchema());

				return retornoRecibo;

			}
			catch (Throwable e) {
				boolean excecaoDisponibilidade = e.getCause() != null && e.getCause() instanceof UnicoServicoIndisponivelException;
				if (excecaoDisponibilidade && indexTentativa < qtdeTentativas) {
					indexTentativa++;
					continue;
				}
				else {
					for (Map.Entry<String, NotaFiscal> chaveNotaFiscal : mapaNotaFiscal.entrySet()) {
						NotaFiscal nfe = chaveNotaFiscal.getValue();
						nfe.setStatus(StatusNotaFiscal.NFE_PROBLEMAS_CONSULTA_RECIBO);
						NotaFiscalRN.getInstance().alterar(nfe, sessao);
					}
					throw e;
				}
			}
		}
		return null;
	}
}
