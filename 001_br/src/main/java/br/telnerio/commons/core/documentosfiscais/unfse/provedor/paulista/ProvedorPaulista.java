/*
 * Builds, signs and sends the XML requests a municipal NFS-e web service takes for sending a batch
 * of RPS, querying one RPS and cancelling a note, then turns the parsed replies into
 * RetornoProvedor results. Each public operation follows the same path: build the request object,
 * serialize it with XStreamUtil, sign the whole document, save a copy through the transmitter's
 * file storage, find the municipality by the provider's IBGE code, post the request as SOAP to its
 * production URL, and parse the reply. Inside that path, each RPS in a batch and each cancellation
 * also gets its own signature over a fixed-width text built by getAssinatura or
 * getAssinaturaCancelamento and signed in assinaString. After a successful send, enviarRps calls
 * buscarXmlNfse, which goes through consultarRps, once per issued note. getDiretorioXML supplies
 * the folder used for every saved request.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.paulista;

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
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.OpcaoSimplesNacional;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.TipoRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.TipoTributacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.signature.NfseDocumentSignatureNotaBlu;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.PedidoCancelamentoNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.PedidoConsultaNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.PedidoEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.RetornoCancelamentoNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.RetornoConsulta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.RetornoEnvioLoteRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpAlerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpCPFCNPJ;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpChaveNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpChaveNFeRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpChaveRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpEndereco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpErro;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.util.Base64;

import evdemex.servidor.service.BlocoxServiceURL;

/**
 * The suppressed default-encoding warning concerns assinaString, which converts the text to be
 * signed into bytes with the platform default charset.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ProvedorPaulista extends ServicoBaseNFSE implements Provedor {

	/**
	 * The transmitter goes to the base class; getTransmissor later supplies the file storage for
	 * saved XML and the SSL socket factory used by every SOAP call.
	 */
	public ProvedorPaulista(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	/**
	 * No fixed list of operation natures is offered for this provider, so callers receive null
	 * here.
	 */
	@Override
	public NaturezaOperacao[] getNaturezaOperacao() {
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		return Visualizador.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		return BlocoxServiceURL.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getNomeConfiguracaoAdicional3() {
		return null;
	}

	/**
	 * The same enum class is returned for any municipality passed in, including null.
	 */
	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
		return TipoTributacao.class;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		return OpcaoSimplesNacional.class;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumSituacaoTributariaNFSe() {
		return null;
	}

	/**
	 * Both parameters are built from the same three kinds of argument, with an empty string in the
	 * middle position.
	 */
	@Override
	public Parametro[] getParametro() {
		Parametro parametro1 = new Parametro(Visualizador.IiIIiiiiiiIiiI(""), "", BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		Parametro parametro2 = new Parametro(Visualizador.IiIIiiiiiiIiiI(""), "", BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		return new Parametro[] {parametro1, parametro2};
	}

	/**
	 * Sends the whole list as one batch. On a successful header, every returned RPS/NFe key pair
	 * becomes one NFSeRetornoLote, and each pair triggers an extra consultarRps round trip to
	 * fetch its XML. On failure, a single REJEITADA result carries the joined alert and error
	 * texts.
	 */
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> listRps) throws UnicoMensagemUsuarioException {
		listener.mandarMensagem(Visualizador.IiIIiiiiiiIiiI(""), false);
		// The XML from montaXmlEnvio already holds one signature per RPS, and assinarDocumento
		// then signs the complete document on top of those.
		String xmlEnvio = signature.assinarDocumento(montaXmlEnvio(signature, prestador, listRps), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		
		// The request is saved before the municipality check and the network call, so a copy
		// exists even when either of them fails; the file name embeds the current date and time.
		getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), Visualizador.IiIIiiiiiiIiiI("") +
					Util.formataDataHora(DataHoraFactory.getDataHora(), "") + BlocoxServiceURL.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		// A provider whose IBGE code has no MunicipiosNfseUnico entry stops here with a
		// user-facing exception, before anything is sent.
		MunicipiosNfseUnico municipioUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
		if (municipioUnico == null) {
			throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}
		
		UniSoapNfsePaulista soap = new UniSoapNfsePaulista(municipioUnico.getUrlProducao(), Visualizador.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(xmlEnvio);
		// The reply is read as plain XML and parsed straight into RetornoEnvioLoteRPS on the next
		// lines.
		String retorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
		
		listener.mandarMensagem(Visualizador.IiIIiiiiiiIiiI(""), true);
		RetornoEnvioLoteRPS retornoEnvio = (RetornoEnvioLoteRPS) XStreamUtil.toObject(retorno, RetornoEnvioLoteRPS.class);
		// Success needs both a header and isSucesso on it; a reply without a header takes the
		// error branch even if it lists no alerts or errors.
		if (retornoEnvio.getCabecalho() != null && retornoEnvio.getCabecalho().isSucesso()) {
			listener.mandarMensagem(BlocoxServiceURL.IiIIiiiiiiIiiI(""), true);
			// The batch number from the header becomes the lote code of the result returned at the
			// end of this branch.
			Long numeroLote = retornoEnvio.getCabecalho().getInformacoesLote().getNumeroLote();
			RetornoProvedor retornoProv = RetornoProvedor.novoRetornoProvedor();
			List<TpChaveNFeRPS> lista = retornoEnvio.getChaveNFeRPS();
			for (TpChaveNFeRPS chaveNFeRPS : lista) {
				String numeroRps = chaveNFeRPS.getChaveRPS().getNumeroRPS();
				String numeroNota = chaveNFeRPS.getChaveNFe().getNumeroNFe();
				String codigoVerificacao = chaveNFeRPS.getChaveNFe().getCodigoVerificacao();
				// The public consultation link joins the municipality's site with the provider
				// registration, note number and verification code, each separated by a fixed text.
				String linkConsulta = municipioUnico.getSitePrefeitura() + Visualizador.IiIIiiiiiiIiiI("") + chaveNFeRPS.getChaveNFe().getInscricaoPrestador() + BlocoxServiceURL.IiIIiiiiiiIiiI("") + numeroNota + Visualizador.IiIIiiiiiiIiiI("") + codigoVerificacao;		
				// Trace of the arguments: the verification code lands in protocolo, the series in
				// serieRps, null in versao, the note number in formato and the RPS number in
				// numeroRps. consultarRps builds its query from serieRps and numeroRps only, so
				// the lookup is by RPS series and number.
				String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, chaveNFeRPS.getChaveRPS().getSerieRPS(), null, numeroNota, numeroRps, null);
				
				// A note counts as AUTORIZADA only when it has a non-empty verification code; a
				// null or empty code marks it REJEITADA.
				NFSeRetornoLote nfseLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNota).comLinkNfse(linkConsulta).comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);
				nfseLote.comMensagem(BlocoxServiceURL.IiIIiiiiiiIiiI("") + nfseLote.getStatus().getDescricao());
				retornoProv.addNfseRetornoLote(nfseLote);
			}
			return retornoProv.comCodigoLote(numeroLote.toString()).comXmlEnvio(xmlEnvio);
		} else {
			// Alerts come first, then errors, each written as code, a fixed separator and
			// description, with a fixed text placed between entries once the buffer is non-empty.
			StringBuilder mensagemErro = new StringBuilder();
			if (!Util.listNullOrEmpty(retornoEnvio.getAlerta())) {
				for (TpAlerta tpAlerta : retornoEnvio.getAlerta()) {
					if (mensagemErro.length() > 0) {
						mensagemErro.append("");
					}
					mensagemErro.append(tpAlerta.getCodigo()).append(Visualizador.IiIIiiiiiiIiiI("")).append(tpAlerta.getDescricao());
				}
			}
			if (!Util.listNullOrEmpty(retornoEnvio.getErro())) {
				for (TpErro tpErro : retornoEnvio.getErro()) {
					if (mensagemErro.length() > 0) {
						mensagemErro.append("");
					}
					mensagemErro.append(tpErro.getCodigo()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(tpErro.getDescricao());
				}
			}
			// This rejection result carries only status and message; unlike the success branch, it
			// sets neither the sent XML nor a lote code.
			return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(Visualizador.IiIIiiiiiiIiiI("") + mensagemErro);
		}
	}

	/**
	 * Returns only the XML reply of a consultarRps call, passing null for lote, assinaturaExtra
	 * and dataReferencia; each call is a full signed SOAP round trip.
	 */
	public String buscarXmlNfse(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocolo, String serieRps, String versao, String formato, String numeroRps, String cnpj) throws UnicoMensagemUsuarioException {
		return consultarRps(proxy, signature, parametros, prestador, protocolo, serieRps, versao, formato, numeroRps, cnpj, null, null, null).getXmlRetorno();
	}

	/**
	 * Builds the unsigned batch request. It loops over the RPS list once to create one TpRPS each,
	 * tracking the earliest and latest emission dates and the service and deduction totals that go
	 * into the header.
	 */
	private String montaXmlEnvio(SignatureNFSe signature, Prestador prestador, List<Rps> listRps) throws UnicoMensagemUsuarioException {
		TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		// The sender document is marked as CNPJ for a legal entity and as CPF otherwise; the same
		// rule is repeated for the taker and in the other request builders.
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjAlfaNumerico());
		}
		LocalDate dataEmissaoInicial = null;
		LocalDate dataEmissaoFinal = null;
		BigDecimal valorTotalServicos = BigDecimal.ZERO;
		BigDecimal valorTotalDeducoes = BigDecimal.ZERO;
		
		List<TpRPS> listaTpRps = new ArrayList<TpRPS>();
		for (Rps rps : listRps) {
			// Earliest and latest emission date across the batch: dates 3rd, 1st and 5th give
			// DtInicio 1st and DtFim 5th. With an empty list both stay null and QtdRPS is 0.
			if (dataEmissaoInicial == null || (rps.getDataEmissao().compareTo(dataEmissaoInicial) < 0)) {
				dataEmissaoInicial = rps.getDataEmissao();
			}
			if (dataEmissaoFinal == null || (rps.getDataEmissao().compareTo(dataEmissaoFinal) > 0)) {
				dataEmissaoFinal = rps.getDataEmissao();
			}

			TpChaveRPS tpRps = new TpChaveRPS();
			tpRps.setInscricaoPrestador(prestador.getInscricaoMunicipal());
			// Converting through Long drops leading zeros, so "000123" is sent as "123"; a
			// non-numeric value throws NumberFormatException.
			tpRps.setNumeroRPS(Long.valueOf(rps.getNumeroNotaFiscal()).toString());
			tpRps.setSerieRPS(rps.getSerie());
			TpCPFCNPJ cpfCnpjTomador = new TpCPFCNPJ();
			if (rps.getTomador().isPessoaJuridica()) {
				cpfCnpjTomador.setCNPJ(rps.getTomador().getCpfCnpjAlfaNumerico());
			} else {
				cpfCnpjTomador.setCPF(rps.getTomador().getCpfCnpjAlfaNumerico());
			}
			// Only the first service of each RPS is read, both here and in getAssinatura; an RPS
			// with no services throws IndexOutOfBoundsException.
			Servico servico = rps.getServicos().get(0);
			TpEndereco enderecoTomador = new TpEndereco();
			enderecoTomador.setBairro(rps.getTomador().getBairro());
			enderecoTomador.setCEP(rps.getTomador().getCep());
			enderecoTomador.setCidade(rps.getTomador().getCodigoIBGEMunicipio());
			enderecoTomador.setComplementoEndereco(rps.getTomador().getComplemento());
			enderecoTomador.setLogradouro(rps.getTomador().getLogradouro());
			enderecoTomador.setNumeroEndereco(rps.getTomador().getNumero());
			enderecoTomador.setTipoLogradouro(rps.getTomador().getTipoLogradouro());
			enderecoTomador.setUF(rps.getTomador().getUf());
			TpRPS tpRPS = new TpRPS();
			//Assinatura
			tpRPS.setAssinatura(getAssinatura(signature, prestador, rps));
			tpRPS.setChaveRPS(tpRps);
			tpRPS.setTipoRPS(TipoRPS.RPS.getId());
			tpRPS.setDataEmissao(rps.getDataEmissao());
			// The status is the first character of the NORMAL description, the same character
			// getAssinatura appends, so the XML and the signed text agree.
			tpRPS.setStatusRPS(StatusRps.NORMAL.getDescricao().substring(0, 1));
			tpRPS.setTributacaoRPS(rps.getConfiguracaoAdicional1());
			// ValorServicos uses the net value, while the header total further down adds
			// getValorTotal, so the two can differ when the service has discounts or retentions.
			tpRPS.setValorServicos(servico.getValorLiquido());
			tpRPS.setValorDeducoes(servico.getValorDesconto());
			
			// Zero padding to width 4 here, while getAssinatura pads the same code to width 5.
			tpRPS.setCodigoServico(Util.zeroEsquerda(servico.getCodigoItemListaServico(), 4));
			// The ISS rate is divided by Util.CEM and kept to 4 decimal places with half-even
			// rounding.
			tpRPS.setAliquotaServicos(servico.getAliquotaISS().divide(Util.CEM, 4, RoundingMode.HALF_EVEN));
			boolean retemIss = false;
			// ISS is flagged as withheld only when the withheld amount is neither null nor zero.
			if (!Util.bigDecimalNullOrZero(servico.getValorIssRetido())) {
				retemIss = true;
			}
			tpRPS.setISSRetido(retemIss);
			
			tpRPS.setCPFCNPJTomador(cpfCnpjTomador);
			tpRPS.setRazaoSocialTomador(rps.getTomador().getRazaoSocial());
			tpRPS.setEnderecoTomador(enderecoTomador);
			// Optional fields are set only when non-empty; XStream leaves null fields out of the
			// XML by default, so an unset field produces no element.
			if (!Util.stringNullOrEmpty(rps.getNumeroMatricula())) {
				tpRPS.setMatriculaObra(rps.getNumeroMatricula());
			}
			if (!Util.stringNullOrEmpty(rps.getNumeroCei())) {
				tpRPS.setCodigoCEI(rps.getNumeroCei());
			}
			if (!Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
				tpRPS.setEmailTomador(rps.getTomador().getEmail());
			}
			String descricao = servico.getDescricao();
			String textoAdicional = "";
			if (!Util.stringNullOrEmpty(rps.getObservacao())) {
				// Line breaks in the observation are removed; replaceAll reads Util.newLine() as a
				// regular expression.
				textoAdicional = textoAdicional + rps.getObservacao().replaceAll(Util.newLine(), "");
			}
			// The discriminação is the service description, followed by a fixed separator and the
			// observation text only when that text is non-empty.
			String discriminacao = descricao + (!Util.stringNullOrEmpty(textoAdicional) ? "" + textoAdicional : "");
			tpRPS.setDiscriminacao(discriminacao);
			
			// The taker's municipal registration is sent only when it is present and the taker's
			// IBGE municipality code equals the provider's.
			if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
				if (rps.getTomador().getCodigoIBGEMunicipio().equals(prestador.getCodigoIBGEMunicipio())) {
					tpRPS.setInscricaoMunicipalTomadorCMCBlumenau(rps.getTomador().getInscricaoMunicipal());
				}
			}
			
			if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoEstadual())) {
				tpRPS.setInscricaoEstadualTomador(rps.getTomador().getInscricaoEstadual());
			}
			// Each federal retention is written only when non-zero, so zero values do not appear
			// in the request.
			if (!Util.bigDecimalNullOrZero(servico.getValorRetencaoCOFINS())) {
				tpRPS.setValorCOFINS(servico.getValorRetencaoCOFINS());
			}
			if (!Util.bigDecimalNullOrZero(servico.getValorRetencaoCSLL())) {
				tpRPS.setValorCSLL(servico.getValorRetencaoCSLL());
			}
			if (!Util.bigDecimalNullOrZero(servico.getValorRetencaoINSS())) {
				tpRPS.setValorINSS(servico.getValorRetencaoINSS());
			}
			if (!Util.bigDecimalNullOrZero(servico.getValorRetencaoIR())) {
				tpRPS.setValorIR(servico.getValorRetencaoIR());
			}
			if (!Util.bigDecimalNullOrZero(servico.getValorRetencaoPIS())) {
				tpRPS.setValorPIS(servico.getValorRetencaoPIS());
			}
			
			// Header totals add the gross service value and the discount of the first service of
			// every RPS.
			valorTotalServicos = valorTotalServicos.add(servico.getValorTotal());
			valorTotalDeducoes = valorTotalDeducoes.add(servico.getValorDesconto());
			
			listaTpRps.add(tpRPS);
		}
		
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setVersao("");
		cabecalho.setXmlns("");
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		// Transacao is false for sending, while montaXmlCancelamento sets it to true.
		cabecalho.setTransacao(false);
		cabecalho.setDtInicio(dataEmissaoInicial);
		cabecalho.setDtFim(dataEmissaoFinal);
		cabecalho.setQtdRPS(listRps.size());
		// A zero total is left out of the header instead of being sent as zero.
		if (!Util.bigDecimalNullOrZero(valorTotalServicos)) {
			cabecalho.setValorTotalServicos(valorTotalServicos);
		}
		if (!Util.bigDecimalNullOrZero(valorTotalDeducoes)) {
			cabecalho.setValorTotalDeducoes(valorTotalDeducoes);
		}
		PedidoEnvioLoteRPS pedidoEnvioLoteRps = new PedidoEnvioLoteRPS(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		pedidoEnvioLoteRps.setCabecalho(cabecalho);
		pedidoEnvioLoteRps.setRPS(listaTpRps);
		
		return XStreamUtil.toXml(pedidoEnvioLoteRps, true, true, PedidoEnvioLoteRPS.class);
	}
	
	/**
	 * Builds an unsigned query holding one detail keyed by the RPS only (provider registration,
	 * number and series), with no NFe key. The header carries only the sender document; the caller
	 * signs the whole XML.
	 */
	private String montaXmlConsultaNota(Prestador prestador, String serie, String numero) {
		TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjAlfaNumerico());
		}
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		List<TpChaveNFeRPS> listTpChaveNFeRps = new ArrayList<TpChaveNFeRPS>();
		TpChaveRPS chaveRps = new TpChaveRPS();
		chaveRps.setInscricaoPrestador(prestador.getInscricaoMunicipal());
		chaveRps.setNumeroRPS(numero);
		chaveRps.setSerieRPS(serie);
		TpChaveNFeRPS tpChaveNfeRps = new TpChaveNFeRPS();
		tpChaveNfeRps.setChaveRPS(chaveRps);
		listTpChaveNFeRps.add(tpChaveNfeRps);
		PedidoConsultaNFe pedidoConsultaNFe = new PedidoConsultaNFe(Visualizador.IiIIiiiiiiIiiI(""));
		pedidoConsultaNFe.setCabecalho(cabecalho);
		pedidoConsultaNFe.setDetalhe(listTpChaveNFeRps);
		
		return XStreamUtil.toXml(pedidoConsultaNFe, false, true, PedidoConsultaNFe.class);
	}
	
	/**
	 * Builds a cancellation request for one note, keyed by the NFe number taken from rps.getNumero
	 * together with the provider registration. The note's own cancellation signature is embedded
	 * in the detail, and the header is marked as a transaction.
	 */
	private String montaXmlCancelamento(SignatureNFSe signature, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
		TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjAlfaNumerico());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjAlfaNumerico());
		}
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		cabecalho.setTransacao(true);
		cabecalho.setXmlns("");
		
		TpChaveNFe chaveNFe = new TpChaveNFe();
		chaveNFe.setNumeroNFe(rps.getNumero());
		chaveNFe.setInscricaoPrestador(prestador.getInscricaoMunicipal());
		TpChaveNFeRPS chaveNFeRPS = new TpChaveNFeRPS();
		chaveNFeRPS.setChaveNFe(chaveNFe);
		chaveNFeRPS.setAssinaturaCancelamento(getAssinaturaCancelamento(signature, prestador, rps));
		chaveNFeRPS.setXmlns("");
		List<TpChaveNFeRPS> listChaveNFeRPS = new ArrayList<TpChaveNFeRPS>();
		listChaveNFeRPS.add(chaveNFeRPS);
		PedidoCancelamentoNFe pedidoCancelamentoNfe = new PedidoCancelamentoNFe(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		pedidoCancelamentoNfe.setCabecalho(cabecalho);
		pedidoCancelamentoNfe.setDetalhe(listChaveNFeRPS);
		
		return XStreamUtil.toXml(pedidoCancelamentoNfe, true, true, PedidoCancelamentoNFe.class);
	}
	
	// Concatena os campos do RPS em tamanhos fixos e assina o texto resultante
	private String getAssinatura(SignatureNFSe signature, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
		// Only the first service supplies the amounts and the service code, matching the XML built
		// in montaXmlEnvio.
		Servico servico = rps.getServicos().get(0);
		StringBuilder sb = new StringBuilder();
		// The fields are positional, so changing any width or the order shifts every field after
		// it. Layout: registration 8, series 5 padded with spaces on the right, RPS number 12,
		// emission date, taxation value, status character, ISS flag, total 15, discount 15,
		// service code 5, taker kind flag, taker document 14.
		sb.append(Util.zeroEsquerda(prestador.getInscricaoMunicipal(), 8));
		sb.append(Util.espacosDireita(rps.getSerie(), 5));
		sb.append(Util.zeroEsquerda(rps.getNumeroNotaFiscal(), 12));
		// The date pattern must produce the layout the service expects, because the signed text is
		// checked field by field.
		sb.append(Util.formataDataHora(rps.getDataEmissao(), Visualizador.IiIIiiiiiiIiiI("")));
		sb.append(rps.getConfiguracaoAdicional1());
		sb.append(StatusRps.NORMAL.getDescricao().charAt(0));
		sb.append(Util.bigDecimalNullOrZero(rps.getValorISSRetido()) ? "" : "");
		// BigDecimal.toString depends on scale, so 150.00 and 150.0 yield different digit strings
		// once the separator is removed and the result is padded to 15.
		sb.append(Util.zeroEsquerda(servico.getValorTotal().toString().replace(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ""), 15));
		sb.append(Util.zeroEsquerda(servico.getValorDesconto().toString().replace(Visualizador.IiIIiiiiiiIiiI(""), ""), 15));
		sb.append(Util.zeroEsquerda(servico.getCodigoItemListaServico(), 5));
		sb.append(rps.getTomador().isPessoaJuridica() ? "" : "");
		// The taker document is padded to 14 whether it is a CPF or a CNPJ; the preceding flag
		// tells which one it is.
		sb.append(Util.zeroEsquerda(rps.getTomador().getCpfCnpjAlfaNumerico(), 14));
		return assinaString(signature, sb.toString());
	}
	
	/**
	 * The cancellation text is just the registration padded to 8 followed by the note number
	 * padded to 12, using the same number that montaXmlCancelamento writes as NumeroNFe.
	 */
	private String getAssinaturaCancelamento(SignatureNFSe signature, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		sb.append(Util.zeroEsquerda(prestador.getInscricaoMunicipal(), 8));
		sb.append(Util.zeroEsquerda(rps.getNumero(), 12));
		return assinaString(signature, sb.toString());
	}
	
	/**
	 * Signs the text with the private key of the signature object and returns the raw signature
	 * Base64-encoded. The object must be an NfseDocumentSignatureNotaBlu; any other SignatureNFSe
	 * fails the cast with a ClassCastException that the catch below does not cover.
	 */
	private String assinaString(SignatureNFSe signature, String text) throws UnicoMensagemUsuarioException {
		try {
			// A new Signature instance is created per call, so nothing is shared between
			// concurrent signings.
			Signature sg = Signature.getInstance(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			sg.initSign(((NfseDocumentSignatureNotaBlu) signature).getKey());
			sg.update(text.getBytes(), 0, text.length());
			return Base64.encodeBase64String(sg.sign());
		} catch (SignatureException | NoSuchAlgorithmException | InvalidKeyException e) {
			throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
		}
	}

	/**
	 * Cancels one note by number. The result is CANCELADA only when the reply has a successful
	 * header; in every other case it is REJEITADA with an empty message. The sent and received XML
	 * are both attached so a caller can inspect the reply.
	 */
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		String xmlEnvio = signature.assinarDocumento(montaXmlCancelamento(signature, prestador, rps), Visualizador.IiIIiiiiiiIiiI(""));
		// The saved file name embeds the note number, so cancellations of different notes are
		// stored under different names.
		getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), BlocoxServiceURL.IiIIiiiiiiIiiI("") + rps.getNumero() + Visualizador.IiIIiiiiiiIiiI(""), xmlEnvio);

		MunicipiosNfseUnico municipioUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
		if (municipioUnico == null) {
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""));
		}
		
		UniSoapNfsePaulista soap = new UniSoapNfsePaulista(municipioUnico.getUrlProducao(), BlocoxServiceURL.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(xmlEnvio);
		String retorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
		// The reply is parsed before any status is decided; the status stays REJEITADA unless the
		// header check below passes.
		RetornoCancelamentoNFe retCancelamento = (RetornoCancelamentoNFe) XStreamUtil.toObject(retorno, RetornoCancelamentoNFe.class);
		StringBuilder mensagem = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		if (retCancelamento.getCabecalho() != null && retCancelamento.getCabecalho().isSucesso()) {
			statusNfse = StatusNfse.CANCELADA;
			mensagem.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(retorno);
	}

	/**
	 * Queries one RPS by series and number and derives an overall status from the reply, plus one
	 * NFSeRetornoLote for each note returned. The request is keyed only by the provider
	 * registration, serieRps and numeroRps.
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocolo, String serieRps, String versao, String formato, String numeroRps, String cnpj, Long lote, String assinaturaExtra, LocalDate dataReferencia) throws UnicoMensagemUsuarioException {
		String xmlEnvio = signature.assinarDocumento(montaXmlConsultaNota(prestador, serieRps, numeroRps), Visualizador.IiIIiiiiiiIiiI(""));
		// Unlike send and cancel, this file name does not include a date or the RPS number.
		getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), BlocoxServiceURL.IiIIiiiiiiIiiI(""), xmlEnvio);

		MunicipiosNfseUnico municipioUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
		if (municipioUnico == null) {
			throw new UnicoMensagemUsuarioException(Visualizador.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}
		
		UniSoapNfsePaulista soap = new UniSoapNfsePaulista(municipioUnico.getUrlProducao(), Visualizador.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		
		soap.setEnvelope(xmlEnvio);
		String xmlRetorno = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), "");
		RetornoConsulta retornoConsulta = (RetornoConsulta) XStreamUtil.toObject(xmlRetorno, RetornoConsulta.class);
		List<TpNFe> listNf = retornoConsulta.getNFe();
		StringBuilder retornoStr = new StringBuilder();
		// Status table: no alerts, no errors and no notes gives AGUARDANDO_RETORNO; first note has
		// a cancellation date gives CANCELADA; otherwise AUTORIZADA. Any alert or error gives
		// REJEITADA even when notes are also present.
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		if (Util.listNullOrEmpty(retornoConsulta.getAlerta()) && Util.listNullOrEmpty(retornoConsulta.getErro())) {
			if (!Util.listNullOrEmpty(listNf)) {
				// Only the first note's cancellation date is checked for the overall status.
				if (listNf.get(0).getDataCancelamento() != null) {
					statusNfse = StatusNfse.CANCELADA;
				} else {
					statusNfse = StatusNfse.AUTORIZADA;
				}
			}
		} else {
			statusNfse = StatusNfse.REJEITADA;
			if (!Util.listNullOrEmpty(retornoConsulta.getAlerta())) {
				for (TpAlerta tpAlerta : retornoConsulta.getAlerta()) {
					if (retornoStr.length() > 0) {
						retornoStr.append("");
					}
					retornoStr.append(tpAlerta.getCodigo()).append(Visualizador.IiIIiiiiiiIiiI("")).append(tpAlerta.getDescricao());
				}
			}
			if (!Util.listNullOrEmpty(retornoConsulta.getErro())) {
				for (TpErro tpErro : retornoConsulta.getErro()) {
					if (retornoStr.length() > 0) {
						retornoStr.append("");
					}
					retornoStr.append(tpErro.getCodigo()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(tpErro.getDescricao());
				}
			}
		}
		
		// The raw reply is attached to the overall result whatever the status.
		RetornoProvedor retProv = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(retornoStr.toString()).comXmlRetorno(xmlRetorno);
		
		// Notes are listed even under a REJEITADA status; each entry's status depends only on its
		// verification code and ignores any cancellation date.
		if (listNf != null) {
			for (TpNFe tpNFe : listNf) {
				String protocoloRps = tpNFe.getChaveRPS().getNumeroRPS();
				String protocoloNf = tpNFe.getChaveNFe().getNumeroNFe();
				String codigoVerificacao = tpNFe.getChaveNFe().getCodigoVerificacao();
				String linkConsulta = municipioUnico.getSitePrefeitura() + Visualizador.IiIIiiiiiiIiiI("") + tpNFe.getChaveNFe().getInscricaoPrestador() + BlocoxServiceURL.IiIIiiiiiiIiiI("") + protocoloNf + Visualizador.IiIIiiiiiiIiiI("") + codigoVerificacao;
				// Every entry gets the whole query reply as its authorized XML, so with several
				// notes each one carries the same document.
				NFSeRetornoLote nfseLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(protocoloRps).comNumeroNfse(protocoloNf).comLinkNfse(linkConsulta).comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlRetorno);
				nfseLote.comMensagem(BlocoxServiceURL.IiIIiiiiiiIiiI("") + nfseLote.getStatus().getDescricao());
				retProv.addNfseRetornoLote(nfseLote);
			}
		}

		return retProv;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String emailRemetente) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> listaLinha) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature, Parametros parametros) throws UnicoMensagemUsuarioException {
		// An RPS whose status is NORMAL is printed as an RPS; any other status prints as an NFS-e.
		return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL)? TipoImpressao.RPS : TipoImpressao.NFSE);
	}

	@Override
	public boolean isCodigoMunicipalServicoObrigatorio() {
		return false;
	}

	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio() {
		return false;
	}

	@Override
	public int getTamanhoInformacaoAdicionalServico() {
		return 0;
	}

	@Override
	public Class getClasseEnumMotivoCancelamento() {
		return null;
	}

	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String serieRps, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		// Items are grouped by service code for this provider whatever the parameters hold.
		return true;
	}

	/**
	 * Compares a stored parameter with a fixed value, ignoring case; if the parameter lookup
	 * throws, the method answers false instead of passing the exception on.
	 */
	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
		try {
			return parametros.getString(Visualizador.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			return false;
		}
	}

	@Override
	public boolean isUtilizaDadosDaObra() {
		return true;
	}
	
	/**
	 * Resolves the folder for saved XML: the configured parameter when it exists and is non-empty,
	 * otherwise a fixed default. The file separator is always appended, so callers add only the
	 * file name.
	 */
	public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
		String diretorioXML = "";
		try {
			// A failed lookup is treated like an empty value and falls through to the default
			// below.
			diretorioXML = parametros.getString(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException e) {
			diretorioXML = "";
		}
		if (Util.stringNullOrEmpty(diretorioXML)) {
			diretorioXML = Visualizador.IiIIiiiiiiIiiI("");
		}
		return diretorioXML + Util.fileSeparator;
	}
}
