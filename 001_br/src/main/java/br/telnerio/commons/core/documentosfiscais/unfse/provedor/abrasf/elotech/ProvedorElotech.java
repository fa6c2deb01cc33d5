/*
 * Adapts the shared ABRASF version-2 flow to the Elotech web service: it supplies parameter
 * definitions, the requester identity, the per-service item list and tax values, and routes send,
 * query and cancel calls to private version-2 routines. Each routine builds the request XML with
 * an inherited montaXml method. It then picks the production or homologation URL of the
 * municipality found by the provider's IBGE code, posts the XML through UniSoapNfse and maps the
 * XStream-parsed response into a RetornoProvedor. Sending from enviarRps runs the synchronous
 * branch; the other branch gets a protocol and then waits and queries once. The resulting status
 * comes from which response elements are present.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.elotech;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoRequerente;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcItemServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; every routine reads settings from the Parametros it is given and
 * reaches file storage through the transmitter kept by the superclass.
 */
public class ProvedorElotech extends ProvedorAbrasf {
	
	public ProvedorElotech(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	@Override
	public Parametro[] getParametro() {
		// The array is sized to exactly twelve and every slot is filled, so callers never see a
		// null entry; each entry uses the same constructor shape with an empty middle argument.
		Parametro[] r = new Parametro[12];
		r[0] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[1] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[2] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[3] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[4] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[5] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[6] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[7] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[8] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[9] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[10] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		r[11] = new Parametro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		return r;
	}
	
	@Override
	public TcIdentificacaoPrestador2 getIdentificacaoPrestador(Prestador prestador) {
		return null;
	}	
	
	@Override
	protected TcIdentificacaoRequerente getIdentificacaoRequerente(Prestador prestador, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Exactly one of the two document fields is set: CNPJ for a legal person, CPF otherwise,
		// both from the same alphanumeric document value.
		TcCpfCnpj cpfCnpj = new TcCpfCnpj();			
		if (prestador.isPessoaJuridica()) {
			cpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		}
		else {
			cpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}
		TcIdentificacaoRequerente ret = new TcIdentificacaoRequerente();
		ret.setCpfCnpj(cpfCnpj);
		ret.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		// getString can throw UnicoMensagemUsuarioException; it is not caught here, so a missing
		// setting aborts building the requester.
		ret.setSenha(parametros.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
		// The flag is true only when the setting read matches the compared text exactly, case
		// included.
		ret.setHomologa(parametros.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).equals(""));
		return ret;
	}
	
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNfse, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
		// The motive is stored on the RPS first because cancelarRpsVersao2 takes no motive
		// argument; it only receives the rps.
		rps.comMotivoCancelamento(motivo);	
		return cancelarRpsVersao2(parametros, prestador, rps);
	}	
	
	/**
	 * This override and the four after it return the RPS retention amount for each tax unchanged,
	 * with no rounding or null handling of their own.
	 */
	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps) {
		return rps.getValorRetencaoCOFINS();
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
	protected BigDecimal getValorCsll(Rps rps) {
		return rps.getValorRetencaoCSLL();
	}
	
	@Override
	protected TcListaItensServico getListaItensServico(Rps rps) {
		// One TcItemServico2 is built per service, in the order getServicos returns them; an RPS
		// with no services yields a list with zero items rather than null.
		TcListaItensServico listaItensServico = new TcListaItensServico();	
		List<TcItemServico2> itensServico = new ArrayList<>();	
		for (Servico servico : rps.getServicos()) { 
			TcItemServico2 itemServico = new TcItemServico2();
			itemServico.setItemListaServico(servico.getCodigoItemListaServico());
			itemServico.setCodigoCnae(servico.getCodigoCNAE());	
			itemServico.setDescricao(servico.getDescricao());
			itemServico.setQuantidade(servico.getQuantidade());
			itemServico.setTributavel("");
			// Only the net value is rounded, to two decimals with banker's rounding: 10.125
			// becomes 10.12 and 10.135 becomes 10.14. Quantity and unit price pass through at
			// their original scale.
			itemServico.setValorLiquido(servico.getValorLiquido().setScale(2, RoundingMode.HALF_EVEN));
			itemServico.setValorUnitario(servico.getPrecoUnitario());		
			itensServico.add(itemServico);	
		}
		listaItensServico.setItensServico(itensServico);
		return listaItensServico;
	}	
	
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNfse, Parametros parametros, Prestador prestador, String numeroRps, String urlSite, String cnpjIntermediario, String senhaIntermediario,
			String chave, String cpfCnpjTomador, Long numero, String serie, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
		// Only parametros, prestador, urlSite, numero and chave are forwarded; proxy, signature,
		// RPS number text, intermediary credentials, tomador document, serie and date are not used
		// by this provider.
		return consultaRpsVersao2(parametros, prestador, urlSite, numero, chave);
	}	
	
	@Override
	protected String getVersaoLote2(Parametros parametros) {
		// Returns the same text whatever the parameters hold.
		return PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("");
	}	
	
	@Override
	protected BigDecimal getAliquotaISS(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
		// Starts as true, so if reading the setting throws, the rate is still returned as if
		// enabled.
		boolean isAliquotaISS = true;
		try {
			isAliquotaISS = parametros.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} 
		catch (UnicoMensagemUsuarioException e1) {	}
		BigDecimal aliquota;
		// A null or zero rate from the superclass becomes BigDecimal.ZERO. Example: the base
		// returns null and the setting matches, so ZERO is returned; if the setting does not
		// match, null is returned whatever the base gave.
		if (Util.bigDecimalNullOrZero(aliquota = super.getAliquotaISS(parametros, prestador, rps, servico)))
			aliquota = BigDecimal.ZERO;
		if (!isAliquotaISS)
			aliquota = null;
		return aliquota;
	}
	
	@Override
	protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
		// The superclass value is always computed, even when the setting then replaces it with
		// null.
		BigDecimal iss = super.getValorIss(parametros, prestador, rps, servico);
		// Defaults to true so that a failure to read the setting keeps the computed ISS value.
		boolean isAliquotaISS = true;
		try {
			isAliquotaISS = parametros.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} 
		catch (UnicoMensagemUsuarioException e) {	}
		if (!isAliquotaISS)
			iss = null;
		return iss;
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		// Returns a fixed text; the parameters are not consulted.
		return ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getChaveAcesso(Rps rps) {
		// The access key comes straight from the RPS, with nothing derived here.
		return rps.getChaveAcesso();
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNfse, Parametros parametros, Prestador prestador, List<Rps> rpss)
			throws UnicoMensagemUsuarioException {
		// Passes true, so the synchronous branch of enviarRpsVersao2 runs.
		return enviarRpsVersao2(listener, proxy, signatureNfse, parametros, prestador, rpss, true);
	}	
	
    /**
     * Fetches the outcome of a batch accepted under a protocol. It waits, posts a batch query for
     * that protocol, and turns each returned NFS-e into an NFSeRetornoLote.
     */
    private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signatureNfse, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        int tempo;
        try {
            // The wait is read as whole seconds. A missing or non-numeric setting falls back to 3:
            // "5" gives 5000 ms and "abc" gives 3000 ms.
            tempo = Integer.parseInt(parametros.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
        catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            tempo = 3;
        }
        // The query is made once, after the wait, with no retry. A batch not yet processed simply
        // gives a result without NFS-e entries.
        Util.espera(tempo * 1000);
        String xml = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
        MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        // Same environment choice as in the other routines: production URL when the setting
        // matches the compared text, homologation URL otherwise.
        String url = (parametros.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao());
        UniSoapNfse unisoapnfse = new UniSoapNfse(url, "");
        unisoapnfse.setEnvelope(xml);
        // Here consumir returns the typed response directly, unlike the other routines, which call
        // consumirEx and then parse with XStreamUtil.toObject.
        ConsultarLoteRpsResposta2 ret2 = unisoapnfse.consumir(null, ConsultarLoteRpsResposta2.class);
        StringBuilder s = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno;
        if ((listaMensagemRetorno = ret2.getListaMensagemRetorno()) != null) {
            TcMensagemRetorno msg2;
            // The loop's update clause appends each message after the body has handled the
            // separator, so message texts are joined in arrival order.
            for (final Iterator<TcMensagemRetorno> iterator2 = listaMensagemRetorno.getMensagemRetorno().iterator(); iterator2.hasNext(); s.append(msg2.getMensagem())) {
                msg2 = iterator2.next();
                if (s.length() > 0) {
                    s.append("");
                }
            }
        }
        // The result carries the joined messages and the response serialized back to XML. Status
        // is set per note below, not on this object.
        RetornoProvedor eret = RetornoProvedor.novoRetornoProvedor().comMensagem(s.toString()).comXmlRetorno(XStreamUtil.toXml(ret2, true, true, ConsultarLoteRpsResposta2.class));
        if (ret2.getListaNfse() != null) {
            for (final TcCompNfse2 tcCompNfse : ret2.getListaNfse().getCompNfse()) {
                // The RPS number is read from the declaration nested in the returned NFS-e, so
                // each entry can be matched to the RPS that produced it.
                String numeroNota = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String nfseNumero = tcCompNfse.getNfse().getInfNfse().getNumero();
                String chaveNota = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                // The link starts from the municipality site template with one marker replaced by
                // an environment-dependent text. The NFS-e number and the verification code are
                // then appended.
                String link = municipioNfse.getSitePrefeitura().replace(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), (parametros.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).equals("") ? PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("") : ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
                link = String.valueOf(link) + PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("") + nfseNumero + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("") + chaveNota;
                // One extra web-service call per returned NFS-e fetches its authorized XML, so a
                // batch of n notes costs n more calls.
                String xmlAutorizado = buscarXmlNfse(proxy, signatureNfse, parametros, prestador, chaveNota, tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, nfseNumero, numeroNota, null, null);
                // A null or empty verification code marks the note REJEITADA; any other code marks
                // it AUTORIZADA.
                NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroNota).comNumeroNfse(nfseNumero).comLinkNfse(link).comCodigoVerificacao(chaveNota).comStatus(Util.stringNullOrEmpty(chaveNota) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);
                // The per-note message is a fixed lead text followed by the status description, so
                // it always reflects the status just chosen.
                nfseRetornoLote.comMensagem(String.valueOf(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")) + nfseRetornoLote.getStatus().getDescricao());
                eret.addNfseRetornoLote(nfseRetornoLote);
            }
        }
        return eret;
    }	
	
    /**
     * Builds and posts a batch of RPS. In synchronous mode the response itself holds the NFS-e;
     * otherwise the returned protocol is handed to consultarEnvioLoteVersao2.
     */
    private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNfse, Parametros parametros, Prestador prestador, List<Rps> rpss,
            boolean sincrono)
            throws UnicoMensagemUsuarioException {
    	listener.mandarMensagem(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
        String xml = montaXmlEnvioVersao2(parametros, prestador, rpss, sincrono);
        // The request XML is saved before it is posted, under a name built from a prefix, the
        // current date-time and a suffix, so the file exists even if the call then fails.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), String.valueOf(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")) + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (parametros.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao());
        if (sincrono) {
            UniSoapNfse unisoapnfse = new UniSoapNfse(url, "");
            unisoapnfse.setEnvelope(xml);
            String retornoWs = unisoapnfse.consumirEx(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
            // The synchronous response type holds both general messages and batch-level messages,
            // which are collected below.
            EnviarLoteRpsSincronoResposta2 ret2 = (EnviarLoteRpsSincronoResposta2)XStreamUtil.toObject(retornoWs, new Class[] { EnviarLoteRpsSincronoResposta2.class });
            listener.mandarMensagem(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), true);
            StringBuilder s = new StringBuilder();
            ListaMensagemRetorno listaMensagemRetorno;
            if ((listaMensagemRetorno = ret2.getListaMensagemRetorno()) != null) {
                TcMensagemRetorno msg2;
                for (final Iterator<TcMensagemRetorno> iterator2 = listaMensagemRetorno.getMensagemRetorno().iterator(); iterator2.hasNext(); s.append(msg2.getMensagem())) {
                    msg2 = iterator2.next();
                    if (s.length() > 0) {
                        s.append("");
                    }
                }
            }
            // Batch-level messages go into the same builder after the general ones, giving a
            // single combined text.
            ListaMensagemRetornoLote2 listaMensagemRetornoLote;
            if ((listaMensagemRetornoLote = ret2.getListaMensagemRetornoLote()) != null) {
                TcMensagemRetornoLote msg;
                for (final Iterator<TcMensagemRetornoLote> iterator3 = listaMensagemRetornoLote.getMensagemRetorno().iterator(); iterator3.hasNext(); s.append(msg.getMensagem())) {
                    msg = iterator3.next();
                    if (s.length() > 0) {
                        s.append("");
                    }
                }
            }
            // Only the sent XML is attached in this branch; the response XML is not stored on the
            // result.
            RetornoProvedor eret = RetornoProvedor.novoRetornoProvedor().comMensagem(s.toString()).comXmlEnvio(xml);
            if (ret2.getListaNfse() != null) {
                for (final TcCompNfse2 tcCompNfse : ret2.getListaNfse().getCompNfse()) {
                    String numeroNota = tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String nfseNumero = tcCompNfse.getNfse().getInfNfse().getNumero();
                    String chaveNota = tcCompNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    // The access key is captured here and set with comChave. The link is left
                    // null, unlike consultarEnvioLoteVersao2, which builds one.
                    String chave = tcCompNfse.getNfse().getInfNfse().getChaveAcesso();
                    // As in the batch query, each note triggers its own buscarXmlNfse call to get
                    // the authorized XML.
                    String xmlAutorizado = buscarXmlNfse(proxy, signatureNfse, parametros, prestador, chaveNota, tcCompNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, nfseNumero, numeroNota, null, null);
                    NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroNota).comNumeroNfse(nfseNumero).comLinkNfse(null).comCodigoVerificacao(chaveNota).comStatus(Util.stringNullOrEmpty(chaveNota) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado).comChave(chave);
                    nfseRetornoLote.comMensagem(String.valueOf(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")) + nfseRetornoLote.getStatus().getDescricao());
                    eret.addNfseRetornoLote(nfseRetornoLote);
                }
            }
            return eret;
        }
        // Asynchronous path: the response is expected to carry a protocol rather than the notes
        // themselves.
        UniSoapNfse unisoapnfse = new UniSoapNfse(url, "");
        unisoapnfse.setEnvelope(xml);
        String retornoWs = unisoapnfse.consumirEx(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
        EnviarLoteRpsResposta2 ret2;
        EnviarLoteRpsResposta2 resposta = ret2 = (EnviarLoteRpsResposta2)XStreamUtil.toObject(retornoWs, new Class[] { EnviarLoteRpsResposta2.class });
        listener.mandarMensagem(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), true);
        listener.mandarMensagem(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), true);
        String protocolo = (ret2.getProtocolo() != null ? ret2.getProtocolo() : null);
        // With a protocol, the query result is returned with the batch number and the sent XML
        // attached. The error handling below runs only when no protocol came back.
        if (!Util.stringNullOrEmpty(protocolo)) {
            return consultarEnvioLoteVersao2(proxy, signatureNfse, parametros, prestador, protocolo).comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xml);
        }
        StringBuilder s = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno3;
        // Both the message list and its inner list are null-checked here, so a response with
        // neither yields an empty text and the fallback message.
        if (resposta.getListaMensagemRetorno() != null && (listaMensagemRetorno3 = resposta.getListaMensagemRetorno()).getMensagemRetorno() != null) {
            TcMensagemRetorno msg2;
            for (final Iterator<TcMensagemRetorno> iterator4 = listaMensagemRetorno3.getMensagemRetorno().iterator(); iterator4.hasNext(); s.append(msg2.getMensagem())) {
                msg2 = iterator4.next();
                if (s.length() > 0) {
                    s.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
                }
            }
        }
        // Without a protocol the send counts as REJEITADA. The joined messages are used, or a
        // fixed fallback text when there were none.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(s.length() > 0 ? s.toString() : PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
    }	

    /**
     * Builds and posts the cancellation for one RPS. The NFS-e counts as cancelled when either
     * cancellation element appears in the response.
     */
    private RetornoProvedor cancelarRpsVersao2(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        String xml = montaXmlCancelamentoVersao2(rps, prestador, parametros);
        // The saved file name includes the RPS number, so cancellations of different RPS are
        // stored under distinct names.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), String.valueOf(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")) + rps.getNumero() + PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (parametros.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao());
        UniSoapNfse unisoapnfse = new UniSoapNfse(url, "");
        unisoapnfse.setEnvelope(xml);
        String retornoWs = unisoapnfse.consumirEx(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
        CancelarNfseResposta2 ret2 = (CancelarNfseResposta2)XStreamUtil.toObject(retornoWs, new Class[] { CancelarNfseResposta2.class });
        StringBuilder s = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        // Either element is enough for CANCELADA, and a fixed lead text then comes before any
        // messages. With neither present the status stays REJEITADA.
        if (ret2.getRetCancelamento() != null || ret2.getTcRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            s.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        }
        // Messages are appended even after a successful cancellation, so the text can hold the
        // lead text and the service messages.
        if (ret2.getListaMensagemRetorno() != null) {
            TcMensagemRetorno msg;
            for (final Iterator<TcMensagemRetorno> iterator = ret2.getListaMensagemRetorno().getMensagemRetorno().iterator(); iterator.hasNext(); s.append(msg.getMensagem())) {
                msg = iterator.next();
                if (s.length() > 0) {
                    s.append(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
            }
        }
        // Both the sent XML and the reserialized response are attached for later inspection.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(s.toString()).comXmlEnvio(xml).comXmlRetorno(XStreamUtil.toXml(ret2, true, true, CancelarNfseResposta2.class));
    }	
	
    /**
     * Queries one NFS-e by its key and derives the status from what the response contains. The
     * returned RetornoProvedor carries the note data only when an NFS-e came back.
     */
    private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String urlSite, Long numero, String chave) throws UnicoMensagemUsuarioException {
        String xml = montaXmlConsultaVersao2(parametros, prestador, chave, urlSite, false);
        // The request is saved under a fixed name, unlike send and cancel, which add the date-time
        // or the RPS number.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String url = (parametros.getString(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao());
        UniSoapNfse unisoapnfse = new UniSoapNfse(url, "");
        unisoapnfse.setEnvelope(xml);
        String retornoWs = unisoapnfse.consumirEx(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        ConsultarNfseRpsResposta2 ret2 = (ConsultarNfseRpsResposta2)XStreamUtil.toObject(retornoWs, new Class[] { ConsultarNfseRpsResposta2.class });
        StringBuilder s = new StringBuilder();
        // The status stays AGUARDANDO_RETORNO when the response has no NFS-e and no message code
        // matches the prefix below.
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        if (ret2.getCompNfse() != null) {
            // A cancellation record inside the returned NFS-e means CANCELADA; an NFS-e without
            // one means AUTORIZADA.
            if (ret2.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                s.append(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
            else {
                status = StatusNfse.AUTORIZADA;
                s.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
            }
        }
        ListaMensagemRetorno listaMensagemRetorno;
        if ((listaMensagemRetorno = ret2.getListaMensagemRetorno()) != null) {
            TcMensagemRetorno msg2;
            for (final Iterator<TcMensagemRetorno> iterator2 = listaMensagemRetorno.getMensagemRetorno().iterator(); iterator2.hasNext(); s.append(msg2.getMensagem())) {
                msg2 = iterator2.next();
                // A message whose code starts with the looked-up prefix forces REJEITADA. This is
                // checked after the NFS-e status was set, so such a message wins over AUTORIZADA
                // or CANCELADA.
                if (msg2.getCodigo().startsWith(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""))) {
                    status = StatusNfse.REJEITADA;
                }
                if (s.length() > 0) {
                    s.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
                }
            }
        }
        RetornoProvedor eret = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(s.toString());
        if (ret2.getCompNfse() != null) {
            String numeroNota = ret2.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
            String nfseNumero = ret2.getCompNfse().getNfse().getInfNfse().getNumero();
            String chaveNota = ret2.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // The map is keyed by the caller's numero, not the NFS-e number. A null numero becomes
            // a null key, which HashMap accepts.
            HashMap<Long, String> mapRetorno = new HashMap<Long, String>();
            mapRetorno.put(numero, ret2.getCompNfse().getNfse().getInfNfse().getChaveAcesso());
            // The link is set to null, and the response XML is attached only in this branch, where
            // an NFS-e was returned.
            eret.comNumeroNotaFiscal(numeroNota).comNumero(nfseNumero).comLinkNFSe(null).comCodigoAutenticidade(chaveNota).comChaveAcessoNfse(mapRetorno).comXmlRetorno(XStreamUtil.toXml(ret2, true, true, ConsultarNfseRpsResposta2.class));
        }
        return eret;
    }	
}
