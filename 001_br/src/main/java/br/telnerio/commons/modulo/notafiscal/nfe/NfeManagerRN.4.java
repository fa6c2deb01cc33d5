package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.util.XMLValidator;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada{
	
	private Sessao sessao;
	
	public void transmitirNFeEpec(Long idNotaFiscal, String motivoContingencia, LocalDate dataContingencia, String horaContingencia) throws UnicoMensagemUsuarioException {
		// buscar nota fiscal pelo id
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		
		//set motivo, data e hora de contingencia da nota
		nota.setMotivoContingencia(motivoContingencia);
		nota.setDataContingencia(Util.formataDataHora(dataContingencia,""));
		nota.setHoraContingencia(horaContingencia);
		//valida se a nota pode ser transmitida via EPEC
		if(!NotaFiscalRN.getInstance().permiteTransmissaoEpec(nota))
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		
		// buscar filial, estado filial e estado nota fiscal
		Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
		if(filial == null)
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if(estadoFilial == null)
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + filial.getCodigo()+Remessa.IiIIiiiiiiIiiI(""));
		Estado estadoNota = EstadoRN.getInstance().buscarPorId(nota.getIdEstado());
		
		// montando destinatario
		DestinatarioEventoNFE destinatario = new DestinatarioEventoNFE();
		if(!estadoNota.getCodigo().equalsIgnoreCase(ShipayResponse.IiIIiiiiiiIiiI("")))
		{
			String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(nota.getCnpjCpf());
		
			if(CPFCNPJ.isCPF(cpfCnpj))
				destinatario.setCpf(cpfCnpj);
			else 
				destinatario.setCnpj(cpfCnpj);
		}
		else
			destinatario.setIdEstrangeiro(nota.getCnpjCpf());
		
		destinatario.setUf(nota.getEstado());
		
		TipoContribuinte tipoContribuinte = nota.getTipoContribuinte();
		if(tipoContribuinte == null)
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		
		if(tipoContribuinte.isIeObrigatoria())
			destinatario.setInscricaoEstadual(Util.apenasNumeros(nota.getInscricaoEstadual()));
	
		destinatario.setValorNotaFiscal(nota.getValorTotalNota());
		destinatario.setValorIcms(nota.getIcms());
		destinatario.setValorIcmsSubstituicao(nota.getIcmsSubstituicao());
		
		// montando evento
		DetalheEventoNFE detalheEvento = new DetalheEventoNFE();
		detalheEvento.setDescricaoEvento(TipoEventoNFE.EPEC.getDescricao());
		detalheEvento.setCodigoAutor(estadoFilial.getCodigoIbge().toString()); 
		detalheEvento.setTipoAutor(AutorEvento.EMITENTE);
		detalheEvento.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());	
		detalheEvento.setDataHoraEmissao(nota.getDataHoraEmissao());
		detalheEvento.setTipoNotaFiscal(nota.isNotaSaida() ? "" : "");
		detalheEvento.setInscricaoEstadualEmitente(Util.apenasNumeros(filial.getInscricaoEstadual()));
		detalheEvento.setDestinatario(destinatario);
		nota.setFormaEmissaoNfe(FormaEmissaoNfe.CONTINGENCIA_EPEC);
		
		// gerando xml nfe
		NfeXML nfeXML = new GeradorXMLNFE().gerarXml(sessao,nota);
		String chaveAcesso = nfeXML.getInformacao().getChaveSemPrefixo();
		NfeXML nfeXMLAssinado = getInstanciaNFe().assinarNfe(nfeXML);
		String xml = XStreamUtil.toXml(nfeXMLAssinado,true,NfeXML.class);
		String xmlNfe = Remessa.IiIIiiiiiiIiiI("") + sessao.getFilial().getParametroNFE().getVersaoLayoutNfe().getVersaoXml() + ShipayResponse.IiIIiiiiiiIiiI("") + xml + Remessa.IiIIiiiiiiIiiI(""); 

		//validando XML
		String schema = NotaFiscalRN.getInstance().isVersaoNT2025_002_V150OuSuperior(sessao.getFilial()) ? ShipayResponse.IiIIiiiiiiIiiI("") : Remessa.IiIIiiiiiiIiiI("");
		XMLValidator.validar(RecursosDocumentosFiscais.getResource(ShipayResponse.IiIIiiiiiiIiiI("") + schema + Remessa.IiIIiiiiiiIiiI("")), xmlNfe);
		
		// montando evento
		EnvioEventoNFE enviarEvento = getEnvioEventoNFE(chaveAcesso, TipoEventoNFE.EPEC , 1, detalheEvento);
		enviarEvento.getEvento().getInformacaoEvento().setOrgao(ShipayResponse.IiIIiiiiiiIiiI(""));
		Integer statusEvento;
		String motivo;
		
		// Validar a pendencia do evento
		PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(this.sessao, nfeXML.getInformacao().getChave(), TipoEventoNFE.EPEC);
		RetornoEnvioEventoNFE envioEventoNFE = getInstanciaNFe().recepcaoEvento(enviarEvento,this.isValidarSchema());

		statusEvento = envioEventoNFE.getStatusEvento();
		motivo = envioEventoNFE.getMotivo();
		mandarMensagem(envioEventoNFE.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + envioEventoNFE.getMotivo());
		
		//validando e atualizando dados da nota
		try {
			// 128: lote de evento processado
			if(envioEventoNFE.getStatusEvento().equals(128)){
					statusEvento = envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
					motivo = envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

				// 136: evento registrado
				if(statusEvento.equals(136)){
					mandarMensagem(statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);

					//montando evento para salvar no distribuicao
					EventoNfeDistribuicao eventoNfeDistribuicao = new EventoNfeDistribuicao();
					eventoNfeDistribuicao.setEvento(envioEventoNFE.getEnvioEventoAssinado().getEvento());
					eventoNfeDistribuicao.setRetornoEvento(envioEventoNFE.getRetornoEvento());

					//Setando dados de contingencia na nota fiscal
					
					nota.setStatus(StatusNotaFiscal.NFE_EMITIDA_EPEC);
					nota.setProtocoloEpec(envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
					nota.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getId()));
					nota.setInfoCompGerada(NotaFiscalRN.getInstance().gerarObservacaoNotaFiscal(nota, NotaFiscalOrigemRN.getInstance().getMapOrigens(nota.getId())));
					nota.setInfoFiscoGerada(NotaFiscalRN.getInstance().gerarObservacaoFiscoNotaFiscal(nota));
					
					//gravando xml
					NfeXML nfexml = new GeradorXMLNFE().gerarXml(sessao,nota);
					nota.setArquivoXmlContingencia(XStreamUtil.toXml(nfexml,false,NfeXML.class).getBytes(StandardCharsets.UTF_8));
					xml = XStreamUtil.toXml(eventoNfeDistribuicao,false,EventoNfeDistribuicao.class);
					
					nota.setArquivoXmlEventoEpec(xml.getBytes(StandardCharsets.UTF_8));
					nota.setChaveNfe(chaveAcesso);
					nota.setTipoAmbienteNfe(this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe().getId());
					
					UnicoTransacao.beginTransaction();
					
					NotaFiscalItemRN.getInstance().alteraChaveAcesso(nota, chaveAcesso, this.sessao);
					
					NotaFiscalRN.getInstance().alterar(nota, this.sessao);
	
					UnicoTransacao.commit();
				}
				
				else {
					throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), (statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo));
				}
			}			
			else{
				throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), (envioEventoNFE.getStatusEvento() + ShipayResponse.IiIIiiiiiiIiiI("") + envioEventoNFE.getMotivo()));
			}
			
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTransacao.rollback();
			UnicoTransacao.beginTransaction();
			PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, chaveAcesso, TipoEventoNFE.EPEC, statusEvento, motivo);
			UnicoTransacao.commit();
			throw e;
		}
	}
}
