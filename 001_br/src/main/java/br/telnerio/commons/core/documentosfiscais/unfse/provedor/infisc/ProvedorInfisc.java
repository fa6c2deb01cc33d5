/*
 * Builds, signs, saves and sends NFS-e request XML over SOAP for the municipalities in
 * MunicipiosNfseUnico, and turns the replies into RetornoProvedor or print results. Every
 * operation follows the same path: getMunicipio resolves the provider's IBGE code, a request
 * object graph is serialized by XStreamUtil, getXmlAssinado signs it, the transmitter's file
 * storage keeps a copy, a parameter picks the production or homologation URL, UniSoapNfseInfisc
 * posts it, and XStreamUtil parses the reply. enviarRps chains into consultarEnvioLote, which
 * waits, polls the lot and fetches each note's XML through buscarXMLNfse. Access keys from
 * getChaveAcessoNFSe link sent notes to later queries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc;

import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.enums.MotivoCancelamentoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.CancelamentoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ConfirmacaoRecebimentoLoteNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DadosObraInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.EnderecoPrestadorInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.EnderecoTomadorInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.EnvioLoteNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.FaturaInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.FaturasInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ISSInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.IdInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InfNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.IssSTInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.MotivosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NfseConsultaLoteInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PedidoConsultaTransmissaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PedidoStatusLoteNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PedidoXmlNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PrestadorInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoCancelamentoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoConsultaTransNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoStatusLoteNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetornoSolicitacaoInutilizacaoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ServicoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.SolicitacaoInutilizacaoInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.TomadorInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.TotalInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.TransportadoraInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * Declares no fields of its own: every call works only from its arguments and from the transmitter
 * held by ServicoBaseNFSE, reached through getTransmissor().
 */
public class ProvedorInfisc extends ServicoBaseNFSE implements Provedor {

	/**
	 * The transmitter handed to the base class supplies both the file storage used to archive
	 * request and reply XML and the SSL socket factory that every SOAP call below uses.
	 */
	public ProvedorInfisc(TransmissorNfseLocal oTransmissor) {
		super(oTransmissor);
	}

	@Override
	public NaturezaOperacao[] getNaturezaOperacao() {
		// Returns null, not an empty array, so callers must check for null before iterating.
		return null;
	}

	@Override
	public Parametro[] getParametro() {
		// Exposes a fixed set of six configuration descriptors, and each slot below is filled with
		// three text arguments; growing the list means enlarging this array as well.
		Parametro parametros[] = new Parametro[6];
		parametros[0] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		parametros[1] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		parametros[2] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		parametros[3] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		parametros[4] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		parametros[5] = new Parametro(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", StockBatch.IiIIiiiiiiIiiI(""));
		return parametros;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse oListener, Proxy oProxy, SignatureNFSe oSignatureNFSe, Parametros oParametros, Prestador oPrestador, List<Rps> oListRps) throws UnicoMensagemUsuarioException {
		// The progress message goes out before anything else; if getMunicipio then throws for an
		// unsupported IBGE code, no XML is built, saved or sent.
		oListener.mandarMensagem(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), false);
		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(oPrestador.getCodigoIBGEMunicipio());

		// Keys are computed before the lot is built because montaLoteNFSe writes each note's key
		// into its refNF field, and the same map is later attached to the result so the caller can
		// match note ids to keys.
		HashMap<Long, String> oHHHashMap = this.getChavesAcessoNFSe(oPrestador, oListRps);
		String sEnvioLoteNFSeXML = montaLoteNFSe(oParametros, oPrestador, oListRps, oHHHashMap, oMunicipiosNfseUnico);
		// Signing must follow serialization, since getXmlAssinado works on the finished XML text
		// and also rewrites it for the target municipality.
		sEnvioLoteNFSeXML = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sEnvioLoteNFSeXML, StockBatch.IiIIiiiiiiIiiI(""));

		// The signed request is archived under a timestamped name before the SOAP call, so a copy
		// exists even when sending fails or throws.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + StockBatch.IiIIiiiiiiIiiI(""), sEnvioLoteNFSeXML);

		// One parameter picks the endpoint: a match on the compared value selects the
		// municipality's production URL, and any other value selects its homologation URL.
		String sUrl = oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		// The envelope must be set before consumirEx is called, because consumirEx sends whatever
		// envelope the client currently holds.
		soap.setEnvelope(sEnvioLoteNFSeXML);

		String sExtra = "";
		// Only SAO_BORJA passes a non-empty extra argument to consumirEx; all other municipalities
		// pass an empty string.
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = StockBatch.IiIIiiiiiiIiiI("");
		}
		String sEnvioRetorno = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		// The raw reply is archived before it is inspected, so rejected or unparseable answers can
		// still be examined afterwards.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), sEnvioRetorno);

		oListener.mandarMensagem(StockBatch.IiIIiiiiiiIiiI(""), true);

		RetornoProvedor oRetProvedor = RetornoProvedor.novoRetornoProvedor();

		if (!Util.stringNullOrEmpty(sEnvioRetorno)) {
			oListener.mandarMensagem(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), true);

			// A reply without the expected marker text is not parsed at all: it is reported as
			// REJEITADA with the whole raw reply appended to the message.
			if (!sEnvioRetorno.contains(StockBatch.IiIIiiiiiiIiiI(""))) {
				return oRetProvedor.comStatusNfse(StatusNfse.REJEITADA).comMensagem(StockBatch.IiIIiiiiiiIiiI("") + sEnvioRetorno);
			} else {
				ConfirmacaoRecebimentoLoteNfseInfisc oConfirmacaoRecebimentoLoteNfse = (ConfirmacaoRecebimentoLoteNfseInfisc) XStreamUtil.toObject(sEnvioRetorno, ConfirmacaoRecebimentoLoteNfseInfisc.class);
				String sCodigoLote = oConfirmacaoRecebimentoLoteNfse.getcLote();
				// A lot code that is null, empty or only whitespace means the lot was not
				// accepted, and the provider's mot text becomes the user message.
				if (Util.stringNullOrEmpty(sCodigoLote) || sCodigoLote.trim().equals("")) {
					oRetProvedor.comStatusNfse(StatusNfse.REJEITADA).comMensagem(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + oConfirmacaoRecebimentoLoteNfse.getMot());
				} else {
					// When a lot code exists, the result built above is discarded and replaced by
					// consultarEnvioLote's result, which blocks for the configured wait; it is
					// then given the lot code, the id-to-key map and the signed request XML.
					oRetProvedor = this.consultarEnvioLote(oSignatureNFSe, oParametros, oPrestador, sCodigoLote).comCodigoLote(sCodigoLote).comChaveAcessoNfse(oHHHashMap).comXmlEnvio(sEnvioLoteNFSeXML);
				}
			}
		} else {
			// A null or empty reply is treated as a rejection without any XML attached.
			oRetProvedor.comStatusNfse(StatusNfse.REJEITADA).comMensagem(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		}

		return oRetProvedor;
	}

	/**
	 * Signs sXml on the element named by sTag, then post-processes the signed text: for SAO_BORJA
	 * every match of one pattern is removed, and for other municipalities one pattern is replaced
	 * and the result wrapped in a fixed prefix and suffix. replaceAll takes regular expressions,
	 * so any change to these patterns needs regex escaping.
	 */
	private String getXmlAssinado(MunicipiosNfseUnico oMunicipiosUnico, SignatureNFSe oSignatureNFSe, String sXml, String sTag) throws UnicoMensagemUsuarioException {
		String sXmlAssinado = oSignatureNFSe.assinarDocumento(sXml, sTag);
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosUnico)) {
			sXmlAssinado = sXmlAssinado.replaceAll(StockBatch.IiIIiiiiiiIiiI(""), "");
		} else {
			String sXmlSemQuebras = sXmlAssinado.replaceAll(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
			sXmlAssinado = RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + sXmlSemQuebras + StockBatch.IiIIiiiiiiIiiI("");
		}

		return sXmlAssinado;
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy oProxy, SignatureNFSe oSignatureNFSe, Parametros oParametros, Prestador oPrestador, Rps oRps, String sMotivoCancelamento) throws UnicoMensagemUsuarioException {
		// The motive is stored on the Rps first because montaXmlCancelamento reads it back through
		// getMotivoCancelamento; moving this line after the build would send the previous motive.
		oRps.comMotivoCancelamento(sMotivoCancelamento);

		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(oPrestador.getCodigoIBGEMunicipio());
		String sCancelamentoNFSeXML = this.montaXmlCancelamento(oPrestador, oRps, oMunicipiosNfseUnico);
		sCancelamentoNFSeXML = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sCancelamentoNFSeXML, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		// The archived cancellation request is named after the RPS number, so repeated
		// cancellations of the same number overwrite one another if the storage replaces files of
		// the same name.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), StockBatch.IiIIiiiiiiIiiI("") + oRps.getNumero() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), sCancelamentoNFSeXML);

		String sUrl = oParametros.getString(StockBatch.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sCancelamentoNFSeXML);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("");
		}
		String sRetornoCancelamento = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		if (!Util.stringNullOrEmpty(sRetornoCancelamento)) {
			ResultadoCancelamentoNfseInfisc oResultado = (ResultadoCancelamentoNfseInfisc) XStreamUtil.toObject(sRetornoCancelamento, ResultadoCancelamentoNfseInfisc.class);
			// The protocol defaults to 0; Integer.parseInt throws NumberFormatException for both
			// null and non-numeric text, and the empty catch keeps that 0.
			int sProtocolo = 0;
			String sMensagem = oResultado.getMot();
			try {
				sProtocolo = Integer.parseInt(oResultado.getnProt());
			} catch (NumberFormatException e1) {
			}
			// A success text is supplied only when the provider sent no motive and the protocol
			// parsed to a positive number; for example, nProt "12345" with an empty mot gets the
			// fixed text, while nProt "0" or "abc" leaves the message empty.
			if (Util.stringNullOrEmpty(sMensagem) && sProtocolo > 0) {
				sMensagem = StockBatch.IiIIiiiiiiIiiI("");
			}

			// CANCELADA is reported only when sit matches the compared value, and every other
			// situation maps to REJEITADA; both the signed request and the raw reply are kept on
			// the result.
			return RetornoProvedor.novoRetornoProvedor().comMensagem(sMensagem).comStatusNfse(oResultado.getSit().equals("") ? StatusNfse.CANCELADA : StatusNfse.REJEITADA).comXmlEnvio(sCancelamentoNFSeXML).comXmlRetorno(sRetornoCancelamento);
		} else {
			// Unlike the parsed path, a missing reply returns REJEITADA with no XML attached
			// rather than throwing.
			return RetornoProvedor.novoRetornoProvedor().comMensagem(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).comStatusNfse(StatusNfse.REJEITADA);
		}
	}

	/**
	 * Produces one NfseInfisc per RPS in list order and wraps them all in a single lot.
	 * validaQuantidadeServicos runs first for each RPS, so any RPS with more than one service
	 * aborts the whole lot before anything is serialized, signed or sent.
	 */
	private String montaLoteNFSe(Parametros parametros, Prestador prestador, List<Rps> oListRps, HashMap<Long, String> oHmHashMap, MunicipiosNfseUnico oMunicipiosNfseUnico) throws UnicoMensagemUsuarioException {
		List<NfseInfisc> aoNfss = new ArrayList<>();
		for (Rps oItemRps : oListRps) {
			this.validaQuantidadeServicos(oItemRps);
			IdInfisc oId = new IdInfisc();
			// parametros.getString can throw UnicoMensagemUsuarioException, as the catch in
			// consultarEnvioLote shows, so a missing parameter here aborts the whole lot.
			oId.setAmbienteEmi(parametros.getString(StockBatch.IiIIiiiiiiIiiI("")));
			oId.setCancelada(false);
			oId.setCanhoto(parametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
			// getIdNotaFiscal must be non-null, since toString is called on it.
			oId.setcNFSe(oItemRps.getIdNotaFiscal().toString());
			oId.setDataCanc(null);
			oId.setDataEmissaoRpsPapel(null);
			oId.setdEmi(oItemRps.getDataEmissao());
			oId.setEmpreitadaGlobal("");
			oId.setFormaEmi("");
			oId.sethEmi(oItemRps.getDataHoraEmissao());
			oId.setMod(StockBatch.IiIIiiiiiiIiiI(""));
			oId.setMotCanc(null);
			oId.setnNFSe(oItemRps.getNumeroNotaFiscal());			
			oId.setNotaSub(null);
			// refNF takes the key that getChavesAcessoNFSe stored under this note's id; if two RPS
			// share an id, the map keeps only the later key and both notes receive it.
			oId.setRefNF(oHmHashMap.get(oItemRps.getIdNotaFiscal()));
			
			oId.setRps(null);
			oId.setSerie(oItemRps.getSerie());
			oId.setSerierps(null);
			oId.setTpEmis(parametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
			oId.setTpImp("");
			oId.setTpNF("");

			// Filled from the first service only (see the null check in the loop) and written to
			// infAdicLT; it stays null when the RPS has no services.
			String cLocalTributoMunicipio = null;
			ISSInfisc oISS = new ISSInfisc();
			// A non-zero RPS-level retained ISS fills only the substitution fields vBCSTISS and
			// vSTISS, leaving the ordinary ones unset. Example: base 100.00 with retained 5.00
			// gives vBCSTISS 100.00 and vSTISS 5.00; with no retention, a Simples Nacional
			// provider sends vBCISS 0 and vISS 0, and any other regime sends the RPS base and ISS
			// value.
			if (!Util.bigDecimalNullOrZero(oItemRps.getValorISSRetido())) {
				oISS.setvBCSTISS(oItemRps.getValorBaseCalculoISS());
				oISS.setvSTISS(oItemRps.getValorISSRetido());
			} else {
				oISS.setvBCISS(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? BigDecimal.ZERO : oItemRps.getValorBaseCalculoISS());
				oISS.setvISS(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? BigDecimal.ZERO : oItemRps.getValorISS());
			}

			RetencaoInfisc oRetencao = new RetencaoInfisc();

			oRetencao.setvRetPISPASEP(oItemRps.getValorRetencaoPIS());
			oRetencao.setvRetCOFINS(oItemRps.getValorRetencaoCOFINS());
			oRetencao.setvRetINSS(oItemRps.getValorRetencaoINSS());
			oRetencao.setvRetCSLL(oItemRps.getValorRetencaoCSLL());
			oRetencao.setvRetIR(oItemRps.getValorRetencaoIR());

			TotalInfisc oTotal = new TotalInfisc();

			oTotal.setISS(oISS);
			oTotal.setRet(oRetencao);

			oTotal.setTotalAproxTrib(oItemRps.getValorAproximadoTributos());
			oTotal.setvtLiqFaturas(oItemRps.getValorFinanceiro());

			// vServ and vtNF both carry the gross amount minus the total discount; for example,
			// gross 1000.00 with discount 50.00 gives 950.00 in both, with vDesc 50.00. Both
			// getters must return non-null values for subtract to work.
			oTotal.setvServ(((oItemRps.getValorBrutoServicos().subtract(oItemRps.getValorDescontoTotal()))));
			oTotal.setvDesc(oItemRps.getValorDescontoTotal());
			oTotal.setVtNF(oItemRps.getValorBrutoServicos().subtract(oItemRps.getValorDescontoTotal()));
			oTotal.setVtLiq(oItemRps.getValorLiquido());

			List<DetServicosInfisc> aoDetalhes = new ArrayList<>();

			// Item numbers start at 1 and rise by one per service, in the order getServicos
			// returns them.
			int nItem = 1;
			for (Servico oServico : oItemRps.getServicos()) {
				// The tax location is taken from the first service: its provider-municipality flag
				// selects the provider's city; otherwise the RPS service-place code is used when
				// present, falling back to the customer's city.
				if (cLocalTributoMunicipio == null) {
					if (oServico.isTributaMunicipioPrestador()) {
						cLocalTributoMunicipio = prestador.getCodigoIBGEMunicipio();
					} else {
						cLocalTributoMunicipio = !Util.stringNullOrEmpty(oItemRps.getCodigoIBGEMunicipioPrestacaoServico()) ? oItemRps.getCodigoIBGEMunicipioPrestacaoServico() : oItemRps.getTomador().getCodigoIBGEMunicipio();
					}
				}

				DetServicosInfisc oDet = new DetServicosInfisc();
				oDet.setnItem(nItem);
				nItem++;

				ServicoInfisc oServicoInfisc = new ServicoInfisc();

				oServicoInfisc.setcLCServ(oServico.getCodigoItemListaServico());
				oServicoInfisc.setcServ(oServico.getCodigoMunicipalServico());
				// Chosen independently of the provider-municipality flag used for infAdicLT: the
				// RPS service-place code when present, otherwise the provider's city, so the two
				// fields can differ.
				oServicoInfisc.setLocalTributacao(!Util.stringNullOrEmpty(oItemRps.getCodigoIBGEMunicipioPrestacaoServico()) ? oItemRps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio());
				oServicoInfisc.setLocalVerifResServ((oItemRps.getTomador().getPais().equalsIgnoreCase("") ? "" : ""));
				// SAO_BORJA always receives the service's ISS rate, even for Simples Nacional
				// providers; every other municipality gets a zero rate for Simples Nacional.
				if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
					oServicoInfisc.setpISS(oServico.getAliquotaISS());
				} else {
					oServicoInfisc.setpISS(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? BigDecimal.ZERO : oServico.getAliquotaISS());
				}
				oServicoInfisc.setpRetCOFINS(oServico.getAliquotaRetencaoCOFINS());
				oServicoInfisc.setpRetCSLL(oServico.getAliquotaRetencaoCSLL());
				oServicoInfisc.setpRetINSS(oServico.getAliquotaRetencaoINSS());
				oServicoInfisc.setpRetIR(oServico.getAliquotaRetencaoIR());
				oServicoInfisc.setpRetPISPASEP(oServico.getAliquotaRetencaoPIS());
				oServicoInfisc.setqTrib(oServico.getQuantidade());
				oServicoInfisc.setTotalAproxTribServ(oServico.getValorAproximadoTributos());
				oServicoInfisc.setuTrib(oServico.getUnidadeMedida());
				oServicoInfisc.setvBCCOFINS(oServico.getValorBaseCalculoCOFINS());
				oServicoInfisc.setvBCCSLL(oServico.getValorBaseCalculoCSLL());
				oServicoInfisc.setvBCINSS(oServico.getValorBaseCalculoINSS());
				// The choice depends on the RPS-level retained ISS, not on the service's own
				// retained value; when retention exists, the service-level ordinary base and value
				// are left unset.
				if (Util.bigDecimalNullOrZero(oItemRps.getValorISSRetido())) {
					oServicoInfisc.setvBCISS(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? BigDecimal.ZERO : oServico.getValorBaseCalculoISS());
					oServicoInfisc.setvISS(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? BigDecimal.ZERO : oServico.getValorIss());
				}
				oServicoInfisc.setvBCPISPASEP(oServico.getValorBaseCalculoPIS());
				oServicoInfisc.setvBCRetIR(oServico.getValorBaseCalculoRetencaoIR());
				oServicoInfisc.setvDesc(oServico.getValorDesconto());
				oServicoInfisc.setvRed(oServico.getValorReducaoBaseCalculoISS());
				oServicoInfisc.setvRetCOFINS(oServico.getValorRetencaoCOFINS());
				oServicoInfisc.setvRetCSLL(oServico.getValorRetencaoCSLL());
				oServicoInfisc.setvRetINSS(oServico.getValorRetencaoINSS());
				oServicoInfisc.setvRetIR(oServico.getValorRetencaoIR());
				oServicoInfisc.setvRetPISPASEP(oServico.getValorRetencaoPIS());
				// Net service value is gross minus the service discount; for example, 200.00 gross
				// with 20.00 discount gives 180.00.
				oServicoInfisc.setvServ(oServico.getValorBruto().subtract(oServico.getValorDesconto()));
				oServicoInfisc.setvUnit(oServico.getPrecoUnitario());
				oServicoInfisc.setxServ(this.retiraCaractereEspecialInfisc(oServico.getDescricao()));

				oDet.setServ(oServicoInfisc);

				IssSTInfisc oIssST = null;
				// compareTo needs a non-null retained value; zero or negative retention leaves the
				// ISSST element null, which XStream omits by default.
				if (oServico.getValorIssRetido().compareTo(BigDecimal.ZERO) > 0) {
					oIssST = new IssSTInfisc();
					oIssST.setpISSST(oServico.getAliquotaISS());
					// The substitution base is the service's net value, not its ISS base.
					oIssST.setvBCST(oServico.getValorLiquido());
					oIssST.setvISSST(oServico.getValorIssRetido());
					oIssST.setvRedBCST(oServico.getValorReducaoBaseCalculoISS());
				}

				oDet.setISSST(oIssST);

				aoDetalhes.add(oDet);
			}

			List<FaturaInfisc> faturas = new ArrayList<>();
			// Each invoice keeps its own sequence number as nItem, so the order and numbering come
			// from the Fatura data rather than from a counter.
			for (Fatura item : oItemRps.getFaturas()) {
				FaturaInfisc oFaturaInfisc = new FaturaInfisc();
				oFaturaInfisc.setnItem(item.getSequencia());
				oFaturaInfisc.setdVenc(item.getDataVencimento());
				oFaturaInfisc.setnFat(item.getNumero());
				oFaturaInfisc.setvFat(item.getValor());

				faturas.add(oFaturaInfisc);
			}

			FaturasInfisc oFaturas = new FaturasInfisc();
			oFaturas.setFaturas(faturas);

			EnderecoPrestadorInfisc oEnderPrest = new EnderecoPrestadorInfisc();
			oEnderPrest.setCEP(prestador.getCep());
			oEnderPrest.setcMun(prestador.getCodigoIBGEMunicipio());
			oEnderPrest.setcPais(StockBatch.IiIIiiiiiiIiiI(""));
			oEnderPrest.setNro(prestador.getNumero());
			oEnderPrest.setUF(prestador.getUf());
			// Free-text address parts go through retiraCaractereEspecialInfisc, while city name,
			// UF and CEP are sent as given.
			oEnderPrest.setxBairro(this.retiraCaractereEspecialInfisc(prestador.getBairro()));
			oEnderPrest.setxCpl(this.retiraCaractereEspecialInfisc(prestador.getComplemento()));
			oEnderPrest.setxLgr(this.retiraCaractereEspecialInfisc(prestador.getLogradouro()));
			oEnderPrest.setxMun(prestador.getMunicipio());
			oEnderPrest.setxPais("");

			PrestadorInfisc oPrestadorInfisc = new PrestadorInfisc();
			// The document number is always placed in the CNPJ field, whatever kind of document
			// the provider holds.
			oPrestadorInfisc.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
			oPrestadorInfisc.setEnd(oEnderPrest);
			// The phone number has its mask stripped through Util.limpaMascara before it is sent.
			oPrestadorInfisc.setFone(Util.limpaMascara(prestador.getTelefone(), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
			oPrestadorInfisc.setIE(prestador.getInscricaoEstadual());
			oPrestadorInfisc.setIM(prestador.getInscricaoMunicipal());
			// getTipoEnquadramento must be non-null here, and it is also what earlier decides
			// whether ISS values are zeroed for Simples Nacional.
			oPrestadorInfisc.setRegimeTrib(prestador.getTipoEnquadramento().getCodigo());
			oPrestadorInfisc.setxEmail(prestador.getEmail());
			oPrestadorInfisc.setxFant(this.retiraCaractereEspecialInfisc(prestador.getNomeFantasia()));
			oPrestadorInfisc.setxNome(this.retiraCaractereEspecialInfisc(prestador.getRazaoSocial()));
			oPrestadorInfisc.setxSite(prestador.getSite());

			EnderecoTomadorInfisc oEnderecoTomador = new EnderecoTomadorInfisc();
			// Only the CEP has a fixed fallback text; the other empty address parts become null so
			// that XStream leaves their elements out.
			oEnderecoTomador.setCEP(!Util.stringNullOrEmpty(oItemRps.getTomador().getCep()) ? oItemRps.getTomador().getCep() : StockBatch.IiIIiiiiiiIiiI(""));
			oEnderecoTomador.setcMun(oItemRps.getTomador().getCodigoIBGEMunicipio());
			oEnderecoTomador.setcPais(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));			
			oEnderecoTomador.setNro(!Util.stringNullOrEmpty(oItemRps.getTomador().getNumero()) ? oItemRps.getTomador().getNumero() : null);
			oEnderecoTomador.setUF(!Util.stringNullOrEmpty(oItemRps.getTomador().getUf()) ? oItemRps.getTomador().getUf() : null);
			oEnderecoTomador.setxBairro(!Util.stringNullOrEmpty(oItemRps.getTomador().getBairro()) ? oItemRps.getTomador().getBairro() : null);
			oEnderecoTomador.setxCpl(!Util.stringNullOrEmpty(oItemRps.getTomador().getComplemento()) ? oItemRps.getTomador().getComplemento() : null);
			oEnderecoTomador.setxLgr(!Util.stringNullOrEmpty(oItemRps.getTomador().getLogradouro()) ? oItemRps.getTomador().getLogradouro() : null);
			oEnderecoTomador.setxMun(oItemRps.getTomador().getMunicipio());
			oEnderecoTomador.setxPais("");

			TomadorInfisc oTomador = new TomadorInfisc();
			// A legal-entity customer gets CNPJ plus corporate name. A person with a document gets
			// CPF plus getNomeFantasia as the name, and a person without a document gets a fixed
			// CPF text and no name.
			if (oItemRps.getTomador().isPessoaJuridica()) {
				oTomador.setCNPJ(oItemRps.getTomador().getCpfCnpjAlfaNumerico());
				oTomador.setxNome(this.retiraCaractereEspecialInfisc(oItemRps.getTomador().getRazaoSocial()));
			} else {
				if (!Util.stringNullOrEmpty(oItemRps.getTomador().getCpfCnpjAlfaNumerico())) {
					oTomador.setCPF(oItemRps.getTomador().getCpfCnpjAlfaNumerico());
					oTomador.setxNome(this.retiraCaractereEspecialInfisc(oItemRps.getTomador().getNomeFantasia()));
				} else {
					oTomador.setCPF(StockBatch.IiIIiiiiiiIiiI(""));
				}
			}
			oTomador.setEnder(oEnderecoTomador);
			oTomador.setFone(oItemRps.getTomador().getTelefone());
			oTomador.setFone2(oItemRps.getTomador().getTelefoneComercial());
			oTomador.setIE(oItemRps.getTomador().getInscricaoEstadual());
			oTomador.setIM(oItemRps.getTomador().getInscricaoMunicipal());
			oTomador.setIME(oItemRps.getTomador().getInscricaoMunicipalEventual());
			oTomador.setxEmail(oItemRps.getTomador().getEmail());

			TransportadoraInfisc oTransportadora = null;
			// Carrier data is sent only when the RPS has a carrier, and getTipoFrete must then be
			// non-null.
			if (oItemRps.getTransportadora() != null) {
				oTransportadora = new TransportadoraInfisc();

				oTransportadora.setcMunTrans(oItemRps.getTransportadora().getCodigoIBGEMunicipio());
				oTransportadora.setcPaisTrans(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
				oTransportadora.setvTipoFreteTrans(oItemRps.getTransportadora().getTipoFrete().getCodigo());
				oTransportadora.setxCpfCnpjTrans(oItemRps.getTransportadora().getCpfCnpjAlfaNumerico());
				oTransportadora.setxEndTrans(this.retiraCaractereEspecialInfisc(oItemRps.getTransportadora().getEndereco()));
				oTransportadora.setxInscEstTrans(oItemRps.getTransportadora().getInscricaoEstadual());
				oTransportadora.setxMunTrans(oItemRps.getTransportadora().getNomeMunicipio());
				oTransportadora.setxNomeTrans(this.retiraCaractereEspecialInfisc(oItemRps.getTransportadora().getNome()));
				oTransportadora.setxPaisTrans("");
				oTransportadora.setxPlacaTrans(oItemRps.getTransportadora().getPlaca());
				oTransportadora.setxUfTrans(oItemRps.getTransportadora().getUf());
			}

			DadosObraInfisc oDadosObraInfisc = null;
			// Construction-site data is triggered only by a non-empty site street; other site
			// fields filled without a street are not sent.
			if (!Util.stringNullOrEmpty(oItemRps.getLogradouroObra())) {
				oDadosObraInfisc = new DadosObraInfisc();

				oDadosObraInfisc.setcCidadeObra(oItemRps.getCodigoCidadeObra());
				oDadosObraInfisc.setcPaisObra(oItemRps.getCodigoPaisObra());
				oDadosObraInfisc.setNumeroArt(oItemRps.getNumeroArt());
				oDadosObraInfisc.setNumeroCei(oItemRps.getNumeroCei());
				oDadosObraInfisc.setNumeroMatri(oItemRps.getNumeroMatricula());
				oDadosObraInfisc.setNumeroProj(oItemRps.getNumeroProjeto());
				oDadosObraInfisc.setvNumeroObra(oItemRps.getNumeroObra());
				oDadosObraInfisc.setxBairroObra(oItemRps.getBairroObra());
				oDadosObraInfisc.setxCidadeObra(oItemRps.getNomeCidadeObra());
				oDadosObraInfisc.setxComplObra(oItemRps.getComplementoLocalObra());
				oDadosObraInfisc.setxLogObra(oItemRps.getLogradouroObra());
				oDadosObraInfisc.setxPaisObra(oItemRps.getNomePaisObra());
				oDadosObraInfisc.setxUfObra(oItemRps.getUfObra());
				oDadosObraInfisc.setxCepObra(oItemRps.getCepObra());
			}

			InfNfseInfisc oInfNfseInfisc = new InfNfseInfisc();

			oInfNfseInfisc.setId(oId);
			oInfNfseInfisc.setDetServicos(aoDetalhes);
			oInfNfseInfisc.setFaturas(faturas.size() > 0 ? oFaturas : null);
			// a observação é limitada a 256 caracteres
			if (!Util.stringNullOrEmpty(oItemRps.getObservacao()) && oItemRps.getObservacao().length() > 256) {
				// Truncation happens before stripping, so a 300-character note keeps its first 256
				// characters and may come out shorter once matching characters are removed.
				oInfNfseInfisc.setInfAdic(this.retiraCaractereEspecialInfisc(oItemRps.getObservacao().substring(0, 256)));
			} else {
				oInfNfseInfisc.setInfAdic(this.retiraCaractereEspecialInfisc(oItemRps.getObservacao()));
			}
			
			// When either of the two parameters matches the compared value, infAdicAT receives the
			// boolean result of comparing the first one; otherwise it is null and left out.
			if (parametros.getString(StockBatch.IiIIiiiiiiIiiI("")).equals("") || (parametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals(""))) {
				oInfNfseInfisc.setInfAdicAT(parametros.getString(StockBatch.IiIIiiiiiiIiiI("")).equals(""));
			} else {
				oInfNfseInfisc.setInfAdicAT(null);
			}
			// infAdicES is always sent as false.
			oInfNfseInfisc.setInfAdicES(false);
			oInfNfseInfisc.setInfAdicLT(cLocalTributoMunicipio);
			oInfNfseInfisc.setPrest(oPrestadorInfisc);
			oInfNfseInfisc.setTomS(oTomador);
			oInfNfseInfisc.setTotal(oTotal);
			oInfNfseInfisc.setTransportadora(oTransportadora);
			oInfNfseInfisc.setDadosDaObra(oDadosObraInfisc);

			NfseInfisc oNfseInfisc = new NfseInfisc();
			oNfseInfisc.setInfNFSe(oInfNfseInfisc);

			aoNfss.add(oNfseInfisc);
		}

		// The lot envelope carries the provider document, the current date and time from
		// DataHoraFactory, every note built above, and the namespace from getXmlns, which is null
		// except for SAO_BORJA.
		EnvioLoteNfseInfisc oInfiscLote = new EnvioLoteNfseInfisc();
		oInfiscLote.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		oInfiscLote.setDhTrans(DataHoraFactory.getDataHora());
		oInfiscLote.setNfse(aoNfss);
		oInfiscLote.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oInfiscLote, true, true, EnvioLoteNfseInfisc.class);
	}

	/**
	 * Null or empty input is returned unchanged; otherwise every match of the pattern, read as a
	 * regular expression, is removed.
	 */
	private String retiraCaractereEspecialInfisc(String sTexto) {
		String sResultado = sTexto;
		if (!Util.stringNullOrEmpty(sResultado)) {
			sResultado = sResultado.replaceAll(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "");
		}
		return sResultado;
	}

	/**
	 * Uses the access key stored on the Rps rather than rebuilding it, so the caller must supply
	 * the key obtained when the note was sent.
	 */
	private String montaXmlCancelamento(Prestador prestador, Rps rps, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		CancelamentoNfseInfisc oCancelamentoNfseInfisc = new CancelamentoNfseInfisc();
		oCancelamentoNfseInfisc.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		oCancelamentoNfseInfisc.setMotivo(rps.getMotivoCancelamento());
		oCancelamentoNfseInfisc.setChaveAcesso(rps.getChaveAcesso());
		oCancelamentoNfseInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oCancelamentoNfseInfisc, true, true, CancelamentoNfseInfisc.class);
	}

	private String montaXmlConsultaNfse(Prestador oPrestador, String sChavaAcesso, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		PedidoConsultaTransmissaoNfseInfisc oPedidoConsultaTransmissaoNfseInfisc = new PedidoConsultaTransmissaoNfseInfisc();

		oPedidoConsultaTransmissaoNfseInfisc.setCNPJ(oPrestador.getCpfCnpjAlfaNumerico());
		oPedidoConsultaTransmissaoNfseInfisc.setChaveAcesso(sChavaAcesso);
		oPedidoConsultaTransmissaoNfseInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oPedidoConsultaTransmissaoNfseInfisc, true, true, PedidoConsultaTransmissaoNfseInfisc.class);
	}

	/**
	 * Start and end of both the date range and the number range are the same RPS values, so the
	 * request covers exactly one note.
	 */
	private String montaXmlImpressaoNfse(Prestador oPrestador, Rps oRps, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		PedidoImpressaoNfseInfisc oPedidoImpressaoNfseInfisc = new PedidoImpressaoNfseInfisc();

		oPedidoImpressaoNfseInfisc.setCNPJ(oPrestador.getCpfCnpjAlfaNumerico());
		oPedidoImpressaoNfseInfisc.setEmissaoInicial(oRps.getDataEmissao());
		oPedidoImpressaoNfseInfisc.setEmissaoFinal(oRps.getDataEmissao());
		oPedidoImpressaoNfseInfisc.setNotaInicial(oRps.getNumeroNotaFiscal());
		oPedidoImpressaoNfseInfisc.setNotaFinal(oRps.getNumeroNotaFiscal());
		oPedidoImpressaoNfseInfisc.setSerieNotaFiscal(oRps.getSerie());
		oPedidoImpressaoNfseInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oPedidoImpressaoNfseInfisc, true, true, PedidoImpressaoNfseInfisc.class);
	}

	private String montaXmlPedidoXMLNfse(Prestador prestador, String sChaveAcesso, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		PedidoXmlNfseInfisc oPedidoXmlNfseInfisc = new PedidoXmlNfseInfisc();

		oPedidoXmlNfseInfisc.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		oPedidoXmlNfseInfisc.setChaveAcesso(sChaveAcesso);
		oPedidoXmlNfseInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oPedidoXmlNfseInfisc, true, true, PedidoXmlNfseInfisc.class);
	}

	/**
	 * Asks to void a single number: the list holds one entry, and the same number doubles as the
	 * request number. Date and time both come from one clock reading, so they always agree.
	 */
	private String montaXmlInutilizacaoNfse(Prestador prestador, String sNumero, String sSerie, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		InutilizarInfisc oInutilizar = new InutilizarInfisc();
		oInutilizar.setNumero(sNumero);
		oInutilizar.setSerie(sSerie);

		NumerosInutilizadosInfisc oNumerosInutilizadosInfisc = new NumerosInutilizadosInfisc();
		oNumerosInutilizadosInfisc.setInutilizar(Collections.singletonList(oInutilizar));

		SolicitacaoInutilizacaoInfisc oSolicitacaoInutilizacaoInfisc = new SolicitacaoInutilizacaoInfisc();
		oSolicitacaoInutilizacaoInfisc.setCnpjContribuinte(prestador.getCpfCnpjAlfaNumerico());
		LocalDateTime now = DataHoraFactory.getDataHora();
		oSolicitacaoInutilizacaoInfisc.setDataSolicitacao(now.toLocalDate());
		oSolicitacaoInutilizacaoInfisc.setHoraSolicitacao(now);
		oSolicitacaoInutilizacaoInfisc.setNumeroSolicitacao(sNumero);
		oSolicitacaoInutilizacaoInfisc.setNumerosInutilizados(oNumerosInutilizadosInfisc);
		oSolicitacaoInutilizacaoInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));

		return XStreamUtil.toXml(oSolicitacaoInutilizacaoInfisc, true, true, SolicitacaoInutilizacaoInfisc.class);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy oProxy, SignatureNFSe oSignatureNFSe, Parametros oParametros, Prestador prestador, String sCodigoMotivoInutilizacao, String sSerie, String sCodigoTipoEmitenteInfisc, String numeroNfse, String numeroRPS, String chaveAcessoNfse, Long idNotaFiscal, String sCpfCnpjOrganizadorEventoInfisc, LocalDate ldCompetencia)
			throws UnicoMensagemUsuarioException {
		// The map holds one entry keyed by idNotaFiscal; HashMap accepts a null id, so the entry
		// is still present when no id is given.
		HashMap<Long, String> oHmCodigoChaveAcessoNFSe = new HashMap<>();

		if (Util.stringNullOrEmpty(chaveAcessoNfse)) {
			// A rebuilt key matches the one produced at send time only if numeroRPS carries the
			// same value that getChavesAcessoNFSe took from getNumeroNotaFiscal, along with the
			// same series and id.
			chaveAcessoNfse = this.getChaveAcessoNFSe(prestador, sSerie, numeroRPS, idNotaFiscal != null ? idNotaFiscal.toString() : null);
		}
		oHmCodigoChaveAcessoNFSe.put(idNotaFiscal, chaveAcessoNfse);

		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		String sConsultaNfse = this.montaXmlConsultaNfse(prestador, chaveAcessoNfse, oMunicipiosNfseUnico);
		sConsultaNfse = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sConsultaNfse, StockBatch.IiIIiiiiiiIiiI(""));

		// The archived query is named after numeroNfse, so a null number still yields a file name
		// with that text in it.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + numeroNfse + StockBatch.IiIIiiiiiiIiiI(""), sConsultaNfse);

		String sUrl = oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sConsultaNfse);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = StockBatch.IiIIiiiiiiIiiI("");
		}
		String sRetornoConsulta = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		if (!Util.stringNullOrEmpty(sRetornoConsulta)) {
			ResultadoPedidoConsultaTransNfseInfisc oResultadoPedidoConsultaTransNfseInfisc = (ResultadoPedidoConsultaTransNfseInfisc) XStreamUtil.toObject(sRetornoConsulta, ResultadoPedidoConsultaTransNfseInfisc.class);

			// Starts as REJEITADA and becomes AUTORIZADA or CANCELADA only when sit matches the
			// compared value and sitNfSe matches one of the checked values.
			StatusNfse sStatus = StatusNfse.REJEITADA;
			if (oResultadoPedidoConsultaTransNfseInfisc.getSit().equals("")) {
				if (oResultadoPedidoConsultaTransNfseInfisc.getSitNfSe().equals("")) {
					sStatus = StatusNfse.AUTORIZADA;
				} else if (oResultadoPedidoConsultaTransNfseInfisc.getSitNfSe().equals("")) {
					sStatus = StatusNfse.CANCELADA;
				}
			}

			String sMensagem = oResultadoPedidoConsultaTransNfseInfisc.getMot();
			int sProtocolo = 0;
			try {
				// A missing or non-numeric protocol leaves 0, which suppresses the generated
				// message below.
				sProtocolo = Integer.parseInt(oResultadoPedidoConsultaTransNfseInfisc.getnProt());
			} catch (NumberFormatException e) {
			}
			// Text is generated only when the provider sent no motive and the protocol is
			// positive. For an authorised note, Long.valueOf strips leading zeros, so numeroNfse
			// "000123" with protocol 456 yields text + 123 + text + 456; it falls back to
			// numeroRPS, and non-numeric input throws NumberFormatException.
			if (Util.stringNullOrEmpty(sMensagem) && sProtocolo > 0) {
				if (StatusNfse.CANCELADA.equals(sStatus)) {
					sMensagem = RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("");
				} else if (StatusNfse.AUTORIZADA.equals(sStatus)) {
					sMensagem = StockBatch.IiIIiiiiiiIiiI("") + Long.valueOf(!Util.stringNullOrEmpty(numeroNfse) ? numeroNfse : numeroRPS) + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + sProtocolo;
				}
			}

			// The XML placed on the result comes from a second SOAP call through buscarXMLNfse,
			// not from the consultation reply, so each successful query makes two requests; the
			// authenticity code is the raw nProt text.
			return RetornoProvedor.novoRetornoProvedor().comMensagem(sMensagem).comChaveAcessoNfse(oHmCodigoChaveAcessoNFSe).comCodigoAutenticidade(oResultadoPedidoConsultaTransNfseInfisc.getnProt()).comStatusNfse(sStatus).comXmlRetorno(this.buscarXMLNfse(oSignatureNFSe, oParametros, prestador, chaveAcessoNfse));
		} else {
			// An empty consultation reply gives REJEITADA with no key map or XML attached.
			return RetornoProvedor.novoRetornoProvedor().comMensagem(StockBatch.IiIIiiiiiiIiiI("")).comStatusNfse(StatusNfse.REJEITADA);
		}
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(Rps oRps, Prestador oPrestador, SignatureNFSe oSignatureNFSe, Parametros oParametros) throws UnicoMensagemUsuarioException {
		// Unlike the other operations, neither the print request nor its reply is archived.
		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(oPrestador.getCodigoIBGEMunicipio());
		String sPrintXML = this.montaXmlImpressaoNfse(oPrestador, oRps, oMunicipiosNfseUnico);
		sPrintXML = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sPrintXML, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		String sUrl = oParametros.getString(StockBatch.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sPrintXML);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("");
		}
		String sRetornoImpressaoNfse = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		// The PDF name is built from the note number before the call, so every outcome below
		// refers to the same name.
		String sNamePDF = StockBatch.IiIIiiiiiiIiiI("") + oRps.getNumeroNotaFiscal() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("");
		if (!Util.stringNullOrEmpty(sRetornoImpressaoNfse)) {
			ResultadoPedidoImpressaoNfseInfisc oResultadoPedidoImpressaoNfseInfisc = (ResultadoPedidoImpressaoNfseInfisc) XStreamUtil.toObject(sRetornoImpressaoNfse, ResultadoPedidoImpressaoNfseInfisc.class);
			if (oResultadoPedidoImpressaoNfseInfisc != null) {
				if (oResultadoPedidoImpressaoNfseInfisc.getNfse() != null) {
					// The nfse field carries base64 text, which is decoded here into the PDF
					// bytes.
					return new RetornoImpressaoRpsNfse(sNamePDF, DatatypeConverter.parseBase64Binary(oResultadoPedidoImpressaoNfseInfisc.getNfse()));
				} else {
					// Each failure path (a missing document, an unparsed reply or an empty reply)
					// throws instead of returning an empty result.
					throw new UnicoMensagemUsuarioException(StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
				}
			} else {
				throw new UnicoMensagemUsuarioException(StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
			}
		} else {
			throw new UnicoMensagemUsuarioException(StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Returns the raw reply text without parsing or archiving it, so the result can be null or
	 * empty and callers pass it on as is; consultarRps and consultarEnvioLote both rely on it.
	 */
	public String buscarXMLNfse(SignatureNFSe oSignatureNFSe, Parametros oParametros, Prestador prestador, String sChaveAcesso) throws UnicoMensagemUsuarioException {
		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
		String sPrintXML = this.montaXmlPedidoXMLNfse(prestador, sChaveAcesso, oMunicipiosNfseUnico);
		sPrintXML = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sPrintXML, StockBatch.IiIIiiiiiiIiiI(""));

		String sUrl = oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sPrintXML);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = StockBatch.IiIIiiiiiiIiiI("");
		}
		String sRetornoXmlNfse = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		return sRetornoXmlNfse;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String xmlRetorno) throws UnicoMensagemUsuarioException {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}
	
	@Override
	public List<NotaFiscalAIDF> importarArquivoAIDF(final List<String> arquivoAIDF) throws UnicoMensagemUsuarioException {
		// Returns null rather than an empty list.
		return null;
	}	

	@Override
	public boolean isCodigoMunicipalServicoObrigatorio() {
		return true;
	}

	/**
	 * Maps each RPS id to the key built from its series, note number and id; a duplicate id keeps
	 * only the last key built.
	 */
	private HashMap<Long, String> getChavesAcessoNFSe(Prestador prestador, List<Rps> oListRps) {
		HashMap<Long, String> oHmCodigoChaveAcessoNFSe = new HashMap<>();

		for (Rps oItemRps : oListRps) {
			oHmCodigoChaveAcessoNFSe.put(oItemRps.getIdNotaFiscal(), this.getChaveAcessoNFSe(prestador, oItemRps.getSerie(), oItemRps.getNumeroNotaFiscal(), oItemRps.getIdNotaFiscal().toString()));
		}

		return oHmCodigoChaveAcessoNFSe;
	}

	// chave: UF + CNPJ + código fixo + série (3) + número (9) + código (9)
	private String getChaveAcessoNFSe(Prestador oPrestador, String sCodigoSerieDocumentoFiscal, String sNumero, String sCodigoTipoDocumentoFiscal) {
		// The parts are joined with no separators: the UF code, the document number, a fixed text,
		// the upper-cased series fitted to 3 positions, the number fitted to 9, and the id text
		// fitted to 9. Calling toUpperCase means the series must be non-null.
		return oPrestador.getCodigoIBGEUf() + oPrestador.getCpfCnpjAlfaNumerico() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + Util.zeroDireita(sCodigoSerieDocumentoFiscal.toUpperCase(), 3) + Util.zeroEsquerda(sNumero, 9) + Util.zeroEsquerda(sCodigoTipoDocumentoFiscal, 9);
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio() {
		return true;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico() {
		// Returns 0 for the additional service information size.
		return 0;
	}

	@Override
	public Class getClasseEnumMotivoCancelamento() {
		// Cancellation motives offered to users come from MotivoCancelamentoInfisc.
		return MotivoCancelamentoInfisc.class;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy oProxy, SignatureNFSe oSignatureNFSe, Parametros oParametros, Prestador oPrestador, String sNumero, String sMotivoInutilizacao, String sSerie) throws UnicoMensagemUsuarioException {
		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(oPrestador.getCodigoIBGEMunicipio());
		String sInutilizacaoNFSeXML = this.montaXmlInutilizacaoNfse(oPrestador, sNumero, sSerie, oMunicipiosNfseUnico);
		sInutilizacaoNFSeXML = this.getXmlAssinado(oMunicipiosNfseUnico, oSignatureNFSe, sInutilizacaoNFSeXML, StockBatch.IiIIiiiiiiIiiI(""));

		// The request is archived under a timestamped name, so repeated requests for the same
		// number are kept separately.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + StockBatch.IiIIiiiiiiIiiI(""), sInutilizacaoNFSeXML);

		String sUrl = oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sInutilizacaoNFSeXML);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = StockBatch.IiIIiiiiiiIiiI("");
		}
		String sRetornoInutilizarResumido = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		if (!Util.stringNullOrEmpty(sRetornoInutilizarResumido)) {
			RetornoSolicitacaoInutilizacaoInfisc oResultado = (RetornoSolicitacaoInutilizacaoInfisc) XStreamUtil.toObject(sRetornoInutilizarResumido, RetornoSolicitacaoInutilizacaoInfisc.class);
			// Only the protocol of the first entry in the inutilizado list is read, which matches
			// the single-number request built by montaXmlInutilizacaoNfse.
			String sCodigoAutenticidade = oResultado.getProtocolosInutilizacao().getInutilizado().get(0).getProtocolo();
			StatusNfse sS = StatusNfse.REJEITADA;
			// A non-empty protocol is the only sign of success; without one the result stays
			// REJEITADA even though the provider's message is still passed on.
			if (!Util.stringNullOrEmpty(sCodigoAutenticidade)) {
				sS = StatusNfse.AUTORIZADA;
			}
			return RetornoProvedor.novoRetornoProvedor().comMensagem(oResultado.getMensagem()).comCodigoAutenticidade(sCodigoAutenticidade).comStatusNfse(sS).comXmlEnvio(sInutilizacaoNFSeXML).comXmlRetorno(sRetornoInutilizarResumido);
		} else {
			// An empty reply throws here, whereas cancelarRps and consultarRps return REJEITADA in
			// the same situation.
			throw new UnicoMensagemUsuarioException(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		}

	}

	/**
	 * Blocks the calling thread before polling: the wait defaults to 3 seconds and is replaced by
	 * the parameter when it parses as an integer, so "5" waits 5000 ms. A missing key or
	 * non-numeric value keeps 3.
	 */
	private RetornoProvedor consultarEnvioLote(SignatureNFSe assinatura, Parametros oParametros, Prestador oPrestador, String sCodigoLote) throws UnicoMensagemUsuarioException {
		int nTempo = 3;
		try {
			nTempo = Integer.parseInt(oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
		}
		Util.espera(nTempo * 1000);

		MunicipiosNfseUnico oMunicipiosNfseUnico = this.getMunicipio(oPrestador.getCodigoIBGEMunicipio());
		String sPedidoConsultaLoteNFSeXML = this.montaXmlConsultaEnvioLote(oPrestador, sCodigoLote, oMunicipiosNfseUnico);
		sPedidoConsultaLoteNFSeXML = this.getXmlAssinado(oMunicipiosNfseUnico, assinatura, sPedidoConsultaLoteNFSeXML, StockBatch.IiIIiiiiiiIiiI(""));

		// The poll request is archived under a name containing the lot code.
		this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(oParametros), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + sCodigoLote + StockBatch.IiIIiiiiiiIiiI(""), sPedidoConsultaLoteNFSeXML);

		String sUrl = oParametros.getString(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).equals("") ? oMunicipiosNfseUnico.getUrlProducao() : oMunicipiosNfseUnico.getUrlHomologacao();
		UniSoapNfseInfisc soap = new UniSoapNfseInfisc(sUrl, StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(sPedidoConsultaLoteNFSeXML);

		String sExtra = "";
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			sExtra = StockBatch.IiIIiiiiiiIiiI("");
		}
		String sRetornoPedidoStatusLoteNFse = soap.consumirEx(this.getTransmissor().getSslConnectionSocketFactory(), sExtra);

		if (!Util.stringNullOrEmpty(sRetornoPedidoStatusLoteNFse)) {
			ResultadoPedidoStatusLoteNfseInfisc oResultadoPedidoStatusLoteNfseInfisc = (ResultadoPedidoStatusLoteNfseInfisc) XStreamUtil.toObject(sRetornoPedidoStatusLoteNFse, ResultadoPedidoStatusLoteNfseInfisc.class);

			// The raw status reply is attached before the notes are processed, so it is present
			// even when the reply lists no notes.
			RetornoProvedor oRetProvedor = RetornoProvedor.novoRetornoProvedor().comXmlRetorno(sRetornoPedidoStatusLoteNFse);

			List<NfseConsultaLoteInfisc> aoNfcssLoteInfisc = oResultadoPedidoStatusLoteNfseInfisc.getNFSe();
			// A reply with no note list returns a result without any per-note entries, and the
			// caller is not told that this was empty.
			if (aoNfcssLoteInfisc != null) {
				for (NfseConsultaLoteInfisc oNfseConsultaLote : aoNfcssLoteInfisc) {
					// A note is AUTORIZADA only when its sit matches the compared value. Each note
					// also triggers a separate buscarXMLNfse call, so a lot of N notes costs N
					// extra SOAP requests after the poll.
					NFSeRetornoLote oNFSeRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comChave(oNfseConsultaLote.getChvAcessoNFSe()).comStatus(oNfseConsultaLote.getSit().equals("") ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).comXmlAutorizado(this.buscarXMLNfse(assinatura, oParametros, oPrestador, oNfseConsultaLote.getChvAcessoNFSe()));

					MotivosInfisc oMotivos = oNfseConsultaLote.getMotivos();
					StringBuilder sb = new StringBuilder();
					// getMotivos must be non-null; the separator goes only between items, so ["A",
					// "B"] becomes "A", separator, "B", and an empty list gives an empty message.
					for (String item : oMotivos.getMot()) {
						if (sb.length() > 0) {
							sb.append(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
						}
						sb.append(item);
					}

					oNFSeRetornoLote.comMensagem(sb.toString());

					oRetProvedor.addNfseRetornoLote(oNFSeRetornoLote);
				}
			}

			return oRetProvedor;
		} else {
			throw new UnicoMensagemUsuarioException(StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		}
	}

	private String montaXmlConsultaEnvioLote(Prestador oPrestador, String sCodigoLote, MunicipiosNfseUnico oMunicipiosNfseUnico) {
		PedidoStatusLoteNfseInfisc oPedidoStatusLoteNfseInfisc = new PedidoStatusLoteNfseInfisc();

		oPedidoStatusLoteNfseInfisc.setCNPJ(oPrestador.getCpfCnpjAlfaNumerico());
		// Lot status requests identify the lot only by the provider document and the code returned
		// at send time.
		oPedidoStatusLoteNfseInfisc.setcLote(sCodigoLote);
		oPedidoStatusLoteNfseInfisc.setXmlns(this.getXmlns(oMunicipiosNfseUnico));
		return XStreamUtil.toXml(oPedidoStatusLoteNfseInfisc, true, true, PedidoStatusLoteNfseInfisc.class);
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		// Returns null, as do the getters below it, for configuration names and enum classes this
		// provider does not use.
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumSituacaoTributariaNFSe() {
		return null;
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros oParametros) {
		// Returns true for grouping items by service code, which fits the rule in
		// validaQuantidadeServicos of at most one service per RPS.
		return true;
	}

	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros oParametros) throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	public boolean isUtilizaDadosDaObra() {
		// Enables the construction-site data that montaLoteNFSe fills when a site street is
		// present.
		return true;
	}

	/**
	 * An exception from a missing parameter is swallowed, and a null or empty value falls back to
	 * a fixed default. The file separator is always appended, so callers add only a bare file
	 * name.
	 */
	public String getDiretorioXML(Parametros oParametros) throws UnicoMensagemUsuarioException {
		String sDiretorioXML = "";
		try {
			sDiretorioXML = oParametros.getString(StockBatch.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException oEx) {
		}
		
		if (Util.stringNullOrEmpty(sDiretorioXML)) {
			sDiretorioXML = RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("");
		}
		
		sDiretorioXML += Util.fileSeparator;
		
		return sDiretorioXML;
	}

	/**
	 * Every operation calls this first, so an IBGE code missing from MunicipiosNfseUnico fails
	 * before any XML is built, signed or sent.
	 */
	private MunicipiosNfseUnico getMunicipio(String sCodigoIBGE) throws UnicoMensagemUsuarioException {
		MunicipiosNfseUnico oMunicipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(sCodigoIBGE);
		if (oMunicipiosNfseUnico == null) {
			throw new UnicoMensagemUsuarioException(StockBatch.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		}
		return oMunicipiosNfseUnico;
	}

	/**
	 * Only SAO_BORJA gets a namespace value; every other municipality gets null, which is what
	 * every builder method stores in its xmlns field.
	 */
	private String getXmlns(MunicipiosNfseUnico oMunicipiosNfseUnico) {
		if (MunicipiosNfseUnico.SAO_BORJA.equals(oMunicipiosNfseUnico)) {
			return StockBatch.IiIIiiiiiiIiiI("");
		}
		return null;
	}
	
	/**
	 * Throws for more than one service, while an RPS with no services passes; montaLoteNFSe calls
	 * this for every RPS before building it.
	 */
	public void validaQuantidadeServicos(Rps rps) throws UnicoMensagemUsuarioException {
		if (rps.getServicos().size() > 1) {
			throw new UnicoMensagemUsuarioException(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		}
	}
}
