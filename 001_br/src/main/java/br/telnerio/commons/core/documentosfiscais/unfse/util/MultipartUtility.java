package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import evlarix.integracao.food99.json.OtherFee;

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 */
public class MultipartUtility {
	private final String boundary;
	private static final String LINE_FEED = "\r\n";
	private HttpURLConnection httpConn;
	private String charset;
	private OutputStream outputStream;
	private PrintWriter writer;

	/**
	 * This constructor initializes a new HTTP POST request with a multipart
	 * boundary.
	 * 
	 * @param requestURL
	 * @param charset
	 */
	public MultipartUtility(String requestURL, String charset) {
		this.charset = charset;
		// creates a unique boundary based on time stamp
		boundary = OtherFee.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + CabecalhoGinfes.IiIIiiiiiiIiiI("");

		URL url;
		try {
			url = new URL(requestURL);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setUseCaches(false);
			httpConn.setDoOutput(true); // indicates POST method
			httpConn.setDoInput(true);
			httpConn.setRequestProperty(OtherFee.IiIIiiiiiiIiiI(""),
					CabecalhoGinfes.IiIIiiiiiiIiiI("") + boundary);
			httpConn.setRequestProperty(OtherFee.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
			httpConn.setRequestProperty(OtherFee.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
			outputStream = httpConn.getOutputStream();
			writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
		} catch (IOException e) {
			throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""),
					CabecalhoGinfes.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Adds a form field to the request
	 * 
	 * @param name  field name
	 * @param value field value
	 */
	public void addFormField(String name, String value) {
		writer.append(OtherFee.IiIIiiiiiiIiiI("") + boundary).append(LINE_FEED);
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("") + name + "").append(LINE_FEED);
		writer.append(OtherFee.IiIIiiiiiiIiiI("") + charset).append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.append(value).append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Adds a upload file section to the request
	 * 
	 * @param fieldName  name attribute in <input type="file" name="..." />
	 * @param uploadFile a File to be uploaded
	 */
	public void addFilePart(String fieldName, File uploadFile) {
		String fileName = uploadFile.getName();
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("") + boundary).append(LINE_FEED);
		writer.append(OtherFee.IiIIiiiiiiIiiI("") + fieldName + CabecalhoGinfes.IiIIiiiiiiIiiI("")
				+ fileName + "").append(LINE_FEED);
		writer.append(OtherFee.IiIIiiiiiiIiiI("") + URLConnection.guessContentTypeFromName(fileName))
				.append(LINE_FEED);
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.flush();

		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(uploadFile);
			byte[] buffer = new byte[4096];
			int bytesRead = -1;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
			inputStream.close();
		} catch (IOException e) {
			throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""),
					CabecalhoGinfes.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		writer.append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Adds a upload file section to the request
	 * 
	 * @param fieldName   name attribute in <input type="file" name="..." />
	 * @param nomeArquivo nome do arquivo
	 * @param fileContent conteúdo do arquivo
	 */
	public void addFilePart(String fieldName, String nomeArquivo, String fileContent) {
		writer.append(OtherFee.IiIIiiiiiiIiiI("") + boundary).append(LINE_FEED);
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("") + fieldName + OtherFee.IiIIiiiiiiIiiI("")
				+ nomeArquivo + "").append(LINE_FEED);
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("") + URLConnection.guessContentTypeFromName(nomeArquivo))
				.append(LINE_FEED);
		writer.append(OtherFee.IiIIiiiiiiIiiI("")).append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.flush();

		try {
			outputStream.write(fileContent.getBytes(CabecalhoGinfes.IiIIiiiiiiIiiI("")));
			outputStream.flush();
		} catch (IOException e) {
			throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""),
					CabecalhoGinfes.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		writer.append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Adds a header field to the request.
	 * 
	 * @param name  - name of the header field
	 * @param value - value of the header field
	 */
	public void addHeaderField(String name, String value) {
		writer.append(name + OtherFee.IiIIiiiiiiIiiI("") + value).append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Completes the request and receives response from the server.
	 * 
	 * @return the response body in case the server returned status 200 or 201,
	 *         otherwise an empty string.
	 */
	public String finish() {

		StringBuilder response = new StringBuilder();
		writer.append(LINE_FEED).flush();
		writer.append(CabecalhoGinfes.IiIIiiiiiiIiiI("") + boundary + OtherFee.IiIIiiiiiiIiiI(""))
				.append(LINE_FEED);
		writer.close();

		// checks server's status code first
		try {
			int status = httpConn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpConn.getInputStream(), StandardCharsets.UTF_8));
				String line = null;
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				reader.close();
				httpConn.disconnect();
			}
		} catch (IOException e) {
			throw new UnicoException(CabecalhoGinfes.IiIIiiiiiiIiiI(""),
					OtherFee.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		return response.toString();
	}

}
