package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import evdemex.servidor.PdvSrvLog;

/**
 * Extrai os arquivos de resources do jar e disponibiliza no diretório da aplicação.
 *
 */
public class ExtratorEvdeMexJar {

	/**
	 * Extrai o conteúdo do jar para o diretório da aplicação.
	 */
	public static void extrair() {
		try {
			buscarResources(WhatsAppEnvio.IIiiIiiiiIIii(""));
		} catch (Throwable t) {
			throw new UnicoException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), t);
		}
	}

	/**
	 * Busca o(s) resources(s) na pasta especificada.
	 *
	 * @param resourcesPath the resources path
	 */
	private static void buscarResources(String resourcesPath) {
		try {
			URL resources = Thread.currentThread().getContextClassLoader().getResource(resourcesPath);
			if (resources != null) {
				if (resources.getProtocol().equals(WhatsAppEnvio.IIiiIiiiiIIii(""))) {
					File resourcesFolder = Paths.get(resources.toURI()).toFile();
					if (resourcesFolder != null) {
						File[] filesList = resourcesFolder.listFiles();
						if (filesList != null) {
							for (File f : filesList) {
								if (f.isFile()) {
									try (InputStream is = new FileInputStream(f)) {
										atualizarArquivo(is, f.getName());
									}
								}
							}
						}
					}
				} else if (resources.getProtocol().equals(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))) {
					String path = resources.getPath();
					String jarPath = path.substring(5, path.indexOf(WhatsAppEnvio.IIiiIiiiiIIii("")));

					try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, StandardCharsets.UTF_8.name()))) {
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements()) {
							JarEntry entry = entries.nextElement();
							String entryName = entry.getName();
							if (entryName.startsWith(resourcesPath) && !resourcesPath.equals(entryName) && !entryName.endsWith(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))) {
								String fileName = entryName;
								if (entryName.contains(WhatsAppEnvio.IIiiIiiiiIIii(""))) {
									fileName = fileName.substring(entryName.lastIndexOf(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")) + 1);
								}

								// pega o recurso pelo classloader.
								URL recurso = Thread.currentThread().getContextClassLoader().getResource(entryName);
								if (recurso != null) {
									try (InputStream is = new BufferedInputStream(recurso.openStream())) {
										atualizarArquivo(is, fileName);
									}
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			PdvSrvLog.PDV_SRV.erro(t);
		}
	}

	/**
	 * Atualiza o arquivo no diretório da aplicação.
	 *
	 * @param is   the is
	 * @param nome the nome
	 */
	private static void atualizarArquivo(InputStream is, String nome) {
		try {
			byte[] dadosArquivo = Util.inputStream2ByteArray(is);
			String filePath = Util.getDiretorioAplicacao() + Util.fileSeparator + nome;
			if (!md5Iguais(Util.getMd5(dadosArquivo), new File(filePath))) {
				InputStream is2 = new ByteArrayInputStream(dadosArquivo);
				Path path = Paths.get(filePath);
				Files.copy(is2, path, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Throwable t) {
			PdvSrvLog.PDV_SRV.erro(t);
		}
	}

	/**
	 * Md5 iguais.
	 * 
	 * @param newFileMd5 análise do arquivo para md5
	 * @param arquivoDiretorioAplicacao arquivo que gerará o md5 a ser comparado
	 * @return verdadeiro / falso
	 */
	private static boolean md5Iguais(String newFileMd5, File arquivoDiretorioAplicacao) {
		if (!arquivoDiretorioAplicacao.exists()) {
			return false;
		}
		return newFileMd5.equals(Util.getMd5String(arquivoDiretorioAplicacao));
	}

	/**
	 * Codifica ou decodifica texto
	 *
	 * @param texto - texto a ser encriptado/decriptado
	 */
	public static String decodificarTexto(Object texto) {
		// a chave é formada pelo método e pela classe de quem chamou
		LinkageError e = new LinkageError();
		StackTraceElement trace = e.getStackTrace()[1];
		StringBuffer stringBuffer = new StringBuffer(trace.getClassName());
		stringBuffer.insert(0, trace.getMethodName());
		String key = stringBuffer.toString();

		int keylen = key.length() - 1;
		int keyPos = keylen;

		String txt = (String) texto;
		char[] retorno = new char[txt.length()];
		int charxor = (5 << 3) ^ 3;
		int finalByte = (1 ^ 3 ^ 5) << 4;
		int txtpos = retorno.length - 1;

		while (txtpos >= 0) {
			retorno[txtpos] = (char) (finalByte ^ (txt.charAt(txtpos) ^ key.charAt(keyPos)));
			txtpos--;
			if (txtpos < 0) {
				break;
			}
			retorno[txtpos] = (char) (charxor ^ (txt.charAt(txtpos) ^ key.charAt(keyPos)));
			txtpos--;
			keyPos--;
			if (keyPos < 0) {
				keyPos = keylen;
			}
		}
		return new String(retorno);
	}
}
