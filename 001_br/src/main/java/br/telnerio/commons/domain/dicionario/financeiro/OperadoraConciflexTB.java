/*
 * Defines a small financial lookup table with three columns: a not-null serial key hidden from the
 * grid, an integer column and a 150-character varChar column.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

public class OperadoraConciflexTB extends Tabela {

	public OperadoraConciflexTB() {
		super(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		this.setChavePrimaria(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), "");
		// setPodeResetar(true) is set here and in ProdutoConciflexTB, but not in the other three
		// tables.
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		this.serial("", PendenciaSistemaRN.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		this.integer("", GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
		this.varChar(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), 150);

	}

}
