/*
 * Sends NF-e work for the session's branch to SEFAZ and stores the outcome. This covers batch
 * authorization with receipt polling, contingency and EPEC emission, reconciling status against
 * SEFAZ, cancellation, recipient manifestation, correction letters, financial conciliation,
 * delivery proofs and tax events, number voiding, distributed-document paging, registry lookups
 * and DANFE rendering. Calls to SEFAZ go through one TransmissorNfe, created on first use and
 * cached, or through a local NFC-e transmitter for consumer-model conciliations. Replies are
 * mapped onto entities and persisted through the RN singletons. The session and the optional
 * progress listener are instance state that every method reads. PendenciaNfeRN is checked before
 * many SEFAZ calls and written after their outcomes, so a request can be gated and its result
 * traced later.
 */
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
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusRetornoEvento;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.util.XMLValidator;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import java.time.LocalDate;
import recursos.documentosfiscais.RecursosDocumentosFiscais;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.econf.DetalhePagamentoEconf;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraDetalheRN;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import evdemex.servidor.nfce.TransmissorNfceUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoEventoNFE;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import com.thoughtworks.xstream.XStreamException;
import br.telnerio.commons.domain.pojo.notafiscal.StatusAtualizacaoNFe;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.math.BigDecimal;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.pojo.enuns.CodigoRejeicaoNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoDestinadoRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosSituacaoCadastralNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.receitaws.ConsultarContribuinteReceitaWS;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Comparator;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCbsCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GConsumoCombNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GConsumoImpAlcZfNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueCredCombNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueFornNaoRealizadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueImobilizNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueImpAlcZfNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoquePerecimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCreditoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GIbsCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GImobilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GPerecimentoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredCombItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredPresItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCreditoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoFornNaoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImobilizItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImpAlcZfItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPercimFornItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPerecimAdqItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredCombItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredPresItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCreditoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoFornNaoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImobilizItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImpAlcZfItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPercimFornItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPerecimAdqItemRN;

/**
 * One instance serves one session. The transmitter is created on the first call that needs it and
 * reused afterwards, so it stays bound to the branch that was in the session at that moment.
 */
public class NfeManagerRN extends AbstractRegraNegocioSimplificada {
	public static final String MODELO_PADRAO_NFE = "";
	
	/**
	 * Null until getInstanciaNFe first runs and again after destroiInstanciaNfe3. Otherwise it
	 * holds the transmitter for the session's branch, and configurarChaveIniPorFormaEmissao can
	 * point it at another emission form.
	 */
	private TransmissorNfe nfe;
	/**
	 * Optional sink for progress text. While it is null, mandarMensagem drops every message.
	 */
	private ListenerProcesso listenerProcesso;
	/**
	 * Supplies the branch, its NF-e parameters and the user for every operation. Most methods
	 * dereference it without checking it first.
	 */
	private Sessao sessao;
		
	/**
	 * Only stores the session. No transmitter is built and no SEFAZ call is made until a method
	 * needs one.
	 */
	public NfeManagerRN(Sessao s) {
		super();
		this.sessao = s;
	}
	
	/**
	 * Lazy getter. The factory is asked once per instance, with the branch of the session at that
	 * time. Replacing the session later with setSessao does not rebuild the transmitter.
	 */
	private TransmissorNfe getInstanciaNFe() throws UnicoMensagemUsuarioException {
		if(this.nfe==null) {
			this.nfe = TransmissorNfeFactory.getTransmissorNfe(this.sessao.getFilial(),false);
		}
		return this.nfe;
	}
	
	/**
	 * Reads the certificate validity from the transmitter, creating the transmitter first if
	 * needed.
	 */
	public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
		return this.getInstanciaNFe().getValidadeCertificado(); 
	}
	
	/**
	 * Drops both the cached transmitter and the session. Any later call that reaches the session
	 * fails until setSessao supplies a new one.
	 */
	public void destroiInstanciaNfe3() {
		this.nfe = null;
		this.sessao = null;
	}
	
	/**
	 * Sends stored notes by id. Every note is loaded and checked, then the method picks normal or
	 * contingency mode, reconciles notes that already have a key by querying their situation, and
	 * passes the rest to processarNfe with contingencia false. The notes therefore go to whichever
	 * service the transmitter is set to. It returns one ATUALIZAR_STATUS result per note found
	 * already authorized, or one FSDA result when neither service is usable.
	 */
	public List<RetornoTransmissaoNfe> transmitirNfe(List<Long> notasFiscais) 
				throws UnicoMensagemUsuarioException {
		List<RetornoTransmissaoNfe> retornos = new ArrayList<>();
		List<NotaFiscal> listaNotas = new ArrayList<>(); 
		
		// All checks run before anything is written. One unfit note (status forbids transmission,
		// or not own emission) aborts the whole batch with no changes.
		for(Long l : notasFiscais) {
			NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(l);
			if(!nf.getStatus().isPermiteTransmitir() || 
					!TipoEmissaoNotaFiscal.PROPRIA.equals(nf.getTipoEmissao())) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")+nf.getNumeroNotaFiscal()+""+nf.getModelo()+ShipayResponse.IiIIiiiiiiIiiI(""));
			}
			// The batch is built in the order of the ids given, and that is the order used for the
			// later loops.
			listaNotas.add(nf);
		}
		
		// Resets the transmitter to normal emission before the service checks. The contingency
		// check further down reconfigures it when it runs.
		this.configurarChaveIniPorFormaEmissao(
				FormaEmissaoNfe.NORMAL
			);
		
		// Changed only by the assignment inside the condition. Because || short-circuits, it stays
		// false whenever the normal-mode part is true, and the contingency check then never runs.
		boolean contingencia = false;
		
		// Sem contingência forçada e com o serviço normal disponível emite em modo normal;
		// caso contrário tenta o serviço da forma de emissão de contingência da filial.
		if((!sessao.getFilial().getParametroNFE().isForcarContingenciaNfe() &&
				(!this.permiteConsultarStatusServidor() || this.verificaServicoEmOperacao())) ||
				(contingencia = this.verificaServicoScanEmOperacao(listaNotas))) {
			
			// Notes whose emission form may still change receive the form chosen above. Notes with
			// a fixed form keep it and are not saved in this loop.
			for(NotaFiscal nota : listaNotas) {
				if(nota.getFormaEmissaoNfe()==null || nota.getFormaEmissaoNfe().isPermiteAtualizarFormaEmissao()) {

					// In contingency the reason and the current date and time are stamped, and the
					// form becomes the branch's configured contingency form. Otherwise the form is
					// set back to NORMAL.
					if(contingencia) {
						nota.setMotivoContingencia(Remessa.IiIIiiiiiiIiiI(""));
						
						nota.setDataContingencia(Util.formataDataHora(DataHoraFactory.getData(), ""));
						nota.setHoraContingencia(Util.localDateTime2String(DataHoraFactory.getDataHora(), ShipayResponse.IiIIiiiiiiIiiI("")));
						nota.setFormaEmissaoNfe(this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe());
					} else {
						nota.setFormaEmissaoNfe(FormaEmissaoNfe.NORMAL);
					}
					// Each note is saved at once, so its form is persisted even if a later step
					// fails.
					NotaFiscalRN.getInstance().alterar(nota, this.sessao);
				}
			}
			
			// Notes that already carry a key may have reached SEFAZ in an earlier attempt. Their
			// situation is queried first, so a note SEFAZ already authorized is not sent a second
			// time.
			List<NotaFiscal> notasComChave = listaNotas.stream().filter(n->!Util.stringNullOrEmpty(n.getChaveNfe())).collect(Collectors.toList());
			for(NotaFiscal i : notasComChave) {
				this.mandarMensagem(Remessa.IiIIiiiiiiIiiI("")+i.getNumeroNotaFiscal()+ShipayResponse.IiIIiiiiiiIiiI("")+i.getChaveNfe()+Remessa.IiIIiiiiiiIiiI(""));
				RetornoConsultaSituacaoNFE retornoConsultaNfe = this.consultarNfe(i.getChaveNfe());
				// getStatusPorCodigoSEFAZ returns null for codes it does not list. Such a note, or
				// any status other than authorized, stays in listaNotas and is sent again below.
				StatusNotaFiscal status = this.getStatusPorCodigoSEFAZ(retornoConsultaNfe.getCodigoStatus());
				
				if(StatusNotaFiscal.NFE_AUTORIZADA.equals(status)) {
					// The loop runs over notasComChave, a separate list, so removing from
					// listaNotas does not disturb it. The removed note is not transmitted again.
					listaNotas.remove(i);
					
					// A note stuck in AGUARDANDO_PROCESSAMENTO with a signed XML (left that way,
					// for example, by a timeout in processarNfe) is completed from the queried
					// protocol. Its distribution XML is rebuilt and atualizarNfeComXML applies it.
					// On success, continue skips storing the raw reply. On a message exception the
					// text is shown and the reply is stored instead.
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
					
					// The raw situation reply and its timestamp are kept on the note;
					// atualizarStatusNfe reuses them for up to five minutes. The caller is told to
					// refresh that note's status.
					String strRetornoConsultaSituacaoNFE = 
							XStreamUtil.toXml(retornoConsultaNfe, false, new Class[]{RetornoConsultaSituacaoNFE.class});
					
					i.setArquivoXmlConsultaSituacao(strRetornoConsultaSituacaoNFE.getBytes(StandardCharsets.UTF_8));
					i.setDataHoraConsultaSituacao(DataHoraFactory.getDataHora());
					
					NotaFiscalRN.getInstance().alterar(i, this.sessao);
					
					// The result carries id, key and number, so the caller can find the note
					// without reloading the batch.
					retornos.add(new RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe.ATUALIZAR_STATUS, i.getId(), i.getChaveNfe(), i.getNumeroNotaFiscal()));
					
				}
			}
			
			// When every note turned out to be already authorized, nothing is sent to SEFAZ.
			if(listaNotas.size() > 0) {
				this.processarNfe(
						listaNotas, 
						false
					);	
			}
		} else {
			// Reached when normal mode is ruled out (contingency forced, or a fresh status check
			// not answering 107) and the contingency check also returns false.
			return Collections.singletonList(new RetornoTransmissaoNfe(TipoRetornoTransmissaoNfe.FSDA));
		}
		
		return retornos;
	}
	
	/**
	 * Checks the contingency service. It refuses any batch holding an FSDA or EPEC note, and any
	 * branch with no contingency form configured. It then points the transmitter at that form and
	 * queries its status. Unlike verificaServicoEmOperacao, it lets an unavailability exception
	 * propagate and does not update the branch's last-check time.
	 */
	private boolean verificaServicoScanEmOperacao(List<NotaFiscal> notas) throws UnicoMensagemUsuarioException {
		RetornoConsultaStatusServicoNFE statusServicos = null;
		boolean servicoEmOperacao = false;
		// Notes already marked FSDA or EPEC are refused here. Those forms are not handled by this
		// batch path.
		boolean fsDA = notas.stream().anyMatch(n-> FormaEmissaoNfe.CONTINGENCIA_FSDA.equals(n.getFormaEmissaoNfe()));
		boolean epec = notas.stream().anyMatch(n-> FormaEmissaoNfe.CONTINGENCIA_EPEC.equals(n.getFormaEmissaoNfe()));
		
		if(epec || fsDA) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if(null == this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe()) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}
		
		// Reconfigures the shared transmitter. From here on, this instance talks to the
		// contingency service until configurarChaveIniPorFormaEmissao is called again.
		this.configurarChaveIniPorFormaEmissao(this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe());
		
		this.mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("")+this.sessao.getFilial().getParametroNFE().getFormaEmissaoNfe().getDescricao());
		
		// Queries the status of the service the transmitter now points at, with schema validation
		// if the branch asks for it.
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
	
	/**
	 * Queries the normal service status and reports the answer as progress. Only code 107 counts
	 * as available. An UnicoServicoIndisponivelException counts as unavailable instead of failing.
	 * The branch's last-check time is stored only after a 107, so permiteConsultarStatusServidor
	 * skips the next query for 180 seconds only after a good answer.
	 */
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
			// The branch is reloaded from FilialRN, and only its last-check time is changed before
			// saving. The copy held in the session keeps its old value.
			Filial f = FilialRN.getInstance().buscarPorId(this.sessao.getFilial().getId());
			f.getParametroNFE().setUltimaConsultaStatusNfe(DataHoraFactory.getDataHora());
			FilialRN.getInstance().alterar(f, this.sessao);
		}
		
		return servicoEmOperacao;
	}
	
	/**
	 * True when no check was ever stored, or the stored one is more than 180 seconds old. Example:
	 * last check 10:00:00 and now 10:03:00 gives 180, so false; at 10:03:01 it gives 181, so true.
	 * When this is false, transmitirNfe and cancelarNFe treat the service as available without
	 * querying it.
	 */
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


	/**
	 * Transmite documentos NFe para SEFAZ
	 *
	 * @param notas
	 * @throws UnicoMensagemUsuarioException
	 */
	public void processarNfe(List<NotaFiscal> notas, boolean contingencia) throws UnicoMensagemUsuarioException {
		// Alimenta mapa para processamento em lote
		Map<String, NfeXML> mapaDocumentoFiscal = new TreeMap<String, NfeXML>();
		// Both TreeMaps are keyed by access key, so later loops visit notes in key order.
		// consultarRecibo relies on that order when a 225 reply names a position. mapaNfePorId is
		// the id-keyed form the transmitter's autorizar takes.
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
			// GeradorXMLNFE builds the unsigned XML and derives the access key from it. The key is
			// put on the note, its items and the maps before anything is sent, so a batch that
			// times out can be reconciled later by key.
			NfeXML nfeXml = gerador.gerarXml(sessao, nota);

			String chaveNfe = nfeXml.getInformacao().getChaveSemPrefixo();

			mapaNotaFiscal.put(chaveNfe, nota);
			mapaDocumentoFiscal.put(chaveNfe, nfeXml);
			mapaNfePorId.put(nota.getId(), nfeXml);
			nota.setChaveNfe(chaveNfe);

			// Se for por contingencia, guarda o XML na propria nota
			if (contingencia) {
				// In contingency the unsigned XML is stored on the note and the note is marked
				// emitted in contingency. No SEFAZ call follows for this batch.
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

			// The environment id is copied only after the checks above pass. A note whose session,
			// branch or parameters are missing throws before it is saved.
			nota.setTipoAmbienteNfe(this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe().getId());

			//registra a alteracao da chave da nfe no item de nota fiscal
			NotaFiscalItemRN.getInstance().alteraChaveAcesso(nota, chaveNfe, this.sessao);
			// Each note is saved before the batch is sent. A failure during sending leaves it in
			// the status just set, such as AGUARDANDO_PROCESSAMENTO.
			NotaFiscalRN.getInstance().alterar(nota, sessao);
		}

		// Se for em contingencia nao envia a nota para a sefaz.
		if (contingencia) {
			// Contingency returns here, after every note was saved, without calling SEFAZ.
			mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
			return;
		}

		mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));

		RetornoEnvioNFE retornoNfe = null;

		try {
			// Sends every generated XML in one call keyed by note id. The reply carries the signed
			// copies in getXmlsAssinados.
			retornoNfe = getInstanciaNFe().autorizar(sessao, "", mapaNfePorId, isValidarSchema());
		}
		catch (UnicoTimeOutException e) {
			// On timeout the notes stay in AGUARDANDO_PROCESSAMENTO with their keys saved.
			// transmitirNfe later queries them by key instead of sending them again.
			mandarMensagem(e.getMessage());
			return;
		}

		// Substitui pelos XMLs assinados
		for (NfeXML nfe : retornoNfe.getXmlsAssinados()) {
			// Replacing the XMLs by key means the distribution XML built when a protocol arrives
			// holds the signed version. Notes missing from the signed list keep their unsigned
			// XML.
			String chaveNfe = nfe.getInformacao().getChaveSemPrefixo();
			mapaDocumentoFiscal.put(chaveNfe, nfe);
		}

		mandarMensagem(retornoNfe.getCodigoStatus() + Remessa.IiIIiiiiiiIiiI("") + retornoNfe.getDescricaoStatus());

		// Se lote foi recebido processa as NFe e o Recibo
		if ((retornoNfe.getCodigoStatus().equals(Integer.valueOf(103)) || retornoNfe.getCodigoStatus().equals(Integer.valueOf(104))) && retornoNfe.getInformacaoReciboNFE() != null) {
			for (NotaFiscal nfe : notas) {
				// Codes 103 or 104 with a receipt mean an asynchronous batch. Every note records
				// the receipt, code, text and reception time and moves to AGUARDANDO_RECIBO before
				// polling starts, so the receipt is persisted first.
				nfe.setReciboTransmissaoNfe(retornoNfe.getInformacaoReciboNFE().getRecibo().toString());

				nfe.setCodigoStatusTransmissaoNfe(retornoNfe.getCodigoStatus());
				nfe.setMensagemTransmissaoNfe(retornoNfe.getDescricaoStatus());

				nfe.setRecebimentoNfe(Util.localDateTime2String(retornoNfe.getDataRecebimento(), ""));
				nfe.setStatus(StatusNotaFiscal.NFE_AGUARDANDO_RECIBO);

				NotaFiscalRN.getInstance().alterar(nfe, this.sessao);
			}
			// Polling runs with the key-ordered maps, so each protocol finds its note and its
			// signed XML.
			consultarRecibo(retornoNfe.getInformacaoReciboNFE().getRecibo().toString(), mapaNotaFiscal, mapaDocumentoFiscal);
		}
		else if ((retornoNfe.getCodigoStatus().equals(Integer.valueOf(103)) || retornoNfe.getCodigoStatus().equals(Integer.valueOf(104))) && retornoNfe.getProtocoloRecebimentoNFE() != null) {
			// Codes 103 or 104 with a protocol inline are a synchronous reply. The protocol is
			// applied directly, with no polling.
			processarProtocoloLote(retornoNfe.getProtocoloRecebimentoNFE(), mapaNotaFiscal, mapaDocumentoFiscal);
		}
		else {
			// Se lote foi RECUSADO atualiza o status das notas
			for (NotaFiscal nfe : notas) {
				// Any other code rejects the whole batch. Every note gets the batch code and text,
				// becomes NFE_REJEITADA and receives a transmission pendency.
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

	/**
	 * Polls the receipt until the batch is no longer 105, then applies each protocol or handles a
	 * 225 batch rejection. Waits follow a fixed rhythm: ten waits of 15 s, then one of 60 s,
	 * repeated. The receipt pendency is written before every poll.
	 */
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

			// tentativasEspera counts short waits. Passes 1 to 10 wait 15 s and raise it to 10;
			// pass 11 waits 60 s and resets it to 0, so the cycle repeats every 11 polls.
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

			// tentativas grows only here, once per poll, so the cap above counts polls actually
			// made.
			tentativas++;
			mandarMensagem(Remessa.IiIIiiiiiiIiiI("") + recibo);

			// Retries transient unavailability up to five times. Persistent failures mark the
			// notes and propagate out of this loop.
			retornoRecibo = getRetornoConsultaReciboNFE(recibo, mapaNotaFiscal);

			mandarMensagem(retornoRecibo.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoRecibo.getDescricaoStatus());

			if (retornoRecibo.getCodigoMensagem() != null)
				mandarMensagem(retornoRecibo.getCodigoMensagem() + Remessa.IiIIiiiiiiIiiI("") + retornoRecibo.getDescricaoMensagem());
		}
		// Fica aguardando enquanto o lote estiver em processamento
		while (retornoRecibo.getCodigoStatus().equals(105));

		// Se tiver o protocolo da NFE recebe o resultado
		if (!Util.listNullOrEmpty(retornoRecibo.getProtocoloRecebimentoNFE())) {
			// Each protocol is matched to its note by key. processarProtocoloLote falls back to
			// the only note when the batch has just one.
			for (ProtocoloRecebimentoNFE protocoloRecebimento : retornoRecibo.getProtocoloRecebimentoNFE()) {
				processarProtocoloLote(protocoloRecebimento, mapaNotaFiscal, mapaDocumentoFiscal);
			}
			return;
		}

		// Se lote foi RECUSADO atualiza o status das notas
		if (retornoRecibo.getCodigoStatus().equals(225)) {
			// For a 225 rejection the status text may name the offending note. A number is read
			// from four characters after one marker up to the next marker. qtdeNotas holds that
			// 1-based position, not a count; zero means no position was found.
			int qtdeNotas = 0, parteNota = 4, numeroNota = 0;

			String mensagem = retornoRecibo.getDescricaoStatus();

			if (mensagem.contains(ShipayResponse.IiIIiiiiiiIiiI(""))) {
				numeroNota = mensagem.indexOf(Remessa.IiIIiiiiiiIiiI("")) + parteNota;
				qtdeNotas = Util.string2int(mensagem.substring(numeroNota, mensagem.indexOf(ShipayResponse.IiIIiiiiiiIiiI(""), numeroNota)));
			}

			// Walks mapaNotaFiscal in key order. With qtdeNotas 2, the second note by key is
			// rejected and gets a pendency; the others go back to NORMAL with their transmission
			// and protocol messages cleared.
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
				// No position found: every note in the batch is rejected and gets its own
				// pendency.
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

	/**
	 * Makes up to five attempts, waiting 5 s before attempts 2 to 5, so at most 20 s of waiting.
	 * Only a failure whose cause is UnicoServicoIndisponivelException is retried. Any other
	 * failure, or a failure on the fifth attempt, marks every note NFE_PROBLEMAS_CONSULTA_RECIBO,
	 * saves it and rethrows the original throwable.
	 */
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
				// Only the direct cause is inspected. An unavailability exception thrown
				// unwrapped, without being a cause, is not retried.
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


    /**
     * Resolves the note and XML for one protocol and applies it with progress messages. A protocol
     * that matches no note is reported and skipped, with nothing changed.
     */
    private void processarProtocoloLote(ProtocoloRecebimentoNFE protocolo, Map<String, NotaFiscal> notasFiscais, Map<String, NfeXML> xmls) throws UnicoMensagemUsuarioException {
        String chave = localizarChaveLote(protocolo, notasFiscais);
        if (chave == null) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            return;
        }
        processarProtocoloRebimentoNFE(protocolo, notasFiscais.get(chave), xmls.get(chave), true);
    }

    /**
     * Uses the key inside the protocol when that key is in the batch. Otherwise a one-note batch
     * falls back to its sole key. Returns null for a missing or foreign key in a batch of two or
     * more.
     */
    private String localizarChaveLote(ProtocoloRecebimentoNFE protocolo, Map<String, NotaFiscal> notasFiscais) {
        InformacaoProtocoloNFE informacaoProtocoloNFE = protocolo.getInformacaoProtocoloNFE();
        String chave = informacaoProtocoloNFE != null ? informacaoProtocoloNFE.getChave() : null;
        if (!Util.stringNullOrEmpty(chave) && notasFiscais.containsKey(chave)) {
            return chave;
        }
        if (notasFiscais.size() == 1) {
            return notasFiscais.keySet().iterator().next();
        }
        return null;
    }

    /**
     * Applies one protocol to one note: 100 or 150 authorize, 110 or 301 deny, and any other code
     * rejects. A protocol with no status info is reported and leaves the note untouched.
     */
    private void processarProtocoloRebimentoNFE(ProtocoloRecebimentoNFE protocolo, NotaFiscal notaFiscal, NfeXML nfeXml, boolean mostrarMensagem) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = notaFiscal;
        InformacaoProtocoloNFE informacaoProtocoloNFE = protocolo.getInformacaoProtocoloNFE();
        Integer codigoStatus = informacaoProtocoloNFE != null ? informacaoProtocoloNFE.getCodigoStatus() : null;

        if (codigoStatus == null) {
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            return;
        }

        if (mostrarMensagem) {
            mandarMensagem(codigoStatus + ShipayResponse.IiIIiiiiiiIiiI("") + informacaoProtocoloNFE.getDescricaoStatus());
        }

        StatusNotaFiscal statusNotaFiscal;

        if (isStatusAutorizado(codigoStatus)) {
            statusNotaFiscal = StatusNotaFiscal.NFE_AUTORIZADA;
        } else if (isStatusDenegado(codigoStatus)) {
            statusNotaFiscal = StatusNotaFiscal.NFE_NEGADA;
        } else {
            statusNotaFiscal = StatusNotaFiscal.NFE_REJEITADA;
        }

        nota.setCodigoStatusProtocoloNfe(codigoStatus);
        // Only rejections put the code in front of the stored text. Authorized and denied notes
        // keep the plain SEFAZ description.
        nota.setMensagemProtocoloNfe((StatusNotaFiscal.NFE_REJEITADA.equals(statusNotaFiscal) ? codigoStatus + Remessa.IiIIiiiiiiIiiI("") : "") + informacaoProtocoloNFE.getDescricaoStatus());
        nota.setProtocoloNfe(Util.all2Atring(informacaoProtocoloNFE.getProtocolo()));
        nota.setStatus(statusNotaFiscal);

        if (StatusNotaFiscal.NFE_AUTORIZADA.equals(statusNotaFiscal)) {
            // The authorized XML bundles the note with its protocol. It is saved before GNRE
            // records are updated from the note.
            nota.setArquivoXmlAutorizada(gerarXMLDistribuicao(protocolo, nfeXml));
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            GnreRN.getInstance().atualizarGnresAoTransmitirNfe(sessao, nota);
            // When the note points to a destination note of a transfer, that note receives the
            // same key and stores the authorized XML as its original-note XML.
            if (!Util.longNullOuZero(nota.getIdNotaFiscalTransfDestino())) {
                NotaFiscal notaTransferida = NotaFiscalRN.getInstance().buscarPorId(nota.getIdNotaFiscalTransfDestino());
                if (notaTransferida != null) {
                    notaTransferida.setChaveNfe(nota.getChaveNfe());
                    notaTransferida.setArquivoXmlNotaOriginal(nota.getArquivoXmlAutorizada());
                    NotaFiscalRN.getInstance().alterar(notaTransferida, sessao);
                }
            }
        } else if (StatusNotaFiscal.NFE_NEGADA.equals(statusNotaFiscal)) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            // The denial is saved first as NFE_NEGADA_PENDENTE_ESTORNO with the denial XML.
            // denegarNotaFiscal then cancels the note in the system and sets NFE_NEGADA.
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA_PENDENTE_ESTORNO);
            nota.setArquivoXmlDenegada(gerarXMLDistribuicao(protocolo, nfeXml));
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            denegarNotaFiscal(nota);
        } else {
            // Rejections leave a transmission pendency holding the protocol code and text.
            PendenciaNfeRN.getInstance().gravarTransmissaoNfe(sessao, nota.getId(), codigoStatus, protocolo.getInformacaoProtocoloNFE().getDescricaoStatus());
            NotaFiscalRN.getInstance().alterar(nota, sessao);
        }
    }

    /**
     * Cancels a denied note in the system and marks it NFE_NEGADA. On the web the steps run
     * without an explicit transaction, and errors propagate. Elsewhere they run in one
     * transaction: any failure is shown, logged as fatal and rolled back, but not rethrown, so the
     * caller carries on.
     */
    public void denegarNotaFiscal(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = notaFiscal;
        if (UnicoSistema.isWeb()) {
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, nota.getId(), TipoAcaoExcluir.CANCELAR, false);
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA);
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            return;
        }
        try {
            UnicoTransacao.beginTransaction();
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, nota.getId(), TipoAcaoExcluir.CANCELAR, false);
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA);
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            UnicoTransacao.commit();
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
        } catch (Throwable t) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            if (t instanceof UnicoMensagemUsuarioException) {
                mandarMensagem(t.getMessage());
            }
            LogSistema.escreveErroFatal(t);
            UnicoTransacao.rollback();
        }
    }

    /**
     * Wraps an NFe XML and its protocol into the distribution document, taking the version from
     * the protocol, and returns it as UTF-8 bytes. Used for authorized and denied notes, and when
     * completing a note from a situation query.
     */
    public byte[] gerarXMLDistribuicao(ProtocoloRecebimentoNFE protocolo, NfeXML nfeXml) {
        NfeDistribuicao distribuicao = new NfeDistribuicao();
        distribuicao.setVersao(protocolo.getVersao());
        distribuicao.setNfeXML(nfeXml);

        distribuicao.setProtocoloRecebimentoNFE(protocolo);
        return XStreamUtil.toXml(distribuicao, false, new Class[] { NfeDistribuicao.class }).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sends a recipient manifestation for a supplier document. When SEFAZ homologates it, the
     * document's manifestation and its import or exclusion situation are updated. Repeating the
     * current manifestation is refused before any call. Returns the event code and reason as text;
     * any other outcome throws with the event or batch code.
     */
    public String manifestacaoDestinatario(Sessao sessao, DocumentoFiscalFornecedor documento, SituacaoManifestacaoDestinatario situacao, String justificativa) throws UnicoMensagemUsuarioException {
        String mensagem;
        DocumentoFiscalFornecedor documentoFiscal = documento;
        if (situacao.equals(documentoFiscal.getSituacaoManifestacao())) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + situacao.getDescricao().toLowerCase() + Remessa.IiIIiiiiiiIiiI(""));
        }
        // The document id serves as the event batch id.
        RetornoEnvioEventoNFE retorno = manifestacaoDestinatarioEvento(documentoFiscal.getId().toString(), documentoFiscal.getChaveAcesso(), situacao, justificativa);
        // 128 = lote de evento processado
        if (retorno.getStatusEvento().equals(128)) {
            Integer statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
            if (retorno.getRetornoEvento().getInformacaoRetornoEvento().isEventoHomologado()) {
                documentoFiscal.setSituacaoManifestacao(situacao);
                // Unknown or not-performed operation: a document already linked to a note goes to
                // EXCLUSAO_PENDENTE, and an unlinked one to NAO_REALIZADA_DESCONHECIDA.
                if (documentoFiscal.getSituacaoManifestacao().isOperacaoDesconhecidaNaoRealizada()) {
                    if (!Util.longNullOuZero(documentoFiscal.getIdNotaFiscal())) {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                    } else {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA);
                    }
                } else if (documentoFiscal.getSituacaoNfe().equals(SituacaoNfe.AUTORIZADA) && (SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA.equals(documentoFiscal.getSituacaoDocumentoFiscal()) || SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE.equals(documentoFiscal.getSituacaoDocumentoFiscal()))) {
                    // Other manifestations on an authorized NFe undo those two states. Linked
                    // documents become XML_IMPORTADO and unlinked ones IMPORTACAO_PENDENTE.
                    // Documents in any other situation keep it.
                    if (!Util.longNullOuZero(documentoFiscal.getIdNotaFiscal())) {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                    } else {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
                    }
                }
                DocumentoFiscalFornecedorRN.getInstance().alterar(documentoFiscal, sessao);
                mensagem = statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo;
                // A duplicate event still counts as success; extra text is added to the returned
                // message.
                if (statusEvento.equals(StatusRetornoEvento.DUPLICIDADE.getId())) {
                    mensagem += Remessa.IiIIiiiiiiIiiI("");
                }
                return mensagem;
            }
            // Batch processed (128) but the event was not homologated.
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
        }
        throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
    }

    /**
     * Builds and sends a manifestation event with sequence 1 and the given batch id. Afterwards a
     * pendency is recorded with the event code when SEFAZ sent one, otherwise with the batch code.
     * The justification is sent only when it is non-empty. The pendency check runs first and can
     * throw before anything is sent.
     */
    public RetornoEnvioEventoNFE manifestacaoDestinatarioEvento(String lote, String chave, SituacaoManifestacaoDestinatario situacao, String justificativa) throws UnicoMensagemUsuarioException {
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, chave, situacao.getTipoEventoNFE());
        DetalheEventoNFE detalhe = new DetalheEventoNFE();
        detalhe.setDescricaoEvento(situacao.getTipoEventoNFE().getDescricao());
        if (!Util.stringNullOrEmpty(justificativa)) {
            detalhe.setJustificativa(justificativa);
        }
        EnvioEventoNFE envio = getEnvioEventoNFE(chave, situacao.getTipoEventoNFE(), 1, detalhe);
        envio.setLote(lote);
        // Replaces the organ code that getEnvioEventoNFE derived from the branch's state.
        envio.getEvento().getInformacaoEvento().setOrgao(ShipayResponse.IiIIiiiiiiIiiI(""));
        RetornoEnvioEventoNFE retorno = getInstanciaNFe().recepcaoEvento(envio, isValidarSchema());
        Integer status;
        String motivo;
        if (retorno.getRetornoEvento() != null) {
            status = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
        } else {
            status = retorno.getStatusEvento();
            motivo = retorno.getMotivo();
        }
        PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, situacao.getTipoEventoNFE(), status, motivo);
        return retorno;
    }

	
	/**
	 * Emits a note under EPEC contingency. It stamps the contingency reason, date and time, checks
	 * EPEC eligibility, builds the recipient block and the EPEC event, validates the signed NFe
	 * against a schema chosen by layout version, and sends the event. Code 136 inside a 128 batch
	 * makes the note NFE_EMITIDA_EPEC with a regenerated contingency XML and the event XML. Any
	 * message exception from the reply handling rolls back, records an EPEC pendency and rethrows.
	 */
	public void transmitirNFeEpec(Long idNotaFiscal, String motivoContingencia, LocalDate dataContingencia, String horaContingencia) throws UnicoMensagemUsuarioException {
		// buscar nota fiscal pelo id
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
		
		//set motivo, data e hora de contingencia da nota
		nota.setMotivoContingencia(motivoContingencia);
		// These values change the loaded entity only. They are saved only on the success path, at
		// the note save below.
		nota.setDataContingencia(Util.formataDataHora(dataContingencia,""));
		nota.setHoraContingencia(horaContingencia);
		//valida se a nota pode ser transmitida via EPEC
		if(!NotaFiscalRN.getInstance().permiteTransmissaoEpec(nota))
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		
		// buscar filial, estado filial e estado nota fiscal
		Filial filial = FilialRN.getInstance().buscarPorId(nota.getIdFilial());
		if(filial == null)
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		// The branch's state supplies the IBGE author code of the event.
		Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		if(estadoFilial == null)
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + filial.getCodigo()+Remessa.IiIIiiiiiiIiiI(""));
		Estado estadoNota = EstadoRN.getInstance().buscarPorId(nota.getIdEstado());
		
		// montando destinatario
		DestinatarioEventoNFE destinatario = new DestinatarioEventoNFE();
		// The recipient's state decides between a CPF/CNPJ identifier and a foreign id. The
		// document is stripped of its mask and classified as CPF or CNPJ.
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
		
		// A note with no contributor type aborts. The recipient IE is sent, digits only, only when
		// the type requires it.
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
		// Author code is the emitter state's IBGE code, and the author type is always the emitter
		// here.
		detalheEvento.setCodigoAutor(estadoFilial.getCodigoIbge().toString()); 
		detalheEvento.setTipoAutor(AutorEvento.EMITENTE);
		detalheEvento.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());	
		detalheEvento.setDataHoraEmissao(nota.getDataHoraEmissao());
		detalheEvento.setTipoNotaFiscal(nota.isNotaSaida() ? "" : "");
		detalheEvento.setInscricaoEstadualEmitente(Util.apenasNumeros(filial.getInscricaoEstadual()));
		detalheEvento.setDestinatario(destinatario);
		// Set before generating the XML, so the generated key and XML carry the EPEC form.
		nota.setFormaEmissaoNfe(FormaEmissaoNfe.CONTINGENCIA_EPEC);
		
		// gerando xml nfe
		NfeXML nfeXML = new GeradorXMLNFE().gerarXml(sessao,nota);
		String chaveAcesso = nfeXML.getInformacao().getChaveSemPrefixo();
		// The signed XML is wrapped with the branch's layout version to form the document checked
		// against the schema. That validation runs before the event is sent.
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

		// The batch code and reason are kept so the catch block can record them when the batch
		// itself is refused. Inside a 128 batch they are replaced by the event values.
		statusEvento = envioEventoNFE.getStatusEvento();
		motivo = envioEventoNFE.getMotivo();
		mandarMensagem(envioEventoNFE.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + envioEventoNFE.getMotivo());
		
		//validando e atualizando dados da nota
		try {
			// 128: lote de evento processado
			if(envioEventoNFE.getStatusEvento().equals(128)){
					// Inside the batch, the event code decides success, and only 136 is accepted
					// here.
					statusEvento = envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
					motivo = envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

				// 136: evento registrado
				if(statusEvento.equals(136)){
					mandarMensagem(statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);

					//montando evento para salvar no distribuicao
					EventoNfeDistribuicao eventoNfeDistribuicao = new EventoNfeDistribuicao();
					// The signed event and SEFAZ's reply together form the event XML stored on the
					// note.
					eventoNfeDistribuicao.setEvento(envioEventoNFE.getEnvioEventoAssinado().getEvento());
					eventoNfeDistribuicao.setRetornoEvento(envioEventoNFE.getRetornoEvento());

					//Setando dados de contingencia na nota fiscal
					
					nota.setStatus(StatusNotaFiscal.NFE_EMITIDA_EPEC);
					nota.setProtocoloEpec(envioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
					// Items and generated observations are loaded onto the note so the regenerated
					// XML includes them.
					nota.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getId()));
					nota.setInfoCompGerada(NotaFiscalRN.getInstance().gerarObservacaoNotaFiscal(nota, NotaFiscalOrigemRN.getInstance().getMapOrigens(nota.getId())));
					nota.setInfoFiscoGerada(NotaFiscalRN.getInstance().gerarObservacaoFiscoNotaFiscal(nota));
					
					//gravando xml
					NfeXML nfexml = new GeradorXMLNFE().gerarXml(sessao,nota);
					// The XML is generated again after the status, protocol and observations
					// change, and this second version is what is stored as the contingency XML.
					nota.setArquivoXmlContingencia(XStreamUtil.toXml(nfexml,false,NfeXML.class).getBytes(StandardCharsets.UTF_8));
					xml = XStreamUtil.toXml(eventoNfeDistribuicao,false,EventoNfeDistribuicao.class);
					
					nota.setArquivoXmlEventoEpec(xml.getBytes(StandardCharsets.UTF_8));
					nota.setChaveNfe(chaveAcesso);
					nota.setTipoAmbienteNfe(this.sessao.getFilial().getParametroNFE().getTipoAmbienteNfe().getId());
					
					// The key update on the items and the note save commit together.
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
			// The note changes are discarded, the pendency is written and committed in a fresh
			// transaction, and the original exception is rethrown.
			UnicoTransacao.rollback();
			UnicoTransacao.beginTransaction();
			PendenciaNfeRN.getInstance().gravarEventoNfe(this.sessao, chaveAcesso, TipoEventoNFE.EPEC, statusEvento, motivo);
			UnicoTransacao.commit();
			throw e;
		}
	}


    /**
     * Sends a cancellation event for an authorized note. When cancelar is true, the note is first
     * cancelled in the system inside the same transaction, so a refused event rolls that back.
     * Codes 135 and 155 mark the note CANCELADA with the event XML and commit. Any other outcome
     * rolls back, records a cancellation pendency and rethrows.
     */
    public void cancelarNFe(NotaFiscal notaFiscal, String justificativa, boolean cancelar) throws UnicoMensagemUsuarioException {

        // Returns silently, with no exception, when a fresh status check finds the service down.
        // Within 180 s of the last good check no query is made.
        if (permiteConsultarStatusServidor() && !verificaServicoEmOperacao()) {
            return;
        }

        // A note with an authorized delivery proof is refused before any change.
        if (NotaFiscalComprovanteEntregaRN.getInstance().possuiComprovanteAutorizado(notaFiscal.getId())) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    ShipayResponse.IiIIiiiiiiIiiI(""));
        }

        //validando pendencias
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.CANCELAMENTO);

        UnicoTransacao.beginTransaction();
        if (cancelar) {
            // grava o cancelamento no sistema antes de enviar o evento
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.CANCELAR, true);
            // Reloaded because cancelaNotaFiscal changed the stored note. The event then uses the
            // reloaded protocol and key.
            notaFiscal = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(notaFiscal.getId());
        }
        //irá montar o objeto para passar para a classe que irá realizar o envio do evento
        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));

        DetalheEventoNFE nfe = new DetalheEventoNFE();
        nfe.setDescricaoEvento(TipoEventoNFE.CANCELAMENTO.getDescricao());
        nfe.setProtocolo(notaFiscal.getProtocoloNfe());
        nfe.setJustificativa(justificativa);

        EnvioEventoNFE envioEventoNFE = getEnvioEventoNFE(notaFiscal.getChaveNfe(),
                TipoEventoNFE.CANCELAMENTO, 1, nfe);

        // Batch code and reason are captured first, so the catch block can record them if the
        // batch is refused outright.
        RetornoEnvioEventoNFE retornoEnvio = getInstanciaNFe().recepcaoEvento(envioEventoNFE, isValidarSchema());
        RetornoEnvioEventoNFE retorno = retornoEnvio;
        Integer statusEvento = retornoEnvio.getStatusEvento();
        String motivo = retornoEnvio.getMotivo();
        mandarMensagem(retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());

        try {
            //checando o retorno 128 do envio do lote de eventos
            if (retorno.getStatusEvento().equals(128)) {
                statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
                motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

                // Status homologado para o cancelamento realizado.
                if (isCancelamentoHomologado(statusEvento)) {

                    mandarMensagem(statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);

                    EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
                    distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
                    distribuicao.setRetornoEvento(retorno.getRetornoEvento());

                    // Flags the note as cancelled by event and keeps the event code, reason,
                    // justification and event XML on it.
                    notaFiscal.setCanceladoPorEvento(true);
                    notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
                    notaFiscal.setCodigoStatusProtocoloNfe(statusEvento);
                    notaFiscal.setMensagemProtocoloNfe(motivo);
                    notaFiscal.setJustificativaCancelamentoNfe(justificativa);
                    String xml = XStreamUtil.toXml(distribuicao, false, new Class[]{EventoNfeDistribuicao.class});
                    notaFiscal.setArquivoXmlCancelada(xml.getBytes(StandardCharsets.UTF_8));
                    NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
                    UnicoTransacao.commit();
                } else {
                    throw new UnicoMensagemUsuarioException(
                            Remessa.IiIIiiiiiiIiiI(""),
                            statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);
                }
            } else {
                throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                        retorno.getStatusEvento() + ShipayResponse.IiIIiiiiiiIiiI("") + retorno.getMotivo());
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTransacao.rollback();
            UnicoTransacao.beginTransaction();
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.CANCELAMENTO, statusEvento, motivo);
            UnicoTransacao.commit();
            throw e;
        }
    }

    /**
     * Codes 135 and 155 count as a homologated cancellation.
     */
    private boolean isCancelamentoHomologado(Integer codigo) {
        return Integer.valueOf(135).equals(codigo) || Integer.valueOf(155).equals(codigo);
    }

    /**
     * Sends an ECONF financial conciliation event. The conciliation must be in a transmittable
     * status, and any detail whose payment indicator is not allowed in ECONF aborts the send.
     * Details without an establishment CNPJ take the branch's CNPJ and state. The sequence comes
     * from ConciliacaoFinanceiraRN for the access key. NFC-e conciliations go through the local
     * transmitter of the conciliation's branch. Codes 135 and 136 authorize; anything else marks
     * REJEITADA, records a pendency and throws.
     */
    @SuppressWarnings("unchecked")
    public void enviarConciliacaoFinanceira(Long idConciliacao) throws UnicoMensagemUsuarioException {
        EnvioEventoNFE envio;

        ConciliacaoFinanceira financeira = ConciliacaoFinanceiraRN.getInstance().buscarPorId(idConciliacao);
        if (!financeira.getStatus().isPodeTransmitir()) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    ShipayResponse.IiIIiiiiiiIiiI("") + financeira.getStatus().getDescricao() + Remessa.IiIIiiiiiiIiiI(""));
        }
        // The flag changes the loaded entity only; it is persisted when one of the alterar calls
        // below runs.
        financeira.setTransmissao(true);
        Filial filial = FilialRN.getInstance().buscarPorId(financeira.getIdFilial());

        //validando pendencias
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF);

        List<ConciliacaoFinanceiraDetalhe> byConciliacao = ConciliacaoFinanceiraDetalheRN.getInstance().buscarListaPorConciliacao(idConciliacao);
        // A null indicator passes this check; only non-null indicators are tested.
        if (byConciliacao.stream().anyMatch(detalhe -> detalhe.getIndicadorPagamento() != null && !detalhe.getIndicadorPagamento().isPermitidoEconf())) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                    Remessa.IiIIiiiiiiIiiI("") + IndicadorPagamentoNFE.OUTROS.getDescricao() + ShipayResponse.IiIIiiiiiiIiiI(""));
        }

        DetalheEventoNFE nfe = new DetalheEventoNFE();
        nfe.setDescricaoEvento(TipoEventoNFE.ECONF.getDescricao());
        nfe.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());

        // peek changes the detail entities themselves before they are mapped to payment groups.
        // Those changes are not saved by this method.
        nfe.setPagamentos(byConciliacao.stream()
                .peek(detalhe -> {
                    if (Util.stringNullOrEmpty(detalhe.getCnpjEstabelecimento())) {
                        detalhe.setCnpjEstabelecimento(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
                        detalhe.setUfEstabelecimento(filial.getEstado());
                    }
                })
                .map(DetalhePagamentoEconf::new)
                .collect(Collectors.toList()));

        // The sequence is looked up per access key rather than fixed at 1, because a key can carry
        // several conciliation events.
        envio = getEnvioEventoNFE(financeira.getChaveAcesso(),
                TipoEventoNFE.ECONF, ConciliacaoFinanceiraRN.getInstance().buscarSequencia(financeira.getChaveAcesso()), nfe);

        // Event time and model come from the conciliation, replacing the current clock set by
        // getEnvioEventoNFE.
        envio.getEvento().getInformacaoEvento().setDataHoraEvento(financeira.getData());
        envio.getEvento().getInformacaoEvento().setModeloNotaFiscal(financeira.getModelo());

        RetornoEnvioEventoNFE retorno;
        RetornoEnvioEventoNFE retornoEnvio;

        if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(financeira.getModelo())) {
            retornoEnvio = getTransmissorNfceLocal(filial).recepcaoEvento(envio, isValidarSchema());
            retorno = retornoEnvio;
        } else {
            retornoEnvio = getInstanciaNFe().recepcaoEvento(envio, isValidarSchema());
            retorno = retornoEnvio;
        }

        //checando o retorno 128 do envio do lote de eventos
        if (retornoEnvio.getStatusEvento().equals(128)) {

            Integer statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

            // The event code and reason are stored whatever the outcome inside a 128 batch.
            financeira.setCodigoRetorno(statusEvento);
            financeira.setMensagemRetorno(motivo);

            if (statusEvento.equals(135) || statusEvento.equals(136)) {
                EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
                distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
                distribuicao.setRetornoEvento(retorno.getRetornoEvento());
                financeira.setXmlAutorizacao(
                        XStreamUtil.toXml(distribuicao, false, new Class[]{EventoNfeDistribuicao.class})
                                .replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));
                financeira.setStatus(StatusConciliacaoFinanceira.AUTORIZADA);
                // Environment, protocol and sequence of the sent event are kept;
                // cancelarConciliacaoFinanceira reuses the sequence and protocol.
                financeira.setAmbiente(envio.getEvento().getInformacaoEvento().getTipoAmbiente());
                financeira.setNumeroProtocolo(retorno.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
                financeira.setSequencia(envio.getEvento().getInformacaoEvento().getSequenciaEvento());
                ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
                mandarMensagem(statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
            } else {
                financeira.setStatus(StatusConciliacaoFinanceira.REJEITADA);
                ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
                PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF, statusEvento, motivo);
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                        statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
            }

        } else {
            // Batch not processed: the batch code and reason are stored with REJEITADA, and a
            // pendency is recorded.
            financeira.setStatus(StatusConciliacaoFinanceira.REJEITADA);
            financeira.setCodigoRetorno(retorno.getStatusEvento());
            financeira.setMensagemRetorno(retorno.getMotivo());
            ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF, retorno.getStatusEvento(), retorno.getMotivo());
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                    retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
        }
    }

    /**
     * Returns the local NFC-e transmitter for the given branch instead of the cached NF-e one.
     */
    private TransmissorNfeLocal getTransmissorNfceLocal(Filial filial) throws UnicoMensagemUsuarioException {
        return TransmissorNfceUtil.get(filial);
    }


	/**
	 * Cancels an authorized conciliation by an ECONF_CANCELAMENTO event. The event reuses the
	 * stored sequence and references the authorization protocol. Codes 135 or 136 inside 128 store
	 * the cancellation XML and CANCELADA. Other outcomes record a pendency and throw, and the
	 * conciliation is saved only on success.
	 */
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
		// NFC-e conciliations use the local transmitter of the conciliation's branch, loaded here.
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

	/**
	 * Sends a stored correction letter, using its own sequence and date-time. The letter, its
	 * note, the note's branch and the branch's state must exist. Inside a 128 batch, codes 135 or
	 * 136 mark the letter AUTORIZADA with the event XML. Other codes, or a batch other than 128,
	 * mark it REJEITADA with the returned code and text, record a pendency and throw.
	 */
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
		// The letter's own sequence keeps successive letters on the same key distinct.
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

	/**
	 * Builds an event envelope for the session's branch. The author CPF or CNPJ comes from the
	 * branch document, the organ code from the branch state's IBGE code, the environment from the
	 * branch parameters, and the time is the current clock. The id joins a prefix, the event type,
	 * the key and the sequence padded to two digits, so sequence 3 ends the id with the key
	 * followed by 03. Callers override the organ, time or model when needed.
	 */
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

	/**
	 * Records a consult pendency for the key, then queries its situation. Every situation query in
	 * this class goes through here.
	 */
	public RetornoConsultaSituacaoNFE consultarNfe(String chaveNfe) throws UnicoMensagemUsuarioException {
		PendenciaNfeRN.getInstance().gravarPorChaveConsultaNfe(this.sessao, chaveNfe);
		return this.getInstanciaNFe().consultar(chaveNfe, this.isValidarSchema());
	}

	/**
	 * Re-signs the NFe inside a stored authorized XML when its signature is missing, then saves
	 * the rewritten XML. Notes with no authorized XML are left alone. Unparseable XML becomes a
	 * message exception carrying the key.
	 */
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


	/**
	 * Same as recuperarAssinaturaNfe, for the stored cancellation event: an unsigned event is
	 * signed and saved back.
	 */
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
				// The signer takes an envelope, so the event is wrapped and the signed event is
				// taken back out.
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
		// The cached copy of the note is preferred when one exists, so later changes apply to that
		// instance.
		NotaFiscal notaCache = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(notaFiscal.getId());
		if (notaCache != null) {
			notaFiscal = notaCache;
		}
		
		// Nota rejeitada: tenta extrair a chave de acesso da mensagem do protocolo
		if (Util.stringNullOrEmpty(chaveAcesso) && StatusNotaFiscal.NFE_REJEITADA.equals(notaFiscal.getStatus())
				&& !Util.stringNullOrEmpty(notaFiscal.getMensagemProtocoloNfe())) {
			// For a rejected note with no key given, the pattern is applied to the rejection
			// message and the first match becomes the key.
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
		// With no key from the argument, the message or the note, the caller is asked for one.
		if (Util.stringNullOrEmpty(chaveAcesso)) {
			return StatusAtualizacaoNFe.CHAVE_ACESSO;
		}
		// The key must be 44 characters after trimming; the untrimmed value is what is stored
		// below.
		if (chaveAcesso.trim().length() != 44) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}
		// A different key is saved on the note before SEFAZ is queried.
		if (!chaveAcesso.equals(notaFiscal.getChaveNfe())) {
			notaFiscal.setChaveNfe(chaveAcesso);
			NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
		}
		
		boolean consultarSefaz = true;
		RetornoConsultaSituacaoNFE retornoSefaz = null;
		
		// Reuses the stored reply while it is less than five whole minutes old. Example: stored at
		// 10:00:30 and now 10:05:10 gives 4, so the reply is reused; at 10:05:30 it gives 5 and
		// SEFAZ is queried again.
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
		
		// Only codes mapped by getStatusPorCodigoSEFAZ are handled; any other code throws with the
		// code and description.
		StatusNotaFiscal statusEncontrado = getStatusPorCodigoSEFAZ(retornoSefaz.getCodigoStatus());
		if (statusEncontrado == null) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					retornoSefaz.getCodigoStatus() + Remessa.IiIIiiiiiiIiiI("")
							+ retornoSefaz.getDescricaoStatus());
		}
		
		// A note already in the status SEFAZ reports is not touched, and the user is told so by an
		// exception.
		if (statusEncontrado.equals(notaFiscal.getStatus())) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}
		
		if (statusEncontrado.equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
			// SEFAZ says authorized but the note is cancelled here. Without a justification the
			// caller is asked for one; otherwise the cancellation event is sent without cancelling
			// the note again in the system.
			if (notaFiscal.getStatus().equals(StatusNotaFiscal.CANCELADA)) {
				if (Util.stringNullOrEmpty(justificativaCancelamento)) {
					return StatusAtualizacaoNFe.JUSTIFICATIVA;
				}
				cancelarNFe(notaFiscal, justificativaCancelamento, false);
			} else {
				// For any other local status, an authorized XML from the caller is required to
				// bring the note up to date; without it the caller is asked for the file.
				if (arquivoXml == null) {
					return StatusAtualizacaoNFe.XML;
				}
				atualizarNfeComXML(chaveAcesso, notaFiscal, Util.byteArrayToString(arquivoXml), retornoSefaz);
			}
		} else if (statusEncontrado.equals(StatusNotaFiscal.CANCELADA)) {
			// SEFAZ says cancelled. Only notes in NFE_AUTORIZADA, NFE_REJEITADA or NORMAL change,
			// and only when the reply holds a cancellation event, whose justification and XML are
			// copied. Without such an event nothing changes, but ATUALIZADO_SUCESSO is still
			// returned.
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
					// Cancelling the note in the system and the note update commit together.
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
			// SEFAZ says denied: a note not already NFE_NEGADA goes through denegarNotaFiscal.
			if (!notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_NEGADA)) {
				denegarNotaFiscal(notaFiscal);
			}
		} else if (statusEncontrado.equals(StatusNotaFiscal.NFE_EMITIDA_EPEC)) {
			// Usa apenas o primeiro evento EPEC retornado
			for (EventoNfeDistribuicao evento : retornoSefaz.getListaEventoNfeDistribuicao().stream()
					.filter(item -> item.getEvento().getInformacaoEvento().getTipoEvento().equals(TipoEventoNFE.EPEC.getId()))
					.collect(Collectors.toList())) {
				// Copies the EPEC event XML and protocol, loads items and observations, and fills
				// the contingency date and time from the event only when the note had none.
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
			// The reason gets a default only when empty. The form is forced to EPEC and the
			// protocol message cleared before the save.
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


	/**
	 * Applies an authorized distribution XML to a note after checking it belongs to that note.
	 * Number, a model field, total, emitter document, recipient state and (except for one
	 * recipient state value) recipient document must all match. The XML's protocol must be 100 or
	 * 150. If the situation reply maps to a known status, the protocol is applied as in
	 * transmission, then cancellation and correction-letter events in the reply are applied in
	 * list order. nomeArquivo appears only in the progress message.
	 */
	public void atualizarNfeComXML(String nomeArquivo, NotaFiscal notaFiscal, String xmlNfeDistribuicao, RetornoConsultaSituacaoNFE retornoEventoSituacaoNfeDistribucao)
			throws UnicoMensagemUsuarioException {
		NfeDistribuicao nfeDistribuicao = (NfeDistribuicao) XStreamUtil.toObject(xmlNfeDistribuicao, new Class[] { NfeDistribuicao.class });
		
		if (nfeDistribuicao == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe());
		}

		// Each check below compares a note field with the matching value parsed from the XML, and
		// throws on the first mismatch with both values in the text.
		String numeroNotaFiscal = Util.all2Atring(notaFiscal.getNumeroNotaFiscal());
		String numeroNotaFiscalxml = nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getNumero();

		if (!numeroNotaFiscal.equalsIgnoreCase(numeroNotaFiscalxml)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + numeroNotaFiscal + Remessa.IiIIiiiiiiIiiI("")
							+ numeroNotaFiscalxml + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		String modeloNotaFiscal = notaFiscal.getModelo();
		String modeloxml = nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getSerie();

		if (!modeloNotaFiscal.equalsIgnoreCase(modeloxml)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + modeloNotaFiscal + Remessa.IiIIiiiiiiIiiI("")
							+ modeloxml + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		BigDecimal valorTotal = notaFiscal.getValorTotalNota();
		BigDecimal valorTotalxml = nfeDistribuicao.getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal();

		// compareTo ignores scale, so 10.0 and 10.00 count as equal.
		if (valorTotal.compareTo(valorTotalxml) != 0) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(valorTotal, "")
							+ Remessa.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(valorTotalxml, "")
							+ ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		String cnpjFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(FilialRN.getInstance()
				.buscarPorId(notaFiscal.getIdFilial()).getCnpj());
		String cnpjUF = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCnpj();

		// Emitters identified by CPF have no CNPJ in the XML, so the CPF is compared in that case;
		// the recipient does the same below.
		if (cnpjUF == null) {
			cnpjUF = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCpf();
		}

		if (!cnpjFilial.equalsIgnoreCase(cnpjUF)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + cnpjFilial + Remessa.IiIIiiiiiiIiiI("")
							+ cnpjUF + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		String cnpjEntidade = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(EntidadeRN.getInstance()
				.buscarPorId(notaFiscal.getIdEntidade()).getCnpjCpf());

		String cnpjDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getCnpj();

		if (cnpjDestinatario == null) {
			cnpjDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getCpf();
		}

		String uf = notaFiscal.getEstado();
		String ufDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getEndereco().getEstado();

		if (!ufDestinatario.equals(uf)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + uf + Remessa.IiIIiiiiiiIiiI("")
							+ ufDestinatario + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		// The recipient document check is skipped when the XML's recipient state equals one
		// particular value.
		if (!Remessa.IiIIiiiiiiIiiI("").equals(ufDestinatario) && !cnpjEntidade.equalsIgnoreCase(cnpjDestinatario)) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI("") + cnpjEntidade + ShipayResponse.IiIIiiiiiiIiiI("")
							+ cnpjDestinatario + Remessa.IiIIiiiiiiIiiI(""));
		}

		ProtocoloRecebimentoNFE protocoloRecebimentoNFE = nfeDistribuicao.getProtocoloRecebimentoNFE();

		// SEFAZ status 100 or 150: authorized
		boolean nfeAutorizada = (protocoloRecebimentoNFE != null)
				&& ((protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getCodigoStatus()).equals(100)
						|| (protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getCodigoStatus()).equals(150));
		if (nfeAutorizada) {
			// The key from the XML replaces the note's key when they differ.
			String chaveNfe = nfeDistribuicao.getNfeXML().getInformacao().getChaveSemPrefixo();
			if (!chaveNfe.equals(notaFiscal.getChaveNfe())) {
				notaFiscal.setChaveNfe(chaveNfe);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
			}

		} else {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}

		mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + nomeArquivo);
		// When the reply code is unmapped, only the key update above takes effect; the protocol
		// and events are not applied.
		boolean estadoSituacaoEncontrada = getStatusPorCodigoSEFAZ(retornoEventoSituacaoNfeDistribucao
				.getCodigoStatus()) != null;
		if (estadoSituacaoEncontrada) {

			// Runs the same status logic as a live transmission, without progress text. With a 100
			// or 150 protocol it marks the note authorized and stores the distribution XML.
			processarProtocoloRebimentoNFE(nfeDistribuicao.getProtocoloRecebimentoNFE(), notaFiscal,
					nfeDistribuicao.getNfeXML(), false);

			if (!Util.listNullOrEmpty(retornoEventoSituacaoNfeDistribucao.getListaEventoNfeDistribuicao())) {
				for (EventoNfeDistribuicao eventoNfeDistribuicao : retornoEventoSituacaoNfeDistribucao
						.getListaEventoNfeDistribuicao()) {
					Integer tipoEvento = eventoNfeDistribuicao.getEvento().getInformacaoEvento().getTipoEvento();

					// A cancellation event overrides the authorized status just set. The note is
					// saved with the event data and then cancelled in the system.
					if (tipoEvento.equals(TipoEventoNFE.CANCELAMENTO.getId())) {
						notaFiscal.setCanceladoPorEvento(true);
						notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
						notaFiscal.setCodigoStatusProtocoloNfe(eventoNfeDistribuicao.getRetornoEvento()
								.getInformacaoRetornoEvento().getStatusEvento());
						notaFiscal.setMensagemProtocoloNfe(eventoNfeDistribuicao.getRetornoEvento().getInformacaoRetornoEvento()
								.getMotivo());
						notaFiscal.setJustificativaCancelamentoNfe(eventoNfeDistribuicao.getEvento()
								.getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
						notaFiscal.setArquivoXmlCancelada(XStreamUtil.toXml(eventoNfeDistribuicao, false,
								new Class[] { EventoNfeDistribuicao.class }).getBytes(StandardCharsets.UTF_8));
						NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
						NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.CANCELAR, true);
					} else if (tipoEvento.equals(TipoEventoNFE.CARTACORRECAO.getId())) {
						// Correction letters are inserted or updated by sequence through
						// gravarCartaCorrecao.
						gravarCartaCorrecao(notaFiscal, eventoNfeDistribuicao);
					}

				}
			}

		}

	}

	/**
	 * Queries the note's situation and passes every correction-letter event found to
	 * gravarCartaCorrecao, which inserts new letters or updates existing ones by sequence.
	 * contador counts all events in the reply, of any type, and drives the final message. Unmapped
	 * reply codes skip the events entirely.
	 */
	public void buscarCartasCorrecao(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		mandarMensagem(Remessa.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe());
		RetornoConsultaSituacaoNFE retornoEventoSituacaoNfeDistribucao = consultarNfe(notaFiscal.getChaveNfe());

		mandarMensagem(retornoEventoSituacaoNfeDistribucao.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoEventoSituacaoNfeDistribucao.getDescricaoStatus());

		boolean estadoSituacaoEncontrada = getStatusPorCodigoSEFAZ(retornoEventoSituacaoNfeDistribucao
				.getCodigoStatus()) != null;
		if (estadoSituacaoEncontrada) {
			int contador = 0;
			if (!Util.listNullOrEmpty(retornoEventoSituacaoNfeDistribucao.getListaEventoNfeDistribuicao())) {
				for (EventoNfeDistribuicao eventoNfeDistribuicao : retornoEventoSituacaoNfeDistribucao
						.getListaEventoNfeDistribuicao()) {

					if (eventoNfeDistribuicao.getEvento().getInformacaoEvento().getTipoEvento()
							.equals(TipoEventoNFE.CARTACORRECAO.getId())) {
						gravarCartaCorrecao(notaFiscal, eventoNfeDistribuicao);
					}

					contador++;

				}
			}
			if (contador == 0) {
				mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
			} else {

				mandarMensagem(contador + ShipayResponse.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Queries NF-e documents distributed after ultimoNSU for the given document, addressed by the
	 * state's IBGE code.
	 */
	public RetornoConsultaDFE consultarDFe(Estado estado, String cnpj, long ultimoNSU)
			throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarDfe(estado.getCodigoIbge().toString(), cnpj, ultimoNSU, isValidarSchema());
	}

	/**
	 * Same distribution query for CT-e documents.
	 */
	public RetornoConsultaDFE consultarCTeDFe(Estado estado, String cnpj, long ultimoNSU)
			throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarCTeDFe(estado.getCodigoIbge().toString(), cnpj, ultimoNSU, isValidarSchema());
	}

	/**
	 * Delegates an NFS-e event batch query by NSU; tpAmb is passed through unchanged.
	 */
	public ConsultaLoteEventoResponse consultarLoteNFSePorNSU(String tpAmb, Long ultimoNSU) throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarLoteNFSePorNSU(tpAmb, ultimoNSU);
	}


    /**
     * Pages through the documents SEFAZ distributes to the branch's CNPJ, starting at nsuInicial.
     * Each page's batch is collected and the NSU advanced until it reaches the maximum, a reply
     * other than 138 arrives, or any error occurs. Pendency checks run before each page, and
     * consult pendencies are written after it. Documents are saved once at the end with the last
     * NSU, and only if some page returned 138.
     */
    public void consultarDocumentosFiscais(Long nsuInicial) throws UnicoMensagemUsuarioException {
        String cnpjSemFormatacao = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
        Estado estadoFilial = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
        boolean deveParar = false;
        List documentos = new ArrayList<>();
        Long ultimoNsuEncontrado = nsuInicial;
        // o retorno só é gravado se ao menos uma consulta trouxe um lote de documentos
        boolean houveRetornoComLote = false;

        if (Util.longNullOuZero(nsuInicial)) {
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
        } else {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + nsuInicial);
        }
        mandarMensagem("");

        // Example: starting at 0, a reply with ultimo 50 and maximo 120 waits 15 s and asks again
        // from 50. A reply with ultimo 120 and maximo 120 stops, and 120 is the NSU saved.
        while (!deveParar) {
            try {

                // Both validations may throw; the catch below then ends the loop like any other
                // error.
                PendenciaNfeRN.getInstance().validarPorNsuNfe(sessao, sessao.getFilial(), ultimoNsuEncontrado);
                PendenciaNfeRN.getInstance().validarConsultaDocumentosDestinados(sessao, sessao.getFilial());

                RetornoConsultaDFE retorno = getInstanciaNFe().consultarDfe(estadoFilial.getCodigoIbge().toString(), cnpjSemFormatacao, ultimoNsuEncontrado, isValidarSchema());
                PendenciaNfeRN.getInstance().gravarPorPorNsuNfe(sessao, sessao.getFilial(), ultimoNsuEncontrado);
                PendenciaNfeRN.getInstance().gravarConsultaDocumentosDestinados(sessao, sessao.getFilial());
                // status 138: retorno com lote de documentos
                if (retorno.getStatus().equals(138)) {
                    houveRetornoComLote = true;
                    documentos.addAll(retorno.getLote().getDocumentos());
                    // The next page starts from the last NSU SEFAZ returned, not from a count of
                    // documents received.
                    ultimoNsuEncontrado = Long.parseLong(retorno.getUltimoNSU());
                    Long maximoNsuFilial = Long.parseLong(retorno.getMaximoNSU());
                    if (ultimoNsuEncontrado.compareTo(maximoNsuFilial) == 0) {
                        mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                        deveParar = true;
                    } else {
                        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + ultimoNsuEncontrado + Remessa.IiIIiiiiiiIiiI("") + maximoNsuFilial + ShipayResponse.IiIIiiiiiiIiiI(""));
                        mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                        Util.espera(15000);
                        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + ultimoNsuEncontrado);
                    }

                } else {
                    // Codes 137 and 656 stop the loop after recording the code in the pendency;
                    // 656 may also move the branch's NSU forward.
                    if (retorno.getStatus().equals(CodigoRejeicaoNfe.R_137.getId())
                            || retorno.getStatus().equals(CodigoRejeicaoNfe.R_656.getId())) {

                        PendenciaNfeRN.getInstance().gravarConsultaDocumentosDestinados(sessao, sessao.getFilial(), retorno.getStatus().intValue());
                        mandarMensagem(retorno.getStatus() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
                        mandarMensagem("");
                        if (retorno.getStatus().equals(CodigoRejeicaoNfe.R_656.getId())) {
                            // When the reason holds a specific text and an NSU is returned, the
                            // branch's last NSU is updated both in the session and in the stored
                            // branch.
                            if (retorno.getMotivo().contains(ShipayResponse.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(retorno.getUltimoNSU())) {
                                Long ultimoNSU = Long.valueOf(retorno.getUltimoNSU());
                                sessao.getFilial().setUltimoNsuConsultaNfe(ultimoNSU);
                                Filial f = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
                                f.setUltimoNsuConsultaNfe(ultimoNSU);
                                FilialRN.getInstance().alterar(f, sessao);
                                mandarMensagem(Remessa.IiIIiiiiiiIiiI("") +
                                        PendenciaNfeRN.getInstance().getMsgNTConsumoIndevidoManifestacao() +
                                        ShipayResponse.IiIIiiiiiiIiiI("") +
                                        ultimoNsuEncontrado +
                                        Remessa.IiIIiiiiiiIiiI("") +
                                        retorno.getUltimoNSU() +
                                        ShipayResponse.IiIIiiiiiiIiiI("")
                                );
                                mandarMensagem("");
                            }

                            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
                            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                            mandarMensagem("");
                        }

                        deveParar = true;
                    } else {
                        mandarMensagem(retorno.getMotivo());
                        deveParar = true;
                    }
                }
            } catch (Throwable e) {
                // Any error ends paging. Message exceptions show their text; others are logged
                // with the stack trace. Documents already gathered are still saved below when a
                // 138 page came first.
                if (e instanceof UnicoMensagemUsuarioException) {
                    mandarMensagem(e.getMessage());
                } else {
                    LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
                    mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
                }
                deveParar = true;
            }
        }
        if (houveRetornoComLote) {
            if (!documentos.isEmpty()) {
                mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            }
            // Saves every collected document with the last NSU reached, in one call.
            DocumentoDestinadoRN.getInstance().gravarRetornoConsultaSefaz(sessao, ultimoNsuEncontrado, documentos);
        }
    }

    /**
     * Upserts a correction letter from a distributed event, matched by note id and event sequence.
     * New letters take description and date-time from the event. Every letter, new or existing,
     * becomes AUTORIZADA with the event code, reason and XML.
     */
    private void gravarCartaCorrecao(NotaFiscal notaFiscal, EventoNfeDistribuicao eventoNfe) throws UnicoMensagemUsuarioException {
        CartaCorrecao cartaCorrecao = CartaCorrecaoRN.getInstance().buscarPorIdNotaESequenciaCarta(notaFiscal.getId(), eventoNfe.getEvento().getInformacaoEvento().getSequenciaEvento());

        if (cartaCorrecao == null) {
            cartaCorrecao = new CartaCorrecao();
            cartaCorrecao.setIdNotaFiscal(notaFiscal.getId());
            cartaCorrecao.setSequencia(eventoNfe.getEvento().getInformacaoEvento().getSequenciaEvento());
            cartaCorrecao.setDescricao(eventoNfe.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
            cartaCorrecao.setDataHora(eventoNfe.getEvento().getInformacaoEvento().getDataHoraEvento());
        }
        cartaCorrecao.setStatus(StatusCartaCorrecao.AUTORIZADA);
        cartaCorrecao.setCodigoRetorno(eventoNfe.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento());
        cartaCorrecao.setMensagemRetorno(eventoNfe.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
        cartaCorrecao.setArquivoTransmitido(
                XStreamUtil.toXml(eventoNfe, false, new Class[]{EventoNfeDistribuicao.class}).getBytes(StandardCharsets.UTF_8)
        );

        // A letter with no id was created above and is inserted; one found by sequence is updated.
        if (cartaCorrecao.getId() == null) {
            CartaCorrecaoRN.getInstance().incluir(cartaCorrecao, sessao);
        } else {
            CartaCorrecaoRN.getInstance().alterar(cartaCorrecao, sessao);
        }
    }


    /**
     * Voids a numbering range for the session's branch. Notes in the range are deleted inside a
     * transaction before SEFAZ is called, so on any code other than 102 the rollback undoes the
     * deletion. The rejection is then recorded as a pendency in a fresh transaction and thrown. On
     * 102 the void record with its protocol and XML is saved and the transaction commits.
     */
    public void inutilizarNumeracao(String ano, String serie, String numeroInicial, String numeroFinal,
            String justificativa) throws UnicoMensagemUsuarioException {
        PendenciaNfeRN.getInstance().validarPorChaveInutilizacaoNfe(sessao, "", serie, Util.string2Integer(numeroInicial),
                Util.string2Integer(numeroFinal));

        InutilizacaoNfe inutilizacao = new InutilizacaoNfe();
        inutilizacao.setIdFilial(sessao.getFilial().getId());
        inutilizacao.setIdUsuario(sessao.getUsuario().getId());
        inutilizacao.setAno(ano);

        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
        inutilizacao.setCnpj(cnpj);

        Integer codigoIbge = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado()).getCodigoIbge();
        inutilizacao.setCodigoEstado(codigoIbge);

        inutilizacao.setData(DataHoraFactory.getDataHora());
        inutilizacao.setJustificativa(justificativa);
        inutilizacao.setModelo("");
        inutilizacao.setSerie(serie);
        inutilizacao.setSequenciaInicial(Util.string2Integer(numeroInicial));
        inutilizacao.setSequenciaFinal(Util.string2Integer(numeroFinal));

        // Checks that the notes in the range may be deleted, before any change is made.
        NotaFiscalRN.getInstance().verificarSePodeExcluirNotasPorInutilizacao(inutilizacao);

        UnicoTransacao.beginTransaction();
        NotaFiscalRN.getInstance().excluirNotasPorInutilizacao(sessao, inutilizacao);

        RetornoInutilizacaoNFE retorno = getInstanciaNFe().inutilizaNfe(codigoIbge.toString(), ano, cnpj, "", serie,
                numeroInicial, numeroFinal, justificativa, isValidarSchema());

        Integer statusRetorno = retorno.getInformacaoInutilizacao().getCodigoStatus();
        String motivo = retorno.getInformacaoInutilizacao().getDescricaoMotivo();

        // 102: inutilização de número homologada
        if (statusRetorno.equals(102)) {
            inutilizacao.setAmbiente(sessao.getFilial().getParametroNFE().getTipoAmbienteNfe());
            inutilizacao.setCodigoStatusRetorno(statusRetorno);
            inutilizacao.setMensagemRetorno(motivo);
            inutilizacao.setDataRecebimento(retorno.getInformacaoInutilizacao().getDataRecebimento().toString());
            inutilizacao.setProtocolo(retorno.getInformacaoInutilizacao().getProtocolo());

            InutilizacaoNfeDistribuicao inutilizacaoNfeDistribuicao = new InutilizacaoNfeDistribuicao();
            inutilizacaoNfeDistribuicao.setVersao(retorno.getVersao());
            inutilizacaoNfeDistribuicao.setEnvioInutilizacaoNFE(retorno.getEnvioInutilizacaoNFEAssinado());
            inutilizacaoNfeDistribuicao.setRetornoInutilizacaoNFE(retorno);

            String xml = XStreamUtil.toXml(inutilizacaoNfeDistribuicao, isValidarSchema(), InutilizacaoNfeDistribuicao.class);
            inutilizacao.setArquivoXml(xml.getBytes(StandardCharsets.UTF_8));

            // The void record is stored only after SEFAZ homologated the range.
            InutilizacaoNfeRN.getInstance().gravar(0, inutilizacao, sessao);
            UnicoTransacao.commit();
        } else {
            UnicoTransacao.rollback();
            UnicoTransacao.beginTransaction();
            PendenciaNfeRN.getInstance().gravarInutilizacaoNfe(sessao, "", serie, Util.string2Integer(numeroInicial),
                    Util.string2Integer(numeroFinal), statusRetorno, motivo);
            UnicoTransacao.commit();

            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), statusRetorno + Remessa.IiIIiiiiiiIiiI("") + motivo);
        }
    }

    /**
     * Downloads a third-party NFe. When no authorized confirmation or ciência is on record for the
     * key, ciência is registered first. That ciência must come back as a homologated event inside
     * a 128 batch; otherwise the event code and reason, or the batch ones, are thrown and nothing
     * is downloaded.
     */
    public byte[] reconhecerEBaixarNFe(String chaveNfe) throws UnicoMensagemUsuarioException {
        RetornoEnvioEventoNFE retorno;

        // Sem confirmação nem ciência autorizadas, registra a ciência antes do download
        boolean cienciaRecusada = true;
        if (PendenciaNfeRN.getInstance().buscarPorTipoEventoChaveNfeRejeicao(
                SituacaoManifestacaoDestinatario.CONFIRMADA.getTipoEventoNFE(), chaveNfe, StatusRetornoEvento.getListaAutorizada()) == null &&
                PendenciaNfeRN.getInstance().buscarPorTipoEventoChaveNfeRejeicao(
                        SituacaoManifestacaoDestinatario.CIENCIA.getTipoEventoNFE(), chaveNfe, StatusRetornoEvento.getListaAutorizada()) == null) {
            retorno = manifestacaoDestinatarioEvento("", chaveNfe, SituacaoManifestacaoDestinatario.CIENCIA, null);

            // 128: lote de evento processado
            if (retorno.getStatusEvento().equals(128) &&
                    retorno.getRetornoEvento() != null && retorno.getRetornoEvento().getInformacaoRetornoEvento().isEventoHomologado()) {
                cienciaRecusada = false;
            }

            if (cienciaRecusada) {
                if (retorno.getRetornoEvento() != null) {
                    throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                            retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") +
                                    retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
                } else {
                    throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                            retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
                }
            }
        }

        return downloadNfe(chaveNfe);
    }

    /**
     * Downloads with the pendency check enabled.
     */
    public byte[] downloadNfe(final String chave) throws UnicoMensagemUsuarioException {
        return downloadNfe(chave, false);
    }

    /**
     * Downloads each key, with its pendency checked, and builds a manifest document from the XMLs
     * in the given order. One failed download aborts the whole manifest.
     */
    public ManifestoDocumento gerarMDFe(final List<String> chaves) throws UnicoMensagemUsuarioException {
        List<String> xmls = new ArrayList<>();
        for (String chave : chaves) {
            xmls.add(Util.byteArrayToString(downloadNfe(chave, false)));
        }

        return ManifestoDocumentoCommonRN.getInstance().gerarManifestoComXML(xmls, true);
    }

    /**
     * Download NF-e
     *
     * @param chave Chave da nota fiscal.
     * @param ignorarPendencia Não valida a pendência de download da chave.
     * @throws UnicoMensagemUsuarioException Caso a nota não seja encontrada.
     *
     * @return XML da nota fiscal.
     */
    public byte[] downloadNfe(final String chave, boolean ignorarPendencia) throws UnicoMensagemUsuarioException {
        final String cnpjAutor = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());

        // The pendency check may throw before SEFAZ is called.
        if (!ignorarPendencia) {
            PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, chave, TipoEventoNFE.DOWNLOAD);
        }

        RetornoConsultaDFE retornoConsultaDfe = getInstanciaNFe().downloadNF(chave, cnpjAutor, isValidarSchema());

        // 138: documento localizado
        if (retornoConsultaDfe.getStatus().equals(138)) {
            // Both outcomes record a download pendency with the reply code and reason.
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, TipoEventoNFE.DOWNLOAD,
                    retornoConsultaDfe.getStatus(), retornoConsultaDfe.getMotivo());

            // Only the first document of the batch is used, and it is cast to DocumentoZipDFE.
            NfeDistribuicao nfeDistribuicao = ((DocumentoZipDFE) retornoConsultaDfe.getLote().getDocumentos().get(0)).getNFE();

            if (nfeDistribuicao == null) {
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
            }

            final String xml = XStreamUtil.toXml(nfeDistribuicao, true, NfeDistribuicao.class);

            final byte[] xmlByte = xml.getBytes(StandardCharsets.UTF_8);

            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            return xmlByte;
        } else {
            // Failures are logged twice (code, then full text) before the pendency is written and
            // the exception thrown.
            final String mensagem = retornoConsultaDfe.getStatus() + Remessa.IiIIiiiiiiIiiI("") + retornoConsultaDfe.getMotivo();
            LogSistema.escreve(Log.ERRO, ShipayResponse.IiIIiiiiiiIiiI("") + retornoConsultaDfe.getStatus(), true, true);
            LogSistema.escreve(Log.ERRO, mensagem, true, true);

            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, TipoEventoNFE.DOWNLOAD,
                    retornoConsultaDfe.getStatus(), retornoConsultaDfe.getMotivo());
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    /**
     * Looks up a contributor in the SEFAZ registry. Codes 111 and 112 pick one record through
     * selecionarCadastroVigente and complete it from ReceitaWS; any other code throws. If every
     * record is closed, no contributor is built, and an exception reports the SEFAZ status.
     */
    public Contribuinte consultaCadastro(String documentoConsulta, String ufConsulta) throws UnicoMensagemUsuarioException {
        Contribuinte contribuinte = null;

        InformacaoConsultaCadastroNFE retornoConsultaCadastro =
                getInstanciaNFe().consultaCadastro(documentoConsulta, ufConsulta, isValidarSchema()).getRetornoConsultaCadastro();
        Integer status = retornoConsultaCadastro.getCodigoStatus();
        // 111: uma ocorrência encontrada; 112: múltiplas ocorrências encontradas
        if (status.equals(111) || status.equals(112)) {
            DadosSituacaoCadastralNFE dadosSituacaoCadastral = selecionarCadastroVigente(retornoConsultaCadastro.getDadosSituacaoCadastral());

            if (dadosSituacaoCadastral != null) {
                contribuinte = montarContribuinte(dadosSituacaoCadastral);
                // The Receita address is used only when the chosen SEFAZ record has none.
                completarComDadosDaReceita(contribuinte, documentoConsulta, dadosSituacaoCadastral.getEndereco() == null);
            }
        } else {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") +
                    documentoConsulta + ShipayResponse.IiIIiiiiiiIiiI("") +
                    retornoConsultaCadastro.getDescricaoStatus());
        }

        if (contribuinte == null) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    retornoConsultaCadastro.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoConsultaCadastro.getDescricaoStatus());
        }

        return contribuinte;
    }

    /**
     * Maps a registry record to Contribuinte, cutting names to the entity-name column size. A CNPJ
     * longer than 11 characters is left-padded to 14, so a 13-character one gains one leading
     * zero. Otherwise a CPF of exactly 11 characters is used, and other lengths set neither. A
     * closing date marks the contributor inactive, and the IE is formatted for the record's state.
     */
    private Contribuinte montarContribuinte(DadosSituacaoCadastralNFE dados) {
        Contribuinte contribuinte = new Contribuinte();
        contribuinte.setRazaoSocial(Util.substringSePossivel(dados.getRazaoSocial(), Dominio.NOME_ENTIDADE.getTamanho()));
        contribuinte.setFantasia(Util.substringSePossivel(dados.getNomeFantasia(), Dominio.NOME_ENTIDADE.getTamanho()));

        if (!Util.stringNullOrEmpty(dados.getCnpj()) && dados.getCnpj().length() > 0x000b) {
            contribuinte.setCNPJ(Util.zeroEsquerda(dados.getCnpj(), 0x000e));
        } else if (!Util.stringNullOrEmpty(dados.getCpf()) && dados.getCpf().length() == 0x000b) {
            contribuinte.setCPF(dados.getCpf());
        }

        contribuinte.setUF(dados.getEstado());
        String ie = dados.getInscricaoEstadual();
        contribuinte.setIE(Util.formatarInscricaoEstadualPorEstado(contribuinte.getUF(), ie));

        contribuinte.setDataFundacao(Util.formataDataHora(dados.getDataInicioAtividade(), ""));
        contribuinte.setInativo(dados.getDataBaixa() != null);
        contribuinte.setRegimeTributario(dados.getRegimeApuracao());

        EnderecoNFE endereco = dados.getEndereco();
        if (endereco != null) {
            contribuinte.setEndereco(endereco.getLogradouro());
            contribuinte.setNumero(endereco.getNumero());
            contribuinte.setComplemento(endereco.getComplemento());
            contribuinte.setBairro(endereco.getBairro());
            contribuinte.setMunicipio(endereco.getCidade());
            contribuinte.setCodigoMunicipio(Util.all2Atring(endereco.getCodigoCidade()));
            contribuinte.setCEP(endereco.getCep());
        }

        return contribuinte;
    }

    /**
     * @param contribuinte contribuinte.
     * @param cnpjConsulta CNPJ consulta.
     * @param completarEndereco Alterar endereço.
     */
    private void completarComDadosDaReceita(final Contribuinte contribuinte, final String cnpjConsulta,
            final boolean completarEndereco) {
        // Only CNPJs are completed. A null Receita reply leaves the SEFAZ data as it is.
        if (!CPFCNPJ.isCNPJ(cnpjConsulta)) {
            return;
        }

        ReceitaConsultaContribuinte retorno = new ConsultarContribuinteReceitaWS().consultar(cnpjConsulta);
        if (retorno == null) {
            return;
        }

        Contribuinte contribuinteReceita = retorno.getContribuinte();

        // A non-empty Receita name replaces the SEFAZ one.
        String razaoSocial = contribuinteReceita.getRazaoSocial();
        if (!Util.stringNullOrEmpty(razaoSocial)) {
            contribuinte.setRazaoSocial(razaoSocial);
        }

        String fantasia = contribuinteReceita.getFantasia();
        // The fantasy name is taken from Receita when it is non-empty and differs from the Receita
        // name, or whenever the current one is empty, even if the Receita value is empty too.
        if ((!Util.stringNullOrEmpty(fantasia) && !fantasia.equals(razaoSocial)) || Util.stringNullOrEmpty(contribuinte.getFantasia())) {
            contribuinte.setFantasia(fantasia);
        }

        if (completarEndereco) {
            contribuinte.setEndereco(contribuinteReceita.getEndereco());
            contribuinte.setNumero(contribuinteReceita.getNumero());
            contribuinte.setComplemento(contribuinteReceita.getComplemento());
            contribuinte.setBairro(contribuinteReceita.getBairro());
            contribuinte.setMunicipio(contribuinteReceita.getMunicipio());
            contribuinte.setCodigoMunicipio(Util.all2Atring(contribuinteReceita.getCodigoMunicipio()));
            contribuinte.setCEP(contribuinteReceita.getCEP());
        }
    }


	/**
	 * Picks one open record (no closing date) by three keys in turn: current IE empty or equal to
	 * the IE, then situation 1, then latest change date with nulls lowest. Booleans order false
	 * before true, so max prefers true. Example: two open records with matching IE and situations
	 * 1 and 2 give situation 1, whatever their dates. Returns null for a null, empty or all-closed
	 * list.
	 */
	private DadosSituacaoCadastralNFE selecionarCadastroVigente(List<DadosSituacaoCadastralNFE> lista) {
		if (Util.listNullOrEmpty(lista))
			return null;

		return lista.stream().filter(d -> d.getDataBaixa() == null)
				// Primeiro: dados vigentes (mesmo IE ou vazio)
				.max(Comparator.comparing((DadosSituacaoCadastralNFE cadastro) -> {
					String ie = cadastro.getInscricaoEstadualAtual();
					return Util.stringNullOrEmpty(ie) || ie.equals(cadastro.getInscricaoEstadual());
				})
						// Depois: situação 1 tem prioridade sobre as demais
						.thenComparing(d -> Integer.valueOf(1).equals(d.getSituacao()))
						// Por último: data de atualização mais recente
						.thenComparing(DadosSituacaoCadastralNFE::getDataUltimaAlteracaoSituacao, Comparator.nullsFirst(Comparator.naturalOrder()))).orElse(null);
	}

	/**
	 * True when the branch's validation parameter equals 1. The value goes to every transmitter
	 * call and to inutilizarNumeracao's XML serialization.
	 */
	private boolean isValidarSchema() {
		return sessao.getFilial().getParametroNFE().getValidarNfe().equals(1);
	}

	/**
	 * Forwards progress text at level 0. Null text or a missing listener make this a no-op, so
	 * SEFAZ operations run without a listener.
	 */
	public void mandarMensagem(String msg) {
		if (msg != null && this.listenerProcesso != null) {
			this.listenerProcesso.mandarMensagem(msg, 0);
		}
	}

	/**
	 * Points the cached transmitter at an emission form, creating the transmitter if needed.
	 * transmitirNfe calls it before checking services.
	 */
	public void configurarChaveIniPorFormaEmissao(FormaEmissaoNfe formaEmissaoNfe) throws UnicoMensagemUsuarioException {
		getInstanciaNFe().configurarTransmissorPorFormaEmissao(formaEmissaoNfe);
	}

	public void setListenerProcesso(ListenerProcesso listenerProcesso) {
		this.listenerProcesso = listenerProcesso;
	}

	/**
	 * Computes the contingency data key for a note. It uses type 5, ICMS and ICMS-ST flags that
	 * are true when each value is above zero, and the emission day of the month.
	 */
	public String getChaveDadosNfeContingencia(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		String codigoIbge = EstadoRN.getInstance().buscarPorId(notaFiscal.getIdEstado()).getCodigoIbge().toString();

		String cnpjCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf());

		return getChaveDadosNfeContingencia(codigoIbge, 5, cnpjCpf, notaFiscal.getValorTotalNota(), notaFiscal.getIcms().compareTo(BigDecimal.ZERO) > 0 ? true : false,
				notaFiscal.getIcmsSubstituicao().compareTo(BigDecimal.ZERO) > 0 ? true : false, String.valueOf(notaFiscal.getEmissao().getDayOfMonth()));
	}

	/**
	 * Joins the state code, contingency type, document padded to 14, and total padded to 14 after
	 * removing the characters a pattern matches. It then adds the two tax flags and the two-digit
	 * day, and appends a check digit computed over that body. Example: day "7" becomes "07", and
	 * document "123" becomes eleven zeros followed by 123. Any result other than 36 characters
	 * throws.
	 */
	public String getChaveDadosNfeContingencia(String codigoIbge, Integer tipoContigencia, String cnpjCpf, BigDecimal valorTotalNota, Boolean incluirIcms, Boolean incluirIcmsSubstTributaria, String dia)
			throws UnicoMensagemUsuarioException {

		dia = Util.zeroEsquerda(dia, 2);

		StringBuilder chaveSb = new StringBuilder();
		StringBuilder chaveSb2 = new StringBuilder();

		String vNfe = Util.zeroEsquerda(valorTotalNota.toString().replaceAll(Remessa.IiIIiiiiiiIiiI(""), ""), 14);

		String cnpjCpfCompleto = Util.zeroEsquerda(cnpjCpf, 14);

		chaveSb.append(codigoIbge).append(tipoContigencia).append(cnpjCpfCompleto).append(vNfe);
		chaveSb.append(incluirIcms == true ? "" : "").append(incluirIcmsSubstTributaria == true ? "" : "").append(dia);

		// The check digit covers everything appended so far; chaveSb2 repeats the same body and
		// adds the digit.
		String digitoVerificador = Util.digitoVerificadorChaveAlfaNumerica(chaveSb.toString());

		chaveSb2.append(codigoIbge).append(tipoContigencia).append(cnpjCpfCompleto).append(vNfe);
		chaveSb2.append(incluirIcms == true ? "" : "").append(incluirIcmsSubstTributaria == true ? "" : "").append(dia).append(digitoVerificador);

		String chave = chaveSb2.toString();

		if (chave.length() != 36) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		return chave;
	}

	/**
	 * Codes 100 and 150 mean authorized. statusSefaz must not be null, because equals is called on
	 * it, and the same holds for the helpers below.
	 */
	public boolean isStatusAutorizado(Integer statusSefaz) {
		return statusSefaz.equals(100) || statusSefaz.equals(150);
	}

	/**
	 * 101, 151 and 155 map to cancelled.
	 */
	public boolean isStatusCancelado(Integer statusSefaz) {
		return statusSefaz.equals(101) || statusSefaz.equals(151) || statusSefaz.equals(155);
	}

	/**
	 * 110 and 301 map to denied.
	 */
	public boolean isStatusDenegado(Integer statusSefaz) {
		return statusSefaz.equals(110) || statusSefaz.equals(301);
	}

	/**
	 * 124 maps to EPEC emission.
	 */
	public boolean isStatusEpec(Integer statusSefaz) {
		return statusSefaz.equals(124);
	}

	/**
	 * Tests authorized, cancelled, denied and EPEC in that order, and returns null for any other
	 * code. atualizarStatusNfe throws on null; the other callers skip the update.
	 */
	public StatusNotaFiscal getStatusPorCodigoSEFAZ(Integer statusSefaz) {
		if (isStatusAutorizado(statusSefaz)) {
			return StatusNotaFiscal.NFE_AUTORIZADA;
		} else if (isStatusCancelado(statusSefaz)) {
			return StatusNotaFiscal.CANCELADA;
		} else if (isStatusDenegado(statusSefaz)) {
			return StatusNotaFiscal.NFE_NEGADA;
		} else if (isStatusEpec(statusSefaz)) {
			return StatusNotaFiscal.NFE_EMITIDA_EPEC;
		} else {
			return null;
		}
	}

	/**
	 * Renders the DANFE for an own-emission note found by key and marks it printed. The logo is
	 * the branch's stored image, or the configured file when no image is stored and the file
	 * exists. The authorized XML is used, or the contingency XML for an EPEC note without one;
	 * with no XML it throws. Returns null when no note has the key.
	 */
	public synchronized String  gerarDanfe(String chaveNfe, int formatoImpressao) throws UnicoMensagemUsuarioException  {
		String caTempLogomarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		if (tempLogomarca == null && Util.existeArquivo(caTempLogomarca)) {
			tempLogomarca = Util.file2ByteArray(new File(caTempLogomarca));
		}

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFeEmissaoPropria(chaveNfe);
		String arquivo = null;

		if (notaFiscal != null) {
			byte[] xmlNota = notaFiscal.getArquivoXmlAutorizada();
			if (xmlNota == null && notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_EMITIDA_EPEC)) {
				xmlNota = notaFiscal.getArquivoXmlContingencia();
			}

			if (xmlNota == null) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
			}

			arquivo = Danfe2.getInstance().geraDanfe(chaveNfe, formatoImpressao,
					tempLogomarca,
					new ByteArrayInputStream(xmlNota),
					false,
					null,
					null,
					null,
					null,
					false, UnicoSistema.getNomeSistema(), NotaFiscalItemCommonRN
							.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), sessao.getFilial(), notaFiscal.getStatus()
			);
			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}

	/**
	 * Renders a DANFE from the original XML of an incoming note, with no logo, and does not mark
	 * it printed. Returns null when the note or that XML is missing.
	 */
	public synchronized String gerarDanfeNotaEntrada(NotaFiscal notaFiscal, int formatoImpressao) throws UnicoMensagemUsuarioException {
		String arquivo = null;
		if (notaFiscal != null && notaFiscal.getArquivoXmlNotaOriginal() != null) {
			arquivo = Danfe2.getInstance().geraDanfe(
					notaFiscal.getChaveNfe(),
					formatoImpressao,
					null,
					new ByteArrayInputStream(notaFiscal.getArquivoXmlNotaOriginal()),
					false,
					null,
					null,
					null,
					null,
					false,
					UnicoSistema.getNomeSistema(),
					NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()),
					sessao.getFilial(),
					notaFiscal.getStatus());
		}
		return arquivo;
	}

	/**
	 * Web variant that returns bytes. It uses only the stored image and the authorized XML, and
	 * marks the note printed. Returns null when no own-emission note has the key.
	 */
	public synchronized byte[] gerarDanfeWeb(String chaveNfe) throws UnicoMensagemUsuarioException {

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFeEmissaoPropria(chaveNfe);
		byte[] arquivo = null;

		if (notaFiscal != null) {

			arquivo = Danfe2.getInstance().geraDanfeWeb(chaveNfe,
					tempLogomarca,
					new ByteArrayInputStream(notaFiscal.getArquivoXmlAutorizada()),
					false,
					null,
					null,
					null,
					null,
					false, UnicoSistema.getNomeSistema(), sessao.getFilial(), notaFiscal.getStatus()
			);
			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}

	/**
	 * Renders a contingency DANFE from the XML the caller passes, in format 1, with the note's
	 * contingency data key and the extra texts. The branch's state must exist. Returns null for a
	 * null note.
	 */
	public String gerarDanfeContingencia(NotaFiscal notaFiscal, byte[] xmlNotaContingencia, String textoAdicional, String textoComplementar, String textoRodape) throws UnicoMensagemUsuarioException {
		String caTempLogomarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		if (tempLogomarca == null && Util.existeArquivo(caTempLogomarca)) {
			tempLogomarca = Util.file2ByteArray(new File(caTempLogomarca));
		}

		String arquivo = null;
		if (notaFiscal != null) {
			String codigoIbge = EstadoRN.getInstance().buscarPorId(notaFiscal.getIdEstado()).getCodigoIbge().toString();

			String cnpjCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf());

			String chave = getChaveDadosNfeContingencia(codigoIbge, 5, cnpjCpf, notaFiscal.getValorTotalNota(), notaFiscal.getIcms().compareTo(BigDecimal.ZERO) > 0 ? true : false,
					notaFiscal.getIcmsSubstituicao().compareTo(BigDecimal.ZERO) > 0 ? true : false, String.valueOf(notaFiscal.getEmissao().getDayOfMonth()));

			Filial filial = sessao.getFilial();
			Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
			if (estado == null) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
			}
			String chaveNfe = notaFiscal.getChaveNfe();

			arquivo = Danfe2.getInstance().geraDanfe(chaveNfe,
					1,
					tempLogomarca,
					new ByteArrayInputStream(xmlNotaContingencia),
					true,
					chave,
					textoAdicional,
					textoComplementar,
					textoRodape,
					false,
					UnicoSistema.getNomeSistema(),
					NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), filial, notaFiscal.getStatus()
			);

			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}


	/**
	 * Envia o Evento para SEFAZ.
	 *
	 * @param idEvento
	 * @throws UnicoMensagemUsuarioException
	 */
	public void enviarEvento(Long idEvento) throws UnicoMensagemUsuarioException {
		// Loads the event and checks that it can be transmitted and that its note, branch and
		// state exist. The type-specific detail comes from getDetalheEventoNFE. The author is the
		// recipient when the note was issued by a third party, otherwise the emitter. Codes 135 or
		// 136 inside 128 store the event XML and protocol as AUTORIZADO. Other outcomes store
		// REJEITADO with the returned code and text, record a pendency and throw.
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
		// The event's own sequence and date-time replace the defaults from getEnvioEventoNFE.
		EnvioEventoNFE envioEventoNFE = getEnvioEventoNFE(nf.getChaveNfe(), tipo, evento.getSequencia(), detalhe);
		envioEventoNFE.getEvento().getInformacaoEvento().setDataHoraEvento(evento.getDataHora());

		RetornoEnvioEventoNFE retornoEnvioEventoNFE = getInstanciaNFe().recepcaoEvento(envioEventoNFE, isValidarSchema());
		if (retornoEnvioEventoNFE.getStatusEvento().equals(128)) {
            Integer codigoRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String msgRetorno = retornoEnvioEventoNFE.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
            // Codes are stored as text, or null when SEFAZ sent none.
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

		// Batch not processed: the batch code and reason are stored with REJEITADO.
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

		// Cancels an authorized event by a CANCELAMENTO_EVENTO event that reuses the original's
		// sequence and references its type id and protocol. A cancellation event cannot itself be
		// cancelled. On 135 or 136 inside 128 the cancellation XML is stored and the event becomes
		// CANCELADO. Any other outcome throws without saving the event or recording a pendency.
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

	
	/**
	 * Sends a delivery-proof event for an own-emission note. The proof must be transmittable and
	 * carry a hash, and the organ code is replaced after the envelope is built. Codes 135 or 136
	 * inside 128 store the XML and protocol as AUTORIZADO. Other outcomes mark it REJEITADO,
	 * record a pendency and throw.
	 */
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

		// Notes issued by third parties are refused.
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
		// If either coordinate is null or zero, both are left out.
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

	/**
	 * Cancels a delivery proof by referencing its protocol, using the proof's own sequence.
	 * Success marks it CANCELADO with the cancellation XML. Any failure throws without saving or
	 * recording a pendency.
	 */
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
	
	
	
	
	/**
	 * Loads the note's branch and that branch's state, throwing when either is missing. The state
	 * supplies the event author code.
	 */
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

	

	/**
	 * Bundles the signed event and the SEFAZ reply into the distribution XML, applies a fixed text
	 * replacement and returns UTF-8 bytes.
	 */
	private byte[] getXmlDistribuicaoEvento(RetornoEnvioEventoNFE retornoEnvioEvento) {
		EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
		distribuicao.setEvento(retornoEnvioEvento.getEnvioEventoAssinado().getEvento());
		distribuicao.setRetornoEvento(retornoEnvioEvento.getRetornoEvento());
		String xml = XStreamUtil.toXml(distribuicao, false, EventoNfeDistribuicao.class );
		xml = xml.replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		return xml.getBytes(StandardCharsets.UTF_8);
	}
	
	/**
	 * Creates the detail with the type description and fills in type-specific data. Types with no
	 * filler throw, so every type sent through enviarEvento must be listed here.
	 */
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


    private void preencherPagamentoCreditoPresumido(DetalheEventoNFE detalheEventoNFE) {
        detalheEventoNFE.setIndQuitacao("");
    }

    /**
     * Each item filler below loads the event's item rows by event id, throws when there are none,
     * and maps every row, in list order, to its SEFAZ group.
     */
    private void preencherImpAlcZf(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoImpAlcZfItem> listaImpAlcZfItens = NotaFiscalEventoImpAlcZfItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaImpAlcZfItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensImpAlcZf(listaImpAlcZfItens.stream().map(item -> {
            final GControleEstoqueImpAlcZfNFE gControleEstoqueImpAlcZfNFE = new GControleEstoqueImpAlcZfNFE();
            gControleEstoqueImpAlcZfNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueImpAlcZfNFE.setUnidade(item.getUnidade());
            final GConsumoImpAlcZfNFE gConsumoImpAlcZfNFE = new GConsumoImpAlcZfNFE();
            gConsumoImpAlcZfNFE.setNItem(item.getNumeroItem());
            gConsumoImpAlcZfNFE.setValorIbs(item.getValorIbs());
            gConsumoImpAlcZfNFE.setValorCbs(item.getValorCbs());
            gConsumoImpAlcZfNFE.setGControleEstoque(gControleEstoqueImpAlcZfNFE);
            return gConsumoImpAlcZfNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Perishing by the supplier also carries the IBS/CBS reversal values in the stock-control
     * group.
     */
    private void preencherPerecimento(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoPercimFornItem> listaPerecimentoItens = NotaFiscalEventoPercimFornItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaPerecimentoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensPerecimento(listaPerecimentoItens.stream().map(item -> {
            final GControleEstoquePerecimentoNFE gControleEstoquePerecimentoNFE = new GControleEstoquePerecimentoNFE();
            gControleEstoquePerecimentoNFE.setQuantidade(item.getQuantidade());
            gControleEstoquePerecimentoNFE.setUnidade(item.getUnidade());
            gControleEstoquePerecimentoNFE.setValorEstornoIbs(item.getValorEstornoIbs());
            gControleEstoquePerecimentoNFE.setValorEstornoCbs(item.getValorEstornoCbs());
            final GPerecimentoNFE gPerecimentoNFE = new GPerecimentoNFE();
            gPerecimentoNFE.setNItem(item.getNumeroItem());
            gPerecimentoNFE.setValorIbs(item.getValorIbs());
            gPerecimentoNFE.setValorCbs(item.getValorCbs());
            gPerecimentoNFE.setGControleEstoque(gControleEstoquePerecimentoNFE);
            return gPerecimentoNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * For items not supplied, quantity and unit go in the stock-control group, and the item number
     * and IBS/CBS values in the outer group.
     */
    private void preencherFornecimentoNaoRealizado(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoFornNaoItem> listaFornNaoItens = NotaFiscalEventoFornNaoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaFornNaoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensForncNaoRealizado(listaFornNaoItens.stream().map(item -> {
            final GControleEstoqueFornNaoRealizadoNFE gControleEstoqueFornNaoRealizadoNFE = new GControleEstoqueFornNaoRealizadoNFE();
            gControleEstoqueFornNaoRealizadoNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueFornNaoRealizadoNFE.setUnidade(item.getUnidade());
            final GItemNaoFornecidoNFE gItemNaoFornecidoNFE = new GItemNaoFornecidoNFE();
            gItemNaoFornecidoNFE.setNItem(item.getNumeroItem());
            gItemNaoFornecidoNFE.setValorIbs(item.getValorIbs());
            gItemNaoFornecidoNFE.setValorCbs(item.getValorCbs());
            gItemNaoFornecidoNFE.setGControleEstoque(gControleEstoqueFornNaoRealizadoNFE);
            return gItemNaoFornecidoNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Requires the expected delivery date.
     */
    private void preencherPrevisaoEntrega(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        if (notaFiscalEvento.getDataPrevisaoEntrega() == null) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setDPrevEntrega(notaFiscalEvento.getDataPrevisaoEntrega());
    }

    /**
     * Requires an acceptance indicator; its id is sent as text.
     */
    private void preencherAceiteDebito(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        if (notaFiscalEvento.getIndAceitacao() == null) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setIndAceitacao(notaFiscalEvento.getIndAceitacao().getId().toString());
    }

    /**
     * The IBS and CBS presumed-credit groups are added only when the item links the matching
     * credit (id neither null nor zero). Their codes are padded to two digits, so "5" becomes
     * "05".
     */
    private void preencherSolCreditoPresumido(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCredPresItem> listaCredPresItens = NotaFiscalEventoCredPresItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCredPresItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredPres(listaCredPresItens.stream().map(item -> {
            final GCredPresNFE gCredPresNFE = new GCredPresNFE();
            gCredPresNFE.setNItem(item.getNumeroItem());
            gCredPresNFE.setValorBc(item.getValorBc());
            if (!Util.longNullOuZero(item.getIdCreditoPresumidoIbs())) {
                final GIbsCredPresNFE gIbsCredPresNFE = new GIbsCredPresNFE();
                gIbsCredPresNFE.setCodigoCredPres(Util.zeroEsquerda(item.getCodigoCredPresIbs(), 2));
                gIbsCredPresNFE.setPercentual(item.getPercentualIbs());
                gIbsCredPresNFE.setValor(item.getValorCredPresIbs());
                gCredPresNFE.setGIbs(gIbsCredPresNFE);
            }
            if (!Util.longNullOuZero(item.getIdCreditoPresumidoCbs())) {
                final GCbsCredPresNFE gCbsCredPresNFE = new GCbsCredPresNFE();
                gCbsCredPresNFE.setCodigoCredPres(Util.zeroEsquerda(item.getCodigoCredPresCbs(), 2));
                gCbsCredPresNFE.setPercentual(item.getPercentualCbs());
                gCbsCredPresNFE.setValor(item.getValorCredPresCbs());
                gCredPresNFE.setGCbs(gCbsCredPresNFE);
            }
            return gCredPresNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Same shape as preencherPerecimento, but the rows come from the acquirer table and the
     * stock-control group carries no reversal values.
     */
    private void preencherPerecimAdquirente(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoPerecimAdqItem> listaPerecimItens = NotaFiscalEventoPerecimAdqItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaPerecimItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensPerecimento(listaPerecimItens.stream().map(item -> {
            final GControleEstoquePerecimentoNFE gControleEstoquePerecimentoNFE = new GControleEstoquePerecimentoNFE();
            gControleEstoquePerecimentoNFE.setQuantidade(item.getQuantidade());
            gControleEstoquePerecimentoNFE.setUnidade(item.getUnidade());
            final GPerecimentoNFE gPerecimentoNFE = new GPerecimentoNFE();
            gPerecimentoNFE.setNItem(item.getNumeroItem());
            gPerecimentoNFE.setValorIbs(item.getValorIbs());
            gPerecimentoNFE.setValorCbs(item.getValorCbs());
            gPerecimentoNFE.setGControleEstoque(gControleEstoquePerecimentoNFE);
            return gPerecimentoNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Immobilized items: quantity and unit in the stock-control group, item number and IBS/CBS
     * values outside it.
     */
    private void preencherImobilizacaoItem(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoImobilizItem> listaImobilizItens = NotaFiscalEventoImobilizItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaImobilizItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensImobiliz(listaImobilizItens.stream().map(item -> {
            final GControleEstoqueImobilizNFE gControleEstoqueImobilizNFE = new GControleEstoqueImobilizNFE();
            gControleEstoqueImobilizNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueImobilizNFE.setUnidade(item.getUnidade());
            final GImobilizacaoNFE gImobilizacaoNFE = new GImobilizacaoNFE();
            gImobilizacaoNFE.setNItem(item.getNumeroItem());
            gImobilizacaoNFE.setValorIbs(item.getValorIbs());
            gImobilizacaoNFE.setValorCbs(item.getValorCbs());
            gImobilizacaoNFE.setGControleEstoque(gControleEstoqueImobilizNFE);
            return gImobilizacaoNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Fuel credit items follow the same two-level layout.
     */
    private void preencherCreditoCombustivel(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCredCombItem> listaCredCombItens = NotaFiscalEventoCredCombItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCredCombItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredComb(listaCredCombItens.stream().map(item -> {
            final GControleEstoqueCredCombNFE gControleEstoqueCredCombNFE = new GControleEstoqueCredCombNFE();
            gControleEstoqueCredCombNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueCredCombNFE.setUnidade(item.getUnidade());
            final GConsumoCombNFE gConsumoCombNFE = new GConsumoCombNFE();
            gConsumoCombNFE.setNItem(item.getNumeroItem());
            gConsumoCombNFE.setValorIbs(item.getValorIbs());
            gConsumoCombNFE.setValorCbs(item.getValorCbs());
            gConsumoCombNFE.setGControleEstoque(gControleEstoqueCredCombNFE);
            return gConsumoCombNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Credit items have no stock-control group, only the item number and IBS/CBS values.
     */
    private void preencherCreditoBensServicos(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCreditoItem> listaCreditoItens = NotaFiscalEventoCreditoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCreditoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredito(listaCreditoItens.stream().map(item -> {
            final GCreditoNFE gCreditoNFE = new GCreditoNFE();
            gCreditoNFE.setNItem(item.getNumeroItem());
            gCreditoNFE.setValorIbs(item.getValorIbs());
            gCreditoNFE.setValorCbs(item.getValorCbs());
            return gCreditoNFE;
        }).collect(Collectors.toList()));
    }

    /**
     * Replaces the session. The cached transmitter stays bound to the branch it was created for.
     */
    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public Sessao getSessao() {
        return sessao;
    }
}
