/*
 * Builds, signs and sends four kinds of MDF-e event over SOAP and returns the parsed reply. Each
 * public method fills its type-specific payload, wraps it in a DetalheEventoMDFE, asks getEvento
 * for the envelope and hands that to recepcaoEvento. recepcaoEvento resolves the URL from the
 * shared transmitter, optionally checks the inner payload and the signed envelope against schemas,
 * signs, logs, calls the service and attaches the signed event to the reply. The transmitter given
 * to the constructor supplies the URL, UF, environment and signer for every call.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import static br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE.CANCELAMENTO;
import static br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE.ENCERRAMENTO;
import static br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE.INCLUSAO_CONDUTOR;
import static br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE.PAGAMENTO_FRETE;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CondutorVeiculoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.DetalheEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoCancelarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoIncluirCondutorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeRecepcaoEventoSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE;

import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.servidor.facade.FinalizadorFacade;

/**
 * Stateless apart from the transmitter held by ServicoBase, so one instance can serve any number
 * of event calls.
 */
public class RecepcaoEvento extends ServicoBase<TransmissorMdfeLocal>{

	public RecepcaoEvento(TransmissorMdfeLocal base) {
		super(base);
	}
	
	/**
	 * The caller picks the sequence here, unlike closing and cancelling; it ends up both in the
	 * event Id and in the sequence field.
	 */
	public RetornoEventoMDFE enviarEventoPagamentoFrete(Integer codigoUf, String cnpj, String chave, LocalDateTime dataEve, Integer sequencia, 
						EventoPagamentoTransporteMDFE evento, boolean validarXml) throws UnicoMensagemUsuarioException {
		
		DetalheEventoMDFE detalhe = new DetalheEventoMDFE();
		detalhe.setVersaoEvento(getVersao());
		detalhe.setEventoPagamentoTransporteMDFE(evento);
		
		// The envelope is built before the detail is attached, so getEvento never sees the
		// payload; the detail must be set afterwards for recepcaoEvento to find it.
		EventoMDFE eventoMdfe = getEvento(codigoUf, cnpj, chave, dataEve, PAGAMENTO_FRETE, sequencia);
		eventoMdfe.getInformacaoEventoMDFE().setDetalheEventoMDFE(detalhe);
		
		return recepcaoEvento(eventoMdfe, PAGAMENTO_FRETE, validarXml);
	}
	
	public RetornoEventoMDFE encerrarMDFe(Integer codigoUf, String cnpj, String chave, LocalDateTime dataEve, String protocolo, LocalDate dataEncerramento, 
										  Integer ufEncerramento, Long municipioEncerramento, boolean validarXml) throws UnicoMensagemUsuarioException {
		
		EventoEncerrarMDFE evento = new EventoEncerrarMDFE();
		evento.setDescricaoEvento(ENCERRAMENTO.getDescricao());
		evento.setProtocolo(protocolo);
		evento.setDataEncerramento(dataEncerramento);
		evento.setCodigoUF(ufEncerramento);
		evento.setCodigoMunicipio(municipioEncerramento);
		
		DetalheEventoMDFE detalhe = new DetalheEventoMDFE();
		detalhe.setVersaoEvento(getVersao());
		detalhe.setEventoEncerrarMDFE(evento);
		
		// Sequence is fixed at 1 for this event type, so its Id always ends in the padded form of
		// 1.
		EventoMDFE eventoMdfe = getEvento(codigoUf, cnpj, chave, dataEve, ENCERRAMENTO, 1);
		eventoMdfe.getInformacaoEventoMDFE().setDetalheEventoMDFE(detalhe);
		
		return recepcaoEvento(eventoMdfe, ENCERRAMENTO, validarXml);
	}
	
	public RetornoEventoMDFE cancelarMDFe(Integer codigoUf, String cnpj, String chave, LocalDateTime dataEve, String protocolo, String justificativa, boolean validarXml) throws UnicoMensagemUsuarioException {
		
		EventoCancelarMDFE evento = new EventoCancelarMDFE();
		evento.setDescricaoEvento(CANCELAMENTO.getDescricao());
		evento.setProtocolo(protocolo);
		// The justification is normalised through Util before storing, so the sent and signed text
		// may differ from what the caller passed.
		evento.setJustificativa(Util.removerAcentosSubstituiCaracteresEspeciais(justificativa));
		
		DetalheEventoMDFE detalhe = new DetalheEventoMDFE();
		detalhe.setVersaoEvento(getVersao());
		detalhe.setEventoCancelarMDFE(evento);
		
		// Like closing, this event always uses sequence 1.
		EventoMDFE eventoMdfe = getEvento(codigoUf, cnpj, chave, dataEve, CANCELAMENTO, 1);
		eventoMdfe.getInformacaoEventoMDFE().setDetalheEventoMDFE(detalhe);
		
		return recepcaoEvento(eventoMdfe, CANCELAMENTO, validarXml);
	}

	public RetornoEventoMDFE inclusaoCondutor(Integer codigoUf, String cnpj, String chave, LocalDateTime dataEve, Integer sequencia, String nome, String cpf, boolean validarXml) throws UnicoMensagemUsuarioException {
		
		EventoIncluirCondutorMDFE evento = new EventoIncluirCondutorMDFE();
		evento.setDescricaoEvento(INCLUSAO_CONDUTOR.getDescricao());
		
		CondutorVeiculoMDFE condutor = new CondutorVeiculoMDFE();
		// Only the name is normalised; the CPF is stored exactly as given.
		condutor.setNome(Util.removerAcentosSubstituiCaracteresEspeciais(nome));
		condutor.setCpf(cpf);
		evento.setCondutor(condutor);
		
		DetalheEventoMDFE detalhe = new DetalheEventoMDFE();
		detalhe.setVersaoEvento(getVersao());
		detalhe.setEventoIncluirCondutorMDFE(evento);
		
		EventoMDFE eventoMdfe = getEvento(codigoUf, cnpj, chave, dataEve, INCLUSAO_CONDUTOR, sequencia);
		eventoMdfe.getInformacaoEventoMDFE().setDetalheEventoMDFE(detalhe);
		
		return recepcaoEvento(eventoMdfe, INCLUSAO_CONDUTOR, validarXml);
	}
	
	/**
	 * Shared send path for all four public methods; any failure reaches the caller as
	 * UnicoMensagemUsuarioException.
	 */
	private RetornoEventoMDFE recepcaoEvento(EventoMDFE evento, TipoEventoMDFE tipoEvento, boolean validarXml) throws UnicoMensagemUsuarioException {
		final String url = getTransmissor().getUrl(TcCompNfse1.IiIIiiiiiiIiiI(""));
		// A missing or empty URL stops the call before anything is serialised or signed, and the
		// message includes the transmitter's UF.
		if(Util.stringNullOrEmpty(url)){
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") + getTransmissor().getUfIBGE() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
		}

		// Payload validation runs only when the caller asks for it and the event type declares a
		// schema; a type without one skips straight to signing.
		if (validarXml && !Util.stringNullOrEmpty(tipoEvento.getSchemaValidacao())) {

			String xmlEvento = "";
			String moveXML = "";
			// Only the type-specific payload is serialised here, not the whole envelope; moveXML
			// starts as the same text so the search below runs over it.
			switch (tipoEvento) {
			case CANCELAMENTO:
				EventoCancelarMDFE evCanc = evento.getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoCancelarMDFE();
				xmlEvento = XStreamUtil.toXml(evCanc, true, EventoCancelarMDFE.class);
				moveXML = xmlEvento;
				break;
			case ENCERRAMENTO:
				EventoEncerrarMDFE evEnc = evento.getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoEncerrarMDFE();
				xmlEvento = XStreamUtil.toXml(evEnc, true, EventoEncerrarMDFE.class);
				moveXML = xmlEvento;
				break;
			case INCLUSAO_CONDUTOR:
				EventoIncluirCondutorMDFE evIncCond = evento.getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoIncluirCondutorMDFE();
				xmlEvento = XStreamUtil.toXml(evIncCond, true, EventoIncluirCondutorMDFE.class);
				moveXML = xmlEvento;
				break;
			case PAGAMENTO_FRETE:
				EventoPagamentoTransporteMDFE evPagFre = evento.getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoPagamentoTransporteMDFE();
				xmlEvento = XStreamUtil.toXml(evPagFre, true, EventoPagamentoTransporteMDFE.class);
				moveXML = xmlEvento;
				break;
			default:
				break;
			}

			// Cuts the text up to the first occurrence of the marker string, so the replace below
			// inserts extra text right after that prefix.
			moveXML = xmlEvento.substring(0, moveXML.indexOf(TcCompNfse1.IiIIiiiiiiIiiI("")));
			// Because replace acts on every match of the prefix, the rebuilt document gets the
			// insertion wherever that exact prefix text appears.
			xmlEvento = FinalizadorFacade.IiIIiiiiiiIiiI("") + xmlEvento.replace(moveXML, moveXML + TcCompNfse1.IiIIiiiiiiIiiI(""));
			
			// The schema name combines the event type's schema, the shared version from getVersao
			// and two fixed strings.
			String schemaValidacaoEvento = tipoEvento.getSchemaValidacao() + FinalizadorFacade.IiIIiiiiiiIiiI("") + getVersao() + TcCompNfse1.IiIIiiiiiiIiiI("");
			validarSchema(schemaValidacaoEvento, xmlEvento);
		}

		// The full envelope is serialised with the opposite flag from the payload serialisation
		// above, then signed by the transmitter's signer.
		String xml = XStreamUtil.toXml(evento, false, EventoMDFE.class);
		String assinado = getTransmissor().getAssinatura().assinarDocumento(xml);
		// Envelope validation runs on the signed text whenever validarXml is true, independent of
		// whether the event type had its own schema.
		if(validarXml){
			String schema = FinalizadorFacade.IiIIiiiiiiIiiI("")+getVersao()+TcCompNfse1.IiIIiiiiiiIiiI("");
			validarSchema(schema, assinado);			
		}
		
		// The log name embeds the event description with spaces removed, so each event type is
		// logged under its own name.
		logarXml(FinalizadorFacade.IiIIiiiiiiIiiI("")+tipoEvento.getDescricao().replace(" ", "")+TcCompNfse1.IiIIiiiiiiIiiI(""), assinado);
		
		// Catching Throwable means SOAP faults, parse errors and even Errors all become one
		// user-facing exception, with the original kept as cause.
		try {
			MDFeRecepcaoEventoSoap recepcaoEventoSoap = new MDFeRecepcaoEventoSoap(url,getTransmissor());
			recepcaoEventoSoap.setXmlEnvio(assinado);
			RetornoEventoMDFE retorno = (RetornoEventoMDFE) recepcaoEventoSoap.consumir(RetornoEventoMDFE.class);
			
			// The signed XML is parsed back into an object so the caller receives the exact signed
			// event alongside the service reply.
			EventoMDFE eventoAssinado = (EventoMDFE) XStreamUtil.toObject(assinado, EventoMDFE.class);
			retorno.setEventoMDFEAssinado(eventoAssinado);
			
			return retorno;
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	/**
	 * Builds the envelope shared by all event types; sequencia must not be null, since toString is
	 * called on it.
	 */
	private EventoMDFE getEvento(Integer codigoUf, String cnpj, String chave, LocalDateTime dataEve, TipoEventoMDFE tipoEvento, Integer sequencia){	
		
		InformacaoEventoMDFE info = new InformacaoEventoMDFE();
		// The Id joins a prefix, the type id, the access key and the sequence text passed to
		// Util.zeroEsquerda with width 2.
		info.setId(FinalizadorFacade.IiIIiiiiiiIiiI("")+tipoEvento.getId()+chave+Util.zeroEsquerda(sequencia.toString(), 2));
		info.setCodigoUf(codigoUf);
		info.setTipoAmbiente(getTransmissor().getAmbiente());
		
		// The same document field is stored as CPF or as CNPJ depending on CPFCNPJ.isCPF; only one
		// of the two is set.
		if(CPFCNPJ.isCPF(cnpj)){
			info.setCpf(cnpj);
		}else{
			info.setCnpj(cnpj);
		}
		
		info.setChave(chave);
		info.setDataRecebimento(dataEve);
		info.setSequenciaEvento(sequencia);
		info.setTipoEvento(tipoEvento.getId());
		
		EventoMDFE evento = new EventoMDFE();
		evento.setVersao(getVersao());
		evento.setInformacaoEventoMDFE(info);
		
		return evento;
	}
	
	/**
	 * One value feeds the detail version, the envelope version and both schema names, so changing
	 * it affects all of them together.
	 */
	private String getVersao(){
		return "";
	}

}
