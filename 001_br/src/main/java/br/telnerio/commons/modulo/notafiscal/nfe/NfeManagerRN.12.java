package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;

	/**
	 * Envia o Evento para SEFAZ.
	 *
	 * @param idEvento
	 * @throws UnicoMensagemUsuarioException
	 */
	public void enviarEvento(Long idEvento) throws UnicoMensagemUsuarioException {
		NotaFiscalEvento evento = NotaFiscalEventoRN.getInstance().buscarPorId(idEvento);
		if (evento == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		if (!evento.getStatus().isPodeTransmitir()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI("") + evento.getStatus().getDescricao()
							+ ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(evento.getIdNotaFiscal());
		if (nf == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		Filial filial = FilialRN.getInstance().buscarPorId(nf.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if (estado == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("")
							+ filial.getCodigo()
							+ Remessa.IiIIiiiiiiIiiI(""));
		}

		TipoEventoNFE tipo = evento.getTipo();
		PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, nf.getChaveNfe(), tipo);
		DetalheEventoNFE detalhe = getDetalheEventoNFE(tipo, evento);
		detalhe.setCodigoAutor(estado.getCodigoIbge().toString());
		detalhe.setTipoAutor(nf.isEmissaoTerceiros() ? AutorEvento.DESTINATARIO : AutorEvento.EMITENTE);
		detalhe.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
		EnvioEventoNFE envioEventoNFE = getEnvioEventoNFE(nf.getChaveNfe(), tipo, evento.getSequencia(), detalhe);
		envioEventoNFE.getEvento().getInformacaoEvento().setDataHoraEvento(evento.getDataHora());

		RetornoEnvioEventoNFE retornoEnvioEventoNFE = getInstanciaNFe().recepcaoEvento(envioEventoNFE, isValidarSchema());
		if (retornoEnvioEventoNFE.getStatusEvento().equals(128)) {
            Integer codigoRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String msgRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
            evento.setCodigoRetorno(codigoRetorno != null ? codigoRetorno.toString() : null);
            evento.setMensagemRetorno(msgRetorno);
            if (!Integer.valueOf(135).equals(codigoRetorno) && !Integer.valueOf(136).equals(codigoRetorno)) {
                evento.setStatus(StatusNotaFiscalEvento.REJEITADO);
                NotaFiscalEventoRN.getInstance().alterar(evento, sessao);
                PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, nf.getChaveNfe(), tipo, codigoRetorno, msgRetorno);
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
						codigoRetorno + Remessa.IiIIiiiiiiIiiI("") + msgRetorno);
            }

			EventoNfeDistribuicao eventoNfeDistribuicao = new EventoNfeDistribuicao();
			eventoNfeDistribuicao.setEvento(retornoEnvioEventoNFE.getEnvioEventoAssinado().getEvento());
			eventoNfeDistribuicao.setRetornoEvento(retornoEnvioEventoNFE.getRetornoEvento());
			String retorno = XStreamUtil.toXml(eventoNfeDistribuicao, false, EventoNfeDistribuicao.class);
			evento.setArquivoTransmitido(retorno.replace(ShipayResponse.IiIIiiiiiiIiiI(""),
							Remessa.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));
			evento.setNumeroProtocolo(retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
			evento.setStatus(StatusNotaFiscalEvento.AUTORIZADO);
			NotaFiscalEventoRN.getInstance().alterar(evento, sessao);
            return;
		}

		evento.setStatus(StatusNotaFiscalEvento.REJEITADO);
		evento.setCodigoRetorno(retornoEnvioEventoNFE.getStatusEvento() != null ? retornoEnvioEventoNFE.getStatusEvento().toString() : null);
		evento.setMensagemRetorno(retornoEnvioEventoNFE.getMotivo());
		NotaFiscalEventoRN.getInstance().alterar(evento, sessao);
		PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, nf.getChaveNfe(), tipo, retornoEnvioEventoNFE.getStatusEvento(), retornoEnvioEventoNFE.getMotivo());
		throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
				retornoEnvioEventoNFE.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retornoEnvioEventoNFE.getMotivo());
	}

	/**
	 * Enviar EventoDeCancelamento da Nfe para SEFAZ.
	 *
	 * @param idEventoCancelado
	 * @throws UnicoMensagemUsuarioException
	 */
	public void cancelarEvento(Long idEventoCancelado) throws UnicoMensagemUsuarioException {

		NotaFiscalEvento evento = NotaFiscalEventoRN.getInstance().buscarPorId(idEventoCancelado);
		if (evento == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		if (!evento.getStatus().isPodeCancelar()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI("") + evento.getStatus().getDescricao()
							+ ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		if (TipoEventoNFE.CANCELAMENTO_EVENTO.equals(evento.getTipo())) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(evento.getIdNotaFiscal());
		if (nf == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		Filial filial = FilialRN.getInstance().buscarPorId(nf.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if (estado == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("")
							+ filial.getCodigo()
							+ Remessa.IiIIiiiiiiIiiI(""));
		}

		DetalheEventoNFE detalheEventoNFE = new DetalheEventoNFE();
		detalheEventoNFE.setDescricaoEvento(TipoEventoNFE.CANCELAMENTO_EVENTO.getDescricao());
		detalheEventoNFE.setCodigoAutor(estado.getCodigoIbge().toString());
		detalheEventoNFE.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
		detalheEventoNFE.setTipoEventoAutorizado(evento.getTipo().getId().toString()); // Corresponde ao tipo do evento escolhido que esta sendo cancelado
		detalheEventoNFE.setProtocoloEvento(evento.getNumeroProtocolo());

		EnvioEventoNFE envioEventoNFE = getEnvioEventoNFE(nf.getChaveNfe(), TipoEventoNFE.CANCELAMENTO_EVENTO, evento.getSequencia(), detalheEventoNFE);
		RetornoEnvioEventoNFE retornoEnvioEventoNFE = getInstanciaNFe().recepcaoEvento(envioEventoNFE, isValidarSchema());
		if (retornoEnvioEventoNFE.getStatusEvento().equals(128)) {
            Integer codigoRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String msgRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
            evento.setCodigoRetorno(codigoRetorno != null ? codigoRetorno.toString() : null);
            evento.setMensagemRetorno(msgRetorno);
            if (!Integer.valueOf(135).equals(codigoRetorno) && !Integer.valueOf(136).equals(codigoRetorno)) {
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
						codigoRetorno + Remessa.IiIIiiiiiiIiiI("") + msgRetorno);
            }

			EventoNfeDistribuicao eventoNfeDistribuicao = new EventoNfeDistribuicao();
			eventoNfeDistribuicao.setEvento(retornoEnvioEventoNFE.getEnvioEventoAssinado().getEvento());
			eventoNfeDistribuicao.setRetornoEvento(retornoEnvioEventoNFE.getRetornoEvento());
			String retorno = XStreamUtil.toXml(eventoNfeDistribuicao, false, EventoNfeDistribuicao.class);
			evento.setArquivoXmlCancelamento(retorno.replace(ShipayResponse.IiIIiiiiiiIiiI(""),
							Remessa.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));

			// Atualiza o Evento
			evento.setStatus(StatusNotaFiscalEvento.CANCELADO);
			NotaFiscalEventoRN.getInstance().alterar(evento, sessao);
            return;
		}

		throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
				retornoEnvioEventoNFE.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retornoEnvioEventoNFE.getMotivo());
	}

}
