/*
 * Adds no state of its own: every lot field and accessor comes from AbstractItemLote.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

public class ProducaoApontamentoPerdaLote extends AbstractItemLote {

	public static final long serialVersionUID = 1L;

}
