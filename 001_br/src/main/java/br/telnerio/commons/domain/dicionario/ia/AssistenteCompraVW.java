/*
 * Defines a database view whose constructor arguments and SQL body come from text lookups. Once
 * the view is created, it calls UniplusUserLeia.concederSelectNaView with the view's name.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class AssistenteCompraVW extends Visao {

	public AssistenteCompraVW() {
		super(NaoUtilizadoCbsJson.obterTexto(""), RegistroD4PafEcf.obterTexto(""));
	}

	@Override
	public String getSQL() {
		return NaoUtilizadoCbsJson.obterTexto("");
	}

	@Override
	public void executaQuandoCriar() {
		UniplusUserLeia.concederSelectNaView(getNome());
	}
}
