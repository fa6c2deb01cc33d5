/*
 * Serves the file named by APK_FILENAME as a download. getApp looks for the file in the
 * application directory and, if it is not there, reads a classpath resource instead. Either way
 * the whole content is loaded into a byte array and returned with a fixed media type and one extra
 * header. Read failures are logged through the private log method and answered with a 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.r2d2rest.util.Service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Priority;

public class DownloadFacade extends Service {
    private static final String APK_PACKAGE = "";
    private static final String APK_FILENAME = "";
    
    
    public DownloadFacade() {
        super();
    }
    
    /**
     * The whole file is read into memory before the Response is built, so memory use grows with
     * the file size.
     */
    public Response getApp() {
        String diretorioAplicacao = Util.getDiretorioAplicacao();
        
        File apkFile  = new File(diretorioAplicacao + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + APK_FILENAME);
        ByteArrayInputStream file = null;
        
        if(apkFile.exists()){
            this.log(Priority.DEBUG_INT, ArquivoRemessa.IiIIiiiiiiIiiI(""));
            try{
                file = new ByteArrayInputStream(FileUtils.readFileToByteArray(apkFile));
            }catch(IOException ex){
                this.log(Priority.ERROR_INT, ex.getMessage());
                return RESTUtil.buildResponse(ex, Response.Status.INTERNAL_SERVER_ERROR,
                        ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
            }
        }else{
			// The classpath resource is used only when the file is absent on disk, so a file
			// placed in the application directory takes precedence.
			this.log(Priority.DEBUG_INT, ArquivoRemessa.IiIIiiiiiiIiiI(""));

			InputStream is = this.getClass().getResourceAsStream(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
			byte[] bytes = null;

			try {
				bytes = IOUtils.toByteArray(is);
				file = new ByteArrayInputStream(bytes);
			} catch (IOException e) {
				this.log(Priority.ERROR_INT, e.getMessage());
				return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR,
						ArquivoRemessa.IiIIiiiiiiIiiI(""));
			}
		}
        
        
        // Both branches reach this point with file set, because each read failure has already
        // returned.
        return Response.ok(file, ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).header("",
                ArquivoRemessa.IiIIiiiiiiIiiI("")).build();
    }
    
    /**
     * Priority.toPriority converts the int back into a log4j level. Callers here pass
     * Priority.DEBUG_INT or Priority.ERROR_INT.
     */
    private void log(Integer nivel, String mensagem) {
        RESTLogger.getInstance().getLogger().log(Priority.toPriority(nivel.intValue()), mensagem);
    }
}
