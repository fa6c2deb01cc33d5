/*
 * Serves a downloadable package over REST: getApp streams a file from a path under the application
 * directory when it exists, and otherwise a bundled classpath resource, logging and answering 500
 * if reading fails. The content is read fully into memory before the Response is built. decodeText
 * restores masked text with a key taken from its caller.
 */
package evdemex.servidor.facade;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Priority;

import evdemex.pojo.Tributacao;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class DownloadComandaFacade {

	private static final String APK_PACKAGE = "";

	private static final String APK_FILENAME = "";

	public Response getApp() {
		String diretorio = null;
		File arquivo = null;
		ByteArrayInputStream stream;
		diretorio = Util.getDiretorioAplicacao() + TransmissorNfceUtil.decodeText("") + "";
		arquivo = new File(diretorio);
		if (arquivo.exists()) {
			this.log(Priority.DEBUG_INT, Tributacao.decodeText(""));
			try {
				stream = new ByteArrayInputStream(FileUtils.readFileToByteArray(arquivo));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, TransmissorNfceUtil.decodeText(""));
			}
		} else {
			// fall back to the copy bundled with the application
			this.log(Priority.DEBUG_INT, Tributacao.decodeText(""));
			try {
				InputStream recurso = this.getClass().getResourceAsStream(TransmissorNfceUtil.decodeText(""));
				stream = new ByteArrayInputStream(IOUtils.toByteArray(recurso));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, Tributacao.decodeText(""));
			}
		}
		// Each branch either sets stream or returns early, so this line only sends content that
		// was fully loaded.
		return Response.ok(stream, TransmissorNfceUtil.decodeText("")).header("", Tributacao.decodeText("")).build();
	}

	private void log(Integer logLevel, String msg) {
		RESTLogger.getInstance().getLogger().log(Priority.toPriority(logLevel.intValue()), msg);
	}

	public static String decodeText(Object input) {
		// the key is the calling class name followed by the calling method name
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
		final String key = new StringBuffer(stackTraceElement.getMethodName()).insert(0, stackTraceElement.getClassName()).toString();
		final int sizeKey = key.length() - 1;
		int keyIndex = sizeKey;
		final int fixCh = 117;
		final String cs = (String) input;
		final int sizeCs = cs.length();
		final char[] chArray = new char[sizeCs];
		// Characters are handled in pairs from the end, both of a pair sharing one key character,
		// and the key index steps back once per pair, wrapping to the last key character. For
		// three characters, positions 2 and 1 use the last key character and position 0 uses the
		// one before it; an empty input gives an empty string.
		for (int j = sizeCs - 1; j >= 0; j--) {
			chArray[j] = (char) (fixCh ^ (cs.charAt(j) ^ key.charAt(keyIndex)));
			if (--j < 0) {
				break;
			}
			chArray[j] = (char) (fixCh ^ (cs.charAt(j) ^ key.charAt(keyIndex)));
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = sizeKey;
			}
		}
		return new String(chArray);
	}

}
