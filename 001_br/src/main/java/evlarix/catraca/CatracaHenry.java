/*
 * Writes one XML file per comanda into the configured directory, marking each one occupied ('C')
 * or free ('L'). The base class calls gerarEscreverXML only when the occupied list has changed
 * since the previous run. Occupied comandas are written first, then the free ones in the range.
 * Each file goes through escreverArquivoUtf8, which writes a temporary file and then moves it over
 * the target. A static helper updates the XML directory property in a JSON configuration file.
 */
package evlarix.catraca;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * Exporta em XML compatível com a catraca da Henry.
 */
@SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
public class CatracaHenry extends CatracaXMLCommon {

	private final static String DIRETORIO_CONFIG_JSON = "";

	private final PdvLog log = PdvSrvLog.PDV_SRV;

	/**
	 * Read once in the constructor and used only in the optional trailing comment of each XML.
	 */
	private String ip;
	
	private String diretorioXml;
	
	private boolean comentarXml;

	public CatracaHenry(Filial filial, Long numeracaoInicial, Long numeracaoFinal, String diretorioXml, boolean comentarXml) {
		super(filial, numeracaoInicial, numeracaoFinal);
		this.diretorioXml = diretorioXml;
		this.ip = Util.getIpLocal();
		this.comentarXml = comentarXml;
	}

	@Override
	protected void gerarEscreverXML(SnapshotComandas snapshot) {
		// Every occupied and every free comanda gets its file rewritten on each change, not only
		// those in getOcuparam or getLiberaram.
		gerarEscreverXMLs(snapshot.getOcupadas(), 'C');
		gerarEscreverXMLs(snapshot.getDisponiveis(), 'L');
	}
	
	private void gerarEscreverXMLs(List<Long> comandas, char status) {
		for (Long comanda : comandas) {
			String xml = gerarXML(comanda, status);
			// The file name comes from the comanda number, so each comanda maps to one fixed file
			// that later runs replace.
			File fileXML = new File(diretorioXml, String.format(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), comanda));
			try {
				escreverArquivoUtf8(xml, fileXML);
			} catch (UnicoMensagemUsuarioException e) {
				log.erro(e);
			}
		}
	}

	private String gerarXML(Long comanda, char status) {
		StringBuilder sb = new StringBuilder();

		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));
		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));
		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));

		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));
		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));
		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
		TcFaixa.IiIIiiiiiiIiiI("");

		// The comanda and the status fill the format placeholders in that order; for example, free
		// comanda 12 passes 12 and 'L'.
		sb.append(String.format(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), comanda, status));
		sb.append(TcFaixa.IiIIiiiiiiIiiI(""));
		sb.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));

		// When enabled, appends the current date-time, the local IP and the filial code after the
		// body.
		if(comentarXml) {
			String dateTime = Util.formataDataHora(DataHoraFactory.getDataHora(), TcFaixa.IiIIiiiiiiIiiI(""));
			sb.append(String.format(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), dateTime, ip, getFilial().getCodigo()));
		}

		return sb.toString();
	}

	public static void gravarConfigDiretorioXml(String diretorioXml) throws UnicoMensagemUsuarioException {
        try {
        	File file = new File(DIRETORIO_CONFIG_JSON);
    		String json = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    		Gson gson = new GsonBuilder().setPrettyPrinting().create();
    		JsonObject jsonObject = gson.fromJson(json, JsonElement.class).getAsJsonObject();
    		// Every match of the pattern is removed from the directory before it is stored; other
    		// JSON properties are written back as read.
    		jsonObject.addProperty(TcFaixa.IiIIiiiiiiIiiI(""), diretorioXml.replaceAll(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), ""));
    		json = gson.toJson(jsonObject);
    		FileUtils.writeStringToFile(file, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only I/O failures are converted here; Gson parse errors or a non-object root
            // propagate unchecked.
            throw new UnicoMensagemUsuarioException(TcFaixa.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
        }
	}

}
