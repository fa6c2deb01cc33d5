/*
 * Serves the mobile app file and a summary of the server version. getApp uses a file under the
 * application directory when one exists and otherwise a classpath resource. It reads the file
 * fully into memory and returns it with a Content-Disposition header. An IOException while reading
 * becomes a 500 response, not a thrown exception. It extends Service rather than UnimobileFacade,
 * so it logs through its own helper that writes to RESTLogger.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import br.telnerio.commons.modulo.r2d2rest.pojo.ServidorRest;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.r2d2rest.util.Service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Priority;

public class DownloadFacade extends Service {

	public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	private static final String APK_PACKAGE = "/mobile/";
	private static final String APK_FILENAME = "unimobile.apk";
	
	
	public Response getApp() {
		ByteArrayInputStream inputStream = null;
		
		// The path is the application directory, a fixed segment and APK_FILENAME joined as plain
		// strings, so the separators must come from those parts.
		String outputFilePath = Util.getDiretorioAplicacao() + RegistroTabela.IiIIiiiiiiIiiI("") + DownloadFacade.APK_FILENAME;
		
		File file = new File(outputFilePath);
		
		if (file.exists()) {
			this.log(Priority.DEBUG_INT, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
			
			try {
				// The whole file is loaded into a byte array. Memory use therefore grows with file
				// size, but no file handle stays open while the response streams.
				inputStream = new ByteArrayInputStream(FileUtils.readFileToByteArray(file));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Status.INTERNAL_SERVER_ERROR, RegistroTabela.IiIIiiiiiiIiiI(""));
			}
		} else {
			this.log(Priority.DEBUG_INT, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
			
			try {
				// Fallback when no file is on disk: the bundled resource is read the same way,
				// fully into memory.
				inputStream = new ByteArrayInputStream(IOUtils.toByteArray(this.getClass().getResourceAsStream(RegistroTabela.IiIIiiiiiiIiiI(""))));
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Status.INTERNAL_SERVER_ERROR, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
			}
		}
		
		// The media type and the Content-Disposition value are both fixed strings, whichever
		// source supplied the bytes.
		return Response.ok(inputStream, RegistroTabela.IiIIiiiiiiIiiI("")).header(HEADER_CONTENT_DISPOSITION, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).build();
	}
	
	/**
	 * Converts the int level into a log4j Priority, so a level such as Priority.DEBUG_INT becomes
	 * DEBUG before logging.
	 */
	private void log(Integer level, String msg) {
		RESTLogger.getInstance().getLogger().log(Priority.toPriority(level), msg);
	}
	
	/**
	 * Properties.getProperty returns null for an absent key, and such nulls are passed unchanged
	 * into ServidorRest and its JSON.
	 */
	public Response getVersaoSistema() {
		String producao = Contexto.getInstance().getProperties().getProperty("sistema.producao");
		String usuario = Contexto.getInstance().getProperties().getProperty("jenkins.usuario");
		String senha = Contexto.getInstance().getProperties().getProperty("jenkins.senha");
		String version = UnicoSistema.getVersao();
		
		ServidorRest servidor = new ServidorRest(producao, version, usuario, senha);

		return RESTUtil.buildResponse(Status.OK, JSONUtil.getJSONObject(servidor));
	}
}
