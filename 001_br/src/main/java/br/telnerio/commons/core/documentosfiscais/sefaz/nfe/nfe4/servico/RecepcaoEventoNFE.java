/*
 * Transmits an NF-e event: it reads the event type from the request, picks the destination URL by
 * type, serialises the request and, for some types, rewrites the XML text. It then signs the
 * result, optionally schema-checks it, logs it and posts it over SOAP. The reply comes back with
 * the signed request attached. Delivery-receipt events in debug mode with a homologação
 * environment get a locally built reply from getRetornoComprovanteEntregaMock instead of a network
 * call. All URLs, the signer and the environment come from the transmitter passed to the
 * constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe4RecepcaoEventoSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoRetornoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;

import java.util.regex.Matcher;

public class RecepcaoEventoNFE extends ServicoNfe<TransmissorNfe4Local>
{

	public RecepcaoEventoNFE(TransmissorNfe4Local transmissor)
	{
		super(transmissor);
	}

	public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envioEventoNFE, boolean validar) throws UnicoMensagemUsuarioException
	{
		// The id is an Integer; the numeric comparisons below unbox it, so a request without an
		// event type fails with NullPointerException.
		Integer tipoEventoId = envioEventoNFE.getEvento().getInformacaoEvento().getTipoEvento();
		// EnumUtils.getPorId can give null for an id not in TipoEventoNFE, which is why the SVRS
		// check tests for null first.
		TipoEventoNFE tipoEventoNFE = EnumUtils.getPorId(TipoEventoNFE.class, tipoEventoId);
		boolean isCancelamento = TipoEventoNFE.ECONF_CANCELAMENTO.getId().equals(tipoEventoId);

		// True only for ECONF or its cancellation and only when the note model is NF-e.
		boolean isCancelamentoEvento = 
			(TipoEventoNFE.ECONF.getId().equals(tipoEventoId) 
				|| TipoEventoNFE.ECONF_CANCELAMENTO.getId().equals(tipoEventoId)) 
				&& ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(envioEventoNFE.getEvento().getInformacaoEvento().getModeloNotaFiscal());
		
		// Default URL used for every event type not matched by the two branches below.
		String urlDestinotario = getTransmissor().getUrl(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		boolean isEventoSVRS = tipoEventoNFE != null && tipoEventoNFE.isSvrs();
		
		boolean isEventoSefaz = TipoEventoNFE.COMPROVANTE_ENTREGA.getId().equals(tipoEventoId) 
				|| TipoEventoNFE.CANCELAMENTO_COMPROVANTE_ENTREGA.getId().equals(tipoEventoId);
		// Ids 210200 to 210240 inclusive, 110140 and both delivery-receipt types take the first
		// branch; for example 210240 matches, while 210241 falls through to the ECONF/SVRS test.
		// Both branches build the key from a prefix plus the environment's INI key text.
		if ((tipoEventoId >= 210200 && tipoEventoId <= 210240) || tipoEventoId == 110140 || isEventoSefaz)
		{
			urlDestinotario = getTransmissor().getUrl(
				new StringBuilder().insert(0, PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getTextoChaveINI()).toString(), 
					XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		} else if(isCancelamentoEvento || isEventoSVRS)
		{
			urlDestinotario = getTransmissor().getUrl(
				new StringBuilder().insert(0, PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getTextoChaveINI()).toString(), 
					XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		}

		String xmlEvento = XStreamUtil.toXml(envioEventoNFE, validar, EnvioEventoNFE.class);
		// This text rewrite happens before signing, so the signature covers the altered XML;
		// Matcher.quoteReplacement makes any $ or \ in the event description literal rather than
		// group references.
		if(isEventoSVRS || isCancelamento)
		{
			xmlEvento = xmlEvento.replaceAll(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Matcher.quoteReplacement(new StringBuilder().insert(0, XStreamNfe3Util.IiIIiiiiiiIiiI("")).append(tipoEventoNFE.getDescricao()).append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).toString()));
		}
		String xmlEventoAssinado = getTransmissor().getAssinatura().assinarDocumento(xmlEvento);
		// The signed XML is handed to enviarXml2Clipboard before validation or sending, so it is
		// passed on even if a later step fails.
		enviarXml2Clipboard(xmlEventoAssinado);

		// Only ECONF and ECONF cancellation get a schema check here, each against its own schema;
		// other event types are sent unchecked even when `validar` is true.
		if (validar)
		{
			if (TipoEventoNFE.ECONF.getId().equals(tipoEventoId))
			{
				validarSchema(XStreamNfe3Util.IiIIiiiiiiIiiI(""), xmlEventoAssinado);
			} else if(isCancelamento)
			{
				validarSchema(PedidoShipayResponse.IiIIiiiiiiIiiI(""), xmlEventoAssinado);
			}
		}
		
		// NFC-e transmitters skip logging both here and for the reply after the call.
		if(!getTransmissor().isNfce())
		{
			logarXml(new StringBuilder().append(XStreamNfe3Util.IiIIiiiiiiIiiI(""))
				.append(envioEventoNFE.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento()).append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).toString(), xmlEventoAssinado);
		}

		// Comprovante de entrega em depuracao e homologacao recebe um retorno simulado.
		boolean isAmbienteHomologacao = TipoAmbiente.HOMOLOGACAO.equals(getTransmissor().getAmbiente());
		// The simulated reply needs all three conditions: a delivery-receipt event, debug mode and
		// the homologação environment; in production the real service is always called.
		if(isEventoSefaz && UnicoSistema.isDebug() && isAmbienteHomologacao)
		{
			return getRetornoComprovanteEntregaMock(envioEventoNFE, xmlEventoAssinado);
		}

		try
		{
			// The unit of this timeout is defined by Nfe4RecepcaoEventoSoap.
			Nfe4RecepcaoEventoSoap nfe4RecepcaoEventoSoap = new Nfe4RecepcaoEventoSoap(urlDestinotario, getTransmissor());
			nfe4RecepcaoEventoSoap.setTimeOut(30);
			nfe4RecepcaoEventoSoap.setXmlEnvio(xmlEventoAssinado);

			RetornoEnvioEventoNFE retorno = (RetornoEnvioEventoNFE) nfe4RecepcaoEventoSoap.consumir(RetornoEnvioEventoNFE.class);
			if(!getTransmissor().isNfce())
			{
				logarXml(new StringBuilder().insert(0, XStreamNfe3Util.IiIIiiiiiiIiiI(""))
					.append(envioEventoNFE.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento()).append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).toString(), XStreamUtil.toXml(retorno, false));
			}
			retorno.setEnvioEventoAssinado((EnvioEventoNFE) XStreamUtil.toObject(xmlEventoAssinado, EnvioEventoNFE.class));
			
			return retorno;
		}catch(Throwable e)
		{
			// User-message exceptions pass through unchanged so their text reaches the user;
			// anything else is wrapped with the original kept as cause.
			if(e instanceof UnicoMensagemUsuarioException)
			{
				throw e;
			}
			String mensagem = e.getMessage();
			// Both paths after this test throw a user-message exception built from the same
			// arguments, with the original kept as cause.
			if (mensagem == null || (!mensagem.contains(XStreamNfe3Util.IiIIiiiiiiIiiI("")) && !mensagem.contains(PedidoShipayResponse.IiIIiiiiiiIiiI("")))) 
			{
				throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), e);
			}
			throw new UnicoMensagemUsuarioException(XStreamNfe3Util.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Builds the reply without any network call. It copies environment, access key, event type and
	 * sequence from the request, stamps the current date and time, uses fixed status and text
	 * values, and builds the protocol from a prefix plus the current time in milliseconds, so
	 * repeated calls give different protocols.
	 */
	private RetornoEnvioEventoNFE getRetornoComprovanteEntregaMock(EnvioEventoNFE envioEvento, String xmlEnvioAssinado)
	{
		InformacaoEventoNFE informacaoEventoNFE = envioEvento.getEvento().getInformacaoEvento();
		
		InformacaoRetornoEventoNFE retornoEvento = new InformacaoRetornoEventoNFE();
		retornoEvento.setTipoAmbiente(informacaoEventoNFE.getTipoAmbiente());
		retornoEvento.setVersaoAplicativo(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		retornoEvento.setOrgao(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		retornoEvento.setStatusEvento(0x46cf & 0x39b7);
		retornoEvento.setMotivo(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		retornoEvento.setChaveAcessoNfe(informacaoEventoNFE.getChaveAcessoNfe());
		// The reply stores the event type as text, so the Integer id is turned into a String.
		retornoEvento.setTipoEvento(informacaoEventoNFE.getTipoEvento().toString());
		retornoEvento.setDataHoraEvento(DataHoraFactory.getDataHora());
		retornoEvento.setSequenciaEvento(informacaoEventoNFE.getSequenciaEvento());
		retornoEvento.setProtocolo(new StringBuilder().append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(String.format(XStreamNfe3Util.IiIIiiiiiiIiiI(""), System.currentTimeMillis()))
			.toString());

		RetornoEventoNFE retornoEventoNFE = new RetornoEventoNFE();
		retornoEventoNFE.setVersao("");
		retornoEventoNFE.setInformacaoRetornoEvento(retornoEvento);
		
		RetornoEnvioEventoNFE retornoEnvioEventoNFE = new RetornoEnvioEventoNFE();
		retornoEnvioEventoNFE.setVersao("");
		retornoEnvioEventoNFE.setLote(envioEvento.getLote());
		retornoEnvioEventoNFE.setTipoAmbiente(informacaoEventoNFE.getTipoAmbiente());
		retornoEnvioEventoNFE.setVersaoAplicativo(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		retornoEnvioEventoNFE.setOrgao(XStreamNfe3Util.IiIIiiiiiiIiiI(""));
		retornoEnvioEventoNFE.setStatusEvento(0x2A93 & 0x55ec);
		retornoEnvioEventoNFE.setMotivo(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		retornoEnvioEventoNFE.setRetornoEvento(retornoEventoNFE);
		// The signed request is parsed back and attached exactly as on the real path, so callers
		// handle simulated and real replies the same way.
		retornoEnvioEventoNFE.setEnvioEventoAssinado((EnvioEventoNFE) XStreamUtil.toObject(xmlEnvioAssinado, EnvioEventoNFE.class));

		return retornoEnvioEventoNFE;
	}

}
