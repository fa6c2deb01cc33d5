package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;

import com.thoughtworks.xstream.XStreamException;
import java.nio.charset.StandardCharsets;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;

	public void cancelarConciliacaoFinanceira(Long idConciliacao) throws UnicoMensagemUsuarioException {
		ConciliacaoFinanceira conciliacao = ConciliacaoFinanceiraRN.getInstance().buscarPorId(idConciliacao);
		if (!conciliacao.getStatus().isPodeCancelar()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + conciliacao.getStatus().getDescricao() + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		conciliacao.setTransmissao(true);
		PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(this.sessao, conciliacao.getChaveAcesso(), TipoEventoNFE.ECONF_CANCELAMENTO);
		DetalheEventoNFE detalhe = new DetalheEventoNFE();
		detalhe.setDescricaoEvento(TipoEventoNFE.ECONF_CANCELAMENTO.getDescricao());
		detalhe.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
		EnvioEventoNFE envio = this.getEnvioEventoNFE(conciliacao.getChaveAcesso(), TipoEventoNFE.ECONF_CANCELAMENTO, conciliacao.getSequencia(), detalhe);
		envio.getEvento().getInformacaoEvento().setDataHoraEvento(conciliacao.getData());
		envio.getEvento().getInformacaoEvento().setModeloNotaFiscal(conciliacao.getModelo());
		envio.getEvento().getInformacaoEvento().getDetalheEventoNFE().setProtocoloEvento(conciliacao.getNumeroProtocolo());
		RetornoEnvioEventoNFE retorno = null;
		boolean isTransmissaoNfce = ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(conciliacao.getModelo());
		if (isTransmissaoNfce) {
			TransmissorNfeLocal transmissor = this.getTransmissorNfceLocal(FilialRN.getInstance().buscarPorId(conciliacao.getIdFilial()));
			retorno = transmissor.recepcaoEvento(envio, this.isValidarSchema());
		} else {
			retorno = this.getInstanciaNFe().recepcaoEvento(envio, this.isValidarSchema());
		}

		if (retorno.getStatusEvento().equals(128)) {
			Integer status = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
			String mensagem = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
			conciliacao.setCodigoRetorno(status);
			conciliacao.setMensagemRetorno(mensagem);
			if (status.equals(135) || status.equals(136)) {
				EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
				distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
				distribuicao.setRetornoEvento(retorno.getRetornoEvento());
				conciliacao.setXmlCancelamento(XStreamUtil.toXml(distribuicao, false, new Class[] { EventoNfeDistribuicao.class }).replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));
				conciliacao.setStatus(StatusConciliacaoFinanceira.CANCELADA);
				ConciliacaoFinanceiraRN.getInstance().alterar(conciliacao, this.sessao);
				this.mandarMensagem(status + Remessa.IiIIiiiiiiIiiI("") + mensagem);
			} else {
				PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, conciliacao.getChaveAcesso(), TipoEventoNFE.ECONF_CANCELAMENTO, status, mensagem);
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), status + Remessa.IiIIiiiiiiIiiI("") + mensagem);
			}

		} else {
			PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, conciliacao.getChaveAcesso(), TipoEventoNFE.ECONF_CANCELAMENTO, retorno.getStatusEvento(), retorno.getMotivo());
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
		}
	}

	public void enviarCartaCorrecao(Long idCorrigir) throws UnicoMensagemUsuarioException {
		CartaCorrecao cartaCorrecao = CartaCorrecaoRN.getInstance().buscarPorId(idCorrigir);
		if (cartaCorrecao == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		NotaFiscal pojo = NotaFiscalRN.getInstance().buscarPorId(cartaCorrecao.getIdNotaFiscal());
		if (pojo == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		Filial filial = FilialRN.getInstance().buscarPorId(pojo.getIdFilial());
		if (filial == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if (estado == null) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") + filial.getCodigo() + ShipayResponse.IiIIiiiiiiIiiI("") );
		}

		PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(this.sessao, pojo.getChaveNfe(), TipoEventoNFE.CARTACORRECAO);
		DetalheEventoNFE detalhe = new DetalheEventoNFE();
		detalhe.setCondicaoUso("");
		detalhe.setDescricaoEvento(TipoEventoNFE.CARTACORRECAO.getDescricao());
		detalhe.setCorrecao(cartaCorrecao.getDescricao());
		EnvioEventoNFE envio = this.getEnvioEventoNFE(pojo.getChaveNfe(), TipoEventoNFE.CARTACORRECAO, cartaCorrecao.getSequencia(), detalhe);
		envio.getEvento().getInformacaoEvento().setDataHoraEvento(cartaCorrecao.getDataHora());
		RetornoEnvioEventoNFE retorno = this.getInstanciaNFe().recepcaoEvento(envio, this.isValidarSchema());
		if (retorno.getStatusEvento().equals(128)) {
			Integer status = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
			String mensagem = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
			cartaCorrecao.setCodigoRetorno(status);
			cartaCorrecao.setMensagemRetorno(mensagem);
			if (!status.equals(135) && !status.equals(136)) {
				cartaCorrecao.setStatus(StatusCartaCorrecao.REJEITADA);
				CartaCorrecaoRN.getInstance().alterar(cartaCorrecao, this.sessao);
				PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, pojo.getChaveNfe(), TipoEventoNFE.CANCELAMENTO, status, mensagem);
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), status + ShipayResponse.IiIIiiiiiiIiiI("") + mensagem);
			} else {
				EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
				distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
				distribuicao.setRetornoEvento(retorno.getRetornoEvento());
				cartaCorrecao.setArquivoTransmitido(XStreamUtil.toXml(distribuicao, false, new Class[] { EventoNfeDistribuicao.class }).replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));
				cartaCorrecao.setStatus(StatusCartaCorrecao.AUTORIZADA);
				CartaCorrecaoRN.getInstance().alterar(cartaCorrecao, this.sessao);
			}

		} else {
			cartaCorrecao.setStatus(StatusCartaCorrecao.REJEITADA);
			cartaCorrecao.setCodigoRetorno(retorno.getStatusEvento());
			cartaCorrecao.setMensagemRetorno(retorno.getMotivo());
			CartaCorrecaoRN.getInstance().alterar(cartaCorrecao, this.sessao);
			PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, pojo.getChaveNfe(), TipoEventoNFE.CANCELAMENTO, retorno.getStatusEvento(), retorno.getMotivo());
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), retorno.getStatusEvento() + ShipayResponse.IiIIiiiiiiIiiI("") + retorno.getMotivo());
		}
	}

	private EnvioEventoNFE getEnvioEventoNFE(String chaveNFe, TipoEventoNFE tipo, Integer sequencia, DetalheEventoNFE detalhe) {
		InformacaoEventoNFE info = new InformacaoEventoNFE();
		info.setChaveAcessoNfe(chaveNFe);
		Filial filial = this.sessao.getFilial();
		if (CPFCNPJ.isCPF(filial.getCnpj())) {
			info.setCpf(filial.getCnpj());
		} else {
			info.setCnpj(filial.getCnpj());
		}

		info.setOrgao(EstadoRN.getInstance().buscarPorId(filial.getIdEstado()).getCodigoIbge().toString());
		info.setTipoAmbiente(filial.getParametroNFE().getTipoAmbienteNfe());
		info.setTipoEvento(tipo.getId());
		info.setSequenciaEvento(sequencia);
		info.setDataHoraEvento(DataHoraFactory.getDataHora());
		info.setDetalheEventoNFE(detalhe);
		info.setId(Remessa.IiIIiiiiiiIiiI("") + tipo.getId() + chaveNFe + Util.zeroEsquerda(sequencia, 2));
		EventoNFE evento = new EventoNFE(info);
		EnvioEventoNFE envioEvento = new EnvioEventoNFE();
		envioEvento.setLote("");
		envioEvento.setEvento(evento);
		return envioEvento;
	}

	public RetornoConsultaSituacaoNFE consultarNfe(String chaveNfe) throws UnicoMensagemUsuarioException {
		PendenciaNfeRN.getInstance().gravarPorChaveConsultaNfe(this.sessao, chaveNfe);
		return this.getInstanciaNFe().consultar(chaveNfe, this.isValidarSchema());
	}

	public void recuperarAssinaturaNfe(Long idNfe) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNfe);
		if (notaFiscal != null && notaFiscal.getArquivoXmlAutorizada() != null) {
			NfeDistribuicao distribuicao = null;
			try {
				distribuicao = (NfeDistribuicao) XStreamUtil.toObject(Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada()), new Class[] { NfeDistribuicao.class });
			} catch (XStreamException e) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe(), e);
			}

			if (distribuicao.getNfeXML().getSignature() == null) {
				distribuicao.setNfeXML(this.getInstanciaNFe().assinarNfe(distribuicao.getNfeXML()));
				notaFiscal.setArquivoXmlAutorizada(XStreamUtil.toXml(distribuicao, false, new Class[] { NfeDistribuicao.class }).getBytes(
						StandardCharsets.UTF_8));
				NotaFiscalRN.getInstance().alterar(notaFiscal, this.sessao);
			}

		}
	}
}
