/*
 * Issues, queries and cancels municipal service invoices through a SOAP web service reached with
 * UniSoapNfseSmarapd. Sending maps only the first RPS of the list into a TbNotaSmarapd, serializes
 * it with XStreamUtil, signs it, and stores each stage (signed XML, envelope, reply) through the
 * transmitter's file storage in the folder from getDiretorioXML. An accepted reply's return text
 * is used as the receipt for consultaRecibo, after a configurable pause; consultarRps reuses the
 * same query. Cancellation follows the same build, sign, store, send and parse steps. Every SOAP
 * client is built from the municipality found by the provider's IBGE code, a parameter that picks
 * production or homologation URL, and the password digest from getHashSenha.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.CancelarNotaSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.FaturaSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaCancelarResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdSaidaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NotaSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.RespostaConsultaReciboSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.RespostaEnvioNfseSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.TbNotaSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

import evdemex.helper.OperacaoHelper;

/**
 * The shared helpers of ServicoBaseNFSE, chiefly getTransmissor(), supply file storage for every
 * request and reply saved here.
 */
public class ProvedorSmarapd extends ServicoBaseNFSE	implements Provedor {

	public ProvedorSmarapd(TransmissorNfseLocal transmissor)
    {
		super(transmissor);
    }

    /**
     * Callers get null, so this provider offers no list of operation natures.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao()
    {
    	return null;
    }

    /**
     * Declares the eight configuration entries this provider exposes; the three values of each
     * entry are built by the helper methods, and entries 5 to 7 take those helpers in a different
     * order from entries 0 to 4.
     */
    @Override
    public Parametro[] getParametro()
    {
    	Parametro[] p = new Parametro[8];
    		p[0] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),"",USelect.IiIIiiiiiiIiiI(""));
    		p[1] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),"",USelect.IiIIiiiiiiIiiI(""));
    		p[2] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),"",USelect.IiIIiiiiiiIiiI(""));
    		p[3] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),"",USelect.IiIIiiiiiiIiiI(""));
    		p[4] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),"",USelect.IiIIiiiiiiIiiI(""));
    		p[5] = new Parametro(OperacaoHelper.IiIIiiiiiiIiiI(""),USelect.IiIIiiiiiiIiiI(""),OperacaoHelper.IiIIiiiiiiIiiI(""));
		    p[6] = new Parametro(USelect.IiIIiiiiiiIiiI(""),"",OperacaoHelper.IiIIiiiiiiIiiI(""));
		    p[7] = new Parametro(USelect.IiIIiiiiiiIiiI(""),"",OperacaoHelper.IiIIiiiiiiIiiI(""));
		    
        return p;
    }
    
    
    /**
     * Only the first RPS of listRps is sent, because montaLoteNFSe reads index 0; an empty list
     * makes that call fail before anything is sent.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProgresso, Proxy proxy, SignatureNFSe assinatura, Parametros parametros, Prestador prestador,
            List<Rps> listRps) throws UnicoMensagemUsuarioException
    {
    	listenerProgresso.mandarMensagem(USelect.IiIIiiiiiiIiiI(""), false);
        
        // The unsigned XML is built first, because signing needs the finished document.
        String xml = montaLoteNFSe(parametros, prestador, listRps);

        xml = assinatura.assinarDocumento(xml, OperacaoHelper.IiIIiiiiiiIiiI(""));
        // The signed document is saved before the text replacements below, so the stored copy is
        // the exact signed form and the transmitted copy may differ from it.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
        		USelect.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + 
        		OperacaoHelper.IiIIiiiiiiIiiI(""), xml);
        
        // Two textual replacements are applied to the signed XML before it is embedded in the SOAP
        // request; both use replaceAll, so their first argument is treated as a regular
        // expression.
        xml = xml.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		xml = xml.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		
		// The municipality decides the service URLs; getPorCodigoIBGE is the only lookup, so the
		// prestador's IBGE code must match a known municipality.
		MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
		
		// One parameter's value picks the production or the homologation URL, and a fixed path
		// suffix is appended; the last two arguments are a user parameter and the password digest
		// from getHashSenha.
		UniSoapNfseSmarapd uniSoap = new UniSoapNfseSmarapd(
				(parametros.getString(USelect.IiIIiiiiiiIiiI("")).equals("") 
						? municipio.getUrlProducao() 
						: municipio.getUrlHomologacao()) + OperacaoHelper.IiIIiiiiiiIiiI(""), 
				USelect.IiIIiiiiiiIiiI(""), 
				parametros.getString(OperacaoHelper.IiIIiiiiiiIiiI("")), 
				getHashSenha(parametros));
		
		uniSoap.setDadosTransmissao(parametros.getString(USelect.IiIIiiiiiiIiiI("")), xml);
		
		// The full envelope is rebuilt here only to store it, giving a record of exactly what is
		// posted next.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
				OperacaoHelper.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + 
				USelect.IiIIiiiiiiIiiI(""), uniSoap.getEnvelope(null, xml));
        
        // consumirEx performs the call and returns the raw reply text, which replaces the request
        // in xml.
        xml = uniSoap.consumirEx(OperacaoHelper.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
        		USelect.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + 
        		OperacaoHelper.IiIIiiiiiiIiiI(""), xml);
        
        // XStreamUtil.toObject may give null for an unreadable reply; the test below treats null,
        // a null return text, or a return text whose lower-cased form starts with a fixed prefix
        // as a rejection.
        NfdEntradaResponse retornoEnvio = (NfdEntradaResponse) XStreamUtil.toObject(xml, NfdEntradaResponse.class);
        
        if (retornoEnvio != null && retornoEnvio.getRetorno() != null && !retornoEnvio.getRetorno().toLowerCase().startsWith(USelect.IiIIiiiiiiIiiI("")))
        {
        	listenerProgresso.mandarMensagem(OperacaoHelper.IiIIiiiiiiIiiI(""), true);
        	listenerProgresso.mandarMensagem(USelect.IiIIiiiiiiIiiI(""), true);
        	
        	// The pause gives the service time to process the batch before its receipt is queried.
        	esperarTempo(parametros);
        	
        	// The accepted reply's return text is passed on unchanged as the receipt for the
        	// query.
        	return consultaRecibo(prestador, parametros, municipio, retornoEnvio.getRetorno());
        }
        else 
        {
        	// A rejection carries a fixed message, followed by a line break and the service's
        	// return text when a reply object exists.
        	return RetornoProvedor.novoRetornoProvedor()
        			.comStatusNfse(StatusNfse.REJEITADA)
        			.comMensagem(OperacaoHelper.IiIIiiiiiiIiiI("") +
        					(retornoEnvio != null ? "\n" + retornoEnvio.getRetorno() : ""));
        }
    }
    
    /**
     * Sleeps for the number of seconds held in a parameter; for a value "5" it waits 5 * 1000 =
     * 5000 ms.
     */
    private void esperarTempo(Parametros parametros)
    {
		Integer tempoSegundos = 3;
	 	
		try
		{
			// A missing parameter or a non-numeric value such as "abc" falls back to the default
			// of 3 seconds, that is 3000 ms.
			tempoSegundos = Integer.valueOf(parametros.getString(USelect.IiIIiiiiiiIiiI("")));
			
		}
		catch(NumberFormatException | UnicoMensagemUsuarioException ex)
		{
			tempoSegundos = 3;
		}

 		Util.espera(tempoSegundos * 1000);
    }
    
    /**
     * Queries a receipt and turns the answer into a RetornoProvedor; recibo is XML text, coming
     * either from the send reply in enviarRps or from the text assembled in consultarRps.
     */
    private RetornoProvedor consultaRecibo(Prestador prestador, Parametros parametros, MunicipiosNfseUnico municipio,String recibo) throws UnicoMensagemUsuarioException
    {
		// Two replacements adapt the receipt text before it is placed in the query request.
		String xmlConsulta = recibo.replaceAll(OperacaoHelper.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""));
		xmlConsulta = xmlConsulta.replaceAll(OperacaoHelper.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""));
		
		UniSoapNfseSmarapd uniSoap = new UniSoapNfseSmarapd(
				(parametros.getString(OperacaoHelper.IiIIiiiiiiIiiI("")).equals("") 
						? municipio.getUrlProducao() 
						: municipio.getUrlHomologacao()) + USelect.IiIIiiiiiiIiiI(""), 
				OperacaoHelper.IiIIiiiiiiIiiI(""), 
				parametros.getString(USelect.IiIIiiiiiiIiiI("")), 
				getHashSenha(parametros));
		
		// The query is identified by the prestador's municipal registration and the adapted
		// receipt XML.
		uniSoap.setDadosConsultaRecibo(prestador.getInscricaoMunicipal(), xmlConsulta);
		String xml = uniSoap.consumirEx(OperacaoHelper.IiIIiiiiiiIiiI(""));
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
        		USelect.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + 
        		OperacaoHelper.IiIIiiiiiiIiiI(""), xml);
        
		// A second pair of replacements is applied to the same receipt text so XStream can parse
		// it as RespostaEnvioNfseSmarapd; only the sent copy was changed earlier, this copy is
		// used for parsing.
		xmlConsulta = xmlConsulta.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		xmlConsulta = xmlConsulta.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		
		RespostaEnvioNfseSmarapd respostaEnvio = 
				(RespostaEnvioNfseSmarapd) XStreamUtil.toObject(xmlConsulta, RespostaEnvioNfseSmarapd.class);

		// The protocol is the receipt code read from the parsed receipt, so it is set whatever the
		// outcome of the query.
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
				.comProtocolo(respostaEnvio.getRecibo().getCodrecibo());

        NfdSaidaResponse retornoConsulta = 
        		(NfdSaidaResponse) XStreamUtil.toObject(xml, NfdSaidaResponse.class);
        
        // Same acceptance rule as in enviarRps: a reply object with a return text that,
        // lower-cased, does not start with a fixed prefix.
        if (retornoConsulta != null && retornoConsulta.getRetorno() != null 
        		&& !retornoConsulta.getRetorno().toLowerCase().startsWith(USelect.IiIIiiiiiiIiiI("")))
        {
        	// The return text is itself an XML document; it is adapted by two replacements and
        	// parsed again to reach the invoice fields.
        	String xmlNfse = retornoConsulta.getRetorno().replaceAll(OperacaoHelper.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""));
        	xmlNfse = xmlNfse.replaceAll(OperacaoHelper.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""));
        	
        	RespostaConsultaReciboSmarapd respostaConsulta = 
        			(RespostaConsultaReciboSmarapd) XStreamUtil.toObject(xmlNfse, RespostaConsultaReciboSmarapd.class);
            
            // Number, situation and validation key all come from the one NotaFiscal element nested
            // under NewDataSet.
            String numeroNfse = respostaConsulta.getNfdokSmarapd().getNewDataSet().getNotaFiscal().getNumeroNota();
            String situacao = respostaConsulta.getNfdokSmarapd().getNewDataSet().getNotaFiscal().getSituacaoNf();
            String chaveValidacao = respostaConsulta.getNfdokSmarapd().getNewDataSet().getNotaFiscal().getChaveValidacao();

            // A situation equal to one fixed value, ignoring case, marks the invoice CANCELADA;
            // any other situation counts as AUTORIZADA. A message is added only when the situation
            // differs from a second fixed value, otherwise it is empty.
            retornoProvedor
            			.comStatusNfse(OperacaoHelper.IiIIiiiiiiIiiI("").equalsIgnoreCase(situacao) ? 
            					StatusNfse.CANCELADA : StatusNfse.AUTORIZADA)
            			.comNumero(numeroNfse)
            			.comLinkNFSe(getLinkNfse(parametros, municipio, numeroNfse, chaveValidacao))
            			.comMensagem(!USelect.IiIIiiiiiiIiiI("")
            					.equalsIgnoreCase(situacao) ? OperacaoHelper.IiIIiiiiiiIiiI("") : "");
        }
        else 
        {
        	// A failed query keeps the protocol set above and adds the fixed message plus the
        	// service's return text when a reply exists.
        	retornoProvedor
        			.comStatusNfse(StatusNfse.REJEITADA)
        			.comMensagem(USelect.IiIIiiiiiiIiiI("")
        					+ (retornoConsulta != null ? "\n" + retornoConsulta.getRetorno() : ""));
        }
        
        return retornoProvedor;
    }
    
    /**
     * Builds the public invoice link by joining the municipality's site, a parameter, the invoice
     * number and the validation key with fixed separators between them.
     */
    private String getLinkNfse(Parametros parametros, MunicipiosNfseUnico municipio, String numeroNfse, String chaveValidacao) throws UnicoMensagemUsuarioException
	{
		return municipio.getSitePrefeitura()
				+ OperacaoHelper.IiIIiiiiiiIiiI("")
				+ parametros.getString(USelect.IiIIiiiiiiIiiI(""))
				+ OperacaoHelper.IiIIiiiiiiIiiI("")
				+ numeroNfse
				+ USelect.IiIIiiiiiiIiiI("")
				+ chaveValidacao;
	}

    /**
     * Cancels an issued invoice; the reason code is stored on the rps first, because
     * montaXmlCancelamento reads it back from there.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros,
            Prestador prestador, Rps rps, String codigoCancelamento)
            throws UnicoMensagemUsuarioException
    {
    	rps.comMotivoCancelamento(codigoCancelamento);	
    	
    	String xml = montaXmlCancelamento(parametros, prestador, rps);

    	xml = assinatura.assinarDocumento(xml, OperacaoHelper.IiIIiiiiiiIiiI(""));
    	
    	// The stored file name includes the RPS number instead of a timestamp, so a repeated
    	// cancellation of the same RPS writes to the same name.
    	getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
    			USelect.IiIIiiiiiiIiiI("") + rps.getNumero() + OperacaoHelper.IiIIiiiiiiIiiI(""), xml);

    	// The same two-step text adaptation as in enviarRps runs after signing and after saving
    	// the signed copy.
    	xml = xml.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
    	xml = xml.replaceAll(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
    	
		MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());

		// The client is built exactly as in enviarRps, using the same URL choice, user parameter
		// and password digest.
		UniSoapNfseSmarapd uniSoap = new UniSoapNfseSmarapd(
				(parametros.getString(USelect.IiIIiiiiiiIiiI("")).equals("") 
						? municipio.getUrlProducao() 
						: municipio.getUrlHomologacao()) + OperacaoHelper.IiIIiiiiiiIiiI(""), 
				USelect.IiIIiiiiiiIiiI(""),
				parametros.getString(OperacaoHelper.IiIIiiiiiiIiiI("")), 
				getHashSenha(parametros));

		uniSoap.setDadosCancelamento(
				xml);
		
		xml = uniSoap.consumirEx(USelect.IiIIiiiiiiIiiI(""));
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
				OperacaoHelper.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + 
				USelect.IiIIiiiiiiIiiI(""), xml);
		
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();
		
		NfdEntradaCancelarResponse retornoCancelamento = 
				(NfdEntradaCancelarResponse)XStreamUtil.toObject(xml, NfdEntradaCancelarResponse.class);
		
		// Success needs a reply object and a return text not starting, when lower-cased, with a
		// fixed prefix; the service's own text then becomes the message.
		if (retornoCancelamento != null && retornoCancelamento.getRetorno() != null
				&& !retornoCancelamento.getRetorno().toLowerCase().startsWith(OperacaoHelper.IiIIiiiiiiIiiI("")))
		{
			retorno
				.comStatusNfse(StatusNfse.CANCELADA)
				.comMensagem(retornoCancelamento.getRetorno());
		} 
		else
		{
			// On rejection the service's text is appended after a fixed message and a line break,
			// but only when a reply object was parsed.
			retorno
				.comStatusNfse(StatusNfse.REJEITADA)
				.comMensagem(USelect.IiIIiiiiiiIiiI("") 
						+ (retornoCancelamento != null ? "\n" + retornoCancelamento.getRetorno(): ""));
		}
		
		return retorno;
    }

    /**
     * Any RPS after the first in listRps is ignored.
     */
    private String montaLoteNFSe(Parametros parametros, Prestador prestador, List<Rps> listRps) throws UnicoMensagemUsuarioException
    {
    	TbNotaSmarapd tbNotaSmarapd = getNotaSmarapd(parametros, listRps.get(0), prestador);
    	
    	return XStreamUtil.toXml(tbNotaSmarapd, false, true, TbNotaSmarapd.class);
    }

    /**
     * Maps an RPS, its tomador and the prestador into the nested nota structure; rps.getTomador()
     * must not be null, since each tomador field is read directly.
     */
    private TbNotaSmarapd getNotaSmarapd(Parametros parametro, Rps rps, Prestador prestador) throws UnicoMensagemUsuarioException
    {
    	Tomador tomador = rps.getTomador();
    	
    	List<ServicoSmarapd> listServicos = new ArrayList<ServicoSmarapd>();
    	
    	// Keeps the flag of the last service in the loop, so with mixed services the last one
    	// decides; with no services it stays false.
    	boolean municipioPrestador = false;
    	
    	// Each service becomes one ServicoSmarapd with rate, activity code, description, retention
    	// flag, quantity and unit price, in the same order as the RPS.
    	for (Servico servico : rps.getServicos())
		{
    		municipioPrestador = servico.isTributaMunicipioPrestador();
    		
    		ServicoSmarapd servicoSmarapd = new ServicoSmarapd();
    		
    		servicoSmarapd.setAliquota(servico.getAliquotaISS());
    		servicoSmarapd.setCodatividade(servico.getCodigoItemListaServico());
    		servicoSmarapd.setDescricao(servico.getDescricao());
    		servicoSmarapd.setImpostoretido(servico.isIssRetido());
    		servicoSmarapd.setQuantidade(servico.getQuantidade());
    		servicoSmarapd.setValorunitario(servico.getPrecoUnitario());
    		
    		listServicos.add(servicoSmarapd);
		}
    	
    	List<FaturaSmarapd> listFaturas = new ArrayList<FaturaSmarapd>();
    	
    	// A null or empty invoice list leaves listFaturas empty rather than null, so the nota
    	// always gets a list.
    	if (!Util.listNullOrEmpty(rps.getFaturas()))
    		for (Fatura fatura : rps.getFaturas())
    		{
    			FaturaSmarapd faturaSmarapd = new FaturaSmarapd();
    			
    			// The sequence is converted with toString, so each Fatura must have a non-null
    			// sequence.
    			faturaSmarapd.setNumerofatura(fatura.getSequencia().toString());
    			faturaSmarapd.setValorfatura(fatura.getValor());
    			faturaSmarapd.setVencimentofatura(fatura.getDataVencimento());
    			
    			listFaturas.add(faturaSmarapd);
    		}
    	
    	NotaSmarapd notaSmarapd = new NotaSmarapd();
    	
		// The invoice number is left empty, while the RPS's first additional configuration becomes
		// the operation-nature code.
		notaSmarapd.setNumeronfd("");
		notaSmarapd.setCodseriedocumento(parametro.getString(OperacaoHelper.IiIIiiiiiiIiiI("")));
		notaSmarapd.setCodnaturezaoperacao(rps.getConfiguracaoAdicional1());
		notaSmarapd.setCodigocidade(parametro.getString(USelect.IiIIiiiiiiIiiI("")));
		notaSmarapd.setInscricaomunicipalemissor(prestador.getInscricaoMunicipal());
		notaSmarapd.setDataemissao(rps.getDataEmissao());
		notaSmarapd.setRazaotomador(tomador.getRazaoSocial());
		notaSmarapd.setNomefantasiatomador(tomador.getNomeFantasia());
		notaSmarapd.setEnderecotomador(tomador.getLogradouro());
		notaSmarapd.setCidadetomador(tomador.getNomeMunicipio());
		notaSmarapd.setEstadotomador(tomador.getUf());
		notaSmarapd.setPaistomador(tomador.getPais());
		notaSmarapd.setFonetomador(tomador.getTelefone());
		notaSmarapd.setFaxtomador(tomador.getFax());
		notaSmarapd.setCeptomador(tomador.getCep());
		notaSmarapd.setBairrotomador(tomador.getBairro());
		notaSmarapd.setEmailtomador(tomador.getEmail());
		notaSmarapd.setCpfcnpjtomador(tomador.getCpfCnpjAlfaNumerico());
		notaSmarapd.setInscricaoestadualtomador(tomador.getInscricaoEstadual());
		notaSmarapd.setInscricaomunicipaltomador(tomador.getInscricaoMunicipal());
		notaSmarapd.setObservacao(rps.getObservacao());
		
		notaSmarapd.setFatura(listFaturas);
		notaSmarapd.setServico(listServicos);
		
		// Federal retentions are copied as given on the RPS, with no recalculation.
		notaSmarapd.setPis(rps.getValorRetencaoPIS());
		notaSmarapd.setCofins(rps.getValorRetencaoCOFINS());
		notaSmarapd.setCsll(rps.getValorRetencaoCSLL());
		notaSmarapd.setIrrf(rps.getValorRetencaoIR());
		notaSmarapd.setInss(rps.getValorRetencaoINSS());
		
		// A parameter decides whether the total discount is sent as vlroutros; if the parameter
		// cannot be read, the discount is sent.
		boolean outros = true;
		try{
			outros = 
					parametro.getString(OperacaoHelper.IiIIiiiiiiIiiI(""))
							.equalsIgnoreCase("");
		}
		catch(UnicoMensagemUsuarioException ex)
		{
			outros = true;
		}
		
		if(outros)
			notaSmarapd.setVlroutros(rps.getValorDescontoTotal());
		
		// Construction deductions are always sent empty.
		notaSmarapd.setDescdeducoesconstrucao(null);
		notaSmarapd.setTotaldeducoesconstrucao(null);
		
		notaSmarapd.setTributadonomunicipio(municipioPrestador);
		// The RPS's fiscal invoice number fills the fatura-number field of the nota.
		notaSmarapd.setNumerofatura(rps.getNumeroNotaFiscal());
		
		// TbNotaSmarapd only wraps the nota, and it is the root object handed to XStream.
		TbNotaSmarapd tbNotaSmarapd = new TbNotaSmarapd();
		
		tbNotaSmarapd.setNfd(notaSmarapd);
		
		return tbNotaSmarapd;
    }
    
    /**
     * Produces the password credential: the stored password is upper-cased, encoded to bytes,
     * digested, and the digest is Base64-encoded, so "abc" and "ABC" give the same result.
     */
    public String getHashSenha(Parametros parametros) throws UnicoMensagemUsuarioException
	{
		String senha = parametros.getString(USelect.IiIIiiiiiiIiiI(""));
		
		try 
		{
			MessageDigest md = MessageDigest.getInstance(OperacaoHelper.IiIIiiiiiiIiiI(""));
	        md.update((senha.toUpperCase()).getBytes(USelect.IiIIiiiiiiIiiI("")));
	        return new String(Base64.encodeBase64(md.digest()), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}
		catch (NoSuchAlgorithmException | UnsupportedEncodingException e) 
		{
			// Both a missing digest algorithm and an unsupported charset end as a
			// UnicoMensagemUsuarioException that keeps the original cause.
			throw new UnicoMensagemUsuarioException(USelect.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), e);
		}
	}

    /**
     * Builds the cancellation request from the RPS number, the prestador's municipal registration,
     * the current date and the reason set by cancelarRps.
     */
    private String montaXmlCancelamento(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException
    {
    	CancelarNotaSmarapd cancelarNota = new CancelarNotaSmarapd();
    	
    	cancelarNota.setNumeronf(rps.getNumero());
    	cancelarNota.setInscricaomunicipalemissor(prestador.getInscricaoMunicipal());
    	cancelarNota.setDatacancelamento(DataHoraFactory.getData());
    	cancelarNota.setMotivocancelamento(rps.getMotivoCancelamento());
    	
    	return XStreamUtil.toXml(cancelarNota, false, true, CancelarNotaSmarapd.class);
    }
    
    /**
     * Only the provider, parameters and codigoCancelamento are used; the code is treated as a
     * receipt code, and null or empty returns null without calling the service.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinatura, Parametros parametros,
            Prestador prestador, String Cnpj_Prestador, String clientType, String clientCert, String clientKey,
            String servidor, String senha, Long rpsnumero, String codigoCancelamento, LocalDate dataLimite)
            throws UnicoMensagemUsuarioException
    {
    	if(Util.stringNullOrEmpty(codigoCancelamento))
    		return null;
    	
    	// Wraps the code between two fixed fragments so the text has the same form as a receipt
    	// returned by enviarRps and can go through consultaRecibo.
    	String recibo = USelect.IiIIiiiiiiIiiI("") + codigoCancelamento + OperacaoHelper.IiIIiiiiiiIiiI("");
    	
    	RetornoProvedor retornoProvedor = 
    			consultaRecibo(prestador, parametros, 
    					MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio()), recibo);
    	
    	SignatureNFSe assinaturaConsulta = null;
    	
    	String mensagem;
    	// Any message set by consultaRecibo is replaced by one fixed message per outcome:
    	// authorized, cancelled, or anything else including rejection.
    	if (StatusNfse.AUTORIZADA.equals(retornoProvedor.getStatusNfse()))
    		mensagem = USelect.IiIIiiiiiiIiiI("");
    	else if (StatusNfse.CANCELADA.equals(retornoProvedor.getStatusNfse()))
    		mensagem = OperacaoHelper.IiIIiiiiiiIiiI("");
    	else 
    		mensagem = USelect.IiIIiiiiiiIiiI("");
    	
        return retornoProvedor.comMensagem(mensagem);
    }
    
    /**
     * An RPS still in NORMAL status prints as an RPS; any other status prints as an NFS-e.
     */
    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe assinatura, Parametros parametros)
            throws UnicoMensagemUsuarioException
    {
    	return ImpressaoRpsNfse.getInstance()
    			.imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }
    
    /**
     * Callers get null, so batch reply files are not processed by this provider.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String xmlRetornoLote) throws UnicoMensagemUsuarioException
    {
        return null;
    }
    
    /**
     * Callers get null, so AIDF files are not imported here.
     */
    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivos) throws UnicoMensagemUsuarioException 
	{
		return null;
	}
    
	@Override
	public boolean isCodigoMunicipalServicoObrigatorio()
	{
		return true;
	}
	
	@Override
	public boolean isInscricaoMunicipalEventualObrigatorio()
	{
		return true;
	}
	
	/**
	 * Zero is returned, so no length is set for additional service information.
	 */
	@Override
	public int getTamanhoInformacaoAdicionalServico()
	{
		return 0;
	}
	
	/**
	 * No cancellation-reason enum is offered, so codigoCancelamento in cancelarRps is sent as
	 * plain text.
	 */
	@Override
	public Class getClasseEnumMotivoCancelamento()
	{
		return null;
	}

	/**
	 * Number ranges are never voided here; callers receive null.
	 */
	@Override
	public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe assinatura, Parametros parametros,
			Prestador prestador, String serie, String numeroInicial, String numeroFinal)
			throws UnicoMensagemUsuarioException {
		return null;
	}
	
	/**
	 * Only the first additional configuration is named; getNotaSmarapd sends its value as the
	 * operation-nature code.
	 */
	@Override
	public String getNomeConfiguracaoAdicional1()
	{
		return OperacaoHelper.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public String getNomeConfiguracaoAdicional2()
	{
		return null;
	}

	@Override
	public String getNomeConfiguracaoAdicional3()
	{
		return null;
	}

	/**
	 * The first additional configuration is plain text for every municipality, so it has no enum
	 * of choices.
	 */
	@Override
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipioNfse)
	{
		return String.class;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional2()
	{
		return null;
	}
	
	@Override
	public Class getClasseEnumConfiguracaoAdicional3()
	{
		return null;
	}
	
	@Override
	public Class getClasseEnumSituacaoTributariaNFSe() 
	{
		return null;
	}
	
	/**
	 * Items are never grouped by service code, either for sending or for printing.
	 */
	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros)
	{
		return false;
	}
	
	@Override
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException
	{
		return false;
	}
	
	@Override
	public boolean isUtilizaDadosDaObra()
	{
		return true;
	}
	
	/**
	 * Gives the folder where every stored XML goes, always ending with the file separator, so
	 * callers can append a file name directly.
	 */
	public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException
    {
    	String caminho;
		// A parameter that cannot be read is treated like an empty one, falling back to a fixed
		// default folder.
		try
		{
			caminho = parametros.getString(USelect.IiIIiiiiiiIiiI(""));
		}
		catch(UnicoMensagemUsuarioException e)
		{
			caminho = "";
		}
		
		if (Util.stringNullOrEmpty(caminho))
			caminho = OperacaoHelper.IiIIiiiiiiIiiI("");
		
		caminho += Util.fileSeparator;
		
		return caminho;
    }
}
