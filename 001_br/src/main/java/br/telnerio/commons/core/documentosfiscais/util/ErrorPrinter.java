/*
 * Collects SAX parse warnings and errors into one message buffer and sets an error flag. print
 * drops messages that match fixed texts, and formats the rest with line, column and message. When
 * the text before the first ':' is a key in MANAGED_KEYS, it parses the message's arguments with a
 * resource-bundle pattern and enriches the chosen arguments with descriptions found in the loaded
 * schema documents. It then reformats the message with a pattern from a properties file.
 * setSchemas and setSchema must be called before such messages arrive, because loadDocs reads both
 * fields.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorPrinter extends DefaultHandler{
	
	private StringBuffer completeMessage = new StringBuffer();
	private boolean hasError;
	
	/**
	 * Maps a message key to the indexes of parsed arguments that get a schema description
	 * appended, so {2} enriches objects[2]. A null value means the message is only reformatted,
	 * with nothing appended.
	 */
	private static final Map<String,  int[]> MANAGED_KEYS= new HashMap<String, int[]>();
	static{
		MANAGED_KEYS.put(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), new int[]{2});
		MANAGED_KEYS.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), null);
		MANAGED_KEYS.put(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), null);
		MANAGED_KEYS.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), null);
		MANAGED_KEYS.put(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), null);
		MANAGED_KEYS.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), null);
	}
	
	
	private static final MessageFormat MESSAGE= new MessageFormat(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
	
	private void print(SAXParseException exception) {

		// Messages that match these texts return early, so they add no text and leave hasError
		// unchanged.
		if(exception.getMessage().equals(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) ||
				exception.getMessage().endsWith(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")) ||
				exception.getMessage().endsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))||
				exception.getMessage().endsWith(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))){
			// mensagens ignoradas
			return;
		}
		String mensagem = exception.getMessage(); 
		// Default text, kept whenever the message is not a managed key.
		String par = MESSAGE.format(new Object []{  exception.getLineNumber(), exception.getColumnNumber(),  
													exception.getMessage() });
		
		// The test is > 0, so a match at position 0 does not count as a managed message.
		if (mensagem.indexOf(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) > 0) {

			String key = mensagem.substring(0, mensagem.indexOf(':'));

			if (MANAGED_KEYS.containsKey(key)) {
				int[] lista = MANAGED_KEYS.get(key);
				Properties prop = getSchemaMessage();
				Object[] objects = splitMessage(mensagem, key);

				ArrayList<Document> lst = new ArrayList<Document>();
				loadDocs(lst, this.schemas.get(this.schema));
				if (lista != null) {
					for (int i = 0; i < lista.length;) {
						int integer = lista[i++];
						// document changes objects in place, so the appended descriptions reach
						// the format call below.
						document(objects, lst, integer);
					}
				}
				
				String pattern = prop.getProperty(key);
				// Replaces the default text with the key's pattern from the properties file,
				// filled with the parsed and possibly enriched arguments.
				par = MessageFormat.format(pattern, objects);
				
			}
		}

		// Messages are concatenated with no separator, and hasError stays true until setHasError
		// resets it.
		completeMessage.append(par);
		hasError= true;
	}
	


	// acrescenta ao parâmetro a descrição encontrada nos schemas carregados
	private void document(Object[] objects, ArrayList<Document> lst, int integer) {

		Node node = null;
		String chave= (String) objects[integer];
		String descricao= null;
		
		// Documents are searched in the order loadDocs added them, starting with the current
		// schema and then its imports, and the first matching node wins.
		for (Iterator iter = lst.iterator(); iter.hasNext();) {
			Document doc = (Document) iter.next();
			
			try {
				node = XPathAPI.selectNodeList(doc, GrupoIBSMunicipio.IiIIiiiiiiIiiI("")+chave+ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).item(0);
				if(node != null){
					break;
				}
					
			} catch (TransformerException e) {
				throw new UnicoException(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), e);
			}
			
		}
		if(node != null){
			Element elment = (Element) node;
			// The description is the text of the first child of the first element with the fixed
			// tag name under the matched node.
			descricao =elment.getElementsByTagName(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).item(0).getFirstChild().getTextContent();
			// If no document matched, the argument keeps its original value.
			objects[integer] = objects[integer] + GrupoIBSMunicipio.IiIIiiiiiiIiiI("") + descricao + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
		}
		
	}
	
	
	
	
	
	private String schema;
	private Map<String, Document> schemas;

	private Properties prop;
	
	/**
	 * Reads the properties file only once per instance and caches it in prop. Because prop is set
	 * before loading, a later call after a failed load returns that same object and does not
	 * retry.
	 */
	private Properties getSchemaMessage() {
		if(prop == null){
			prop = new Properties();
			FileInputStream inStream = null;
			try {
				inStream= new FileInputStream(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
				prop.load(inStream);
			} catch (FileNotFoundException e) {
				throw new UnicoException(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),e);
			} catch (IOException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),e);
			}
			finally{
				try {
					if(inStream != null ){
						inStream.close();
					}
				} catch (IOException e) {
					throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),e);
				}
			}
		}
		 
		return prop ;
	}

	// carrega o schema e, recursivamente, os schemas que ele importa
	private void loadDocs(ArrayList<Document> lst, Document Document) {
		lst.add(Document);

		// Casts the document's first child to Element, so that child must be an element.
		Element element = (Element) Document.getFirstChild();
		Node item = element.getElementsByTagName(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).item(0);
		
		if(item != null ){
			// The text before the first '_' in the attribute value is the key for the next schema;
			// for example "abc_v1" gives "abc".
			String namespace = item.getAttributes().getNamedItem(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")).getTextContent();
			String element2 = namespace.substring(0,namespace.indexOf('_')) ;
			loadDocs( lst,this.schemas.get(element2));
		}
		
	}
	
	
	/**
	 * Parses the message with the bundle pattern stored under the key, giving that pattern's
	 * arguments in order. Returns an empty array when the key is null or empty, or when parsing
	 * fails.
	 */
	private Object[] splitMessage(String message, String bundle) {

		Object ret[] ;
		ResourceBundle resourceBundle = ResourceBundle.getBundle(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	
		if (bundle == null || bundle.length() ==0 ||   resourceBundle.getString(bundle) ==null){
			ret = new Object[0]; 
			
		}else{
			String pattern = resourceBundle.getString(bundle);
			MessageFormat messageFormat = new MessageFormat(pattern);
			try {
				ret = messageFormat.parse(message);
				
			} catch (ParseException e) {
				ret = new Object [0];
			}	
		}
		
		
		
		return ret;
	}

	
	public void warning(SAXParseException exception) {
		print(exception);
	}

	
	public void error(SAXParseException exception) {
		print(exception);
	}

	/**
	 * Records the message, then rethrows it so that parsing stops; warning and error only record,
	 * and parsing goes on.
	 */
	public void fatalError(SAXParseException exception)
			throws SAXParseException {
		print(exception);
		throw exception;
	}
	
	public boolean hasError(){
		return this.hasError;
		
	}
	
	
	/**
	 * Also replaces the buffer, so calling it before each validation clears the earlier text.
	 */
	public void setHasError(boolean hasError){
		this.completeMessage = new StringBuffer();
		this.hasError= hasError;
		
	}


	/**
	 * Returns the live buffer, so later messages still appear in it.
	 */
	public StringBuffer getCompleteMessage() {
		return completeMessage;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public void setSchemas(Map<String, Document> schemas) {
		this.schemas = schemas;
	}


}
