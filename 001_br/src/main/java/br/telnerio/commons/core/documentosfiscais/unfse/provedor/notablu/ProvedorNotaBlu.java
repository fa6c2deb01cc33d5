/*
 * Builds, signs and sends NFS-e requests to a municipal web service through LoteNFeStub, then
 * turns the XML replies into RetornoProvedor results. Each operation follows the same path: a
 * request object is filled, serialized by XStreamUtil, signed as a whole document by the
 * SignatureNFSe, saved under the directory from getDiretorioXML, and posted to the production URL
 * of the municipality that matches the provider's IBGE code. enviarRps sends a batch built by
 * montaXmlEnvio, where each RPS already carries its own signature from getAssinatura and
 * assinaString. For each key in the reply it then calls buscarXmlNfse, which runs consultarRps, so
 * one batch costs one send plus one query per note. cancelarRps uses the same path with a
 * cancellation request, and several Provedor hooks return null, false or fixed values.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notablu;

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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notablu.ws.LoteNFeStub;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.OpcaoSimplesNacional;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.TipoRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums.TipoTributacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.signature.NfseDocumentSignatureNotaBlu;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.PedidoCancelamentoNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.PedidoConsultaLote;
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
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.documentosfiscais.unfse.util.UtilNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import com.google.common.base.Throwables;
import org.apache.commons.codec.binary.Base64;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import unnamed.iIIiiiiiiIIiiI;

/**
 * Depends on ServicoBaseNFSE for configurarServiceClient, which is applied to every stub before a
 * request is sent.
 */
public class ProvedorNotaBlu extends ServicoBaseNFSE implements Provedor {

	public ProvedorNotaBlu(final TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	@Override
	public NaturezaOperacao[] getNaturezaOperacao() {
		// This provider offers no list of natureza de operação, so callers receive null rather
		// than an empty array.
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional1() {
		// The labels for extra settings 1 and 2 are resolved at run time; setting 3 has no label
		// and no enum class.
		return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
	}

	@Override
	public String getNomeConfiguracaoAdicional2() {
		return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
	}

	@Override
	public String getNomeConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional1(
			final MunicipiosNfseUnico municipio) {
		// The enum offered for setting 1 is the value that montaXmlEnvio and getAssinatura copy
		// straight into the tributação field of each RPS.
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

	@Override
	public Parametro[] getParametro() {
		// Declares two configurable parameters, each built from run-time resolved key and
		// description strings.
		return new Parametro[] {
				new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
				new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")) };
	}

	@Override
	public RetornoProvedor enviarRps(final ListenerProcessoNfse listener, // NOPMD
			final Proxy proxy,
			final SignatureNFSe signature, final Parametros parametros,
			final Prestador prestador, final List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		// Progress is reported to the listener before any XML is built; later messages pass true
		// as the flag, and this one passes false.
		listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), false);

		// The batch XML must be fully built before document signing, because assinarDocumento
		// works on the serialized string and the per-RPS signatures are already inside it.
		final String xmlEnvio = montaXmlEnvio(signature, parametros, prestador, rpsList);
		final String xmlAssinado = signature.assinarDocumento(xmlEnvio, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
		// The signed request is saved before the network call, with the current time in the file
		// name, so a copy exists even when sending fails.
		UtilNFSe.gravarArquivo(getDiretorioXML(parametros),
				iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + UtilNFSe.localDate2String(LocalDateTime.now(), "") + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlAssinado);

		try {
			// The municipality comes from the provider's IBGE code. An unknown code raises a
			// user-facing exception before any request is sent; it is not a RemoteException, so it
			// passes through the catch below.
			final MunicipiosNfseUnico municipioNotaBlu = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
			if (municipioNotaBlu == null) {
				throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
			}

			// Each call creates a new stub for the municipality's production URL.
			final LoteNFeStub service = new LoteNFeStub(municipioNotaBlu.getUrlProducao());
			configurarServiceClient(service._getServiceClient());

			final LoteNFeStub.EnvioLoteRPSRequest enviarLoteRpsRequest = new LoteNFeStub.EnvioLoteRPSRequest();
			enviarLoteRpsRequest.setMensagemXML(xmlAssinado );
			// The schema version is fixed at 1 for all requests of this provider, including
			// cancellation and consultation.
			enviarLoteRpsRequest.setVersaoSchema(1);
			final String xmlRetorno = service.envioLoteRPS(enviarLoteRpsRequest).getRetornoXML();

			listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);

			// Parsear XML retorno XML.
			final XStream xstream = new XStream(new StaxDriver());
			// Annotation processing maps the reply root to RetornoEnvioLoteRPS;
			// ignoreUnknownElements lets extra elements in the reply pass without a conversion
			// error, and NO_REFERENCES reads the XML as a plain tree.
			xstream.processAnnotations(RetornoEnvioLoteRPS.class);
			xstream.ignoreUnknownElements();
			xstream.setMode(XStream.NO_REFERENCES);

			final RetornoEnvioLoteRPS retorno = (RetornoEnvioLoteRPS) xstream.fromXML(xmlRetorno);

			// Success needs both a header and its sucesso flag; a reply without a header goes to
			// the error branch.
			if (retorno.getCabecalho() != null && retorno.getCabecalho().isSucesso()) {
				listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);

				// The batch number assigned by the service is returned as the lote code at the end
				// of this branch.
				final Long codigoLote = retorno.getCabecalho().getInformacoesLote().getNumeroLote();
				final RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();

				// These holders are overwritten on each loop pass; only the values of the current
				// key are used for its entry.
				String numeroRps = null;
				String numeroNfse = null;
				String linkNfse = null;
				String codigoVerificacao = null;
				String xmlRetornoNfse = null;

				for (final TpChaveNFeRPS chave : retorno.getChaveNFeRPS()) {
					numeroRps = chave.getChaveRPS().getNumeroRPS();
					numeroNfse = chave.getChaveNFe().getNumeroNFe();
					codigoVerificacao = chave.getChaveNFe().getCodigoVerificacao();
					// The public link is the municipality site prefix joined to the provider
					// registration, the NFS-e number and the verification code, with fixed
					// separators between them.
					linkNfse = municipioNotaBlu.getSitePrefeitura() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + chave.getChaveNFe().getInscricaoPrestador() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + numeroNfse + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + codigoVerificacao;

					// This is an extra web request per returned key. For example, a batch of 3 RPS
					// that returns 3 keys makes 1 send and 3 consultations, and any consultation
					// failure aborts the whole method.
					xmlRetornoNfse = this.buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao,
							chave.getChaveRPS().getSerieRPS(), null, numeroNfse, numeroRps, null);

					// A key without a verification code (null or empty) is marked REJEITADA; any
					// other key is marked AUTORIZADA.
					final NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
							.comNumeroRps(numeroRps)
							.comNumeroNfse(numeroNfse)
							.comLinkNfse(linkNfse)
							.comCodigoVerificacao(codigoVerificacao)
							.comStatus(UtilNFSe.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
							.comXmlAutorizado(xmlRetornoNfse);
					nfseRetorno.comMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + nfseRetorno.getStatus().getDescricao());
					retornoProvedor.addNfseRetornoLote(nfseRetorno);
				}

				// The result carries the signed request so callers can keep what was actually
				// sent.
				return retornoProvedor.comCodigoLote(codigoLote.toString()).comXmlEnvio(xmlAssinado);

			} else {
				// Alerts are listed first, then errors, each as code, separator and description.
				final StringBuilder mensagem = new StringBuilder();

				if (!UtilNFSe.listNullOrEmpty(retorno.getAlerta())) {
					for (final TpAlerta alerta : retorno.getAlerta()) {
						mensagem.append(mensagem.length() > 0 ? "" : "").append(alerta.getCodigo()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(alerta.getDescricao());
					}
				}
				if (!UtilNFSe.listNullOrEmpty(retorno.getErro())) {
					for (final TpErro erro : retorno.getErro()) {
						mensagem.append(mensagem.length() > 0 ? "" : "").append(erro.getCodigo()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(erro.getDescricao());
					}
				}

				// On failure the whole batch is rejected with one combined message, and no
				// per-note entries are added.
				return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
				.comMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + mensagem);
			}

		} catch (final RemoteException e) {
			// The listener is told before the remote failure is rethrown as UnicoException with
			// the full stack trace as text.
			listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);
			throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + Throwables.getStackTraceAsString(e));
		}
	}

	public String buscarXmlNfse(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros,
            final Prestador prestador, final String codigoVerificacao, final String serie, final String linkNfse,
            final String numeroNfse, final String numeroRps, final String senhaRps)
            throws UnicoMensagemUsuarioException {
        // The query is rebuilt inside consultarRps from the series and RPS number only. The
        // verification code passed in the xmlConsulta position is replaced there, so it does not
        // shape the request.
        RetornoProvedor infoNfse = consultarRps(proxy, signature, parametros, prestador, codigoVerificacao, serie, linkNfse, numeroNfse, numeroRps, senhaRps, null);
        return infoNfse != null ? infoNfse.getXmlRetorno() : null;
    }
	
	
	/** Montagem do XML Envio. **/
	private String montaXmlEnvio(final SignatureNFSe signature, final Parametros parametros,
			final Prestador prestador, final List<Rps> rpsList) throws UnicoMensagemUsuarioException {

		// The sender is identified by CNPJ for a legal entity and by CPF otherwise, using digits
		// only; the other request builders repeat this rule.
		final TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjSomenteNumeros());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjSomenteNumeros());
		}

		// Start and end dates track the earliest and latest emission date in the batch. For
		// example, RPS dated day 5, day 2 and day 9 give start day 2 and end day 9. An empty list
		// leaves both null, sends a count of 0 and omits both totals.
		LocalDate dataInicio = null;
		LocalDate dataFim = null;
		BigDecimal valorTotal = BigDecimal.ZERO;
		BigDecimal valorDeducoes = BigDecimal.ZERO;

		final List<TpRPS> rpsXml = new ArrayList<>();
		
		for (final Rps rps : rpsList) {
			if (dataInicio == null || rps.getDataEmissao().compareTo(dataInicio) < 0) {
				dataInicio = rps.getDataEmissao();
			}
			if (dataFim == null || rps.getDataEmissao().compareTo(dataFim) > 0) {
				dataFim = rps.getDataEmissao();
			}
						
			final TpChaveRPS chaveRPS = new TpChaveRPS();
			chaveRPS.setInscricaoPrestador(prestador.getInscricaoMunicipal());
			// The RPS number passes through Long, so it must be numeric or Long.valueOf throws.
			chaveRPS.setNumeroRPS(Long.valueOf(rps.getNumeroNotaFiscal()).toString());
			chaveRPS.setSerieRPS(rps.getSerie());

			final TpCPFCNPJ cpfcnpjTomador = new TpCPFCNPJ();
			if (rps.getTomador().isPessoaJuridica()) {
				cpfcnpjTomador.setCNPJ(rps.getTomador().getCpfCnpjSomenteNumeros());
			} else {
				cpfcnpjTomador.setCPF(rps.getTomador().getCpfCnpjSomenteNumeros());
			}
						
			// Only the first service of each RPS feeds values and the signature, so every RPS
			// needs at least one service.
			final Servico servico = rps.getServicos().get(0);
			
			final TpEndereco enderecoTomador = new TpEndereco();
			enderecoTomador.setBairro(rps.getTomador().getBairro());
			enderecoTomador.setCEP(rps.getTomador().getCep());
			enderecoTomador.setCidade(rps.getTomador().getCodigoIBGEMunicipio());
			enderecoTomador.setComplementoEndereco(rps.getTomador().getComplemento());
			enderecoTomador.setLogradouro(rps.getTomador().getLogradouro());
			enderecoTomador.setNumeroEndereco(rps.getTomador().getNumero());
			enderecoTomador.setTipoLogradouro(rps.getTomador().getTipoLogradouro());
			enderecoTomador.setUF(rps.getTomador().getUf());
			
			final TpRPS tpRPS = new TpRPS();
			// The per-RPS signature is built from the same fields that are set below; changing one
			// side without the other makes the signature disagree with the XML.
			tpRPS.setAssinatura(getAssinatura(signature, prestador, rps));
			tpRPS.setChaveRPS(chaveRPS);
			tpRPS.setTipoRPS(TipoRPS.RPS.getId());
			tpRPS.setDataEmissao(rps.getDataEmissao());
			// The status letter is the first character of NORMAL's description, the same letter
			// that getAssinatura appends.
			tpRPS.setStatusRPS(StatusRps.NORMAL.getDescricao().substring(0, 1));  
			tpRPS.setTributacaoRPS(rps.getConfiguracaoAdicional1());
			tpRPS.setValorServicos(servico.getValorTotal());
			tpRPS.setValorDeducoes(servico.getValorDesconto());	
			// The service code is padded by zerosEsquerda to width 5, the same width used in the
			// signature string.
			tpRPS.setCodigoServico(UtilNFSe.zerosEsquerda(servico.getCodigoItemListaServico(), 5));

			if (!UtilNFSe.bigDecimalNullOrZero(servico.getAliquotaISS())) {
				// The rate is divided by UtilNFSe.CEM to 4 decimal places with HALF_EVEN rounding;
				// a null or zero rate leaves the field unset.
				tpRPS.setAliquotaServicos(servico.getAliquotaISS().divide(UtilNFSe.CEM, 4, RoundingMode.HALF_EVEN));
			}
			
			// ISS counts as retained whenever the service's retained value is neither null nor
			// zero.
			tpRPS.setISSRetido(!UtilNFSe.bigDecimalNullOrZero(servico.getValorIssRetido()));
			tpRPS.setCPFCNPJTomador(cpfcnpjTomador);
			tpRPS.setRazaoSocialTomador(rps.getTomador().getRazaoSocial());
			tpRPS.setEnderecoTomador(enderecoTomador);
			
			if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getEmail())) {
				tpRPS.setEmailTomador(rps.getTomador().getEmail());
			}
			
			// The discriminação is the service description, followed by the observation with line
			// breaks removed when an observation exists; without one, only the description is
			// sent.
			tpRPS.setDiscriminacao(
								servico.getDescricao() +
								(!UtilNFSe.stringNullOrEmpty(rps.getObservacao()) ? ("" + rps.getObservacao().replaceAll(UtilNFSe.newLine(), "")) : ""));
			
			// The taker's municipal registration is sent only when it is filled in and the taker
			// is in the provider's own municipality (same IBGE code); takers from other towns omit
			// it.
			if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
                if (rps.getTomador().getCodigoIBGEMunicipio().equals(prestador.getCodigoIBGEMunicipio())) {
                	tpRPS.setInscricaoMunicipalTomadorCMCBlumenau(rps.getTomador().getInscricaoMunicipal());
                }
            }
			
            if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getInscricaoEstadual())) {
            	tpRPS.setInscricaoEstadualTomador(rps.getTomador().getInscricaoEstadual());
            }	
			
			// Each federal tax value is set only when it is non-null and non-zero, so zero taxes
			// produce no field.
			if (!UtilNFSe.bigDecimalNullOrZero(servico.getValorCofins())) {
				tpRPS.setValorCOFINS(servico.getValorCofins());
			}
			if (!UtilNFSe.bigDecimalNullOrZero(servico.getValorCsll())) {
				tpRPS.setValorCSLL(servico.getValorCsll());
			}
			if (!UtilNFSe.bigDecimalNullOrZero(servico.getValorInss())) {
				tpRPS.setValorINSS(servico.getValorInss());
			}
			if (!UtilNFSe.bigDecimalNullOrZero(servico.getValorIr())) {
				tpRPS.setValorIR(servico.getValorIr());
			}
			if (!UtilNFSe.bigDecimalNullOrZero(servico.getValorPis())) {
				tpRPS.setValorPIS(servico.getValorPis());
			}
			
			// Batch totals add each first service's total and discount. For example, 100.00 and
			// 50.00 with discounts 0 and 5.00 give 150.00 and 5.00; if all discounts are zero, the
			// deductions total is left out of the header.
			valorTotal = valorTotal.add(servico.getValorTotal());
			valorDeducoes = valorDeducoes.add(servico.getValorDesconto());
			
			rpsXml.add(tpRPS);
		}

		final Cabecalho cabecalho = new Cabecalho();
		cabecalho.setVersao("");
		cabecalho.setXmlns("");
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		// The send header uses transação false, while the cancellation header sets it to true.
		cabecalho.setTransacao(false);
		cabecalho.setDtInicio(dataInicio);
		cabecalho.setDtFim(dataFim);
		// The count equals the input list size, which matches the number of TpRPS built, since
		// every RPS adds exactly one.
		cabecalho.setQtdRPS(rpsList.size());

		if (!UtilNFSe.bigDecimalNullOrZero(valorTotal)) {
			cabecalho.setValorTotalServicos(valorTotal);
		}
		if (!UtilNFSe.bigDecimalNullOrZero(valorDeducoes)) {
			cabecalho.setValorTotalDeducoes(valorDeducoes);
		}

		final PedidoEnvioLoteRPS pedidoEnvioLoteRPS = new PedidoEnvioLoteRPS("");
		pedidoEnvioLoteRPS.setCabecalho(cabecalho);
		pedidoEnvioLoteRPS.setRPS(rpsXml);

		// The batch is serialized with the true flag, as are lote consultation and cancellation;
		// note consultation uses false.
		return XStreamUtil.toXml(pedidoEnvioLoteRPS, true, PedidoEnvioLoteRPS.class);
	}

	private String montaXmlConsultaLote(final Parametros parametros,
			final Prestador prestador, final Long numeroLote) throws UnicoMensagemUsuarioException {
		// Builds a lote consultation request that carries only the sender and the batch number.
		final TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjSomenteNumeros());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjSomenteNumeros());
		}

		final Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		cabecalho.setNumeroLote(numeroLote);

		final PedidoConsultaLote pedidoCLoteRPS = new PedidoConsultaLote("");
		pedidoCLoteRPS.setCabecalho(cabecalho);

		return XStreamUtil.toXml(pedidoCLoteRPS, true, PedidoConsultaLote.class);
	}

	private String montaXmlCancelamento(final SignatureNFSe signature, final Parametros parametros,
			final Prestador prestador, final Rps rps) throws UnicoMensagemUsuarioException {
		final TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjSomenteNumeros());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjSomenteNumeros());
		}

		// The cancellation header carries only the sender, the transação flag and the namespace,
		// with no dates or totals.
		final Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);
		cabecalho.setTransacao(true);
		cabecalho.setXmlns("");

		final TpChaveNFe chaveNFe = new TpChaveNFe();
		// The NFS-e key uses rps.getNumero(), the same value padded into the cancellation
		// signature, so the two must stay aligned.
		chaveNFe.setNumeroNFe(rps.getNumero());
		chaveNFe.setInscricaoPrestador(prestador.getInscricaoMunicipal());

		final TpChaveNFeRPS chaveNFeRPS = new TpChaveNFeRPS();
		chaveNFeRPS.setChaveNFe(chaveNFe);
		// Each cancellation item carries its own signature, besides the document signature that
		// cancelarRps applies later.
		chaveNFeRPS.setAssinaturaCancelamento(getAssinaturaCancelamento(signature, prestador, rps));
		chaveNFeRPS.setXmlns("");
		// The request always holds exactly one item, for the single RPS given.
		List<TpChaveNFeRPS> lista = new ArrayList<>();
		lista.add(chaveNFeRPS);

		final PedidoCancelamentoNFe pedidoCancelamentoNFe = new PedidoCancelamentoNFe("");
		pedidoCancelamentoNFe.setCabecalho(cabecalho);
		pedidoCancelamentoNFe.setDetalhe(lista);

		return XStreamUtil.toXml(pedidoCancelamentoNFe, true, PedidoCancelamentoNFe.class);
	}

	/**
	 * Monta a string do RPS (inscrição municipal do prestador, série,
	 * número, data de emissão, tributação, status, indicador de ISS
	 * retido, valor dos serviços, valor das deduções, código do serviço,
	 * indicador e CPF/CNPJ do tomador) e a assina.
	 */
	private String getAssinatura(final SignatureNFSe signature, final Prestador prestador, final Rps rps)
                throws UnicoMensagemUsuarioException {
        final Servico servico = rps.getServicos().get(0);
        final StringBuilder sb = new StringBuilder();
        // The string is fixed-width: 8 digits of registration, 5 characters of series padded with
        // spaces on the right, and 12 digits of number. For example, series "1" becomes "1"
        // followed by four spaces.
        sb.append(UtilNFSe.zerosEsquerda(prestador.getInscricaoMunicipal(), 8));
        sb.append(UtilNFSe.espacosDireita(rps.getSerie(), 5));
        sb.append(UtilNFSe.zerosEsquerda(rps.getNumeroNotaFiscal(), 12));
        // The emission date is written in the aaaammdd pattern, followed by the tributação value
        // and the status letter.
        sb.append(UtilNFSe.format(rps.getDataEmissao(), TipoData.aaaammdd));
        sb.append(rps.getConfiguracaoAdicional1());
        sb.append(StatusRps.NORMAL.getDescricao().substring(0, 1));
        // This appends one of two fixed flags, chosen by whether the RPS-level retained ISS is
        // null or zero.
        sb.append(UtilNFSe.bigDecimalNullOrZero(rps.getValorISSRetido()) ? "" : "");
        // Each amount's toString has one substring removed before zero-padding to 15, so the
        // BigDecimal scale matters. For example, 100.5 and 100.50 give different digit strings and
        // therefore different signatures.
        sb.append(UtilNFSe.zerosEsquerda(servico.getValorTotal().toString().replace(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), ""), 15));
        sb.append(UtilNFSe.zerosEsquerda(servico.getValorDesconto().toString().replace(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), ""), 15));
        sb.append(UtilNFSe.zerosEsquerda(servico.getCodigoItemListaServico(), 5));
        // A taker-type flag follows, then the taker's CPF or CNPJ zero-padded to 14, so a CPF gets
        // leading zeros to reach the CNPJ width.
        sb.append(rps.getTomador().isPessoaJuridica() ? "" : "");
        sb.append(UtilNFSe.zerosEsquerda(rps.getTomador().getCpfCnpjSomenteNumeros(), 14));
        return assinaString(signature, sb.toString());
    }

	/**
     * Monta a string do cancelamento (inscrição municipal do prestador e
     * número da nota fiscal) e a assina.
     */
	private String getAssinaturaCancelamento(final SignatureNFSe signature, final Prestador prestador, final Rps rps)
                throws UnicoMensagemUsuarioException {
        // The cancellation string is 8 digits of registration followed by 12 digits of number, 20
        // characters in all.
        StringBuilder sb = new StringBuilder();
        sb.append(UtilNFSe.zerosEsquerda(prestador.getInscricaoMunicipal(), 8));
        sb.append(UtilNFSe.zerosEsquerda(rps.getNumero(), 12));
        return assinaString(signature, sb.toString());
    }

	private String assinaString(final SignatureNFSe signature, final String assinatura)
                throws UnicoMensagemUsuarioException {
        try {
            byte[] assinar = new byte[1024];
            // The algorithm name is resolved at run time; an unknown name raises
            // NoSuchAlgorithmException, which is reported below.
            Signature sig = Signature.getInstance(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            // The private key comes from NfseDocumentSignatureNotaBlu, so the signature argument
            // must be that subtype or the cast throws ClassCastException.
            sig.initSign(((NfseDocumentSignatureNotaBlu) signature).getKey());
            // The string's bytes in the platform default charset are signed, counted by the
            // string's length.
            sig.update(assinatura.getBytes(), 0, assinatura.length());
            assinar = sig.sign();
            // The raw signature bytes are returned as Base64 text, ready to place in an XML field.
            return Base64.encodeBase64String(assinar);
        } catch (SignatureException | NoSuchAlgorithmException | InvalidKeyException e) {
            // Key, algorithm and signing failures become a user-facing exception that carries the
            // stack trace as text.
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + Throwables.getStackTraceAsString(e));
        }
    }

	@Override
	public RetornoProvedor cancelarRps(final Proxy proxy, SignatureNFSe signature, final Parametros parametros,
                  final Prestador prestador, final Rps rps, final String motivo)
                throws UnicoMensagemUsuarioException {

        // The cancellation XML, including its item signature, is built first and then signed as a
        // whole document.
        final String xmlCanc = montaXmlCancelamento(signature, parametros, prestador, rps);
        final String xmlCancAssinado = signature.assinarDocumento(xmlCanc, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        // The saved file name includes the RPS number, so cancellations of different RPS are kept
        // apart.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + rps.getNumero() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlCancAssinado);

        // Clears only the local parameter after its last use; the caller's object is not affected.
        signature = null;

        try {
            // An unknown municipality stops the cancellation with a user-facing exception after
            // the file is saved but before any request is sent.
            final MunicipiosNfseUnico municipioNotaBlu = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
            if (municipioNotaBlu == null) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            }

            final LoteNFeStub service = new LoteNFeStub(municipioNotaBlu.getUrlProducao());
            configurarServiceClient(service._getServiceClient());

            final LoteNFeStub.CancelamentoNFeRequest cancNfeReq = new LoteNFeStub.CancelamentoNFeRequest();
            cancNfeReq.setMensagemXML(xmlCancAssinado);
            cancNfeReq.setVersaoSchema(1);
            final String xmlRetCancelamento = service.cancelamentoNFe(cancNfeReq).getRetornoXML();
            
            // Parsear XML retorno XML.
            XStream xstream = new XStream(new StaxDriver());
            xstream.processAnnotations(RetornoCancelamentoNFe.class);
            xstream.ignoreUnknownElements();
            xstream.setMode(XStream.NO_REFERENCES);

            final RetornoCancelamentoNFe retornoCancelamentoNFe = (RetornoCancelamentoNFe) xstream.fromXML(xmlRetCancelamento);
            
            StringBuilder mensagem = new StringBuilder();
            // The status starts as REJEITADA and becomes CANCELADA only when the reply header
            // exists and reports success. Alerts and errors from the reply are not copied into the
            // message.
            StatusNfse status = StatusNfse.REJEITADA; 
            
            if (retornoCancelamentoNFe.getCabecalho() != null
                    && retornoCancelamentoNFe.getCabecalho().isSucesso()) {
                status = StatusNfse.CANCELADA;
                mensagem.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            }

            // Both the signed request and the raw reply are returned, so callers can inspect a
            // rejection.
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString())
                    .comXmlEnvio(xmlCancAssinado).comXmlRetorno(xmlRetCancelamento);
        } catch (final RemoteException e) {
            // Unlike enviarRps, only the exception message is kept here, not the stack trace.
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + e.getMessage());
        }
    }

	@Override
	public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe signature,
            final Parametros parametros, final Prestador prestador, 
            String xmlConsulta, String serie,
            String linkNfse, String numeroNfe, final String numeroRps, final String senhaRps, 
            Long loteId) throws UnicoMensagemUsuarioException {

        // The incoming xmlConsulta value is discarded; the request is built from the series and
        // RPS number alone.
        xmlConsulta = montaXmlConsultaNota(parametros, prestador, serie, numeroRps);
        final String xmlConsultaAssinado = signature.assinarDocumento(xmlConsulta, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        // The consultation file uses the same name on every call, unlike send and cancellation,
        // which add a timestamp or the RPS number.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlConsultaAssinado);

        try {
            final MunicipiosNfseUnico municipioNota = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
            if (municipioNota == null) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            }

            final LoteNFeStub service = new LoteNFeStub(municipioNota.getUrlProducao());
            configurarServiceClient(service._getServiceClient());

            final LoteNFeStub.ConsultaNFeRequest conNfeReq = new LoteNFeStub.ConsultaNFeRequest();
            conNfeReq.setMensagemXML(xmlConsultaAssinado);
            conNfeReq.setVersaoSchema(1);
            final String xmlRetorno = service.consultaNFe(conNfeReq).getRetornoXML();

            XStream xstream = new XStream(new StaxDriver());
            xstream.processAnnotations(RetornoConsulta.class);
            xstream.ignoreUnknownElements();
            xstream.setMode(XStream.NO_REFERENCES);
            RetornoConsulta retornoConsulta = (RetornoConsulta) xstream.fromXML(xmlRetorno);

            List<TpNFe> listaNfe = retornoConsulta.getNFe();
            StringBuilder mensagem = new StringBuilder();

            // Any alert or error makes the status REJEITADA. Otherwise a non-null NFe list makes
            // it AUTORIZADA, and with neither it stays AGUARDANDO_RETORNO.
            StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
            if (!UtilNFSe.listNullOrEmpty(retornoConsulta.getAlerta()) 
                    ||!UtilNFSe.listNullOrEmpty(retornoConsulta.getErro())) {
            	
                status = StatusNfse.REJEITADA;
               
                if (!UtilNFSe.listNullOrEmpty(retornoConsulta.getAlerta())) {
                    for (final TpAlerta alerta : retornoConsulta.getAlerta()) {
                    	mensagem.append(mensagem.length() > 0 ? "" : "")
                    	.append(alerta.getCodigo())
                    	.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    	.append(alerta.getDescricao());
                    }
                }
                if (!UtilNFSe.listNullOrEmpty(retornoConsulta.getErro())) {
                    for (final TpErro erro : retornoConsulta.getErro()) {
                    	mensagem.append(mensagem.length() > 0 ? "" : "")
                    	.append(erro.getCodigo())
                    	.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                    	.append(erro.getDescricao());
                    }
                }
            } else {
            	// Se possui uma nota a mesma esta AUTORIZADA.
            	if (listaNfe != null) {
            		status = StatusNfse.AUTORIZADA;
            	}
            }

            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
                    .comMensagem(mensagem.toString());

            // Notes in the reply are added even when the overall status is REJEITADA, each with
            // its own status decided by its verification code.
            if (listaNfe != null) {
                for (final TpNFe tpNfe : listaNfe) {
                    final String numeroRpsRetorno = tpNfe.getChaveRPS().getNumeroRPS();
                    // numeroNfe and linkNfse are reused as locals, so their incoming values never
                    // affect the result.
                    numeroNfe = tpNfe.getChaveNFe().getNumeroNFe();
                    final String codigoVerificacao = tpNfe.getChaveNFe().getCodigoVerificacao();
                    linkNfse = municipioNota.getSitePrefeitura() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + tpNfe.getChaveNFe().getInscricaoPrestador() + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + numeroNfe + iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + codigoVerificacao;
                    // Every entry stores the whole reply XML as its authorized XML, not a per-note
                    // extract.
                    final NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRpsRetorno)
                            .comNumeroNfse(numeroNfe)
                            .comLinkNfse(linkNfse)
                            .comCodigoVerificacao(codigoVerificacao)
                            .comStatus(!UtilNFSe.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comXmlAutorizado(xmlRetorno);
                    nfseRetorno.comMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + nfseRetorno.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(nfseRetorno);
				}
			}
            // The method either returns a result or throws; it never returns null.
            return retornoProvedor;
        } catch (final RemoteException e) {
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + e.getMessage());
        }
    }

	private String montaXmlConsultaNota(final Parametros parametros,
			final Prestador prestador, final String serie, final String numeroNota)
					throws UnicoMensagemUsuarioException {
		final TpCPFCNPJ cpfCnpjRemetente = new TpCPFCNPJ();
		if (prestador.isPessoaJuridica()) {
			cpfCnpjRemetente.setCNPJ(prestador.getCpfCnpjSomenteNumeros());
		} else {
			cpfCnpjRemetente.setCPF(prestador.getCpfCnpjSomenteNumeros());
		}
		
		final Cabecalho cabecalho = new Cabecalho();
		cabecalho.setCPFCNPJRemetente(cpfCnpjRemetente);

		// The consultation holds one key with only the RPS part filled in; no NFS-e key is sent.
		final List<TpChaveNFeRPS> chaves = new ArrayList<>();
		final TpChaveRPS chaveRPS = new TpChaveRPS();
		chaveRPS.setInscricaoPrestador(prestador.getInscricaoMunicipal());
		chaveRPS.setNumeroRPS(numeroNota);
		chaveRPS.setSerieRPS(serie);

		final TpChaveNFeRPS chaveNFeRPS = new TpChaveNFeRPS();
		chaveNFeRPS.setChaveRPS(chaveRPS);
		chaves.add(chaveNFeRPS);

		final PedidoConsultaNFe pedidoConsultaNFe = new PedidoConsultaNFe("");
		pedidoConsultaNFe.setCabecalho(cabecalho);
		pedidoConsultaNFe.setDetalhe(chaves);

		// This request is serialized with the flag false, unlike the send and cancellation
		// builders.
		return XStreamUtil.toXml(pedidoConsultaNFe, false, PedidoConsultaNFe.class);
	}

	@Override
	public List<RetornoProvedor> processarRetornoLote(final String xmlRetorno)
			throws UnicoMensagemUsuarioException {
		// This provider does not process lote replies here and returns null instead of a list.
		return null;
	}

	@Override
	public RetornoImpressaoRpsNfse imprimirNFSe(final Rps rps,
			final Prestador prestador, final SignatureNFSe sign,
			final Parametros param) throws UnicoMensagemUsuarioException {
		// An RPS in NORMAL status is printed with the RPS layout; any other status uses the NFSE
		// layout.
		RetornoImpressaoRpsNfse retorno = ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
		return retorno;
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
    public RetornoProvedor inutilizarNumeracao(final Proxy proxy,
			final SignatureNFSe signature, final Parametros parametros, final Prestador prestador,
			final String serie, final String numeroInicial, final String numeroFinal) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		// Items are always grouped by service code, whatever the parameters say.
		return true;
	}
	
	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
		try {
			// Grouping in print is on only when the parameter matches a fixed value, ignoring
			// case.
			String optAgruparItensImpressao = parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
			return optAgruparItensImpressao.equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			// A missing parameter, signalled by getString throwing, turns grouping off.
			boolean isAgruparItensPrimeioFaturamento = false;
			return isAgruparItensPrimeioFaturamento;
		}
	}

	@Override
	public boolean isUtilizaDadosDaObra() {
		return false;
	}
	
	public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String dirDadosAdicionais1;
        try {
        	// The directory comes from a parameter; if it is missing, getString throws and the
        	// value is treated as empty.
        	dirDadosAdicionais1 = parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        } catch (UnicoMensagemUsuarioException e) {
            dirDadosAdicionais1 = "";
        }

        // An empty or missing directory falls back to a fixed default path.
        if (Util.stringNullOrEmpty(dirDadosAdicionais1)) {
            dirDadosAdicionais1 = iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        // A file separator is always appended, so callers join the file name directly to the
        // result.
        return dirDadosAdicionais1 + Util.fileSeparator;
    }
}
