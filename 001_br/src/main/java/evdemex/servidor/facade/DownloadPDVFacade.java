/*
 * Returns a downloadable package as a REST response, reading it from a path under the application
 * directory when that file exists and from a classpath resource otherwise. Any IOException is
 * logged and turned into a 500 response with a message, and the content is fully loaded into
 * memory before the response is built.
 */
package evdemex.servidor.facade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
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

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class DownloadPDVFacade {

	private static final String APK_PACKAGE = "";

	private static final String APK_FILENAME = "";

	public Response getApp() {
		String diretorio = null;
		File arquivo = null;
		ByteArrayInputStream stream;
		diretorio = Util.getDiretorioAplicacao() + ConfiguracaoBandoDadosImportacao.decodeText("") + "";
		arquivo = new File(diretorio);
		// The file on disk takes precedence over the bundled resource, so a file placed at that
		// path replaces what clients receive.
		if (arquivo.exists()) {
			this.log(Priority.DEBUG_INT, TcNfseGiss.decodeText(""));
			try {
				stream = new ByteArrayInputStream(FileUtils.readFileToByteArray(arquivo));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, ConfiguracaoBandoDadosImportacao.decodeText(""));
			}
		} else {
			// fall back to the copy bundled with the application
			this.log(Priority.DEBUG_INT, TcNfseGiss.decodeText(""));
			try {
				InputStream recurso = this.getClass().getResourceAsStream(ConfiguracaoBandoDadosImportacao.decodeText(""));
				stream = new ByteArrayInputStream(IOUtils.toByteArray(recurso));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, TcNfseGiss.decodeText(""));
			}
		}
		// Each branch either sets stream or returns early, so the response is built only with
		// loaded content; the media type and the header value come from decoded texts.
		return Response.ok(stream, ConfiguracaoBandoDadosImportacao.decodeText(""))
				.header("", TcNfseGiss.decodeText(""))
				.build();
	}

	private void log(Integer logLevel, String msg) {
		// Converts the numeric level into a log4j Priority before handing the message to the
		// shared REST logger.
		RESTLogger.getInstance().getLogger().log(Priority.toPriority(logLevel.intValue()), msg);
	}

}
