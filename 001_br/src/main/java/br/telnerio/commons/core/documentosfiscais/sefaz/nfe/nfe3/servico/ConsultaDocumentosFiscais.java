/*
 * Queries the document distribution service for documents starting from an NSU. It builds the
 * request XML from the environment id, the UF code, the CPF or CNPJ and the NSU padded to 15
 * digits. It then resolves the service URL from the transmitter and logs the environment, the
 * chaveIni and the URL. The request goes through Nfe3DistribuicaoDfe with a timeout of 30, and the
 * reply is parsed into a RetornoConsultaDFE. Every failure is logged as fatal and comes out as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.Nfe3DistribuicaoDfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

public class ConsultaDocumentosFiscais extends ServicoNfe<TransmissorNfeLocal> {
	
	public ConsultaDocumentosFiscais(TransmissorNfeLocal transmissor) {
		super(transmissor);
	}

	public RetornoConsultaDFE consultar(String cuf,	String doc, long nsu, boolean consultarParaFrente) throws UnicoMensagemUsuarioException {
		StringBuilder builder = new StringBuilder();
		builder.append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		
		// The environment id comes first, then the UF code, then the document. This order differs
		// from DownloadNF, where the document comes before the UF code.
		builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
						append(getTransmissor().getAmbiente().getId()).
						append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		
		builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
						append(cuf).
						append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		
		// The result of isCPF picks which element piece wraps the document. Any value it rejects
		// takes the other branch, with no further check.
		if(CPFCNPJ.isCPF(doc)){
			builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
					append(doc).
					append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		}
		else{
			builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
					append(doc).
					append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		}
		
		// In the NSU part that follows, an NSU of 1234 becomes "000000000001234", so the field
		// always has 15 characters unless the number is longer.
		builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		
		//nsu com 15 digitos, completado com zeros a esquerda
		builder.append(ProdutoClienteFGF.IiIIiiiiiiIiiI("")).
						append(Util.zeroEsquerda(Long.toString(nsu), 15)).
						append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		
		builder.append(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		builder.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		
		// The service URL is looked up on the transmitter by a fixed key, so the environment and
		// the state are chosen by the transmitter, not by this method.
		String url = getTransmissor().getUrl(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		
		// The target is logged before any network call, so it is recorded even when the send
		// fails.
		LogSistema.escreve(Log.INFO, new StringBuilder(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
														append(getTransmissor().getAmbiente().getDescricao()).
														append(ProdutoClienteFGF.IiIIiiiiiiIiiI("")).
														append(getTransmissor().getChaveIni()).
														append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).
														append(url).
														toString());
		
		try{
			Nfe3DistribuicaoDfe dfe = new Nfe3DistribuicaoDfe(url, getTransmissor());
			
		    // This fixed value replaces the timeout set in the client's constructor.
		    dfe.setTimeOut(30);
		    dfe.setXmlEnvio(builder.toString());
		    
			// consumir sends the stored envelope and maps the reply to the class it is given. The
			// cast relies on that mapping.
			RetornoConsultaDFE ret = (RetornoConsultaDFE) dfe.consumir(RetornoConsultaDFE.class);
			return ret;
		}
		catch(Throwable t){
			// Every Throwable is logged as fatal first, including the user-message exceptions that
			// are rethrown unchanged below.
			LogSistema.escreveErroFatal(t);
			
			// An existing user-message exception is passed on as it is. Anything else is wrapped
			// with the document and the NSU in its detail text and the original kept as the cause.
			if(t instanceof UnicoMensagemUsuarioException){
				throw (UnicoMensagemUsuarioException)t;
			}
			else{
				throw new UnicoMensagemUsuarioException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), new StringBuilder().append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(doc).append(ProdutoClienteFGF.IiIIiiiiiiIiiI("")).append(nsu).toString(), t);
			}
		}
	}
}
