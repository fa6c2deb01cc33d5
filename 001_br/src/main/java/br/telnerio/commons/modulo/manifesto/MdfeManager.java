/*
 * Runs the lifecycle of a transport manifest (MDFe) for the session's branch. It builds and
 * transmits the manifest, falls back to contingency, reconciles a manifest with what the service
 * already holds, and sends cancellation, closing, driver-inclusion and freight-payment events.
 * Each operation loads or receives a ManifestoDocumento, calls the lazily created TransmissorMdfe,
 * and on success writes status, protocol and a serialized distribution XML back through
 * ManifestoDocumentoRN. On an unaccepted reply, most operations record a pending item with
 * PendenciaNfeRN and throw. processaMdfe first decides on contingency, then reconciles any earlier
 * access key, and only then builds the XML and calls transmitirMDFe. imprimirDaMDFE rebuilds the
 * printed report from the stored XML with JasperReports, and progress text goes to a
 * ListenerProcesso that is shared with the CiotManager.
 */
package br.telnerio.commons.modulo.manifesto;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CondutorVeiculoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.DispositivoValePedagioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnvioMDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EstadoPercursoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoMdfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoANTT;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoCIOT;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoModalMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoResponsavelSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguradora;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoViagemMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacoesDocumentosFiscaisMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.MdfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.MunicipioDescargaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.NfeMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.NotaFiscalMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaStatusServicoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEnvioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ValePedagioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.VeiculoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoSaidaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoTransporte;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.ManifestoEventoPagFreteCommonRN;
import br.telnerio.commons.domain.regranegocio.ManifestoInfoPagFreteCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ciot.CiotManager;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.GeradorXmlManifestoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoCondutorVeiculoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

/**
 * Each instance keeps one session and caches one transmitter and one CiotManager, so a manager
 * stays tied to the branch its session returned when the transmitter was first requested.
 */
public class MdfeManager {

	/**
	 * Stays null until the first getTransmissor call and is reused after that, so other code
	 * should reach it only through getTransmissor and never read the field directly.
	 */
	private TransmissorMdfe transmissorMdfe;

	/**
	 * Supplies the branch and its MDFe parameters: environment, contingency permission, last
	 * status check time, logo and the previous-key option. Most persistence calls in this class
	 * also receive it.
	 */
	private final Sessao sessao;
	/**
	 * Receives progress text with a zero second argument. It can be replaced later, and the
	 * replacement is pushed to an already created CiotManager so both report to the same place.
	 */
	private ListenerProcesso listenerProcesso;
	/**
	 * Created on demand by getCiotManager with this session and the listener current at that
	 * moment.
	 */
	private CiotManager ciotManager;

	/**
	 * Only stores the two arguments; the transmitter and the CiotManager are both created later,
	 * on first use.
	 */
	public MdfeManager(Sessao sessao, ListenerProcesso processo) {
		this.sessao = sessao;
		this.listenerProcesso = processo;

	}

	/**
	 * Asks TransmissorMdfeFactory for a transmitter bound to the session's current branch on the
	 * first call only; later calls return the cached one even if the session's branch changes. If
	 * the factory throws, the field stays null and the next call tries again.
	 */
	public TransmissorMdfe getTransmissor() throws UnicoMensagemUsuarioException {
		if (this.transmissorMdfe == null) {
			this.transmissorMdfe = TransmissorMdfeFactory.getTransmissorMdfe(this.sessao.getFilial());
		}
		return this.transmissorMdfe;
	}

	/**
	 * verificarContingencia treats only code 107 from this call as service available.
	 */
	public RetornoConsultaStatusServicoMDFE consultarStatus() throws UnicoMensagemUsuarioException {
		return this.getTransmissor().getStatusServico();
	}

	/**
	 * Order matters here. Contingency is decided first, so an earlier access key is reconciled
	 * only when the service is reachable, and a reply found authorized ends the method without a
	 * new transmission. CIOT generation, the emission form, XML building and load validation
	 * follow. The document is saved before any transmission, so the new key and form survive a
	 * failure inside transmitirMDFe.
	 */
	public void processaMdfe(Long idManifesto) throws UnicoMensagemUsuarioException {
		// Busca o manifesto
		ManifestoDocumento documento = ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);

		// A missing manifest id stops everything before any service call, and the id is appended
		// to the message.
		if (documento == null) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
					MensagemItemBetha.IiIIiiiiiiIiiI("") + idManifesto);
		}

		// Verifica contingencia
		boolean isContingencia = this.verificarContingencia();

		// Testa reenvio de documento já transmitido
		if (!isContingencia) {
			// A stored key means XML was generated before. If atualizarMdfe finds it authorized,
			// the document is already updated and saved, so nothing more is sent. A false result
			// (no reply or not authorized) lets processing go on to build and send fresh XML.
			if (!Util.stringNullOrEmpty(documento.getChaveAcesso())) {
				if (this.atualizarMdfe(documento)) {
					return;
				}
			}
		}

		// Gerar CIOT na TRANSMISSAO
		this.getCiotManager().gerarCiotNaTransmissao(documento);

		// The progress message is sent once CIOT generation has returned without throwing.
		this.listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 0);

		// Either contingency now or a contingency date kept from an earlier attempt forces
		// CONTINGENCIA, and NORMAL is used only when neither holds. For example, a manifest first
		// saved while offline and processed again once online still goes out as CONTINGENCIA
		// because its date is still set.
		if (isContingencia) {
			documento.setFormaEmissao(FormaEmissaoManifesto.CONTINGENCIA);

		} else {
			if (documento.getDataContingencia() == null) {
				documento.setFormaEmissao(FormaEmissaoManifesto.NORMAL);
			} else {
				documento.setFormaEmissao(FormaEmissaoManifesto.CONTINGENCIA);
			}
		}
		
		// Prepara o XML
		ManifestoDocumentoXML manifestoDocumentoXML = GeradorXmlManifestoRN.getInstance().getManifestoDocumentoXML(documento);

		// Load validation runs on the freshly built information before any field of the document
		// changes, so a failure here leaves the stored record as it was.
		GeradorXmlManifestoRN.getInstance().validarCargaLotacao(manifestoDocumentoXML.getInformacao());

		// Prepara XML do Documento e Informação Suplementar (contingencia)
		if (FormaEmissaoManifesto.CONTINGENCIA.equals(documento.getFormaEmissao())) {
			// Only contingency XML receives the supplementary information, built from the key
			// signed by the transmitter. imprimirDaMDFE later takes its QR code text from that
			// block.
			String chave = this.assinarChaveMdfe(manifestoDocumentoXML.getInformacao().getChave());
			manifestoDocumentoXML.setInformacaoSuplementarMDFE(GeradorXmlManifestoRN.getInstance().getInformacaoSuplementarMDFE(manifestoDocumentoXML, chave));

		}

		// The key from the newly built XML replaces any earlier one, and the environment comes
		// from the branch parameters, not from the document.
		documento.setChaveAcesso(manifestoDocumentoXML.getInformacao().getChave());
		documento.setTipoAmbiente(this.sessao.getFilial().getParametroMDFE().getTipoAmbienteMdfe());

		// In contingency the whole XML, without a protocol, is kept as the contingency file.
		// imprimirDaMDFE prints from it when no authorized file exists, and the saved date later
		// keeps the form at CONTINGENCIA.
		if (isContingencia) {
			// monta o XML da distribuicao da contingencia
			documento.setDataContingencia(DataHoraFactory.getDataHora());
			documento.setStatus(StatusManifesto.CONTINGENCIA);
			documento.setDescricaoSituacao(MensagemItemBetha.IiIIiiiiiiIiiI(""));
			MdfeDistribuicao distribuicao = new MdfeDistribuicao();
			distribuicao.setManifestoDocumentoXML(manifestoDocumentoXML);
			documento.setArquivoXmlContingencia(XStreamUtil.toXml(distribuicao, false, MdfeDistribuicao.class));
		}

		// Persists key, environment and emission form. In contingency this save is the last step,
		// because the method returns right after reporting progress.
		ManifestoDocumentoRN.getInstance().alterar(documento, this.sessao);
		
		// Offline processing ends here with status CONTINGENCIA; transmission is left to a later
		// call of processaMdfe.
		if (isContingencia) {
			this.listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 0);
			return;
		}

		// Reached only when the service answered code 107, or when the last successful status
		// check is at most 180 seconds old.
		this.transmitirMDFe(documento, manifestoDocumentoXML);
	}

	/**
	 * Checks pending items for the manifest first, which may throw before anything is sent. Code
	 * 100 sets AUTORIZADO with protocol and receipt time, plus a distribution XML built from the
	 * XML the transmitter returns and its protocol. Any other code sets REJEITADO and records a
	 * pending item. The document is saved in both cases before code 539 is examined.
	 */
	private void transmitirMDFe(ManifestoDocumento documento, ManifestoDocumentoXML manifestoDocumentoXML) throws UnicoMensagemUsuarioException {
		PendenciaNfeRN.getInstance().validarPorIdMdfe(this.sessao, documento);

		RetornoEnvioMDFE envioMDFe = this.getTransmissor().processaMdfe(manifestoDocumentoXML);

		// Shows the raw status code and description to the user before any decision is made on
		// them.
		listenerProcesso.mandarMensagem(envioMDFe.getCodigoStatus() + MensagemItemBetha.IiIIiiiiiiIiiI("") + envioMDFe.getDescricaoStatus(), 0);
		documento.setDescricaoSituacao(envioMDFe.getDescricaoStatus());

		// Only code 100 is taken as authorization here; atualizarMdfe also accepts 101 and 132
		// when reconciling.
		if (envioMDFe.getCodigoStatus().equals(100)) {
			// Atualiza o status manifesto
			documento.setProtocolo(envioMDFe.getProtocolo().getInformacaoProtocoloMDFE().getProtocolo().toString());
			documento.setDataRecepcaoProtocolo(envioMDFe.getProtocolo().getInformacaoProtocoloMDFE().getDataRecebimento());
			documento.setStatus(StatusManifesto.AUTORIZADO);
			
			// monta o XML da distribuicao com todas as informações do protocolo
			MdfeDistribuicao distribuicao = new MdfeDistribuicao();
			distribuicao.setVersao("");
			distribuicao.setManifestoDocumentoXML(envioMDFe.getManifestoDocumentoXML());
			distribuicao.setProtocoloRecebimentoMDFE(envioMDFe.getProtocolo());
			// The authorized file combines the returned manifest XML with the protocol, so
			// imprimirDaMDFE can print the protocol number and receipt time from it.
			documento.setArquivoXmlAutorizado(XStreamUtil.toXml(distribuicao, false, MdfeDistribuicao.class));
		} else {

			// Troca o status do manifesto
			documento.setStatus(StatusManifesto.REJEITADO);

			// Atualiza ou inclui nas pendências
			PendenciaNfeRN.getInstance().gravarTransmissaoMdfe(Contexto.getInstance().getSessao(), documento.getId(), envioMDFe.getCodigoStatus(), envioMDFe.getDescricaoStatus());
		}

		// Salva o documento
		ManifestoDocumentoRN.getInstance().alterar(documento, Contexto.getInstance().getSessao());

		// Caso tenha retornado o código 539 com a chave de acesso anterior,
		// fazer a atualização caso o parâmetro estiver true
		if (envioMDFe.getCodigoStatus().equals(539)) {
			// The earlier key is cut out of the description text between two markers, with the
			// start placed seven characters after the first marker's index. For example, a first
			// marker at index 40 makes the key start at 47 and end just before the second marker.
			String descricaoSituacao = envioMDFe.getDescricaoStatus();
			int inicioChave = descricaoSituacao.indexOf(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")) + 7;
			int fimChave = descricaoSituacao.indexOf(MensagemItemBetha.IiIIiiiiiiIiiI(""));
			if (inicioChave > -1 && fimChave > -1) {
				String chaveAcessoAnterior = descricaoSituacao.substring(inicioChave, fimChave);

				// The same message text serves both as the progress note and as the error text,
				// with a different suffix for each.
				String msg = VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + chaveAcessoAnterior + MensagemItemBetha.IiIIiiiiiiIiiI("");

				// Analisando opção de Atualizar a partir da Chave Anterior
				if (this.sessao.getFilial().getParametroMDFE().isAtualizarPorChaveAnteriorMdfe()) {
					listenerProcesso.mandarMensagem(msg + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 0);

					// Atualiza o documento com a chave anterior informada pelo
					// retorno do envio
					documento.setChaveAcesso(chaveAcessoAnterior);
					this.atualizarMdfe(documento);
				} else {
					throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), msg + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	/**
	 * Returns true only when a status check was due, the check failed, and the branch allows
	 * contingency; a failed check without that permission throws. A check is due when no time is
	 * recorded or more than 180 seconds have passed: last check 10:00:00 and now 10:03:00 gives
	 * 180, so no call is made, while 10:03:01 gives 181 and the service is queried.
	 */
	private boolean verificarContingencia() throws UnicoMensagemUsuarioException {
		boolean consultarStatus = false;
		if (this.sessao.getFilial().getParametroMDFE().getUltimaConsultaStatusMdfe() != null) {
			LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
			long diffSeconds = ChronoUnit.SECONDS.between(this.sessao.getFilial().getParametroMDFE().getUltimaConsultaStatusMdfe(), dataHoraAtual);
			if (diffSeconds > 180) {
				consultarStatus = true;
			}
		} else {
			// With no recorded check time, the service is always queried.
			consultarStatus = true;
		}

		if (consultarStatus) {
			this.listenerProcesso.mandarMensagem(MensagemItemBetha.IiIIiiiiiiIiiI(""), 0);
			boolean houveErro = false;
			// A null reply, an exception from the transmitter and any code other than 107 all
			// count as a failed check.
			try {
				RetornoConsultaStatusServicoMDFE statusMdfe = this.consultarStatus();

				if (statusMdfe != null) {
					this.listenerProcesso.mandarMensagem(statusMdfe.getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + statusMdfe.getDescricaoStatus(), 0);

					// Mandar o tempo médio caso foi informado
					if (!Util.stringNullOrEmpty(statusMdfe.getObservacao())) {
						// The observation from the reply is passed on only when it is not empty.
						this.listenerProcesso.mandarMensagem(statusMdfe.getObservacao(), 0);
					}

					// On code 107 the check time is written to a freshly loaded Filial and saved,
					// so calls within the next 180 seconds skip the query once that value is read
					// back.
					if (!statusMdfe.getCodigoStatus().equals(107)) {
						houveErro = true;
					} else {
						// Registra a data de consulta de servico
						Filial filial = FilialRN.getInstance().buscarPorId(this.sessao.getFilial().getId());
						filial.getParametroMDFE().setUltimaConsultaStatusMdfe(DataHoraFactory.getDataHora());
						FilialRN.getInstance().alterar(filial, this.sessao);
					}

				} else {
					this.listenerProcesso.mandarMensagem(MensagemItemBetha.IiIIiiiiiiIiiI(""), 0);
					houveErro = true;
				}

			} catch (UnicoMensagemUsuarioException gcex) {
				this.listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + gcex.getMessage() + MensagemItemBetha.IiIIiiiiiiIiiI(""), 0);
				houveErro = true;
			}

			// The contingency permission turns a failure into a true result; without it, emission
			// stops with an exception.
			if (houveErro) {
				if (this.sessao.getFilial().getParametroMDFE().isContingenciaSeNecessarioMdfe()) {
					this.listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 0);
					return true;
				} else {
					throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				}
			}
		}
		return false;
	}

	/**
	 * Every key query passes through here, including the reconciliation in atualizarMdfe, so the
	 * pending-record call for the key runs before each query.
	 */
	public RetornoConsultaMDFE consultarMDFe(String chave) throws UnicoMensagemUsuarioException {
		PendenciaNfeRN.getInstance().gravarPorChaveConsultaMdfe(this.sessao, chave);
		return this.getTransmissor().consultarMDFe(chave);
	}

	/**
	 * Uses the manifest's own branch, not the session's, for the state IBGE code and the CNPJ with
	 * its mask removed. Codes 135 and 136 are accepted; any other code records a pending item and
	 * throws before the document changes. On success the status, reason, date, protocol and event
	 * XML are saved, and only then is the CIOT cancelled, so a CIOT failure leaves the manifest
	 * already CANCELADO.
	 */
	public void cancelarMDFe(ManifestoDocumento documento, String justificativa, boolean cancelarCiot) throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(documento.getIdFilial());
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();

		// Pending validation for the cancellation event runs after the branch lookups but before
		// anything is sent.
		PendenciaNfeRN.getInstance().validarPorEventoChaveMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.CANCELAMENTO);

		RetornoEventoMDFE eventoMdfeCancelado = this.getTransmissor().cancelarMDFe(estado.getCodigoIbge(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), documento.getChaveAcesso(), dataHoraAtual, documento.getProtocolo(), justificativa);

		if (!eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(135) && !eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(136)) {
			PendenciaNfeRN.getInstance().gravarEventoMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.CANCELAMENTO, eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getCodigoStatus(), eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		}

		// Se deu tudo certo vai denovo pra alterar o status no banco
		documento.setStatus(StatusManifesto.CANCELADO);
		documento.setMotivoCancelamento(justificativa);
		documento.setDataCancelamento(eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getDataRecebimento());
		documento.setDescricaoSituacao(eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		documento.setProtocoloCancelamento(Util.all2Atring(eventoMdfeCancelado.getInformacaoRetornoEventoMDFE().getProtocolo()));

		// Grava o XML da distribuição
		EventoMdfeDistribuicao evento = new EventoMdfeDistribuicao();
		// The stored file pairs the signed event that was sent with the full reply, so both can be
		// read back later.
		evento.setEventoMDFE(eventoMdfeCancelado.getEventoMDFEAssinado());
		evento.setRetornoEventoMDFE(eventoMdfeCancelado);
		documento.setArquivoXmlCancelado(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));

		ManifestoDocumentoRN.getInstance().alterar(documento, sessao);
		
		// Cancelar o CIOT desse MDFe
		this.getCiotManager().cancelarCiotDoMdfeCancelado(documento, justificativa, cancelarCiot);
	}

	/**
	 * Validates pending items for the closing event before any lookup. The closing place comes
	 * from idEstado and idCidade, while the issuing state and CNPJ come from the manifest's
	 * branch. The event time is now, but the closing date is the one given. Only codes 135 and 136
	 * lead to the ENCERRADO update; other codes record a pending item and throw.
	 */
	public void encerrarMDFe(ManifestoDocumento documento, LocalDate dataEncerramento, Long idEstado, Long idCidade) throws UnicoMensagemUsuarioException {
		PendenciaNfeRN.getInstance().validarPorEventoChaveMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.ENCERRAMENTO);

		Filial filial = FilialRN.getInstance().buscarPorId(documento.getIdFilial());
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
		Cidade cidade = CidadeRN.getInstance().buscarPorId(idCidade);
		Estado estadoEncerramento = EstadoRN.getInstance().buscarPorId(idEstado);

		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();

		// Two IBGE codes travel in the request: the branch state for the issuer and the chosen
		// state for the closing place.
		RetornoEventoMDFE eventoMdfeEncerrado = this.getTransmissor().encerrarMDFe(estado.getCodigoIbge(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), documento.getChaveAcesso(), dataHoraAtual, documento.getProtocolo(), dataEncerramento, estadoEncerramento.getCodigoIbge(), cidade.getCodigoIBGE());

		if (!eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(135) && !eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(136)) {
			PendenciaNfeRN.getInstance().gravarEventoMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.ENCERRAMENTO, eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus(), eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		}

		// Se deu tudo certo vai denovo pra alterar o status no banco
		documento.setStatus(StatusManifesto.ENCERRADO);
		// Both the chosen date and the service receipt time are kept; the receipt time is stored
		// as the registration date.
		documento.setDataEncerramento(dataEncerramento);
		documento.setIdCidadeEncerramento(idCidade);
		documento.setIdEstadoEncerramento(idEstado);
		documento.setDataRegistroEncerramento(eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getDataRecebimento());
		documento.setDescricaoSituacao(eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		documento.setProtocoloEncerramento(Util.all2Atring(eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getProtocolo()));

		// Grava o XML da distribuição
		EventoMdfeDistribuicao evento = new EventoMdfeDistribuicao();
		evento.setEventoMDFE(eventoMdfeEncerrado.getEventoMDFEAssinado());
		evento.setRetornoEventoMDFE(eventoMdfeEncerrado);
		documento.setArquivoXmlEncerrado(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));

		ManifestoDocumentoRN.getInstance().alterar(documento, sessao);
	}

	/**
	 * Checks run in order: pending items, person type FISICA, a non-empty CPF/CNPJ, and no
	 * existing driver with the same id in the manifest's driver list (a null list skips this
	 * check). Only after the service accepts with 135 or 136 is a new ManifestoCondutorVeiculo
	 * inserted; the manifest record itself is not changed.
	 */
	public void incluirCondutor(Long idManifesto, Long idMotorista) throws UnicoMensagemUsuarioException {
		ManifestoDocumento documento = ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);
		PendenciaNfeRN.getInstance().validarPorEventoChaveMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.INCLUSAO_CONDUTOR);

		Entidade motorista = EntidadeRN.getInstance().buscarPorId(idMotorista);

		if (!motorista.getTipoPessoa().equals(TipoPessoa.FISICA)) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(motorista.getCnpjCpf())) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}

		// Drivers are compared by motorist id, so the same person cannot be added twice to one
		// manifest.
		if (documento.getCondutores() != null) {
			for (ManifestoCondutorVeiculo condutorVeiculo : documento.getCondutores()) {
				if (condutorVeiculo.getIdMotorista().equals(motorista.getId())) {
					throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				}
			}
		}

		Filial filial = FilialRN.getInstance().buscarPorId(documento.getIdFilial());
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

		LocalDateTime dataHoraEvento = DataHoraFactory.getDataHora();
		// The sequence is taken before sending and stored on the new record, so the record matches
		// the sequence number sent in the event.
		Integer sequenciaEvento = ManifestoCondutorVeiculoRN.getInstance().buscarProximaSequenciaPorIdManifesto(idManifesto);

		RetornoEventoMDFE eventoMdfeRetornoCondutor = this.getTransmissor().inclusaoCondutor(estado.getCodigoIbge(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), documento.getChaveAcesso(), dataHoraEvento, sequenciaEvento, motorista.getNome(), motorista.getCnpjCpf());

		if (!eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(
				135) && !eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(
						136)) {
			PendenciaNfeRN.getInstance().gravarEventoMdfe(this.sessao, documento.getChaveAcesso(), TipoEventoMDFE.INCLUSAO_CONDUTOR, eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getCodigoStatus(), eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		}

		// Flagged as added by event, with the event's sequence, receipt time and protocol, which
		// tells it apart from drivers listed in the original manifest.
		ManifestoCondutorVeiculo condutor = new ManifestoCondutorVeiculo();
		condutor.setIdManifesto(idManifesto);
		condutor.setIdMotorista(idMotorista);
		condutor.setIncluidoPorEvento(true);
		condutor.setSequenciaEvento(sequenciaEvento);
		condutor.setDataRegistroEvento(eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getDataRecebimento());
		condutor.setProtocoloEvento(Util.all2Atring(eventoMdfeRetornoCondutor.getInformacaoRetornoEventoMDFE().getProtocolo()));

		EventoMdfeDistribuicao evento = new EventoMdfeDistribuicao();
		evento.setEventoMDFE(eventoMdfeRetornoCondutor.getEventoMDFEAssinado());
		evento.setRetornoEventoMDFE(eventoMdfeRetornoCondutor);
		condutor.setArquivoXmlEvento(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));

		ManifestoCondutorVeiculoRN.getInstance().incluir(condutor, this.sessao);
	}

	/**
	 * Fills one map with header fields and nested row lists, wraps it as a single-row data source
	 * and fills the Jasper report. TELA and PDF_DISCO write the PDF to a path built from the
	 * access key and return null, and TELA also opens it with the desktop. PDF_MEMORIA returns the
	 * bytes as a stream. Any other output type builds the PDF and returns null.
	 */
	public InputStream imprimirDaMDFE(Long idManifesto, TipoSaidaDocumento tipoSaidaDocumento) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new HashMap<String, Object>();
		List<Map<String, ?>> listaObjetos = new ArrayList<Map<String, ?>>();

		// A logo image stored for the branch wins; the configured file path is read only when no
		// stored image exists and the file is present, otherwise the image bytes stay null.
		String caminhoLogo = this.sessao.getFilial().getParametroMDFE().getArquivoImagemDamdfe();
		byte[] ivBytes = FilialRN.getInstance().getImagem(this.sessao.getFilial().getId(), TipoCampoImagemParametroFilial.IMAGEM_MDFE);
		if (ivBytes == null) {
			if (Util.existeArquivo(caminhoLogo)) {
				File file = new File(caminhoLogo);
				ivBytes = Util.file2ByteArray(file);
			}
		}
		InputStream logo;

		MdfeDistribuicao distribuicao;

		ManifestoDocumento documento = ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);

		// The authorized file is preferred, so a manifest first printed in contingency prints from
		// the authorized version once that exists.
		if (!Util.stringNullOrEmpty(documento.getArquivoXmlAutorizado())) {
			distribuicao = (MdfeDistribuicao) XStreamUtil.toObject(documento.getArquivoXmlAutorizado(), null, false, MdfeDistribuicao.class);
		} else {
			distribuicao = (MdfeDistribuicao) XStreamUtil.toObject(documento.getArquivoXmlContingencia(), null, false, MdfeDistribuicao.class);
		}

		Map<String, Object> objeto = new HashMap<String, Object>();

		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), UnicoSistema.getNomeSistema());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getModal().getDescricao());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getNumeroManifesto());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getModelo());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.all2Atring(distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getSerie()));
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""),
				Util.localDateTime2String(distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getDataHoraEmissao(), ""));

		// The key shown is the XML id with a marker removed, once as formatted text and once raw.
		String chaveAcesso = distribuicao.getManifestoDocumentoXML().getInformacao().getId().replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.formatarStringComVerificacao(chaveAcesso, ""));
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), chaveAcesso);
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Boolean.FALSE);
		String protocolo = "";
		// AUTORIZADO and ENCERRADO print protocol and receipt time; CONTINGENCIA prints the
		// contingency time and replaces the FALSE flag put just above with true. Any other status,
		// such as CANCELADO or REJEITADO, leaves the protocol text empty.
		if (StatusManifesto.AUTORIZADO.equals(documento.getStatus()) || StatusManifesto.ENCERRADO.equals(documento.getStatus())) {
			protocolo = distribuicao.getProtocoloRecebimentoMDFE().getInformacaoProtocoloMDFE().getProtocolo() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.formataDataHora(distribuicao.getProtocoloRecebimentoMDFE().getInformacaoProtocoloMDFE().getDataRecebimento(), "");
		} else if (StatusManifesto.CONTINGENCIA.equals(documento.getStatus())) {
			protocolo = MensagemItemBetha.IiIIiiiiiiIiiI("") + Util.localDateTime2String(documento.getDataContingencia(), "") + VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
			objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), true);
		}

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), protocolo);

		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.getImageFromBytes(ivBytes));

		// True when the XML's environment is HOMOLOGACAO.
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TipoAmbiente.HOMOLOGACAO.equals(distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getTipoAmbiente()));

		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.all2Atring(distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getCiot()));

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getEstadoCarregamento());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getEstadoDescarregamento());

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				Util.localDateTime2String(distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getDataHoraInicioViagem(), ""));
		// Registro Nacional do modal ou, na falta dele, da informação ANTT
		String registroNacional = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getRegistroNacional();
		if (Util.stringNullOrEmpty(registroNacional)) {
			if (distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getInformacaoANTT() != null) {
				registroNacional = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getInformacaoANTT().getRegistroNacional();
			}
		}
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), registroNacional);

		// Registro de transporte do proprietário
		String registroTransporte = "";

		// The owner's registration of the main vehicle comes first. If it is empty and a vehicle
		// with that plate is registered as PROPRIO, the national registration found above is used;
		// otherwise it stays empty.
		if (distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getProprietario() != null) {
			registroTransporte = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getProprietario().getRegistroTransporte();
		}
		if (Util.stringNullOrEmpty(registroTransporte)) {
			String placaVeiculoPrincipal = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getPlaca();
			MeioTransporte meioTransporte = MeioTransporteRN.getInstance().buscarPorPlaca(placaVeiculoPrincipal);
			if (meioTransporte != null) {
				if (TipoTransporte.PROPRIO.equals(meioTransporte.getTipoTransporte())) {
					registroTransporte = registroNacional;
				}
			}
		}

		// Lista de veiculos
		List<Map<String, String>> listaVeiculos = new ArrayList<Map<String, String>>();
		// The main vehicle is always the first row, and trailers follow in XML order. A trailer
		// without an owner has no registration key in its row at all.
		Map<String, String> linhaVeiculoPrincipal = new HashMap<String, String>();
		linhaVeiculoPrincipal
				.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Util.formatarString(distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getPlaca(), MensagemItemBetha.IiIIiiiiiiIiiI("")));
		linhaVeiculoPrincipal.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getRenavam());
		linhaVeiculoPrincipal.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), registroTransporte);
		listaVeiculos.add(linhaVeiculoPrincipal);

		// The trailer loop runs only for a non-empty list, so a manifest without trailers prints
		// just the main vehicle row.
		if (!Util.listNullOrEmpty(distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getReboques())) {
			for (VeiculoMDFE reboque : distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getReboques()) {
				Map<String, String> linhaVeiculoReboque = new HashMap<String, String>();

				linhaVeiculoReboque.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Util.formatarString(reboque.getPlaca(), MensagemItemBetha.IiIIiiiiiiIiiI("")));
				linhaVeiculoReboque.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), reboque.getRenavam());
				// Pegar o registro de transporte de dentro do veiculo
				if (reboque.getProprietario() != null) {
					linhaVeiculoReboque.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), reboque.getProprietario().getRegistroTransporte());
				}

				listaVeiculos.add(linhaVeiculoReboque);
			}
		}

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), listaVeiculos);
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), "");
		// Null or zero counts are turned into BigDecimal.ZERO before toString, so the report shows
		// zero instead of an empty field.
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				Util.seBigDecimalNullOrZeroEntao(distribuicao.getManifestoDocumentoXML().getInformacao().getTotalizadorMDFE().getQuantidadeCTe(), BigDecimal.ZERO).toString());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""),
				Util.seBigDecimalNullOrZeroEntao(distribuicao.getManifestoDocumentoXML().getInformacao().getTotalizadorMDFE().getQuantidadeNotaFiscal(), BigDecimal.ZERO).toString());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				Util.seBigDecimalNullOrZeroEntao(distribuicao.getManifestoDocumentoXML().getInformacao().getTotalizadorMDFE().getQuantidadeNFe(), BigDecimal.ZERO).toString());
		// The cargo weight is turned into text with a format pattern.
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(distribuicao.getManifestoDocumentoXML().getInformacao().getTotalizadorMDFE().getPesoCarga(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));

		String percurso = "";
		// States crossed are joined in XML order with a separator; without identification or a
		// route list the field is empty.
		if (distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE() != null && distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getEstadosPercurso() != null) {
			percurso = distribuicao.getManifestoDocumentoXML().getInformacao().getIdentificacaoMDFE().getEstadosPercurso().stream().map(EstadoPercursoMDFE::getUf).collect(Collectors.joining(MensagemItemBetha.IiIIiiiiiiIiiI("")));
		}
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), percurso);

		// Complementary information follows the mandatory text, with a CRLF between them only when
		// the mandatory text is not empty.
		String informacoesObrigatorias = this.gerarInformacoesObrigatorias(distribuicao);
		if (!Util.stringNullOrEmpty(documento.getInformacaoComplementar())) {
			informacoesObrigatorias += Util.stringNullOrEmpty(informacoesObrigatorias) ? "" : "\r\n";
			informacoesObrigatorias += documento.getInformacaoComplementar();
		}

		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), informacoesObrigatorias);

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getRazaoSocial());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getLogradouro());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getNumero());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getComplemento());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getBairro());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getNomeCidade());
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getUf());
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.formatarString(distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getEnderecoMDFE().getCep(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		String cnpjcpf = distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getCnpj();
		if (Util.stringNullOrEmpty(cnpjcpf)) {
			cnpjcpf = distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getCpf();
		}
		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCpfCnpj(cnpjcpf));
		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), distribuicao.getManifestoDocumentoXML().getInformacao().getEmitenteMDFE().getInscricaoEstadual());

		// Vale Pedagio
		List<Map<String, String>> listaValePedagio = new ArrayList<Map<String, String>>();
		// The modal's own toll voucher is used first, and the ANTT block's voucher when the modal
		// has none.
		ValePedagioMDFE valePedagio = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getValePedagio();

		if (valePedagio == null) {
			if (distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getInformacaoANTT() != null) {
				valePedagio = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getInformacaoANTT().getValePedagio();
			}
		}

		// The row count is put only when a voucher exists, but the list is always put, possibly
		// empty.
		if (valePedagio != null) {
			for (DispositivoValePedagioMDFE dispositivo : valePedagio.getDispositivos()) {
				Map<String, String> linha = new HashMap<String, String>();
				String cnpjCpf;

				// The CNPJ of the payer is preferred, and the CPF is used only when the CNPJ is
				// null.
				if (dispositivo.getCnpjResponsavelPagamento() != null) {
					cnpjCpf = dispositivo.getCnpjResponsavelPagamento();
				} else {
					cnpjCpf = dispositivo.getCpfResponsavelPagamento();
				}
				linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCpfCnpj(cnpjCpf));
				linha.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCpfCnpj(dispositivo.getCnpjFornecedor()));
				linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), dispositivo.getNumeroComprovante());
				listaValePedagio.add(linha);

			}

			objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), listaValePedagio.size());
		}

		objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), listaValePedagio);

		// Condutores - Pegar do veiculo Principal
		List<CondutorVeiculoMDFE> condutores = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getCondutores();

		List<Map<String, String>> listaCondutores = new ArrayList<Map<String, String>>();

		if (condutores != null) {
			for (CondutorVeiculoMDFE condutor : condutores) {
				Map<String, String> linhaCondutor = new HashMap<String, String>();
				linhaCondutor.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), condutor.getNome());
				linhaCondutor.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCpfCnpj(condutor.getCpf()));
				listaCondutores.add(linhaCondutor);
			}

		}

		objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), listaCondutores);

		// Documentos
		InformacoesDocumentosFiscaisMDFE documentosFiscais;

		documentosFiscais = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacoesDocumentosFiscaisMDFE();

		List<Map<String, String>> listDocumentos = new ArrayList<Map<String, String>>();

		// For each unloading municipality the rows come as CTe keys, then NFe keys, then paper
		// notes, each row with a type label, the emitter CNPJ and an identifier. The documents
		// list and QR code are put only when this block exists.
		if (documentosFiscais != null) {
			for (MunicipioDescargaMDFE municipioDescarga : documentosFiscais.getMunicipiosDescarga()) {

				// Processa os CTE
				if (municipioDescarga.getCtes() != null) {
					// Reusing chaveAcesso here does not change the header, because its earlier
					// value was already put into the map.
					for (CteMDFE cteMDFE : municipioDescarga.getCtes()) {
						// Captura a chave de acesso do CTe
						chaveAcesso = cteMDFE.getChaveAcesso();
						// Extrai o CNPJ do emitente da chave, posições 6
						// até 19
						String cnpjEmitente = chaveAcesso.substring(6, 20);
						Map<String, String> linha = new HashMap<String, String>();

						linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), "");

						linha.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCnpjComverificacao(cnpjEmitente));
						linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), Util.formatarStringComVerificacao(chaveAcesso, ""));

						listDocumentos.add(linha);
					}
				}

				// Processa as Nfes
				if (municipioDescarga.getNfes() != null) {
					for (NfeMDFE nfeMDFE : municipioDescarga.getNfes()) {
						// Captura a chave de acesso da NFe
						chaveAcesso = nfeMDFE.getChaveAcesso();
						// Extrai o CNPJ do emitente da chave, posições 6
						// até 19
						String cnpjEmitente = chaveAcesso.substring(6, 20);
						Map<String, String> linha = new HashMap<String, String>();

						linha.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");

						linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCnpjComverificacao(cnpjEmitente));
						linha.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Util.formatarStringComVerificacao(chaveAcesso, ""));

						listDocumentos.add(linha);
					}
				}

				// Processa as Notas Fiscais
				if (municipioDescarga.getNotasFiscais() != null) {
					for (NotaFiscalMDFE notaFiscalMDFE : municipioDescarga.getNotasFiscais()) {
						// Paper notes have no key, so their identifier is the note number, a space
						// and the formatted emission date, and the CNPJ comes from the note
						// itself.
						String nf = notaFiscalMDFE.getNumeroNotaFiscal() + " " + Util.formataDataHora(notaFiscalMDFE.getEmissao(), "");
						String cnpjEmitente = notaFiscalMDFE.getCnpj();
						Map<String, String> linha = new HashMap<String, String>();

						linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
						linha.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCnpjComverificacao(cnpjEmitente));
						linha.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), nf);
						listDocumentos.add(linha);
					}
				}
			}

			objeto.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), listDocumentos);
			// The QR code image is made at size 550 only when the XML carries supplementary
			// information with a non-empty QR text, which processaMdfe adds for contingency XML.
			String qrcodeString = distribuicao.getManifestoDocumentoXML().getInformacaoSuplementarMDFE() != null ? distribuicao.getManifestoDocumentoXML().getInformacaoSuplementarMDFE().getQrCode() : "";
			if (!Util.stringNullOrEmpty(qrcodeString)) {
				objeto.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), BarCodeUtil.getInputStreamQrCode(qrcodeString, 550));
			}
		}

		listaObjetos.add(objeto);

		try {
			// Report templates and images are loaded as classpath resources. This logo is a report
			// parameter, separate from the branch image placed in the data row.
			InputStream jasper = RecursosDocumentosFiscais.get(MensagemItemBetha.IiIIiiiiiiIiiI(""));
			logo = RecursosDocumentosFiscais.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			InputStream rodape = RecursosDocumentosFiscais.get(MensagemItemBetha.IiIIiiiiiiIiiI(""));
			InputStream qrcode = RecursosDocumentosFiscais.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			InputStream subReport = RecursosDocumentosFiscais.get(MensagemItemBetha.IiIIiiiiiiIiiI(""));

			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), logo);
			parametros.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), rodape);
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), qrcode);
			parametros.put(MensagemItemBetha.IiIIiiiiiiIiiI(""), subReport);

			JasperPrint jasperPrint = JasperFillManager.fillReport(jasper, parametros, new JRMapCollectionDataSource(listaObjetos));

			// The PDF path depends on the manifest's access key, so each print of the same
			// manifest writes the same file.
			String documentoPdf = VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + documento.getChaveAcesso() + MensagemItemBetha.IiIIiiiiiiIiiI("");

			// Trunca o arquivo existente para poder ser recriado
			if (new File(documentoPdf).exists()) {
				try (FileOutputStream output = new FileOutputStream(documentoPdf)) {
				} catch (IOException e) {
					throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
							MensagemItemBetha.IiIIiiiiiiIiiI("") + documentoPdf + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), e, true);
				}
			}

			// The whole PDF is held in memory as bytes before any output branch is chosen.
			byte[] documentoBytes = JasperExportManager.exportReportToPdf(jasperPrint);

			// The buffered stream here is closed only after a successful write.
			if (tipoSaidaDocumento.equals(TipoSaidaDocumento.TELA) || tipoSaidaDocumento.equals(TipoSaidaDocumento.PDF_DISCO)) {
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(documentoPdf));
				out.write(documentoBytes);
				out.close();

				if (tipoSaidaDocumento.equals(TipoSaidaDocumento.TELA)) {
					Desktop.getDesktop().open(new File(documentoPdf));
				}

				return null;
			} else if (tipoSaidaDocumento.equals(TipoSaidaDocumento.PDF_MEMORIA)) {
				return new ByteArrayInputStream(documentoBytes);
			}
		} catch (IOException | JRException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + e.getMessage() + MensagemItemBetha.IiIIiiiiiiIiiI(""));
		}

		return null;
	}

	/**
	 * Builds the mandatory text for the report. Each insurance entry adds its responsible party
	 * (type, then CNPJ or else CPF), insurer and CNPJ, policy number and endorsements joined by
	 * spaces. A CIOT section follows, starting on a new CRLF line only when insurance text exists.
	 * The result is empty when neither is present, while a non-null insurance list always adds its
	 * header, even when the list is empty.
	 */
	private String gerarInformacoesObrigatorias(MdfeDistribuicao distribuicao) {

		StringBuilder obrigatorio = new StringBuilder();

		// Seguro
		List<InformacaoSeguro> informacoesSeguro = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoSeguro();
		if (informacoesSeguro != null) {
			obrigatorio.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			for (InformacaoSeguro informacaoSeguro : informacoesSeguro) {
				// Responsável
				InformacaoResponsavelSeguro responsavelSeguro = informacaoSeguro.getInformacaoResponsavelSeguro();
				if (responsavelSeguro != null) {
					// The responsible type description is always printed, followed by a CNPJ when
					// present or else a CPF.
					obrigatorio.append(MensagemItemBetha.IiIIiiiiiiIiiI("")).append(responsavelSeguro.getTipoResponsavelSeguro().getDescricao()).append(" ");

					if (!Util.stringNullOrEmpty(responsavelSeguro.getCnpj())) {
						obrigatorio.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(CPFCNPJ.formataCnpj(responsavelSeguro.getCnpj())).append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
					} else if (!Util.stringNullOrEmpty(responsavelSeguro.getCpf())) {
						obrigatorio.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(CPFCNPJ.formataCpf(responsavelSeguro.getCpf())).append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
					}
				}

				InformacaoSeguradora seguradora = informacaoSeguro.getInformacaoSeguradora();
				if (seguradora != null) {
					obrigatorio.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(seguradora.getNome()).append(" ");
					if (!Util.stringNullOrEmpty(seguradora.getCnpj())) {
						obrigatorio.append(MensagemItemBetha.IiIIiiiiiiIiiI("")).append(CPFCNPJ.formataCpfCnpj(seguradora.getCnpj())).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
					}
				}

				if (!Util.stringNullOrEmpty(informacaoSeguro.getNumeroApolice())) {
					obrigatorio.append(MensagemItemBetha.IiIIiiiiiiIiiI("")).append(informacaoSeguro.getNumeroApolice()).append(" ");
				}

				List<String> averbacoes = informacaoSeguro.getAverbacoes();
				if (!Util.listNullOrEmpty(averbacoes)) {
					obrigatorio.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(String.join(" ", averbacoes));
				}
			}
		}

		// CIOT
		InformacaoModalMDFE informacaoModal = distribuicao.getManifestoDocumentoXML().getInformacao().getInformacaoModalMDFE();
		if (informacaoModal != null) {
			// A CIOT section appears only when the modal has an ANTT block with a non-empty CIOT
			// list.
			InformacaoANTT informacaoANTT = informacaoModal.getModal().getInformacaoANTT();
			if (informacaoANTT != null) {
				List<InformacaoCIOT> informacaoCIOT = informacaoANTT.getInformacaoCIOT();
				if (!Util.listNullOrEmpty(informacaoCIOT)) {
					obrigatorio.append((Util.stringNullOrEmpty(obrigatorio.toString()) ? "" : "\r\n")).append(MensagemItemBetha.IiIIiiiiiiIiiI(""));
					// Each CIOT becomes its number and a space, then a label with the formatted
					// CPF, or else the CNPJ, and the entries are joined by one space. For example,
					// CIOT 123 with a CPF and CIOT 456 with no document give "123 ", a label, the
					// CPF and a space, then another space and "456 ".
					obrigatorio.append(informacaoCIOT.stream().map(ciot -> {
						String retornoCiot = "";
						retornoCiot = ciot.getCiot() + " ";
						if (!Util.stringNullOrEmpty(ciot.getCpf())) {
							retornoCiot += VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpf(ciot.getCpf()) + " ";
						} else if (!Util.stringNullOrEmpty(ciot.getCNPJ())) {
							retornoCiot += MensagemItemBetha.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCnpj(ciot.getCNPJ()) + " ";
						}
						return retornoCiot;
					}).collect(Collectors.joining(" ")));
				}

			}
		}

		return obrigatorio.toString();
	}

	/**
	 * Writes the bytes to a name built from the path, the client name, a marker, the extension and
	 * another marker. An IO failure is not thrown; it is appended to observacaoPendencia with the
	 * contribuinte and the exception, followed by a line separator, so the caller must pass a
	 * non-null builder.
	 */
	public void criaArquivoXML(byte[] bytes, String caminho, String nomeDoCliente, Object contribuinte, StringBuilder observacaoPendencia, String extensaoArquivo) {
		try (BufferedOutputStream outputFile = new BufferedOutputStream(new FileOutputStream(caminho + "" + nomeDoCliente + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + extensaoArquivo
				+ MensagemItemBetha.IiIIiiiiiiIiiI("")))) {

			outputFile.write(bytes);
		} catch (IOException e) {
			observacaoPendencia.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + contribuinte + MensagemItemBetha.IiIIiiiiiiIiiI("") + e + Util.lineSeparator);
		}
	}

	/**
	 * Queries the service with the document's current access key; a null reply returns false
	 * without saving, and any other reply is applied and saved by the private overload.
	 */
	public boolean atualizarMdfe(ManifestoDocumento documento) throws UnicoMensagemUsuarioException {
		this.listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + documento.getChaveAcesso() + MensagemItemBetha.IiIIiiiiiiIiiI(""), 0);

		RetornoConsultaMDFE retornoConsultaMDFE = this.consultarMDFe(documento.getChaveAcesso());

		if (retornoConsultaMDFE != null) {
			this.listenerProcesso.mandarMensagem(retornoConsultaMDFE.getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + retornoConsultaMDFE.getDescricaoStatus(), 0);
			this.listenerProcesso.mandarMensagem(MensagemItemBetha.IiIIiiiiiiIiiI(""), 0);
			return this.atualizarMdfe(documento, retornoConsultaMDFE);
		}
		return false;
	}

	/**
	 * Codes 100, 101 and 132 all count as authorized. The manifest XML is rebuilt from the
	 * database and signed again to form the authorized file. Events in the reply are then applied
	 * in list order, so a later event can override the status set by an earlier one. Any other
	 * code only updates and saves the description and returns false; true comes only from the
	 * authorized path.
	 */
	private boolean atualizarMdfe(ManifestoDocumento documento, RetornoConsultaMDFE consultaMDFe) throws UnicoMensagemUsuarioException {
		if (consultaMDFe != null) {
			boolean autorizado = consultaMDFe.getCodigoStatus().equals(100);
			boolean jaAutorizado = consultaMDFe.getCodigoStatus().equals(101);
			boolean uso_autorizado = consultaMDFe.getCodigoStatus().equals(132);

			if (autorizado || jaAutorizado || uso_autorizado) {

				documento.setStatus(StatusManifesto.AUTORIZADO);
				// Description, protocol and receipt time come from the protocol block, not the
				// top-level reply, because that block belongs to the authorization itself.
				documento.setDescricaoSituacao(consultaMDFe.getProtocoloRecebimentoMDFE().getInformacaoProtocoloMDFE().getDescricaoStatus());
				documento.setProtocolo(Util.all2Atring(consultaMDFe.getProtocoloRecebimentoMDFE().getInformacaoProtocoloMDFE().getProtocolo()));
				documento.setDataRecepcaoProtocolo(consultaMDFe.getProtocoloRecebimentoMDFE().getInformacaoProtocoloMDFE().getDataRecebimento());

				// Obtendo o Manifesto XML do documento
				ManifestoDocumentoXML manifestoDocumentoXML = GeradorXmlManifestoRN.getInstance().getManifestoDocumentoXML(documento.getId());

				EnvioMDFe envioMDFe = new EnvioMDFe(Long.valueOf(1), manifestoDocumentoXML);

				// Assinando o Manifesto XML novamente para gravar a cópia
				// autorizada no banco de dados
				manifestoDocumentoXML = this.getTransmissor().assinar(envioMDFe).getManifestoDocumentoXML();

				// Criando o XML de Autorizado
				MdfeDistribuicao distribuicao = new MdfeDistribuicao();
				distribuicao.setVersao("");
				distribuicao.setManifestoDocumentoXML(manifestoDocumentoXML);
				distribuicao.setProtocoloRecebimentoMDFE(consultaMDFe.getProtocoloRecebimentoMDFE());
				documento.setArquivoXmlAutorizado(XStreamUtil.toXml(distribuicao, false, MdfeDistribuicao.class));

				if (!Util.listNullOrEmpty(consultaMDFe.getListaEventoMDFE())) {
					for (EventoMdfeDistribuicao evento : consultaMDFe.getListaEventoMDFE()) {
						Integer tipoEvento = evento.getEventoMDFE().getInformacaoEventoMDFE().getTipoEvento();
						// Event type 110111 is handled as cancellation: the event XML,
						// justification, receipt time and protocol are stored, and the status
						// becomes CANCELADO.
						if (tipoEvento.equals(110111)) {
							documento.setArquivoXmlCancelado(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));
							documento.setStatus(StatusManifesto.CANCELADO);
							documento.setMotivoCancelamento(evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoCancelarMDFE().getJustificativa());
							documento.setDataCancelamento(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getDataRecebimento());
							documento.setDescricaoSituacao(consultaMDFe.getDescricaoStatus());
							documento.setProtocoloCancelamento(Util.all2Atring(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getProtocolo()));

						} else if (tipoEvento.equals(110112) || tipoEvento.equals(310112)) {
							documento.setArquivoXmlEncerrado(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));
							documento.setStatus(StatusManifesto.ENCERRADO);
							documento.setDataRegistroEncerramento(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getDataRecebimento());
							if (tipoEvento.equals(310112)) {
								documento.setDescricaoSituacao(evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoEncerramentoFiscoMDFE().getJustificativa());
							} else {
								documento.setDescricaoSituacao(consultaMDFe.getDescricaoStatus());
								documento.setProtocoloEncerramento(Util.all2Atring(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getProtocolo()));
								documento.setDataEncerramento(evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoEncerrarMDFE().getDataEncerramento());

								Integer ibge = evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoEncerrarMDFE().getCodigoUF();
								// Lookups by IBGE code that find nothing leave the stored state or
								// city id unchanged rather than clearing it.
								Estado estado = EstadoRN.getInstance().buscarPorCodigoIbge(ibge.longValue());
								if (estado != null) {
									documento.setIdEstadoEncerramento(estado.getId());
								}

								Long ibgeCidade = evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoEncerrarMDFE().getCodigoMunicipio();
								Cidade cidade = CidadeRN.getInstance().buscarPorCodigoIBGE(ibgeCidade);

								if (cidade != null) {
									documento.setIdCidadeEncerramento(cidade.getId());
								}
							}

						} else if (evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoIncluirCondutorMDFE() != null) {

							// Pegar o cpf do evento
							String cpfCndutor = evento.getEventoMDFE().getInformacaoEventoMDFE().getDetalheEventoMDFE().getEventoIncluirCondutorMDFE().getCondutor().getCpf();
							// The lookup uses the formatted CPF and only active entities of type
							// MOTORISTA; when none matches, the event adds no driver and raises no
							// error.
							cpfCndutor = CPFCNPJ.formataCpfCnpj(cpfCndutor);
							Entidade motorista = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cpfCndutor, TipoEntidade.MOTORISTA);
							if (motorista != null) {
								ManifestoCondutorVeiculo manifestoCondutorVeiculo = ManifestoCondutorVeiculoRN.getInstance().buscarPorIdMotoristaIdManifesto(documento.getId(), motorista.getId());
								// An existing driver record for this manifest and motorist means
								// it is skipped, so repeated reconciliation does not insert
								// duplicates.
								if (manifestoCondutorVeiculo == null) {
									manifestoCondutorVeiculo = new ManifestoCondutorVeiculo();
									manifestoCondutorVeiculo.setIdManifesto(documento.getId());
									manifestoCondutorVeiculo.setIdMotorista(motorista.getId());
									manifestoCondutorVeiculo.setIncluidoPorEvento(true);
									manifestoCondutorVeiculo.setSequenciaEvento(evento.getEventoMDFE().getInformacaoEventoMDFE().getSequenciaEvento());
									manifestoCondutorVeiculo.setDataRegistroEvento(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getDataRecebimento());
									manifestoCondutorVeiculo.setProtocoloEvento(Util.all2Atring(evento.getRetornoEventoMDFE().getInformacaoRetornoEventoMDFE().getProtocolo()));

									manifestoCondutorVeiculo.setArquivoXmlEvento(XStreamUtil.toXml(evento, false, EventoMdfeDistribuicao.class));

									ManifestoCondutorVeiculoRN.getInstance().incluir(manifestoCondutorVeiculo, this.sessao);
								}

							}

						}
					}
				}
				ManifestoDocumentoRN.getInstance().alterar(documento, this.sessao);
				return true;
			} else {
				documento.setDescricaoSituacao(consultaMDFe.getDescricaoStatus());
				ManifestoDocumentoRN.getInstance().alterar(documento, this.sessao);
			}
		}
		return false;
	}

	/**
	 * Builds the payment event from the stored freight record: the manifest protocol is read
	 * through buscarValoresPorID, and the trip reference and quantity go through Util.zeroEsquerda
	 * with width 5. The event is sent with sequence 1. A reply other than 135 or 136 marks the
	 * record REJEITADO, saves it, records a pending item and throws. Acceptance marks it
	 * AUTORIZADA with time, message, protocol and the distribution XML as UTF-8 bytes.
	 */
	public void enviarEventoPagamentoFrete(Long idFrete) throws UnicoMensagemUsuarioException {
		ManifestoEventoPagFrete pagamentoFrete = ManifestoEventoPagFreteCommonRN.getInstance().buscarPorId(idFrete);

		EventoPagamentoTransporteMDFE evento = new EventoPagamentoTransporteMDFE();

		evento.setDescricaoEvento(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

		evento.setProtocolo((String) ManifestoDocumentoRN.getInstance().buscarValoresPorID(pagamentoFrete.getIdManifesto(),
				MensagemItemBetha.IiIIiiiiiiIiiI("")).get(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));

		InformacaoViagemMDFE informacaoViagem = new InformacaoViagemMDFE();
		informacaoViagem.setNumeroReferencia(Util.zeroEsquerda(pagamentoFrete.getNumeroReferenciaViagem(), 5));
		informacaoViagem.setQuantidade(Util.zeroEsquerda(pagamentoFrete.getQuantidadeViagem(), 5));

		evento.setInformacaoViagemMDFE(informacaoViagem);

		// Adiciona as informações dos pagamentos do frete
		evento.setInformacoesPagamentoFreteMDFE(ManifestoInfoPagFreteCommonRN.getInstance().getListaInformacaoPagamentoFreteMDFE(pagamentoFrete.getPagamentosFrete()));

		ManifestoDocumento manifestoDocumento = ManifestoDocumentoRN.getInstance().buscarPorId(pagamentoFrete.getIdManifesto());

		// Pending validation runs after the event object is built but before the branch lookup and
		// the call to the service.
		PendenciaNfeRN.getInstance().validarPorEventoChaveMdfe(this.sessao, manifestoDocumento.getChaveAcesso(), TipoEventoMDFE.PAGAMENTO_FRETE);

		Filial filial = FilialRN.getInstance().buscarPorId(manifestoDocumento.getIdFilial());
		Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();

		RetornoEventoMDFE eventoMdfe = this.getTransmissor().enviarEventoPagamentoFrete(estado.getCodigoIbge(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), manifestoDocumento.getChaveAcesso(), dataHoraAtual, 1, evento);

		if (!eventoMdfe.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(135)
				&& !eventoMdfe.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(136)) {
			// The rejected record is saved before the pending item and the exception, so the
			// rejection message stays stored even though the call fails.
			pagamentoFrete.setStatus(StatusEventoPagamentoFrete.REJEITADO);
			pagamentoFrete.setMensagemRetorno(eventoMdfe.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			// atualiza o registro que tentou enviar o evento
			ManifestoEventoPagFreteCommonRN.getInstance().alterar(pagamentoFrete, this.sessao);

			// Cria pendência
			PendenciaNfeRN.getInstance().gravarEventoMdfe(this.sessao, manifestoDocumento.getChaveAcesso(), TipoEventoMDFE.PAGAMENTO_FRETE,
					eventoMdfe.getInformacaoRetornoEventoMDFE().getCodigoStatus(), eventoMdfe.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), eventoMdfe.getInformacaoRetornoEventoMDFE().getCodigoStatus() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + eventoMdfe.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
		} else {
			pagamentoFrete.setStatus(StatusEventoPagamentoFrete.AUTORIZADA);
			pagamentoFrete.setDataHora(eventoMdfe.getInformacaoRetornoEventoMDFE().getDataRecebimento());
			pagamentoFrete.setMensagemRetorno(eventoMdfe.getInformacaoRetornoEventoMDFE().getDescricaoStatus());
			pagamentoFrete.setProtocolo(Util.all2Atring(eventoMdfe.getInformacaoRetornoEventoMDFE().getProtocolo()));

			EventoMdfeDistribuicao eventoMdfeDistribuicao = new EventoMdfeDistribuicao();

			eventoMdfeDistribuicao.setEventoMDFE(eventoMdfe.getEventoMDFEAssinado());
			eventoMdfeDistribuicao.setRetornoEventoMDFE(eventoMdfe);

			// The distribution XML is stored as UTF-8 bytes, unlike the manifest files, which are
			// kept as strings.
			pagamentoFrete.setArquivoTransmitido(XStreamUtil.toXml(eventoMdfeDistribuicao, false, EventoMdfeDistribuicao.class).getBytes(StandardCharsets.UTF_8));
			// atualiza o registro que tentou enviar o evento
			ManifestoEventoPagFreteCommonRN.getInstance().alterar(pagamentoFrete, this.sessao);
		}

	}

	/**
	 * Queries manifests still open for the CNPJ. On code 111, each one is closed with today's
	 * date, using the session branch's state and city both as issuing state and closing place. The
	 * result is one line per key, separated by new lines, reporting success for 135 or 136 or the
	 * code and description otherwise; for three keys with the second rejected, it has three lines.
	 * No ManifestoDocumento is updated and no pending item is written. An empty list returns a
	 * fixed message, and any other query code returns that code and description.
	 */
	public String encerrarNaoEncerrados(String cnpj) throws UnicoMensagemUsuarioException {
		RetornoConsultaMDFENaoEncerrado retornoNaoEncerrardos = this.getTransmissor().consultarNaoEncerrados(cnpj);

		String retorno = "";

		if (retornoNaoEncerrardos.getCodigoStatus().equals(111)) {
			// State and city are looked up once, before the loop, and reused for every key.
			Estado estado = EstadoRN.getInstance().buscarPorId(this.sessao.getFilial().getIdEstado());
			Cidade cidade = CidadeRN.getInstance().buscarPorId(this.sessao.getFilial().getIdCidade());
			if (!Util.listNullOrEmpty(retornoNaoEncerrardos.getInformacaoConsultaMDFENaoEncerrado())) {
				for (InformacaoConsultaMDFENaoEncerrado encerrar : retornoNaoEncerrardos.getInformacaoConsultaMDFENaoEncerrado()) {

					// The event time is taken again for each manifest, so each closing request
					// carries its own timestamp.
					LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();

					RetornoEventoMDFE eventoMdfeEncerrado = this.getTransmissor().encerrarMDFe(estado.getCodigoIbge(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj), encerrar.getChaveMDFE(), dataHoraAtual, encerrar.getProtocoloMDFE(), DataHoraFactory.getData(), estado.getCodigoIbge(), cidade.getCodigoIBGE());

					/**
					 * Verifica o sucesso do encerramento (status 135 ou 136); caso retorne outro status, a mensagem de erro é acumulada e retornada no final do método.
					 */
					if (eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(135)
							|| eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus().equals(136)) {
						retorno += (Util.stringNullOrEmpty(retorno) ? "" : Util.newLine()) + MensagemItemBetha.IiIIiiiiiiIiiI("") + encerrar.getChaveMDFE();
					} else {
						retorno += (Util.stringNullOrEmpty(retorno) ? "" : Util.newLine()) + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + encerrar.getChaveMDFE() + " " + eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getCodigoStatus() + MensagemItemBetha.IiIIiiiiiiIiiI("")
								+ eventoMdfeEncerrado.getInformacaoRetornoEventoMDFE().getDescricaoStatus();
					}
				}
			} else {
				retorno = VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
			}
		} else {
			retorno = retornoNaoEncerrardos.getCodigoStatus() + MensagemItemBetha.IiIIiiiiiiIiiI("") + retornoNaoEncerrardos.getDescricaoStatus();

		}

		return retorno;
	}

	/**
	 * Used by processaMdfe to sign the key that feeds the contingency supplementary information.
	 */
	public String assinarChaveMdfe(String chave) throws UnicoMensagemUsuarioException {
		return this.getTransmissor().assinarChaveMdfe(chave);
	}

	/**
	 * Builds the manifest XML from the database by id, wraps it in an EnvioMDFe, signs it through
	 * the transmitter and returns the serialized envelope. Nothing is persisted or sent.
	 */
	public String gerarXMLMdfe(Long idManifesto) throws UnicoMensagemUsuarioException {
		ManifestoDocumentoXML manifestoDocumentoXML = GeradorXmlManifestoRN.getInstance().getManifestoDocumentoXML(idManifesto);
		EnvioMDFe envioMDFe = new EnvioMDFe(Long.valueOf(1), manifestoDocumentoXML);
		envioMDFe = this.getTransmissor().assinar(envioMDFe);
		return XStreamUtil.toXml(envioMDFe, false, EnvioMDFe.class);
	}

	/**
	 * Created with the listener current at first use; later changes reach it through
	 * setListenerProcesso.
	 */
	private CiotManager getCiotManager() {
		if (this.ciotManager == null) {
			this.ciotManager = new CiotManager(this.sessao, this.listenerProcesso);
		}
		return this.ciotManager;
	}

	/**
	 * Keeps this manager and an already created CiotManager on the same listener; a CiotManager
	 * made later picks up the new one at creation.
	 */
	public void setListenerProcesso(ListenerProcesso processo) {
		this.listenerProcesso = processo;
		if (this.ciotManager != null) {
			this.ciotManager.setListenerProcesso(processo);
		}
	}

}
