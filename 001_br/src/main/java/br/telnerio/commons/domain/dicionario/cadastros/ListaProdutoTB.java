/*
 * Defines a CADASTROS-type Tabela with podeResetar set, a serial column and two varChar columns
 * declared with 10 and 256. It is laid out like ListaEntidadeTB but with different names. With no
 * adicionaChavesEstrangeiras override, it keeps Tabela's foreign-key behaviour.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class ListaProdutoTB extends Tabela {

	public ListaProdutoTB() {
		super(GoWebPdvRequests.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {

		serial("", TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""))
			.notMostrarGrid()
			.notNull();

		varChar("", GoWebPdvRequests.IiIIiiiiiiIiiI(""), 10);

		varChar(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), 256);
	}

}
