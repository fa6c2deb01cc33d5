/*
 * Holds one document entry from a DF-e distribution response: NSU and schema as attributes, and
 * the packed content as the element text in valor. getXml unpacks valor with
 * Util.decodeBase64GZip. getObjeto picks a target class by schema prefix and parses that XML with
 * XStreamUtil. getNFE and getCTe narrow the parsed result with instanceof and return null for any
 * other type.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ProcessamentoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.ProcessamentoEventoCTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

import evdemex.PafEcfConfig;

/**
 * ToAttributedValueConverter maps the field named valor to the element's text and the other fields
 * to attributes.
 */
@XStreamConverter( value = ToAttributedValueConverter.class, strings={"valor"} )
public class DocumentoZipDFE {
	@XStreamAsAttribute
	@XStreamAlias("NSU")
	private String nsu;	
	
	@XStreamAsAttribute
	private String schema;
	
	private String valor;

	public DocumentoZipDFE(){
		super();
	}
	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
	// Each call unpacks and parses the XML again, because nothing is cached.
	public NfeDistribuicao getNFE(){
		NfeDistribuicao objeto = null;
		
		Object obj = getObjeto();	
		if(obj instanceof NfeDistribuicao){
			objeto = (NfeDistribuicao)obj;
		}
		return objeto;
	}
	
	// Returns null when no ProcessamentoCTe was parsed, including when the content resolves to a
	// different type.
	public ProcessamentoCTe getCTe(){
		ProcessamentoCTe objeto = null;
		
		Object obj = getObjeto();
		if(obj instanceof ProcessamentoCTe){
			objeto = (ProcessamentoCTe)obj;
		}
		return objeto;
	}
	
	/**
	 * Retorna o objeto DFE de acordo com o schema do XML
	 * 
	 * @return Objeto DFE do tipo correto através do schema do XML.
	 */
	
	@SuppressWarnings("unchecked")
	public <E> E getObjeto(){
		
		
		// Returns null when valor is null, when unpacking gives null, or when no prefix matches.
		// The prefixes are tested in order and the first match wins. A null schema with non-null
		// XML throws at startsWith. The cast is unchecked, so a caller expecting another type
		// fails with ClassCastException at its own assignment.
		Object objeto = null;
		
		String xml = getXml();
		
		if(xml != null){
			
			if (this.schema.startsWith(PafEcfConfig.IiIIiiiiiiIiiI(""))) {
			    
				objeto = (E) XStreamUtil.toObject(xml, ResumoEventoNFE.class);
				
			} else if (this.schema.startsWith(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
					
				objeto = (E) XStreamUtil.toObject(xml, NfeDistribuicao.class);
				
		    } else if (this.schema.startsWith(PafEcfConfig.IiIIiiiiiiIiiI(""))) {
		    	
		    	objeto = XStreamUtil.toObject(xml, ResumoNfe.class);
		    
		    } else if (this.schema.startsWith(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
		    	
		    	objeto = XStreamUtil.toObject(xml, EventoNfeDistribuicao.class);
		    
		    } else if (this.schema.startsWith(PafEcfConfig.IiIIiiiiiiIiiI(""))) {
		    	
		    	objeto = XStreamUtil.toObject(xml, ProcessamentoCTe.class);
		    
		    } else if (this.schema.startsWith(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))) {
		    	
		    	objeto = XStreamUtil.toObject(xml, ProcessamentoEventoCTe.class);
		    } 
		}
	
		
		return (E) objeto;
	}
	
	public String getXml(){
		
		String xml = null;
		
		// Without a valor there is nothing to unpack, so null is returned.
		if(this.valor != null){
			
			xml = Util.decodeBase64GZip(this.valor);
			
			if(xml != null){
				xml = xml.replace(PafEcfConfig.IiIIiiiiiiIiiI(""), " ");
			}
			
		}
		
		return xml;
	}
	
}
