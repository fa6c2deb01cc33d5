/*
 * Flattens a SAX-parsed document into a caller-supplied map from slash-joined element paths to
 * text content. The map is cleared at document start.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ParseXml extends DefaultHandler{
	
	private StringBuffer galhoAtual = new StringBuffer(200);
	private StringBuffer valorAtual = new StringBuffer(100);
	private Map<String,String> resultado;
	
	public ParseXml(Map<String,String> mapa)
	{
		resultado = mapa;
	}
	public void startDocument()
	{
		resultado.clear();
	}
    public void endDocument()
    {
    }
    public void startElement (String uri, String localName, String qName, Attributes atts)
    {
    	String nome = (qName);
		galhoAtual.append('/').append(nome);
		// Text is reset at each tag, so a parent's entry holds only the text after its last child
		// closes.
		valorAtual.delete(0, valorAtual.length());
    }
    public void endElement (String uri, String localName, String qName)
    {
    	String nome = (qName);
    	// A repeated path overwrites the earlier entry.
    	this.resultado.put(galhoAtual.toString(), valorAtual.toString());    
    	valorAtual.delete(0, valorAtual.length());
		// Removes the trailing "/" + qName added by startElement.
		galhoAtual.delete(galhoAtual.length()-(nome.length()+1), galhoAtual.length()	);
    }
    public void characters (char[] ch, int start, int length)
    {
    	valorAtual.append(ch, start , length);
    }
}
