/*
 * Filter for listing products by status and highlight flag. It is Serializable, so both enum
 * fields travel with it when serialized.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.ros;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.Destaque;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Status;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
"NM_FIELD_NAMING_CONVENTION" }, justification = "Mantido por compatibilidade")
public class ProdutoListagem implements Serializable {

	public Status Status;
	public Destaque IsDestaque;
	
	public ProdutoListagem() {}
	
	public ProdutoListagem(Status Status, Destaque IsDestaque) {
		this.Status = Status;
		this.IsDestaque = IsDestaque;
	}

}
