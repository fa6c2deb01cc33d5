package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Maps this class to the XML element "Alerta". Changing the alias changes the element name that
 * XStream reads and writes.
 */
@XStreamAlias("Alerta")
public class TpAlerta {
    /**
     * Written as an attribute of "Erro", not as a child element. XStream omits null fields, so the
     * non-null start value means the attribute is always written.
     */
    @XStreamAsAttribute
    private String xmlns = "";
    
	/**
	 * With no alias, XStream uses the field name as the element name. Renaming the field or
	 * changing its capital letters changes the XML.
	 */
	private String Codigo;
	private String Descricao;

	public String getCodigo() {
		return Codigo;
	}

	public void setCodigo(String codigo) {
		Codigo = codigo;
	}

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

}
