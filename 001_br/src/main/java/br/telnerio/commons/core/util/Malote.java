/*
 * Bundles named files in memory in one map, each entry held either as a byte array or as a File
 * reference that is read later. The inclui overloads turn byte arrays, streams, UTF-8 text, file
 * contents or a JasperPrint into byte arrays when they are added, while incluiArquivo keeps only
 * the File. Readers such as extrai and getArquivos look entries up by name and read File entries
 * from disk when asked. Storing a name a second time replaces the earlier entry.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRSaver;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Usado como pojo
 *
 */
@SuppressFBWarnings(value = { "DM_DEFAULT_ENCODING"}, justification = "Mantido por compatibilidade")
public class Malote implements Serializable {

	public static final long serialVersionUID = 1L;

	public static final String TEXT = "text";
	
	public static final String HTML = "html";
	
	public static final String PDF = "pdf";
	
	public static final String JASPER = "jasper";

	public static final String MATRICIAL = "matricial";

	public static final String MODELO_IMPRESSAO = "modeloimp";

	public static final String PACOTE_DADOS = "pacoteDados";
	
	public static final String IMPRESSORA_NAO_FISCAL = "impressoraNaoFiscal";

	public static final String EXCEL = "excel";
	
	public static final String ZIP = "zip";

	// Maps each entry name to either a byte array (from the inclui overloads) or a File (from
	// incluiArquivo), so readers check the type before use. Keys are case-sensitive everywhere
	// except in extrai(String, File).
	private HashMap<String, Object> mapArquivos=new HashMap<>();


	public Malote() {
		super();
	}
	
	
	public Malote(String nome, byte[] conteudo) {
		this();
		inclui(nome, conteudo);
	}

	// Stores the array itself under nome, and adding the same name again replaces the earlier
	// entry.
	public void inclui(String nome, byte[] conteudo) {
		getMapArquivos().put(nome, conteudo);
	}

	public void inclui(String nome, ByteArrayOutputStream conteudo) {
		getMapArquivos().put(nome, conteudo.toByteArray());
	}

	public void inclui(String nome, String conteudo) {
		// Text is encoded as UTF-8, so a character such as "ã" becomes two bytes.
		getMapArquivos().put(nome, conteudo.getBytes(StandardCharsets.UTF_8));
	}
	
	public void incluiArquivo(String nome, File conteudo) {
		// Keeps only the File reference. Its content is read when extrai or getArquivos asks for
		// it, so the file must still exist at that point.
		getMapArquivos().put(nome, conteudo);
	}

	public void inclui(String nome, File arquivo) {
		try {
			FileInputStream fis = new FileInputStream(arquivo);
			// Reads the whole file now, so later changes on disk do not affect the entry.
			getMapArquivos().put(nome, IOUtils.toByteArray(fis));
			fis.close();
		} catch (IOException e) {
			throw new UnicoException("",e);
		}
	}
	
	// Stores the report under the PDF key when pdf is true, and otherwise as a saved JasperPrint
	// under the JASPER key. Either one replaces an earlier report of the same kind.
	public void inclui(JasperPrint jasperPrint, boolean pdf) {
		try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
			if(pdf){
				JasperExportManager.exportReportToPdfStream(jasperPrint, baos); 
				inclui(PDF, baos);
			}
			else{
				JRSaver.saveObject(jasperPrint, baos);
				inclui(JASPER, baos);
			}
		} catch (JRException | IOException e) {
			throw new UnicoException("", e);
		}
	}

	public void fecha() {
		
	}

	public boolean contem(String nome) {
		return getMapArquivos().containsKey(nome);
	}

	public List<String> getConteudo() {
		return new ArrayList<>(getMapArquivos().keySet());
	}

	// Writes every entry to a file named after its key inside diretorioDestino, overwriting any
	// existing file. The first IOException stops the loop and leaves the earlier files already
	// written.
	public void extraiArquivos(File diretorioDestino) throws UnicoMensagemUsuarioException {
		for(String nomeArquivo: getMapArquivos().keySet()){
			FileOutputStream fos=null;
			try{
				fos = new FileOutputStream(new File(diretorioDestino, nomeArquivo));
				fos.write((byte[]) getMapArquivos().get(nomeArquivo));
				fos.close();
			}
			catch (IOException e) {
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e1) {
						throw new UnicoMensagemUsuarioException("",
															 "",
															  e1);
					}
				}
				throw new UnicoMensagemUsuarioException("",
													 "",
													  e);
			}
		}
	}

	public Object get(String nomeArquivo) {
		return mapArquivos.get(nomeArquivo);
	}
	
	public void extrai(String nomeArquivo, File arquivoDestino) {
		try{
			for(String key: getMapArquivos().keySet()){
				// The match ignores case, so "Nota.PDF" finds an entry named "nota.pdf". When no
				// key matches, nothing is written.
				if(key.equalsIgnoreCase(nomeArquivo)){
					Object buffer = getMapArquivos().get(key);
					if(buffer instanceof File){
						FileUtils.copyFile((File) buffer, arquivoDestino);
					}
					else{
						FileOutputStream fos = new FileOutputStream(arquivoDestino);
						fos.write((byte[]) buffer);
						fos.close();
					}
				}
			}
		}
		catch (IOException e) {
			throw new UnicoException("", e.getMessage() );
		}
	}


	public byte[] extrai(String nome) {
		Object buffer = getMapArquivos().get(nome);
		// An unknown name yields an empty array rather than null.
		if(buffer == null) {
			return new byte[] {};
		}
		else if (buffer instanceof File) {
			try (FileInputStream fis = new FileInputStream((File)buffer)){
				return IOUtils.toByteArray(fis);
			}
			catch (IOException e) {
				throw new UnicoException("", e);
			}
		}
		else {
			// Returns the stored array itself, so changing it changes the entry.
			return (byte[]) buffer;
		}
	}

	// Returns the live map, not a copy, so changes made through it change the bundle.
	public HashMap<String, Object> getMapArquivos() {
		return mapArquivos;
	}

	/**
	 * Conteúdo de cada arquivo do malote por nome (os arquivos em disco são lidos).
	 */
	public Map<String, byte[]> getArquivos() {
		// The LinkedHashMap keeps the order in which the HashMap listed the names at this call.
		Map<String, byte[]> arquivos = new LinkedHashMap<>();
		for (String nome : getMapArquivos().keySet()) {
			arquivos.put(nome, extrai(nome));
		}
		return arquivos;
	}
}
