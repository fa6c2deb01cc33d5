/*
 * Adapts the ABRASF base provider for this municipality's NFS-e service, and it neither sends nor
 * receives anything over the network itself. enviarRps builds an unsigned version 2 lot XML and
 * cancelarRps builds an unsigned version 2 cancellation XML. On the web the XML is attached to the
 * returned RetornoProvedor; otherwise it is written to file storage under getDiretorioXML, with
 * status AGUARDANDO_RETORNO or CANCELADA. A response XML handed to processarRetornoLote is parsed
 * with XStream into either authorized notes or one rejection. The remaining overrides feed the
 * inherited XML builders with values summed per service, read from the Rps, or read from
 * Parametros by key.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.quissama;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.quissama.xstream.EnviarLoteRpsRespostaQuissama;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProvedorQuissama extends ProvedorAbrasf {

	public ProvedorQuissama(TransmissorNfseLocal transmissorNfse) {
		super(transmissorNfse);
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// Returns the same string on every call; parametros is not read, so no parameter changes
		// the URL here.
		return PedidoShipayResponse.IiIIiiiiiiIiiI("");
	}

	@Override
	public Parametro[] getParametro() {
		// Nine parameter definitions, each made of two strings from the static helpers with an
		// empty middle argument; other methods read settings through parametros.getString with
		// keys from the same helpers.
		Parametro[] parametro = new Parametro[9];
		parametro[0] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[1] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[2] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[3] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[4] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[5] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[6] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[7] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		parametro[8] = new Parametro(DetServicosInfisc.IiIIiiiiiiIiiI(""), "", PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		return parametro;
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse processo, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRps)
			throws UnicoMensagemUsuarioException {
		// enviarLoteRps is passed as false, so montaXmlEnvioVersao2 always gets false on this
		// path.
		return enviarRpsVersao2(processo, proxy, signatureNFSe, parametros, prestador, listaRps, false);
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento)
			throws UnicoMensagemUsuarioException {
		// The version 2 cancellation builder receives only the Rps and the Prestador, so the
		// motive reaches it only through the Rps; it must be set before the call below.
		rps.comMotivoCancelamento(motivoCancelamento);
		return cancelarRpsVersao2(proxy, signatureNFSe, parametros, prestador, rps, motivoCancelamento);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String loteRps, String serieRps, String idLote,
			String codigoVerificacaoConsulta, String protocoloLote, String cpfCnpj, Long inscricaoMunicipal, String senha, LocalDate dataInicioConsulta) throws UnicoMensagemUsuarioException {
		return null;
	}

	private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse processo, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRPS)
			throws UnicoMensagemUsuarioException {
		// Version 1 flow: notify the process, sign the XML built by montaXmlEnvioVersao1, and
		// store it; nothing in this method sends the document or uses the proxy.
		processo.mandarMensagem(DetServicosInfisc.IiIIiiiiiiIiiI(""), false);
		// Both boolean flags are false here: one goes to the XML builder and one to the signer.
		String xmlAssinado = signatureNFSe.assinarDocumentoDeEnvio(montaXmlEnvioVersao1(parametros, prestador, listaRPS, false), false);
		// The file name joins two fixed strings around the current date and time, so each call
		// gets a name tied to the moment it runs.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), PedidoShipayResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + DetServicosInfisc.IiIIiiiiiiIiiI(""),
				xmlAssinado);
		// The outcome is not known at this point, so the RPS is marked as waiting for a return.
		return RetornoProvedor.novoRetornoProvedor().comMensagem(PedidoShipayResponse.IiIIiiiiiiIiiI("")).comStatusNfse(StatusNfse.AGUARDANDO_RETORNO);
	}

	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse processo, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRPS,
			boolean enviarLoteRps) throws UnicoMensagemUsuarioException {
		// Progress message goes to the listener before the XML is built, so the user sees it even
		// if building fails with an exception.
		processo.mandarMensagem(DetServicosInfisc.IiIIiiiiiiIiiI(""), false);
		// nesta versao o XML segue sem assinatura
		String xmlAssinado = montaXmlEnvioVersao2(parametros, prestador, listaRPS, enviarLoteRps);

		// Message and status are identical in both branches below; only where the XML ends up
		// differs.
		String mensagem = PedidoShipayResponse.IiIIiiiiiiIiiI("");
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem).comStatusNfse(StatusNfse.AGUARDANDO_RETORNO);
		// On the web the XML goes back to the caller inside the result and is not written to file
		// storage; on the desktop it is saved to the configured XML directory.
		if (UnicoSistema.isWeb()) {
			return retorno.addArquivoRetorno(DetServicosInfisc.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + PedidoShipayResponse.IiIIiiiiiiIiiI(""), xmlAssinado);
		} else {
			// Same name pattern as the web branch: the XML is stored under a name built from the
			// current date and time.
			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), DetServicosInfisc.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + PedidoShipayResponse.IiIIiiiiiiIiiI(""), xmlAssinado);
		}
		return retorno;
	}

	private RetornoProvedor cancelarRpsVersao1(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rpsCancelar, String motivoCancelamento)
			throws UnicoMensagemUsuarioException {
		// Version 1 cancellation signs the XML with the cancellation signer and reports CANCELADA
		// as soon as the file is saved, without waiting for any response.
		String xmlCancelamento = montaXmlCancelamentoVersao1(parametros, rpsCancelar, prestador);
		String xmlAssinado = signatureNFSe.assinarDocumentoDeCancelamento(xmlCancelamento);
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), DetServicosInfisc.IiIIiiiiiiIiiI("") + rpsCancelar.getNumero() + PedidoShipayResponse.IiIIiiiiiiIiiI(""), xmlAssinado);
		return RetornoProvedor.novoRetornoProvedor().comMensagem(DetServicosInfisc.IiIIiiiiiiIiiI("")).comStatusNfse(StatusNfse.CANCELADA);
	}

	private RetornoProvedor cancelarRpsVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento)
			throws UnicoMensagemUsuarioException {
		// Unlike version 1, this XML is not signed before it is attached or saved.
		String xmlCancelamento = montaXmlCancelamentoVersao2(rps, prestador);
		String mensagem = PedidoShipayResponse.IiIIiiiiiiIiiI("");
		// The name contains the RPS number, so two cancellations of the same RPS number produce
		// the same file name.
		String fileName = DetServicosInfisc.IiIIiiiiiiIiiI("") + rps.getNumero() + PedidoShipayResponse.IiIIiiiiiiIiiI("");
		// The status is CANCELADA straight away, even though the XML has only been built and
		// stored.
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem).comStatusNfse(StatusNfse.CANCELADA);
		if (UnicoSistema.isWeb()) {
			return retorno.addArquivoRetorno(fileName, xmlCancelamento);
		} else {
			getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), fileName, xmlCancelamento);
		}
		return retorno;
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(String xml) throws UnicoMensagemUsuarioException {
		List<RetornoProvedor> lista = new ArrayList<RetornoProvedor>();

		XStream xstream = new XStream(new StaxDriver());
		// Default security is enabled first, then the six wildcard patterns below are allowed, so
		// only types matching them can be built from the XML.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { DetServicosInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""),
				PedidoShipayResponse.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI("") });
		// Elements with no mapping are skipped instead of failing the parse, so extra fields in a
		// response do not break it.
		xstream.ignoreUnknownElements();

		// The presence of a marker substring picks the mapping: with it, the XML is read as a lot
		// query response listing issued notes; without it, as a lot send response carrying
		// messages.
		if (xml.contains(DetServicosInfisc.IiIIiiiiiiIiiI(""))) {
			xstream.processAnnotations(ConsultarLoteRpsResposta2.class);
			// Malformed XML makes XStream throw its unchecked exception, which this method does
			// not catch.
			ConsultarLoteRpsResposta2 retorno = (ConsultarLoteRpsResposta2) xstream.fromXML(xml);

			// A missing list or an empty CompNfse list leaves the result empty rather than
			// failing.
			if (retorno != null && retorno.getListaNfse() != null && !Util.listNullOrEmpty(retorno.getListaNfse().getCompNfse())) {
				for (TcCompNfse2 comp : retorno.getListaNfse().getCompNfse()) {
					// Each CompNfse becomes one AUTORIZADA entry with the verification code, NFS-e
					// number and the RPS number and series; every nested element from Nfse down to
					// IdentificacaoRps must be present or this line throws.
					lista.add(RetornoProvedor.novoRetornoProvedor().comMensagem(PedidoShipayResponse.IiIIiiiiiiIiiI("")).comCodigoAutenticidade(comp.getNfse().getInfNfse().getCodigoVerificacao())
							.comNumero(comp.getNfse().getInfNfse().getNumero())
							.comNumeroNotaFiscal(comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero())
							.comSerieNotaFiscal(comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie())
							.comStatusNfse(StatusNfse.AUTORIZADA));
				}
			}
			
		} else {

			xstream.processAnnotations(EnviarLoteRpsRespostaQuissama.class);
			EnviarLoteRpsRespostaQuissama retorno = (EnviarLoteRpsRespostaQuissama) xstream.fromXML(xml);

			// A result is produced only when ListaMensagemRetornoLote is present; messages in
			// ListaMensagemRetorno alone give an empty list.
			if (retorno != null && retorno.getListaMensagemRetornoLote() != null) {

				String numeroRps = null;
				String serieRps = null;

				StringBuilder mensagensErro = new StringBuilder();

				ListaMensagemRetornoLote2 dadosLote = retorno.getListaMensagemRetornoLote();
				if (dadosLote != null) {
					if (dadosLote.getMensagemRetorno() != null) {
						for (TcMensagemRetornoLote mensagemRetornoLote : dadosLote.getMensagemRetorno()) {
							// The separator goes before every message except the first, so none
							// leads or trails.
							if (mensagensErro.length() > 0) {
								mensagensErro.append("");
							}
							mensagensErro.append(mensagemRetornoLote.getMensagem());
							// Number and series are overwritten on each message, so the last one
							// wins: messages for RPS 10 and then 11 yield 11. IdentificacaoRps
							// must be present on every lot message.
							numeroRps = mensagemRetornoLote.getIdentificacaoRps().getNumeroRps();
							serieRps = mensagemRetornoLote.getIdentificacaoRps().getSerieRps();
						}
					}
				}

				// General messages are appended after the lot messages and carry no RPS identity.
				ListaMensagemRetorno dadosLista = retorno.getListaMensagemRetorno();
				if (dadosLista != null) {
					if (dadosLista.getMensagemRetorno() != null) {
						for (TcMensagemRetorno mensagemRetorno : dadosLista.getMensagemRetorno()) {
							if (mensagensErro.length() > 0) {
								mensagensErro.append("");
							}
							mensagensErro.append(mensagemRetorno.getMensagem());
						}
					}
				}

				// Always exactly one REJEITADA entry here; with no messages at all its text is
				// empty and number and series stay null.
				RetornoProvedor r = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagensErro.toString()).comNumeroNotaFiscal(numeroRps).comSerieNotaFiscal(serieRps)
						.comStatusNfse(StatusNfse.REJEITADA);
				lista.add(r);
			}
		}

		return lista;
	}

	@Override
	protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
		// The base class text is returned unchanged unless the condition below rebuilds it.
		String discriminacao = super.getDiscriminacaoServicos(parametros, rps);

		List<Servico> servicos = rps.getServicos();
		// The text is rebuilt only when there is at least one service and the parameter read here
		// matches the compared literal; getServicos must not return null.
		if (servicos.size() >= 1 && parametros.getString(DetServicosInfisc.IiIIiiiiiiIiiI("")).equals("")) {
			StringBuilder builderTxt = new StringBuilder();
			builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
			// count is 1-based, so count > 1 puts a space before every item except the first, and
			// count == size marks the last service.
			int count = 0;
			for (Servico dados : servicos) {
				count++;
				if (count > 1)
					builderTxt.append(" ");
				String descServico = dados.getDescricao();
				// a observacao do RPS vai junto a descricao do ultimo servico
				if (count == servicos.size() && parametros.getString(DetServicosInfisc.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")) {
					if (!Util.stringNullOrEmpty(rps.getObservacao()))
						descServico = descServico + PedidoShipayResponse.IiIIiiiiiiIiiI("") + rps.getObservacao();
				}
				builderTxt.append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(descServico).append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(dados.getCodigoItemListaServico()).append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(dados.getQuantidade()).append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(dados.getPrecoUnitario()).append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				// The rate is divided with scale 4 and HALF_EVEN, so a quotient of 0.03125 is
				// written as 0.0312 and 0.03135 as 0.0314.
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI("")).append(dados.getAliquotaISS().divide(Util.CEM, 4, RoundingMode.HALF_EVEN)).append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
				builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
				builderTxt.append(DetServicosInfisc.IiIIiiiiiiIiiI(""));
			}
			builderTxt.append(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
			discriminacao = builderTxt.toString();
		}

		return discriminacao;
	}

	@Override
	protected BigDecimal getValorTotal(Rps rps) {
		// Summed over services starting from zero: an empty list gives 0, and 100.00 and 50.50
		// give 150.50. A null total in any service makes BigDecimal.add throw.
		return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorDescontoCondicionado(Rps rps) {
		// Same per-service summing as the total, applied to the conditional discount.
		return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
		// Same per-service summing, applied to the unconditional discount.
		return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorOutrasRetencoes(Rps rps) {
		// From here on, values come from the Rps totals as they stand instead of being summed per
		// service.
		return rps.getValorOutrasRetencoes();
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps) {
		return rps.getValorRetencaoCOFINS();
	}

	@Override
	protected BigDecimal getValorCsll(Rps rps) {
		return rps.getValorRetencaoCSLL();
	}

	@Override
	protected BigDecimal getValorInss(Rps rps) {
		return rps.getValorRetencaoINSS();
	}

	@Override
	protected BigDecimal getValorIr(Rps rps) {
		return rps.getValorRetencaoIR();
	}

	@Override
	protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servicoProvedor) {
		// Only the Rps is read; parametros, prestador and servicoProvedor do not affect the value.
		return rps.getValorISS();
	}

	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}

	@Override
	protected BigDecimal getValorBaseCalculoISS(Rps rps) {
		return rps.getValorBaseCalculoISS();
	}

	@Override
	protected BigDecimal getValorIssRetido(Rps rps) {
		return rps.getValorISSRetido();
	}

	@Override
	protected BigDecimal getValorLiquidoNfse(Rps rps) {
		// Sum of the five federal retentions; any of them null throws here.
		BigDecimal valorRetencao = rps.getValorRetencaoPIS().add(rps.getValorRetencaoCOFINS()).add(rps.getValorRetencaoCSLL()).add(rps.getValorRetencaoINSS()).add(rps.getValorRetencaoIR());
		// Net value minus ISS withheld minus retentions: 1000.00 net, 20.00 ISS withheld and 6.50
		// + 30.00 + 10.00 + 0 + 15.00 retained give 918.50.
		return rps.getValorLiquido().subtract(rps.getValorISSRetido()).subtract(valorRetencao);
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		// Grouping of items by service code depends only on whether this parameter equals the
		// compared literal.
		return parametros.getString(DetServicosInfisc.IiIIiiiiiiIiiI("")).equals("");
	}

	@Override
	protected String getVersaoLote2(Parametros parametros) {
		// Same lot version string on every call; parametros is not read.
		return PedidoShipayResponse.IiIIiiiiiiIiiI("");
	}

	@Override
	protected String getSenhaPrestador(Parametros parametros) throws UnicoMensagemUsuarioException {
		// Password, passphrase and environment are read from Parametros by key and are not checked
		// here.
		return parametros.getString(DetServicosInfisc.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected String getFraseSecretaPrestador(Parametros parametros) throws UnicoMensagemUsuarioException {
		return parametros.getString(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected String isProducao(Parametros parametros) throws UnicoMensagemUsuarioException {
		// The environment is returned as the raw parameter string, not as a boolean.
		return parametros.getString(DetServicosInfisc.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected String getCodigoPais() {
		// Same country code string on every call.
		return PedidoShipayResponse.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getIdInfRps(Rps rps) {
		// The RPS identifier uses the note number from getNumeroNotaFiscal, not getNumero, which
		// the cancellation file names use.
		return rps.getNumeroNotaFiscal();
	}

}
