/*
 * Builds a Java trust store and saves it both in the Controle record and as a file. gerar first
 * looks for a trust store file already on disk; if one is there, its bytes go into the record and
 * the file is deleted. Otherwise it loads a base key store, opens a TLS connection to each host
 * from listaPadraoWebService, stores the server chain that SavingTrustManager captures, and then
 * adds certificate files from a local directory. One KeyStore instance is shared and changed by
 * all these steps, so each handshake is checked against every certificate added before it.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoArrayList;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.EnderecoWebService;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.EnderecoWebServiceRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FileUtils;

import evlarix.unimobile.pojo.PautaPrecoRP;

@SuppressFBWarnings (value = "OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE", justification = "Se possível alterar e testar essa classe")

public class GeradorCadeiaCertificado
{
	// Entry point for running the generation on its own; it does only what gerar does.
	public static void main(final String[] args)
	{
		gerar();
	}

	// Never throws: any Throwable, including the UnicoException that addCerFiles can raise, is
	// caught at the end and only logged. A failure before the two store calls means nothing is
	// written to the record or to disk.
	public static void gerar()
	{
		try
		{
			String caminhoTrustStore = PautaPrecoRP.IiIIiiiiiiIiiI("");

			// The path from PautaPrecoRP.IiIIiiiiiiIiiI is used as is when UnicoSistema.isWeb() is
			// true; otherwise another value is put in front of it.
			if (!UnicoSistema.isWeb())
			{
				caminhoTrustStore = CarteiraShipayResponse.IiIIiiiiiiIiiI("") + caminhoTrustStore;
			}

			File trustStoreTemp;

			// A file already at this path is taken as a finished trust store: its bytes are copied
			// into the Controle record and the file is deleted, so the next run goes on to the
			// full generation.
			if ((trustStoreTemp = new File(caminhoTrustStore)).exists())
			{
				gravarTrustStoreControle(Util.file2ByteArray(trustStoreTemp));
				Util.excluirArquivo(trustStoreTemp);

				return;
			}

			// The output path is the first path with a suffix added; an old file there is deleted
			// before the new trust store is written to it.
			caminhoTrustStore += PautaPrecoRP.IiIIiiiiiiIiiI("");

			if ((trustStoreTemp = new File(caminhoTrustStore)).exists())
			{
				Util.excluirArquivo(trustStoreTemp);
			}

			final List<String> hosts = listaPadraoWebService();
			char[] passphrase = "".toCharArray();

			// The base key store is read from a directory built from a system property, so its
			// location depends on that property in the running JVM.
			File diretorioKeyStore =
				new File(System.getProperty(CarteiraShipayResponse.IiIIiiiiiiIiiI("")) + File.separatorChar
						+ PautaPrecoRP.IiIIiiiiiiIiiI("") + File.separatorChar + CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

			File arquivoKeyStore = new File(diretorioKeyStore, PautaPrecoRP.IiIIiiiiiiIiiI(""));

			info(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + arquivoKeyStore + PautaPrecoRP.IiIIiiiiiiIiiI(""));

			// Loading must finish before any host is contacted, because get builds its trust
			// manager from this same KeyStore.
			InputStream in = new FileInputStream(arquivoKeyStore);
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(in, passphrase);
			in.close();

			// Hosts are processed in list order; certificates stored for one host can make the
			// handshake with a later host succeed.
			hosts.forEach((host) -> get(host, ks));

			addCerFiles(ks);

			// The same store is written twice: once to memory, to save in the Controle record, and
			// once to the file at caminhoTrustStore.
			ByteArrayOutputStream baos;
			ks.store((baos = new ByteArrayOutputStream()), passphrase);
			gravarTrustStoreControle(baos.toByteArray());
			baos.close();

			OutputStream out = new FileOutputStream(caminhoTrustStore);
			ks.store(out, passphrase);
			out.close();

			info(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		}
		catch (final Throwable e)
		{
			error("" + e);
		}
	}

	// Connects to one host and adds every certificate in the chain the server presents to ks. An
	// error is logged and never rethrown, so one host that fails does not stop the others.
	private static void get(final String host, final KeyStore ks)
	{
		SSLSocket socket;

		try
		{
			SSLContext context = SSLContext.getInstance(PautaPrecoRP.IiIIiiiiiiIiiI(""));
			// The trust manager is rebuilt from ks on each call, so it trusts whatever ks holds at
			// that moment, including chains added for earlier hosts.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
			SavingTrustManager tm = new SavingTrustManager(defaultTrustManager);
			context.init(null, new TrustManager[] { tm }, null);
			SSLSocketFactory factory = context.getSocketFactory();

			info(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + host + PautaPrecoRP.IiIIiiiiiiIiiI(""));
			(socket = (SSLSocket) factory.createSocket(host, 0x13bb & 0x6dff)).setSoTimeout(0x3fff & 0x5b58);

			// A failed handshake, such as one caused by an untrusted chain, is only logged. The
			// chain was already recorded by SavingTrustManager before it was checked, so it is
			// still stored below.
			try
			{
				info(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
				socket.startHandshake();
				socket.close();
				info(PautaPrecoRP.IiIIiiiiiiIiiI(""));
			}
			catch (final Throwable e)
			{
				error(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + e);
			}

			X509Certificate[] chain;

			// The chain stays null when the handshake ended before the server certificate was
			// checked; nothing is added for that host.
			if ((chain = tm.chain) == null)
			{
				info(PautaPrecoRP.IiIIiiiiiiIiiI(""));

				return;
			}

			info(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + chain.length + PautaPrecoRP.IiIIiiiiiiIiiI(""));

			MessageDigest primeiroDigest = MessageDigest.getInstance(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
			MessageDigest segundoDigest = MessageDigest.getInstance(PautaPrecoRP.IiIIiiiiiiIiiI(""));

			// The start value is 2 & 5 = 0, so every certificate is stored, the server's own
			// certificate included.
			for (int i = 2 & 5; i < chain.length; i++)
			{
				X509Certificate cert = chain[i];
				primeiroDigest.update(cert.getEncoded());
				segundoDigest.update(cert.getEncoded());

				// The alias is the host followed by the position in the chain. Running again
				// replaces trusted certificate entries that have the same alias.
				String alias = host + "" + i;
				ks.setCertificateEntry(alias, cert);

				info(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + alias + PautaPrecoRP.IiIIiiiiiiIiiI(""));
			}
		}
		catch (KeyStoreException | CertificateEncodingException | KeyManagementException | IOException
				| NoSuchAlgorithmException e)
		{
			error(CarteiraShipayResponse.IiIIiiiiiiIiiI("") + e);
		}
	}

	// Collects the host names to contact. The fixed entries are added with add, so duplicates
	// among them are kept. Hosts taken from URLs are added with addIfAbsent, so they are skipped
	// when already present.
	private static List<String> listaPadraoWebService()
	{
		UnicoArrayList<String> hosts = new UnicoArrayList<>();

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		hosts.add(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

		hosts.add(PautaPrecoRP.IiIIiiiiiiIiiI(""));

		// NFS UNICO
		for (final MunicipiosNfseUnico municipio : MunicipiosNfseUnico.values())
		{
			try
			{
				// A URL is used only when it is not null or empty and starts with the prefix
				// returned by the call. Its host is taken from the URL with URI.getHost, so the
				// path and query are dropped.
				if (!Util.stringNullOrEmpty(municipio.getUrlProducao())
					&& municipio.getUrlProducao().startsWith(CarteiraShipayResponse.IiIIiiiiiiIiiI("")))
				{
					hosts.addIfAbsent(new URI(municipio.getUrlProducao()).getHost());
				}

				if (!Util.stringNullOrEmpty(municipio.getUrlHomologacao())
					&& municipio.getUrlHomologacao().startsWith(PautaPrecoRP.IiIIiiiiiiIiiI("")))
				{
					hosts.addIfAbsent(new URI(municipio.getUrlHomologacao()).getHost());
				}
			}
			catch (final Throwable e)
			{
				LogSistema.escreveErroFatal(e);
			}
		}

		// Web service addresses stored in the database are added last. Each link is parsed on its
		// own, so one bad link does not drop the rest.
		for (final EnderecoWebService enderecoWebService : EnderecoWebServiceRN.getInstance().buscarLista())
			try
			{
				hosts.addIfAbsent(new URI(enderecoWebService.getLink()).getHost());
			}
			catch (final Throwable e)
			{
				LogSistema.escreveErroFatal(e);
			}

		return hosts;
	}

	// Passes server checks on to the default trust manager. Before doing so it keeps the last
	// chain it was given, which get reads directly from the chain field after the handshake.
	private static class SavingTrustManager implements X509TrustManager
	{
		private final X509TrustManager tm;
		private X509Certificate[] chain;

		SavingTrustManager(final X509TrustManager tm)
		{
			this.tm = tm;
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			// 3 ^ 3 = 0, so this returns an empty array.
			return new X509Certificate[3 ^ 3];
		}

		@Override
		public void checkClientTrusted(final X509Certificate[] chain, final String authType)
			throws CertificateException
		{
			// Certificados de cliente não são verificados
		}

		@Override
		public void checkServerTrusted(final X509Certificate[] chain, final String authType)
			throws CertificateException
		{
			// The chain is saved before the check runs, so it is kept even when the check throws.
			this.chain = chain;
			tm.checkServerTrusted(chain, authType);
		}
	}

	private static void info(final String msg)
	{
		// The two flags evaluate to false (3 >> 2 = 0) and true (-(-1) = 1).
		LogSistema.escreve(Log.INFO, msg, 3 >> 2 != 0, -(-1) != 0);
	}

	private static void error(final String msg)
	{
		// The two flags evaluate to false (3 & 4 = 0) and true (5 >> 2 = 1).
		LogSistema.escreve(Log.ERROFATAL, msg, (3 & 4) != 0, 5 >> 2 != 0);
	}

	// Reads one certificate from the stream and stores it under the given name as its alias. A
	// failure is logged and not rethrown, so the caller goes on with the next certificate.
	private static void addCertToKeyStore(final KeyStore ks, final InputStream inputStream, final String caminhoCertificado)
	{
		try
		{
			ks.setCertificateEntry(caminhoCertificado,
				CertificateFactory.getInstance(CarteiraShipayResponse.IiIIiiiiiiIiiI("")).generateCertificate(inputStream));
		}
		catch (final Throwable e)
		{
			error(PautaPrecoRP.IiIIiiiiiiIiiI("") + caminhoCertificado + CarteiraShipayResponse.IiIIiiiiiiIiiI("")
					+ e.getMessage());
		}
	}

	private static void addCerFiles(final KeyStore ks)
	{
		File certsDir;

		// A missing certificate directory is not an error; the store is saved with only the host
		// chains.
		if (!(certsDir = new File(PautaPrecoRP.IiIIiiiiiiIiiI(""))).exists())
		{
			return;
		}

		// Only names ending with the returned suffix are loaded, and each file name becomes its
		// alias. A failure while listing or reading is rethrown as UnicoException, which makes
		// gerar stop before saving.
		try (Stream<Path> paths = Files.list(certsDir.toPath()))
		{
			paths.collect(Collectors.toList()).forEach(caminhoCertificado -> {
				if (caminhoCertificado.toFile().getName().endsWith(CarteiraShipayResponse.IiIIiiiiiiIiiI("")))
				{
					addCertToKeyStore(ks, fullStream(caminhoCertificado.toFile()), caminhoCertificado.toFile().getName());
				}
			});
		}
		catch (final Throwable e)
		{
			throw new UnicoException(PautaPrecoRP.IiIIiiiiiiIiiI(""), e);
		}
	}

	@SuppressWarnings ("unused")
	private static void addCertICPBrasil(final KeyStore ks)
	{
		try
		{
			File tempFile = File.createTempFile(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "zip");

			String url = PautaPrecoRP.IiIIiiiiiiIiiI("");

			FileUtils.copyURLToFile(new URL(url), tempFile);

			try (final ZipFile zipFile = new ZipFile(tempFile))
			{
				final Enumeration<? extends ZipEntry> entries = zipFile.entries();

				ZipEntry entry;
				String nomeCertificado;

				while (entries.hasMoreElements())
				{
					nomeCertificado = (entry = entries.nextElement()).getName().toLowerCase();

					if (nomeCertificado.endsWith(CarteiraShipayResponse.IiIIiiiiiiIiiI("")))
					try (final InputStream inputStream = zipFile.getInputStream(entry))
					{
						addCertToKeyStore(ks, inputStream, nomeCertificado);
					}

					info(new StringBuilder().insert(5 >> 3, PautaPrecoRP.IiIIiiiiiiIiiI("")).append(nomeCertificado)
							.toString());
				}

			}
		}
		catch (final Throwable e)
		{
			LogSistema.escreve(Log.ERRO,
				new StringBuilder().insert(3 >> 2, CarteiraShipayResponse.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
		}
	}

	// Reads the whole file into memory, with the buffer sized by available(), and returns it as a
	// stream that needs no closing. A read failure is wrapped in UnicoException.
	private static InputStream fullStream(final File f)
	{
		File fileToRead = f;

		try
		{
			FileInputStream fis = new FileInputStream(fileToRead);
			DataInputStream dis = new DataInputStream(fis);
			byte[] bytes = new byte[dis.available()];
			dis.readFully(bytes);
			dis.close();

			return new ByteArrayInputStream(bytes);
		}
		catch (final Throwable e)
		{
			throw new UnicoException(PautaPrecoRP.IiIIiiiiiiIiiI(""), e);
		}
	}

	// Replaces the trust store bytes on the current Controle record and saves the record through
	// ControleRN.alterar. Any earlier value is overwritten.
	private static void gravarTrustStoreControle(final byte[] bytesTrustStore) throws UnicoMensagemUsuarioException
	{
		Controle controle;

		(controle = ControleRN.getInstance().getRegistroControle()).setTrustStore(bytesTrustStore);

		ControleRN.getInstance().alterar(controle, null);
	}
}
