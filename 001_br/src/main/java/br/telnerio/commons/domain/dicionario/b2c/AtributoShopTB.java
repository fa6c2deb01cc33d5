/*
 * Describes one table to the Tabela base. The constructor hands it identifiers, the OUTRAS
 * category and a primary key, and adicionaColunas then adds two columns: a serial marked notNull
 * and notMostrarGrid, followed by a varChar.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import evdemex.InicializacaoPDVWindowsUtil;

public class AtributoShopTB extends Tabela {

	public AtributoShopTB() {
		super(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", PendenciaSistemaRN.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The 200 passed here is this varChar column's length argument.
		varChar(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 200);
	}

}
