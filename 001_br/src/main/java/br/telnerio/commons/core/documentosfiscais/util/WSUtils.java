package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoValicacaoXSDException;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.protocol.Protocol;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * Classe utilitária para serviços web.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public abstract class WSUtils {

	/**
	 * Configura o Certificado Digital do tipo A1, ou seja, um arquivo. Quando
	 * o conteudo do certificado e informado, ele e gravado em arquivo no
	 * diretorio da aplicacao e utilizado no lugar do caminho informado.
	 * 
	 * @param data
	 *            conteudo do certificado.
	 * @param path
	 *            caminho do certificado caso não exista conteudo de arquivo,
	 *            como bytes.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            Indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA1(byte[] data, String path,
			String passwd, int idCertificado) 
			throws UnicoMensagemUsuarioException {
		
		configurarCertificadoA1(data, path, passwd, idCertificado, true);
	}

	/**
	 * Configura o Certificado Digital do tipo A1, ou seja, um arquivo.
	 * 
	 * @param data
	 *            conteudo do certificado.
	 * @param path
	 *            caminho do certificado caso não exista conteudo de arquivo,
	 *            como bytes.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            Indice do certificado.
	 * @param dinamico
	 *            valor repassado à configuração.
	 * @throws UnicoMensagemUsuarioException
	 */
	@Deprecated
	public static void configurarCertificadoA1(byte[] data, String path,
			String passwd, int idCertificado, boolean dinamico) 
			throws UnicoMensagemUsuarioException {
		
		configurarCertificadoA1(null, data, path, passwd, idCertificado, dinamico);
	}

	/**
	 * Configura o Certificado Digital do tipo A1, ou seja, um arquivo, e
	 * alimenta a assinatura informada com o certificado e a chave privada.
	 * 
	 * @param data
	 *            conteudo do certificado.
	 * @param path
	 *            caminho do certificado caso não exista conteudo de arquivo,
	 *            como bytes.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            Indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA1(Signature signature,
			byte[] data, String path,
			String passwd, int idCertificado) 
			throws UnicoMensagemUsuarioException {
		
		configurarCertificadoA1(signature, data, path, passwd, idCertificado, true);
	}

	/**
	 * Configura o Certificado Digital do tipo A1, ou seja, um arquivo, e
	 * alimenta a assinatura informada com o certificado e a chave privada.
	 * Quando o conteudo do certificado e informado, ele e gravado em arquivo
	 * no diretorio da aplicacao e utilizado no lugar do caminho informado.
	 * 
	 * @param data
	 *            conteudo do certificado.
	 * @param path
	 *            caminho do certificado caso não exista conteudo de arquivo,
	 *            como bytes.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            Indice do certificado.
	 * @param dinamico 
	 * 				valor não utilizado nesta configuração.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA1(Signature signature,
			byte[] data, String path,
			String passwd, int idCertificado, boolean dinamico) 
			throws UnicoMensagemUsuarioException {
		
		FileInputStream fileInputStream = null;
		
		if (data != null && data.length > 0) {
			path = Util.getDiretorioAplicacao()
					.concat(Util.fileSeparator)
					.concat(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			
			Util.byteArray2File(data, new File(path));
		}
		
		try {
			fileInputStream = new FileInputStream(path);

			KeyStore ks = KeyStore.getInstance(Visualizador.IiIIiiiiiiIiiI(""));
			ks.load(fileInputStream, passwd.toCharArray());

			Enumeration<String> e = ks.aliases();
			String alias = "";
			int i = 0;

			while (e.hasMoreElements()) {
				alias = e.nextElement();
				i++;
			}

			if (i == 0) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""));
			} else if (i > 3 >> 1) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""));
			}

			X509Certificate certificate = (X509Certificate) ks
					.getCertificate(alias);
			
			PrivateKey chave = (PrivateKey) ks.getKey(alias,
					passwd.toCharArray());
			
			if (chave == null) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""));
			}
			
			if (signature != null) {
				signature.setCertificate(certificate);
				signature.setPrivateKey(chave);
			}
		} catch (NoSuchAlgorithmException | KeyStoreException
				| CertificateException | IOException
				| UnrecoverableKeyException e) {
			throw new UnicoMensagemUsuarioException(
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					Visualizador.IiIIiiiiiiIiiI(""), e);
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	/**
	 * Configura o certificado digital A3.
	 * 
	 * @param library
	 *            caminho da biblioteca.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA3(String library, String passwd,
			int idCertificado) 
				throws UnicoMensagemUsuarioException {
		
		configurarCertificadoA3(library, passwd, idCertificado, true);
	}

	/**
	 * Configura o certificado digital A3.
	 * 
	 * @param library
	 *            caminho da biblioteca.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            indice do certificado.
	 * @param habilitarSocket
	 *            Caso informe true, configura o socket com o certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	@Deprecated
	public static void configurarCertificadoA3(final String library,
			final String passwd, final int idCertificado,
			final boolean habilitarSocket) 
					throws UnicoMensagemUsuarioException {
		
		configurarCertificadoA3(null, library, passwd, idCertificado, habilitarSocket);
	}

	/**
	 * Configura o certificado digital A3.
	 * 
	 * @param library
	 *            caminho da biblioteca.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA3(Signature signature,
			String library, String passwd,
			int idCertificado) 
				throws UnicoMensagemUsuarioException {
		
			configurarCertificadoA3(signature, library, passwd, idCertificado, true);
	}

	/**
	 * Configura o certificado digital A3 e alimenta a assinatura informada
	 * com o certificado e a chave privada.
	 * 
	 * @param library
	 *            caminho da biblioteca.
	 * @param passwd
	 *            senha do certificado.
	 * @param idCertificado
	 *            indice do certificado.
	 * @param habilitarSocket
	 *            Caso informe true, configura o socket com o certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoA3(Signature signature, final String library,
			final String passwd, final int idCertificado, boolean habilitarSocket) 
				throws UnicoMensagemUsuarioException {
		
		try {
			// Carrega Provider
			File config = new File(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

			try {
				Util.excluirArquivo(config);
                                                        FileWriter arq = new FileWriter(config, true);
                                                        arq.write(Visualizador.IiIIiiiiiiIiiI(""));
                                                         arq.write(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")+ library+"\r\n");
                                                         arq.flush();
                                                         arq.close();
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(
						Visualizador.IiIIiiiiiiIiiI(""),
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), e);
			} 

			// Get provider
			Provider p = Security.getProvider(Visualizador.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
			
			if (p == null) {
				throw new KeyStoreException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
			
			p = p.configure(config.getAbsolutePath());
			Security.addProvider(p);

			KeyStore ks = KeyStore.getInstance(Visualizador.IiIIiiiiiiIiiI(""),
					p); //$NON-NLS-1$
			ks.load(null, passwd.toCharArray());

			Enumeration<String> e = ks.aliases();
			String alias = "";
			int i = 0;
			final List<String> listaCertificados = new ArrayList<String>();
			
			while (e.hasMoreElements()) {
				alias = e.nextElement();
				
				listaCertificados.add(alias);
				i++;
			}

			if (i == 0) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""));
			} else if (i > (3 & 5)) {
				alias = EventosCommons.getInstance().executaListaCertificado(listaCertificados);
				
				if (alias == null) {
					throw new UnicoMensagemUsuarioException(
							ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
							Visualizador.IiIIiiiiiiIiiI(""));
				}
			}

			final X509Certificate certificate = (X509Certificate) ks
					.getCertificate(alias);
			
			final PrivateKey chave = (PrivateKey) ks.getKey(alias,
					passwd.toCharArray());
			
			if (chave == null) {
				throw new UnicoMensagemUsuarioException(
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						Visualizador.IiIIiiiiiiIiiI(""));
			}

			/* Caso o habilitar socket esteja configurado efetua a configuração */
			if (habilitarSocket) {
				configurarSocket(idCertificado, certificate, chave);
			}
			
			System.setProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					Visualizador.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
			System.setProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					Visualizador.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
			System.setProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					passwd);
			
			if (signature != null) {
				signature.setCertificate(certificate);
				signature.setPrivateKey(chave);
			}
		} catch (NoSuchAlgorithmException | CertificateException
				| IOException | KeyStoreException
				| UnrecoverableKeyException e) {
			throw new UnicoMensagemUsuarioException(
					Visualizador.IiIIiiiiiiIiiI(""),
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Configura o certificado digital do windows.
	 * 
	 * @param idCertificado
	 *            Indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoMSCAPI(int idCertificado)
			throws UnicoMensagemUsuarioException {

		configurarCertificadoMSCAPI(idCertificado, true);
	}

	/**
	 * Configura o certificado digital do windows.
	 * 
	 * @param idCertificado
	 *            Indice do certificado.
	 * @param habilitarSocket
	 *            Caso informe true, configura o socket com o certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	@Deprecated
	public static void configurarCertificadoMSCAPI(final int idCertificado,
			final boolean habilitarSocket)
			throws UnicoMensagemUsuarioException {
		
		configurarCertificadoMSCAPI(null, idCertificado, habilitarSocket);
	}

	/**
	 * Configura o certificado digital do windows.
	 * 
	 * @param idCertificado
	 *            Indice do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoMSCAPI(Signature signature,
			int idCertificado)
			throws UnicoMensagemUsuarioException {
		
		configurarCertificadoMSCAPI(signature, idCertificado, true);
	}

	/**
	 * Configura o certificado digital do windows e alimenta a assinatura
	 * informada com o certificado e a chave privada.
	 * 
	 * @param idCertificado
	 *            Indice do certificado.
	 * @param habilitarSocket
	 *            Caso informe true, configura o socket com o certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void configurarCertificadoMSCAPI(Signature signature,
			final int idCertificado,
			final boolean habilitarSocket)
					throws UnicoMensagemUsuarioException {
		
			KeyStore ks;
			
			try {
				ks = KeyStore.getInstance(Visualizador.IiIIiiiiiiIiiI(""),
						ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
				ks.load(null, null);

				Enumeration<String> aliasesEnum;
				PrivateKey chave = null;
				X509Certificate certificate = null;
				String alias = "";

				final List<String> listaCertificados = new ArrayList<String>();
				
				aliasesEnum = ks.aliases();

				while (aliasesEnum.hasMoreElements()) {
					alias = aliasesEnum.nextElement();
					
					listaCertificados.add(alias);
				}

				alias = EventosCommons.getInstance().executaListaCertificado(listaCertificados);
				
				if (alias == null) {
					throw new UnicoMensagemUsuarioException(
							Visualizador.IiIIiiiiiiIiiI(""),
							ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				}

				chave = (PrivateKey) ks.getKey(alias, null);
				
				/* Garantir que a chave privada seja retornada */
				if (chave == null) {
					throw new UnicoMensagemUsuarioException(
							Visualizador.IiIIiiiiiiIiiI(""),
							ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				}

				certificate = (X509Certificate) ks.getCertificate(alias);

				/* Caso o habilitar socket esteja configurado efetua a configuração */
				if (habilitarSocket) {
					configurarSocket(idCertificado, certificate, chave);
				}

				if (signature != null) {
					signature.setCertificate(certificate);
					signature.setPrivateKey(chave);
				}
			} catch (KeyStoreException | IOException
				| NoSuchAlgorithmException | CertificateException
				| UnrecoverableKeyException
				| NoSuchProviderException e) {
			throw new UnicoMensagemUsuarioException(
					Visualizador.IiIIiiiiiiIiiI(""),
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), e);
		} 
	}

	/**
	 * Configura o socket conforme a propriedade do contexto: usa a fábrica
	 * dinâmica ou a fábrica SSL com o certificado informado.
	 *  
	 * @param idCertificado Número do certificado
	 * @param certificado Certificado digital
	 * @param chave Chave privada.
	 */
	private static void configurarSocket(int idCertificado,
			X509Certificate certificado, PrivateKey chave) {
		
		String testeSocket = Contexto.getInstance().getProperties()
				.getProperty("");
		
		if (testeSocket.equalsIgnoreCase("")) {
			SocketFactoryDinamico socketFactoryDinamico;
			
			socketFactoryDinamico = new SocketFactoryDinamico(null);
			
			socketFactoryDinamico.setFileCacerts(Visualizador.IiIIiiiiiiIiiI(""));
			
			final Protocol protocol = new Protocol(
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					socketFactoryDinamico,
					443);
			
			Protocol.registerProtocol(
					Visualizador.IiIIiiiiiiIiiI(""),
					protocol);
		} else {
			final SSLProtocolSocketFactory sslProtocolSocketFactory = new SSLProtocolSocketFactory(
					idCertificado, certificado, chave);
			
			final Protocol protocol = new Protocol(
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					sslProtocolSocketFactory,
					443);
			
			Protocol.registerProtocol(
					Visualizador.IiIIiiiiiiIiiI(""),
					protocol);
		}
	}

	/**
	 * Valida a string em cima de um schema xsd.
	 * 
	 * @param strSchemaPath
	 *            caminho do xsd.
	 * @param statusEnvio
	 *            valor repassado ao parser.
	 * @param xmlStatusEnvio
	 *            XML.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void validarSchema(final String strSchemaPath, String statusEnvio,
			String xmlStatusEnvio) 
					throws UnicoMensagemUsuarioException {
		
		final StringBuilder stringBuilder = new StringBuilder();

		XMLParser parser = new XMLParser(strSchemaPath, statusEnvio);
		InputStream is = new ByteArrayInputStream(xmlStatusEnvio.getBytes());

		if (!parser.parse(is, stringBuilder)) {
			throw new UnicoValicacaoXSDException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					Visualizador.IiIIiiiiiiIiiI("")
							+ stringBuilder.toString());
		}
	}

	/**
	 * Configura o webservice a partir do arquivo de certificados confiáveis
	 * obtido para o servidor informado.
	 * 
	 * @param hostname
	 *            site pra sincronizar a verificação.
	 * @param fileCertName
	 *            nome do arquivo do certificado.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void prepararWS(String hostname, String fileCertName)
			throws UnicoMensagemUsuarioException {
		
		prepararWS(getFileTrust(hostname, fileCertName));
	}

	/**
	 * Define as propriedades do sistema com o arquivo de certificados
	 * informado e remove o registro do protocolo configurado.
	 * 
	 * @param fileCert
	 *            arquivo com os certificados confiáveis.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void prepararWS(File fileCert)
			throws UnicoMensagemUsuarioException {
		
		if (fileCert != null) {
			System.setProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					Visualizador.IiIIiiiiiiIiiI(""));
			System.setProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					fileCert.getAbsolutePath());
		}

		Protocol.unregisterProtocol(Visualizador.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna o arquivo de certificados confiáveis. Se o arquivo já existir,
	 * ele é retornado diretamente; caso contrário, o arquivo padrão é
	 * carregado, a cadeia de certificados do servidor é obtida e um novo
	 * arquivo é gravado.
	 * 
	 * @param hostname
	 *            site pra sincronizar a verificação.
	 * @param fileCertName
	 *            nome do arquivo onde será salvo o certificado.
	 * @return arquivo de certificados, ou null se a cadeia não for obtida.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static File getFileTrust(String hostname, String fileCertName)
			throws UnicoMensagemUsuarioException {
		
		try {
			final char[] passphrase = "".toCharArray();
			final String dirCerts = ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
					+ File.separatorChar + fileCertName
					+ Visualizador.IiIIiiiiiiIiiI("");

			File fileCert = new File(dirCerts);

			/* Arquivo já existente é retornado sem nova sincronização */
			if (fileCert.exists()) {
				return fileCert;
			}

			if (!fileCert.isFile()) {

				/*
				 * Procura o arquivo de certificados padrão a partir de uma
				 * propriedade do sistema
				 */
				final String fileCacerts = File.separatorChar
						+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
						+ File.separatorChar
						+ Visualizador.IiIIiiiiiiIiiI("");
				
				File dirCacerts = new File(
						System.getProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""))
								+ File.separatorChar
								+ Visualizador.IiIIiiiiiiIiiI("")
								+ fileCacerts);
				if (!dirCacerts.exists()) {
					dirCacerts = new File(
							System.getProperty(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""))
									+ fileCacerts);
				}

				fileCert = new File(dirCacerts, dirCerts);
				if (!fileCert.isFile()) {
					fileCert = new File(dirCacerts,
							Visualizador.IiIIiiiiiiIiiI(""));
				}
			}

			InputStream in = new FileInputStream(fileCert);

			/*
			 * Obtem o arquivo com o certificado
			 */
			final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(in, passphrase);
			in.close();

			final TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);

			final X509TrustManager defaultTrustManager = (X509TrustManager) tmf
					.getTrustManagers()[3 & 4];
			final SavingTrustManager tm = new SavingTrustManager(
					defaultTrustManager);

			final SSLContext context = SSLContext
					.getInstance(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			context.init(null, new TrustManager[] { tm }, null);

			/*
			 * Inicia o SSLFactory, que conterá a validação do certificado
			 */
			final SSLSocketFactory factory = context.getSocketFactory();

			/*
			 * Inicia uma conexão Socket default pelo protocolo SSL
			 */
			final SSLSocket socket = (SSLSocket) factory.createSocket(
					hostname, 443);

			socket.setSoTimeout(60000);

			try {
				socket.startHandshake();
				socket.close();
			} catch (SSLHandshakeException e) {
				LogSistema.escreveErroFatal(e);
			} catch (SSLException e) {
				LogSistema.escreveErroFatal(e);
			}

			final X509Certificate[] chain = tm.cadeia;

			if (chain == null) {
				return null;
			}

			final MessageDigest primeiroDigest = MessageDigest.getInstance(
					Visualizador.IiIIiiiiiiIiiI(""));
			final MessageDigest segundoDigest = MessageDigest.getInstance(
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

			for (int i = 3 & 4; i < chain.length; i++) {
				final X509Certificate cert = chain[i];

				primeiroDigest.update(cert.getEncoded());
				segundoDigest.update(cert.getEncoded());

				ks.setCertificateEntry(hostname 
						+ ""
						+ i, cert);
			}

			fileCert = new File(dirCerts);

			OutputStream out = new FileOutputStream(fileCert);
			ks.store(out, passphrase);
			out.close();

			return fileCert;
		} catch (NoSuchAlgorithmException | KeyStoreException 
				| CertificateException | IOException
				| KeyManagementException e) {
			throw new UnicoMensagemUsuarioException(
					Visualizador.IiIIiiiiiiIiiI(""),
					ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Decodifica um texto alternando a chave XOR a partir do último caractere.
	 * 
	 * @param texto
	 *            texto codificado.
	 * @return texto decodificado.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		final String codificado = (String) texto;
		final char[] decodificado = new char[codificado.length()];
		int posicao = codificado.length() - 1;

		while (posicao >= 0) {
			decodificado[posicao] = (char) (codificado.charAt(posicao) ^ 119);
			posicao--;

			if (posicao < 0) {
				break;
			}

			decodificado[posicao] = (char) (codificado.charAt(posicao) ^ 111);
			posicao--;
		}

		return new String(decodificado);
	}

	/**
	 * Guarda a cadeia de certificados recebida do servidor.
	 */
	private static class SavingTrustManager implements X509TrustManager {

		private final X509TrustManager tm;
		private X509Certificate[] cadeia;

		SavingTrustManager(X509TrustManager tm) {
			this.tm = tm;
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			throw new UnicoException(
					ImportacaoBase.IiIIiiiiiiIiiI(""),
					ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			throw new UnicoException(
					ImportacaoBase.IiIIiiiiiiIiiI(""),
					ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {

			this.cadeia = chain;
			tm.checkServerTrusted(chain, authType);
		}
	}

        public static void main(String[] args) {

        }

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
