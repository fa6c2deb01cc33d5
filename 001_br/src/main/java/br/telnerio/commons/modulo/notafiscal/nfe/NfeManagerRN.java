package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RetornoTransmissaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.TipoRetornoTransmissaoNfe;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {
	public static final String MODELO_PADRAO_NFE = "";
	
	private TransmissorNfe nfe;
	private ListenerProcesso listenerProcesso;
	private Sessao sessao;
		
	public NfeManagerRN(Sessao s) {
		super();
		this.sessao = s;
	}
	
	private TransmissorNfe getInstanciaNFe() throws UnicoMensagemUsuarioException {
		if(this.nfe==null) {
			this.nfe = TransmissorNfeFactory.getTransmissorNfe(this.sessao.getFilial(),false);
		}
		return this.nfe;
	}
	
	public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
		return this.getInstanciaNFe().getValidadeCertificado(); 
	}
	
	public void destroiInstanciaNfe3() {
		this.nfe = null;
		this.sessao = null;
	}
	
	public List<RetornoTransmissaoNfe> transmitirNfe(List<Long> notasFiscais) 
				throws UnicoMensagemUsuarioException {
		List<RetornoTransmissaoNfe> retornos = new ArrayList<>();
		List<NotaFiscal> listaNotas = new ArrayList<>(); 
		
		for(Long l : notasFiscais) {
			NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(l);
			if(!nf.getStatus().isPermiteTransmitir() || 
					!TipoEmissaoNotaFiscal.PROPRIA.equals(nf.getTipoEmissao())) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")+nf.getNumeroNotaFiscal()+""+nf.getModelo()+ShipayResponse.IiIIiiiiiiIiiI(""));
			}
			listaNotas.add(nf);
		}
		
		this.configurarChaveIniPorFormaEmissao(
				FormaEmissaoNfe.NORMAL
			);
		
		boolean contingencia = false;
		
		// Sem contingência forçada e com o serviço normal disponível emite em modo normal;
		// caso contrário tenta o serviço da forma de emissão de contingência da filial.
		if((!sessao.getFilial().getParametroNFE().isForcarContingenciaNfe() &&
				(!this.permiteConsultarStatusServidor() || this.verificaServicoEmOperacao())) ||
				(contingencia = this.verificaServicoScanEmOperacao(listaNotas))) {
			
			for(NotaFiscal nota : listaNotas) {
				if(nota.getFormaEmissaoNfe()==null || nota.getFormaEmissaoNfe().isPermiteAtualizarFormaEmissao()) {

					if(contingencia) {
						nota.setMotivoContingencia(Remessa.IiIIiiiiiiIiiI(""));
						
						nota.setDataContingencia(Util.formataDataHora(DataHoraFactory.getData(), ""));
						nota.setHoraContingencia(Util.localDateTime2String(DataHoraFactory.getDataHora(), ShipayResponse.IiIIiiiiiiIiiI("")));
						nota.setFormaEmissaoNfe(this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe());
					} else {
						nota.setFormaEmissaoNfe(FormaEmissaoNfe.NORMAL);
					}
					NotaFiscalRN.getInstance().alterar(nota, this.sessao);
				}
			}
			
			List<NotaFiscal> notasComChave = listaNotas.stream().filter(n->!Util.stringNullOrEmpty(n.getChaveNfe())).collect(Collectors.toList());
			for(NotaFiscal i : notasComChave) {
				this.mandarMensagem(Remessa.IiIIiiiiiiIiiI("")+i.getNumeroNotaFiscal()+ShipayResponse.IiIIiiiiiiIiiI("")+i.getChaveNfe()+Remessa.IiIIiiiiiiIiiI(""));
				RetornoConsultaSituacaoNFE retornoConsultaNfe = this.consultarNfe(i.getChaveNfe());
				StatusNotaFiscal status = this.getStatusPorCodigoSEFAZ(retornoConsultaNfe.getCodigoStatus());
				
				if(StatusNotaFiscal.NFE_AUTORIZADA.equals(status)) {
					listaNotas.remove(i);
					
					if(StatusNotaFiscal.NFE_AGUARDANDO_PROCESSAMENTO.equals(i.getStatus()) && null != i.getArquivoXmlAssinado()){
						try {
							String nfeStr = Util.byteArrayToString(i.getArquivoXmlAssinado());
							NfeXML xml = (NfeXML) XStreamUtil.toObject(nfeStr, new Class[]{NfeXML.class});
							byte[] xmlDistribuicao = this.gerarXMLDistribuicao(retornoConsultaNfe.getProtocoloRecebimentoNFE(), xml);
							this.atualizarNfeComXML(i.getChaveNfe(), i, Util.byteArrayToString(xmlDistribuicao), retornoConsultaNfe);
							continue;
						}catch (UnicoMensagemUsuarioException e) {
							this.mandarMensagem(e.getMessage());
						}	
					}
					
					String strRetornoConsultaSituacaoNFE = 
							XStreamUtil.toXml(retornoConsultaNfe, false, new Class[]{RetornoConsultaSituacaoNFE.class});
					
					i.setArquivoXmlConsultaSituacao(strRetornoConsultaSituacaoNFE.getBytes(StandardCharsets.UTF_8));
					i.setDataHoraConsultaSituacao(DataHoraFactory.getDataHora());
					
					NotaFiscalRN.getInstance().alterar(i, this.sessao);
					
					retornos.add(new RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe.ATUALIZAR_STATUS, i.getId(), i.getChaveNfe(), i.getNumeroNotaFiscal()));
					
				}
			}
			
			if(listaNotas.size() > 0) {
				this.processarNfe(
						listaNotas, 
						false
					);	
			}
		} else {
			return Collections.singletonList(new RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe.FSDA));
		}
		
		return retornos;
	}
	
	private boolean verificaServicoScanEmOperacao(List<NotaFiscal> notas) throws UnicoMensagemUsuarioException {
		RetornoConsultaStatusServicoNFE statusServicos = null;
		boolean servicoEmOperacao = false;
		boolean fsDA = notas.stream().anyMatch(n-> FormaEmissaoNfe.CONTINGENCIA_FSDA.equals(n.getFormaEmissaoNfe()));
		boolean epec = notas.stream().anyMatch(n-> FormaEmissaoNfe.CONTINGENCIA_EPEC.equals(n.getFormaEmissaoNfe()));
		
		if(epec || fsDA) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if(null == this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		this.configurarChaveIniPorFormaEmissao(this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe());
		
		this.mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("")+this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe().getDescricao());
		
		statusServicos = this.getInstanciaNFe().getStatusServico(this.isValidarSchema());
		
		this.mandarMensagem(statusServicos.getStatus()+Remessa.IiIIiiiiiiIiiI("")+statusServicos.getMotivo());
		
		if (!Util.stringNullOrEmpty(statusServicos.getObservacao())){
			this.mandarMensagem(statusServicos.getObservacao());
		}
		
		// códigos de status da SEFAZ aceitos como serviço disponível
		if(statusServicos.getStatus().equals(107) || statusServicos.getStatus().equals(113)) {
			servicoEmOperacao = true;
		}
		
		return servicoEmOperacao;
	}
	
	private boolean verificaServicoEmOperacao() throws UnicoMensagemUsuarioException {
		RetornoConsultaStatusServicoNFE statusServicos = null;
		boolean servicoEmOperacao = false;
		boolean atualizaUltimaConsulta = false;
		
		this.mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
		try {
			statusServicos = this.getInstanciaNFe().getStatusServico(this.isValidarSchema());
			
			this.mandarMensagem(statusServicos.getStatus()+Remessa.IiIIiiiiiiIiiI("")+statusServicos.getMotivo());
			
			if (!Util.stringNullOrEmpty(statusServicos.getObservacao())){
				this.mandarMensagem(statusServicos.getObservacao());
			}
			
			// 107: serviço em operação
			if(statusServicos.getStatus().equals(107)) {
				servicoEmOperacao = true;
			}
			atualizaUltimaConsulta = servicoEmOperacao;
		} catch (UnicoServicoIndisponivelException e) {
			servicoEmOperacao = false;
			atualizaUltimaConsulta = false;
		}
		
		if(atualizaUltimaConsulta) {
			Filial f = FilialRN.getInstance().buscarPorId(this.sessao.getFilial().getId());
			f.getParametroNFE().setUltimaConsultaStatusNfe(DataHoraFactory.getDataHora());
			FilialRN.getInstance().alterar(f, this.sessao);
		}
		
		return servicoEmOperacao;
	}
	
	private boolean permiteConsultarStatusServidor() {
		boolean permiteConsultar = false;
		if(this.sessao.getFilial().getParametroNFE().getUltimaConsultaStatusNfe() != null) {
			LocalDateTime agora = DataHoraFactory.getDataHora();
			long s = ChronoUnit.SECONDS.between(this.sessao.getFilial().getParametroNFE().getUltimaConsultaStatusNfe(), agora);
			if(s > 180) {
				permiteConsultar = true;
			}
		} else {
			permiteConsultar = true;
		}
		
		return permiteConsultar;
	}
	
}
