/*
 * Looks up links between disassemblies and invoices in either direction, using one equality
 * condition and buscarLista each time.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemNotaFiscal;

import java.util.List;

public class DesmontagemNotaFiscalDAO extends AbstractDAO<DesmontagemNotaFiscal> {
	
	
	public List<DesmontagemNotaFiscal> buscarNotasFiscaisPorDesmontagem(Long idDesmontagem) {
		// Filters by the disassembly id and returns every invoice link it finds.
		return this.buscarLista(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
	public List<DesmontagemNotaFiscal> buscarDesmontagemPorNotaFiscal(Long idNotaFiscal) {
		// Filters by the invoice id, so one invoice can return several disassemblies.
		return this.buscarLista(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}
}
