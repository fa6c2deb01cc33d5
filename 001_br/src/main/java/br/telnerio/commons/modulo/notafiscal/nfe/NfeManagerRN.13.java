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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;
	
	public void enviarComprovanteEntrega(Long idNotaFiscalComprovanteEntrega) throws UnicoMensagemUsuarioException {
		NotaFiscalComprovanteEntrega notaFiscalComprovanteEntrega = NotaFiscalComprovanteEntregaRN.getInstance().buscarPorId(idNotaFiscalComprovanteEntrega);
		
		if (notaFiscalComprovanteEntrega == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if (!notaFiscalComprovanteEntrega.getStatus().isPodeTransmitir()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + notaFiscalComprovanteEntrega.getStatus().getDescricao() + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		if (Util.stringNullOrEmpty(notaFiscalComprovanteEntrega.getHashComprovante())) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalComprovanteEntrega.getIdNotaFiscal());
		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		if (notaFiscal.isEmissaoTerceiros()) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		Estado estadoEmitente = this.getEstadoEmitente(notaFiscal);
		
		PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.COMPROVANTE_ENTREGA);
		
		DetalheEventoNFE detalheEventoNFE = new DetalheEventoNFE();
		detalheEventoNFE.setDescricaoEvento(TipoEventoNFE.COMPROVANTE_ENTREGA.getDescricao());
		detalheEventoNFE.setCodigoAutor(estadoEmitente.getCodigoIbge().toString());
		detalheEventoNFE.setTipoAutor(AutorEvento.EMITENTE);
		detalheEventoNFE.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
		detalheEventoNFE.setDataHoraEntrega(notaFiscalComprovanteEntrega.getDataEntrega());
		detalheEventoNFE.setDocumentoRecebedor(notaFiscalComprovanteEntrega.getDocumentoRecebedor());
		detalheEventoNFE.setNomeRecebedor(notaFiscalComprovanteEntrega.getNomeRecebedor());
		if (!Util.bigDecimalNullOrZero(notaFiscalComprovanteEntrega.getLatitude())
				&& !Util.bigDecimalNullOrZero(notaFiscalComprovanteEntrega.getLongitude())) {
			detalheEventoNFE.setLatitudeEntrega(notaFiscalComprovanteEntrega.getLatitude());
			detalheEventoNFE.setLongitudeEntrega(notaFiscalComprovanteEntrega.getLongitude());
		}
		detalheEventoNFE.setHashComprovante(notaFiscalComprovanteEntrega.getHashComprovante());
		detalheEventoNFE.setDataHoraHashComprovante(notaFiscalComprovanteEntrega.getDataHashComprovante());
		
		EnvioEventoNFE envioEventoNFE = this.getEnvioEventoNFE(notaFiscal.getChaveNfe(), TipoEventoNFE.COMPROVANTE_ENTREGA, notaFiscalComprovanteEntrega.getSequencia(), detalheEventoNFE);
		envioEventoNFE.getEvento().getInformacaoEvento().setOrgao(Remessa.IiIIiiiiiiIiiI(""));
		
		RetornoEnvioEventoNFE retornoEnvioEvento = this.getInstanciaNFe().recepcaoEvento(envioEventoNFE, this.isValidarSchema());
		
		// 128: lote de eventos processado; 135/136: evento registrado
		if (retornoEnvioEvento.getStatusEvento().equals(128)) {
			Integer codigo = retornoEnvioEvento.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
			String motivo = retornoEnvioEvento.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
			notaFiscalComprovanteEntrega.setCodigoRetorno(codigo != null ? codigo.toString() : null);
			notaFiscalComprovanteEntrega.setMensagemRetorno(motivo);
			if (!Integer.valueOf(135).equals(codigo) && !Integer.valueOf(136).equals(codigo)) {
				notaFiscalComprovanteEntrega.setStatus(StatusNotaFiscalEvento.REJEITADO);
				NotaFiscalComprovanteEntregaRN.getInstance().alterar(notaFiscalComprovanteEntrega, sessao);
				PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.COMPROVANTE_ENTREGA, codigo, motivo);
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), codigo + Remessa.IiIIiiiiiiIiiI("") + motivo);
			}else {
				notaFiscalComprovanteEntrega.setArquivoTransmitido(this.getXmlDistribuicaoEvento(retornoEnvioEvento));
				notaFiscalComprovanteEntrega.setNumeroProtocolo(retornoEnvioEvento.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
				notaFiscalComprovanteEntrega.setStatus(StatusNotaFiscalEvento.AUTORIZADO);
				NotaFiscalComprovanteEntregaRN.getInstance().alterar(notaFiscalComprovanteEntrega, sessao);
			}
		} else {
			notaFiscalComprovanteEntrega.setStatus(StatusNotaFiscalEvento.REJEITADO);
			notaFiscalComprovanteEntrega.setCodigoRetorno(retornoEnvioEvento.getStatusEvento() != null ? retornoEnvioEvento.getStatusEvento().toString() : null);
			notaFiscalComprovanteEntrega.setMensagemRetorno(retornoEnvioEvento.getMotivo());
			NotaFiscalComprovanteEntregaRN.getInstance().alterar(notaFiscalComprovanteEntrega, sessao);
			PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.COMPROVANTE_ENTREGA, retornoEnvioEvento.getStatusEvento(), retornoEnvioEvento.getMotivo());
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), retornoEnvioEvento.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retornoEnvioEvento.getMotivo());
		}
	}

	public void cancelarComprovanteEntrega(Long idNotaFiscalComprovanteEntrega) throws UnicoMensagemUsuarioException {
		NotaFiscalComprovanteEntrega notaFiscalComprovanteEntrega = NotaFiscalComprovanteEntregaRN.getInstance().buscarPorId(idNotaFiscalComprovanteEntrega);
		
		if (notaFiscalComprovanteEntrega == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if (!notaFiscalComprovanteEntrega.getStatus().isPodeCancelar()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + notaFiscalComprovanteEntrega.getStatus().getDescricao() + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaFiscalComprovanteEntrega.getIdNotaFiscal());
		if (notaFiscal == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		Estado estadoEmitente = this.getEstadoEmitente(notaFiscal);
		
		DetalheEventoNFE detalheEventoNFE = new DetalheEventoNFE();
		detalheEventoNFE.setDescricaoEvento(TipoEventoNFE.CANCELAMENTO_COMPROVANTE_ENTREGA.getDescricao());
		detalheEventoNFE.setCodigoAutor(estadoEmitente.getCodigoIbge().toString());
		detalheEventoNFE.setTipoAutor(AutorEvento.EMITENTE);
		detalheEventoNFE.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
		detalheEventoNFE.setProtocoloEvento(notaFiscalComprovanteEntrega.getNumeroProtocolo());

		EnvioEventoNFE envioEventoNFE = this.getEnvioEventoNFE(notaFiscal.getChaveNfe(), TipoEventoNFE.CANCELAMENTO_COMPROVANTE_ENTREGA, notaFiscalComprovanteEntrega.getSequencia(), detalheEventoNFE);
		envioEventoNFE.getEvento().getInformacaoEvento().setOrgao(Remessa.IiIIiiiiiiIiiI(""));
		
		RetornoEnvioEventoNFE retornoEnvioEvento = this.getInstanciaNFe().recepcaoEvento(envioEventoNFE, this.isValidarSchema());

		if (retornoEnvioEvento.getStatusEvento().equals(128)) {
			Integer codigo = retornoEnvioEvento.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
			String motivo = retornoEnvioEvento.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
			notaFiscalComprovanteEntrega.setCodigoRetorno(codigo != null ? codigo.toString() : null);
			notaFiscalComprovanteEntrega.setMensagemRetorno(motivo);
			if (!Integer.valueOf(135).equals(codigo) && !Integer.valueOf(136).equals(codigo)) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), codigo + Remessa.IiIIiiiiiiIiiI("") + motivo);
			}else {
				notaFiscalComprovanteEntrega.setArquivoXmlCancelamento(this.getXmlDistribuicaoEvento(retornoEnvioEvento));
				notaFiscalComprovanteEntrega.setStatus(StatusNotaFiscalEvento.CANCELADO);
				NotaFiscalComprovanteEntregaRN.getInstance().alterar(notaFiscalComprovanteEntrega, sessao);
			}
		} else {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), retornoEnvioEvento.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retornoEnvioEvento.getMotivo());
		}
	}
	
	
	
	
	private Estado getEstadoEmitente(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		Estado estadoEmitente = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if (estadoEmitente == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + filial.getCodigo() + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		return estadoEmitente;
	}

	

	private byte[] getXmlDistribuicaoEvento(RetornoEnvioEventoNFE retornoEnvioEvento) {
		EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
		distribuicao.setEvento(retornoEnvioEvento.getEnvioEventoAssinado().getEvento());
		distribuicao.setRetornoEvento(retornoEnvioEvento.getRetornoEvento());
		String xml = XStreamUtil.toXml(distribuicao, false, EventoNfeDistribuicao.class );
		xml = xml.replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		return xml.getBytes(StandardCharsets.UTF_8);
	}
	
	private DetalheEventoNFE getDetalheEventoNFE(TipoEventoNFE tipoEvento, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
		DetalheEventoNFE detalheEventoNFE = new DetalheEventoNFE();
		detalheEventoNFE.setDescricaoEvento(tipoEvento.getDescricao());
		
		switch (tipoEvento) {
		case PAGAMENTO_CREDITO_PRESUMIDO:
			this.preencherPagamentoCreditoPresumido(detalheEventoNFE);
			break;
		case IMPORTACAO_ALC_ZF:
			this.preencherImpAlcZf(detalheEventoNFE, notaFiscalEvento);
			break;
		case PERECIMENTO:
			this.preencherPerecimento(detalheEventoNFE, notaFiscalEvento);
			break;
		case FORNECIMENTO_NAO_REALIZADO:
			this.preencherFornecimentoNaoRealizado(detalheEventoNFE, notaFiscalEvento);
			break;
		case NOTIFICACAO_PREVISAO_ENTREGA:
			this.preencherPrevisaoEntrega(detalheEventoNFE, notaFiscalEvento);
			break;
		case ACEITE_DEBITO:
			this.preencherAceiteDebito(detalheEventoNFE, notaFiscalEvento);
			break;
		case SOLICITACAO_CREDITO_PRESUMIDO:
			this.preencherSolCreditoPresumido(detalheEventoNFE, notaFiscalEvento);
			break;
		case PERECIMENTO_ADQUIRENTE:
			this.preencherPerecimAdquirente(detalheEventoNFE, notaFiscalEvento);
			break;
		case IMOBILIZACAO_ITEM:
			this.preencherImobilizacaoItem(detalheEventoNFE, notaFiscalEvento);
			break;
		case CREDITO_COMBUSTIVEL:
			this.preencherCreditoCombustivel(detalheEventoNFE, notaFiscalEvento);
			break;
		case CREDITO_BENS_SERVICOS:	
			this.preencherCreditoBensServicos(detalheEventoNFE, notaFiscalEvento);
			break;
		default:
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + tipoEvento.getDescricao() + Remessa.IiIIiiiiiiIiiI(""));
		}
		return detalheEventoNFE;
	}

}
