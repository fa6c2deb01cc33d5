/*
 * Builds small XML requests for a remote service, signs them with a certificate and sends them
 * through a lazily created SOAP client, returning typed responses. A single shared instance caches
 * both the client and a certificate. Each public operation takes an optional certificate and falls
 * back to the cached one, so calls with a null certificate depend on the first successful
 * certificate lookup. File uploads are signed, zipped into a temporary file, sent, and the
 * temporary file is always removed.
 */
package evdemex.geracaoarquivo.blocox.wsdl;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;

import java.io.File;
import java.io.IOException;

import evdemex.ZipUtil;
import evdemex.geracaoarquivo.CertificadoAssinatura;
import evdemex.geracaoarquivo.blocox.transmissao.AssinaBlocoX;
import evdemex.geracaoarquivo.blocox.transmissao.BlocoXWSClient;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaContribuinte;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaDesenvolvedor;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoManutencaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoTransmissaoBlocoX;

public class BlocoXWS {
	private static BlocoXWS INSTANCE;
	/**
	 * Created on first use by getTransmissor and then reused for every call on this instance.
	 */
	private BlocoXWSClient transmissor;
	/**
	 * Cached after the first lookup; later calls reuse it and ignore whichever session they pass.
	 */
	CertificadoAssinatura certificadoBlocoX;

	/**
	 * Lazily creates the shared instance; synchronization stops two threads from each creating
	 * one.
	 */
	public static synchronized BlocoXWS getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new BlocoXWS();
		}
		return INSTANCE;
	}

	public synchronized BlocoXWSClient getTransmissor() {
		if (transmissor == null) {
			transmissor = new BlocoXSoap();
		}
		return transmissor;
	}

	public synchronized CertificadoAssinatura getCertificadoBlocoX(Sessao _s) {
		if (certificadoBlocoX == null) {
			// A null session falls back to the session held by Contexto.
			Sessao s = _s;
			if (_s == null) {
				s = Contexto.getInstance().getSessao();
			}
			this.certificadoBlocoX = AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(s, null).getCertificado();
		}
		return certificadoBlocoX;
	}

	/**
	 * Places the protocol and reason between fixed fragments, signs the resulting text and passes
	 * the signed string to the client.
	 */
	public RetornoManutencaoArquivoBlocoX cancelarArquivo(Sessao sessao, String protocolo, String motivo, CertificadoAssinatura certificado) throws UnicoMensagemUsuarioException {
		if (certificado == null) {
			certificado = getCertificadoBlocoX(sessao);
		}
		StringBuilder cpf = new StringBuilder();
		cpf.append(TcCompNfseGiss.IiIIiiiiiiIiiI("")).append(protocolo).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).append(motivo).append(TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		String xmlAssinado = assinar(certificado, cpf.toString());
		return getTransmissor().cancelarArquivo(xmlAssinado);
	}

	public RetornoConsultaPendenciaContribuinte consultarPendencias(Sessao sessao, String _cpfCnpjEmpresa, CertificadoAssinatura certificado) throws UnicoMensagemUsuarioException {
		if (certificado == null) {
			certificado = getCertificadoBlocoX(sessao);
		}
		// The company document is stripped of its mask before being placed in the request.
		String cpfCnpjEmpresa = Util.limpaMascara(_cpfCnpjEmpresa, TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		StringBuilder cpf = new StringBuilder();
		cpf.append(CompraCresceVendas.IiIIiiiiiiIiiI("")).append(cpfCnpjEmpresa).append(CompraCresceVendas.IiIIiiiiiiIiiI(""));

		String xmlAssinado = assinar(certificado, cpf.toString());
		return getTransmissor().consultarPendencias(xmlAssinado);
	}

	public RetornoManutencaoArquivoBlocoX consultarProcessamento(Sessao sessao, String protocolo, CertificadoAssinatura certificado) throws UnicoMensagemUsuarioException {
		if (certificado == null) {
			certificado = getCertificadoBlocoX(sessao);
		}
		StringBuilder cpf = new StringBuilder();
		cpf.append(TcCompNfseGiss.IiIIiiiiiiIiiI("")).append(protocolo).append(CompraCresceVendas.IiIIiiiiiiIiiI(""));
		// Signs through AssinaBlocoX directly, which matches the String branch of assinar.
		String xmlAssinado = AssinaBlocoX.getInstance().assinar(certificado, cpf.toString());
		return getTransmissor().consultarProcessamento(xmlAssinado);
	}

	public RetornoManutencaoArquivoBlocoX reprocessarArquivo(Sessao sessao, String protocolo, String tipoReprocessamento, CertificadoAssinatura certificado)
			throws UnicoMensagemUsuarioException {
		if (certificado == null) {
			certificado = getCertificadoBlocoX(sessao);
		}
		StringBuilder cpf = new StringBuilder();
		cpf.append(TcCompNfseGiss.IiIIiiiiiiIiiI("")).append(protocolo).append(CompraCresceVendas.IiIIiiiiiiIiiI("")).append(tipoReprocessamento).append(TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		String xmlAssinado = assinar(certificado, cpf.toString());
		return getTransmissor().reprocessarArquivo(xmlAssinado);

	}

	/**
	 * The file is signed first and then compressed, so the zip is built after signing. Any return
	 * value from signing is discarded.
	 */
	public RetornoTransmissaoBlocoX transmitirArquivo(Sessao sessao, File xml, TipoArquivoBlocoX tipo, CertificadoAssinatura certificado) throws UnicoMensagemUsuarioException {
		File xmlLocal = null;
		if (certificado == null) {
			certificado = getCertificadoBlocoX(sessao);
		}
		assinar(certificado, xml);

		// Only the ESTOQUE type is zipped and sent; any other type falls through to return null
		// without contacting the service.
		if (TipoArquivoBlocoX.ESTOQUE.equals(tipo)) {
			File tmpFileXML = null;
			try {
				tmpFileXML = File.createTempFile(xml.getName(), CompraCresceVendas.IiIIiiiiiiIiiI(""));
				File[] arquivos = { xml };
				ZipUtil.compactar(tmpFileXML, arquivos);
				xmlLocal = tmpFileXML;

				return getTransmissor().transmitirArquivo(xmlLocal);
			} catch(IOException e) {
				// An IOException from creating the temporary file or from zipping is rethrown as
				// UnicoMensagemUsuarioException carrying its message.
				throw new UnicoMensagemUsuarioException(TcCompNfseGiss.IiIIiiiiiiIiiI(""), e.getMessage());
			} finally {

				// Runs after a successful return and after any exception, so the temporary zip
				// never outlives the call.
				if (tmpFileXML != null) {
					Util.excluirArquivo(tmpFileXML);
				}
			}
		}
		return null;
	}

	/**
	 * The request has no variable part: a fixed fragment is signed and sent.
	 */
	public RetornoConsultaPendenciaDesenvolvedor consultarPendenciaDesenvolvedor(Sessao sessao,CertificadoAssinatura certificado) throws UnicoMensagemUsuarioException{
		if(certificado == null){
			certificado = getCertificadoBlocoX(sessao);
		}
		String xmlAssinado = assinar(certificado, CompraCresceVendas.IiIIiiiiiiIiiI(""));
		return getTransmissor().consultarPendenciaDesenvolvedor(xmlAssinado);

	}

	/**
	 * Dispatches on runtime type. A File goes to file signing and the method returns null.
	 * Anything else is cast to String and its signed text is returned, so a non-String, non-File
	 * argument throws ClassCastException.
	 */
	private String assinar(CertificadoAssinatura certificado, Object xml) throws UnicoMensagemUsuarioException {
		String xmlAssinado = null;
		if (xml instanceof File) {
			AssinaBlocoX.getInstance().assinar(certificado, (File) xml);
		} else {
			xmlAssinado = AssinaBlocoX.getInstance().assinar(certificado, (String) xml);
		}
		return xmlAssinado;
	}

	// Decodifica o texto de trás para frente com uma chave formada pela classe e pelo método chamador
	public static String decodificarString( Object texto ) {
		// Element 1 of the stack is the method that called this one, so the key is that caller's
		// class name followed by its method name. Calling through a different method yields a
		// different key.
		Throwable t = new LinkageError();
		StackTraceElement elem = t.getStackTrace()[1];
		String chave = new StringBuffer( elem.getMethodName() )
		.insert(0, elem.getClassName()).toString();

		int machave = chave.length() - 1;
		int desloc = 5 << 4 ^ (3 << 2 ^ 3);
		int indice = machave;
		int tamChave = machave;

		String frase = (String)texto;
		int tam = frase.length();
		char[] resultado = new char[tam];

		int mascaraInt = 5 << 3 ^ (5 >> 1 ^ 5);
		int mascaraChar = 2 << 3;

		int atual = tam - 1;

		// Walks the text from its last character to its first, two characters per key character.
		// Each character is XORed with the current key character and with mascaraChar or
		// mascaraInt, alternating.
		while(atual >= 0) {
			resultado[atual] = (char)
					( (int)frase.charAt(atual) ^ (int)chave.charAt(indice) ^ mascaraChar ) ;
			// An odd-length input ends here after its first character.
			if ( --atual < 0 ) break;

			resultado[atual] = (char)
					( (int)frase.charAt(atual) ^ (int)chave.charAt(indice) ^ mascaraInt ) ;
			--atual;
			// The key index moves back once per pair and wraps to the key's last index when it
			// drops below zero.
			if ( --indice < 0 ) indice = tamChave;
		}
		// The result always has the same length as the input.
		return new String(resultado);
	}
}
