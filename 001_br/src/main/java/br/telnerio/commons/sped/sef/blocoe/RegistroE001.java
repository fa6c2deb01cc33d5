/*
 * Writes the opening record of block E: the record code, then the DocumentosContidos value given
 * to the constructor, then the end marker from appendFim.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.DocumentosContidos;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

@RegistroSefAnotacao(registro = "E001", descricao = "ABERTURA DO BLOCO E")
public class RegistroE001 extends RegistroSef implements RegistroSefBlocoE {

	public static final long	serialVersionUID	= -2395125295188864077L;

	private DocumentosContidos	documentosContidos;

	public RegistroE001(DocumentosContidos documentosContidos) {
		super();
		this.documentosContidos = documentosContidos;
	}

	/**
	 * @return the documentosContidos
	 */
	public DocumentosContidos getDocumentosContidos() {
		return documentosContidos;
	}

	/**
	 * @param documentosContidos
	 *            the documentosContidos to set
	 */
	public void setDocumentosContidos(DocumentosContidos documentosContidos) {
		this.documentosContidos = documentosContidos;
	}

	@Override
	public String getLayout() {
		// Fields go into the builder returned by getSb(), in the fixed order the record line
		// expects.
		appendString(getSb(), getRegistro());
		// Whatever value the setter last stored, including one changed after construction, is what
		// appears in this field.
		appendEnum(getSb(), getDocumentosContidos());
		appendFim(getSb());

		return getSb().toString();
	}

}
