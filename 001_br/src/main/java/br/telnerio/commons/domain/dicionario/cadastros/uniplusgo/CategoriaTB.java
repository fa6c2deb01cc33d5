/*
 * Defines a CADASTROS table whose names all come from CabecalhoGinfes and ClienteGfsis calls. The
 * constructor fixes its identity and primary key. adicionaColunas lists nine columns, and
 * adicionaChavesEstrangeiras registers three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

public class CategoriaTB extends Tabela {

	public CategoriaTB() {
		super(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ClienteGfsis.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Of the three bigInt columns, only this first one is notNull; the next two accept null.
		bigInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")).notNull();
		bigInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));
		bigInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""), 255).notNull();
		// Both smallInt columns hold enum values through classeEnum, one for Status and the other
		// for ModeloCategoria, and both are required.
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")).classeEnum(Status.class)
				.notNull();
		smallInt(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")).classeEnum(ModeloCategoria.class)
				.notNull();
		// The 1024-length text column and the bytea column are optional and marked notMostrarGrid,
		// as the serial key column is.
		varChar(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
		bytea(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys are registered in this order, each built from three names produced by
		// CabecalhoGinfes and ClienteGfsis plus a literal fourth argument.
		addChaveEstrangeira(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""),
				CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClienteGfsis.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""),
				ClienteGfsis.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(CabecalhoGinfes.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""),
				CabecalhoGinfes.IiIIiiiiiiIiiI(""), "");
	}

}
