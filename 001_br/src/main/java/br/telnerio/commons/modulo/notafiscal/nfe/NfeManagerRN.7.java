package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.StatusAtualizacaoNFe;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.thoughtworks.xstream.XStreamException;
import java.nio.charset.StandardCharsets;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;
	private TransmissorNfe nfe;

	public void recuperarAssinaturaCancelamentoNfe(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		if (notaFiscal != null && notaFiscal.getArquivoXmlCancelada() != null) {
			EventoNfeDistribuicao evento;
			try {
				evento = (EventoNfeDistribuicao) XStreamUtil.toObject(
						Util.byteArrayToString(notaFiscal.getArquivoXmlCancelada()), EventoNfeDistribuicao.class);
			} catch (XStreamException e) {
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), "" +
						ShipayResponse.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe(), e);
			}
			if (evento.getEvento().getSignature() == null) {
				EnvioEventoNFE enviar = new EnvioEventoNFE();
				enviar.setLote("");
				enviar.setEvento(evento.getEvento());
				evento.setEvento(getInstanciaNFe().assinarEvento(enviar).getEvento());
				notaFiscal.setArquivoXmlCancelada(
						XStreamUtil.toXml(evento, false, EventoNfeDistribuicao.class).getBytes(StandardCharsets.UTF_8));
				
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
			}
		}
	}
	
	/**
	 * <p>
	 * Realiza a atualização de uma nota fiscal, consultando a sefaz e atualizando o status, caso seja
	 * necessário.
	 * <p>
	 * Caso a nota já esteja com status igual o status retornado pela sefaz, é enviado uma exceção para informar o usuário.
	 * <p>
	 * Caso a nota já tenha sido consultada a menos de 5 min, é reutilizado o retorno da consulta anterior.
	 * @param notaFiscal nota fiscal a ser atualizada
	 * @param chaveAcesso chave de acesso informada; quando vazia, é usada a chave da nota
	 * @param justificativaCancelamento justificativa usada no cancelamento da NF-e
	 * @param arquivoXml XML da nota autorizada
	 * @return situação da atualização
	 * @throws UnicoMensagemUsuarioException 
	 */
	public StatusAtualizacaoNFe atualizarStatusNfe(NotaFiscal notaFiscal, String chaveAcesso,
			String justificativaCancelamento, byte[] arquivoXml) throws UnicoMensagemUsuarioException {
		NotaFiscal notaCache = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(notaFiscal.getId());
		if (notaCache != null) {
			notaFiscal = notaCache;
		}
		
		// Nota rejeitada: tenta extrair a chave de acesso da mensagem do protocolo
		if (Util.stringNullOrEmpty(chaveAcesso) && StatusNotaFiscal.NFE_REJEITADA.equals(notaFiscal.getStatus())
				&& !Util.stringNullOrEmpty(notaFiscal.getMensagemProtocoloNfe())) {
			Pattern p = Pattern
					.compile(Remessa.IiIIiiiiiiIiiI(""));
			Matcher m = p.matcher(notaFiscal.getMensagemProtocoloNfe());
			if (m.find()) {
				chaveAcesso = m.group();
			}
		}
		if (Util.stringNullOrEmpty(chaveAcesso)) {
			chaveAcesso = notaFiscal.getChaveNfe();
		}
		if (Util.stringNullOrEmpty(chaveAcesso)) {
			return StatusAtualizacaoNFe.CHAVE_ACESSO;
		}
		if (chaveAcesso.trim().length() != 44) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}
		if (!chaveAcesso.equals(notaFiscal.getChaveNfe())) {
			notaFiscal.setChaveNfe(chaveAcesso);
			NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
		}
		
		boolean consultarSefaz = true;
		RetornoConsultaSituacaoNFE retornoSefaz = null;
		
		if (notaFiscal.getArquivoXmlConsultaSituacao() != null && notaFiscal.getDataHoraConsultaSituacao() != null
				&& ChronoUnit.MINUTES.between(notaFiscal.getDataHoraConsultaSituacao(),
						DataHoraFactory.getDataHora()) < 5) {
			consultarSefaz = false;
		}
		
		if (consultarSefaz) {
			retornoSefaz = consultarNfe(chaveAcesso);
			notaFiscal.setArquivoXmlConsultaSituacao(
					XStreamUtil.toXml(retornoSefaz, false, RetornoConsultaSituacaoNFE.class)
							.getBytes(StandardCharsets.UTF_8));
			notaFiscal.setDataHoraConsultaSituacao(DataHoraFactory.getDataHora());
			NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
		} else {
			retornoSefaz = (RetornoConsultaSituacaoNFE) XStreamUtil.toObject(
					Util.byteArrayToString(notaFiscal.getArquivoXmlConsultaSituacao()), RetornoConsultaSituacaoNFE.class);
		}
		
		StatusNotaFiscal statusEncontrado = getStatusPorCodigoSEFAZ(retornoSefaz.getCodigoStatus());
		if (statusEncontrado == null) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					retornoSefaz.getCodigoStatus() + Remessa.IiIIiiiiiiIiiI("")
							+ retornoSefaz.getDescricaoStatus());
		}
		
		if (statusEncontrado.equals(notaFiscal.getStatus())) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if (statusEncontrado.equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
			if (notaFiscal.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
				if (Util.stringNullOrEmpty(justificativaCancelamento)) {
					return StatusAtualizacaoNFe.JUSTIFICATIVA;
				}
				cancelarNFe(notaFiscal, justificativaCancelamento, false);
			} else {
				if (arquivoXml == null) {
					return StatusAtualizacaoNFe.XML;
				}
				atualizarNfeComXML(chaveAcesso, notaFiscal, Util.byteArrayToString(arquivoXml), retornoSefaz);
			}
		} else if (statusEncontrado.equals(StatusNotaFiscal.CANCELADA)) {
			if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)
					|| notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_REJEITADA)
					|| notaFiscal.getStatus().equals(StatusNotaFiscal.NORMAL)) {
				EventoNfeDistribuicao eventoCancelar = null;
				for (EventoNfeDistribuicao evento : retornoSefaz.getListaEventoNfeDistribuicao()) {
					if (evento.getEvento().getInformacaoEvento().getTipoEvento().equals(TipoEventoNFE.CANCELAMENTO.getId())) {
						eventoCancelar = evento;
						break;
					}
				}
				if (eventoCancelar != null) {
					UnicoTransacao.beginTransaction();
					NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.CANCELAR,
							true);
					notaFiscal = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(notaFiscal.getId());
					notaFiscal.setCanceladoPorEvento(true);
					notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
					notaFiscal.setCodigoStatusProtocoloNfe(retornoSefaz.getCodigoStatus());
					notaFiscal.setMensagemProtocoloNfe(retornoSefaz.getDescricaoStatus());
					notaFiscal.setJustificativaCancelamentoNfe(
							eventoCancelar.getEvento().getInformacaoEvento().getDetalheEventoNFE().getJustificativa());
					String xmlCancelar = XStreamUtil.toXml(eventoCancelar, false, EventoNfeDistribuicao.class);
					notaFiscal.setArquivoXmlCancelada(xmlCancelar.getBytes(StandardCharsets.UTF_8));
					NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
					
					UnicoTransacao.commit();
				}
			}
		} else if (statusEncontrado.equals(StatusNotaFiscal.NFE_NEGADA)) {
			if (!notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_NEGADA)) {
				denegarNotaFiscal(notaFiscal);
			}
		} else if (statusEncontrado.equals(StatusNotaFiscal.NFE_EMITIDA_EPEC)) {
			// Usa apenas o primeiro evento EPEC retornado
			for (EventoNfeDistribuicao evento : retornoSefaz.getListaEventoNfeDistribuicao().stream()
					.filter(item -> item.getEvento().getInformacaoEvento().getTipoEvento().equals(TipoEventoNFE.EPEC.getId()))
					.collect(Collectors.toList())) {
				notaFiscal.setArquivoXmlEventoEpec(XStreamUtil.toXml(evento, false, EventoNfeDistribuicao.class)
						.getBytes(StandardCharsets.UTF_8));
				notaFiscal.setProtocoloEpec(evento.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
				notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId()));
				
				notaFiscal.setInfoCompGerada(NotaFiscalRN.getInstance().gerarObservacaoNotaFiscal(notaFiscal, NotaFiscalOrigemRN.getInstance().getMapOrigens(notaFiscal.getId())));
				notaFiscal.setInfoFiscoGerada(NotaFiscalRN.getInstance().gerarObservacaoFiscoNotaFiscal(notaFiscal));
				if (Util.stringNullOrEmpty(notaFiscal.getDataContingencia())) {
					notaFiscal.setDataContingencia(Util.formataDataHora(evento.getDataEvento(), ""));
					notaFiscal.setHoraContingencia(Util.localDateTime2String(evento.getDataEvento(), ShipayResponse.IiIIiiiiiiIiiI("")));
				}
				break;
			}
			if (Util.stringNullOrEmpty(notaFiscal.getMotivoContingencia())) {
				notaFiscal.setMotivoContingencia(Remessa.IiIIiiiiiiIiiI(""));
			}
			notaFiscal.setFormaEmissaoNfe(FormaEmissaoNfe.CONTINGENCIA_EPEC);
			notaFiscal.setMensagemProtocoloNfe("");
			notaFiscal.setStatus(statusEncontrado);
			NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
			
			mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		return StatusAtualizacaoNFe.ATUALIZADO_SUCESSO;
	}
}
