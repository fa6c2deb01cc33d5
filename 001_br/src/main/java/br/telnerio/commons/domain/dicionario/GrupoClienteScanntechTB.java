/*
 * Defines a CADASTROS table with a serial key, two text columns and a smallInt bound to
 * EnumSimNao, plus one index and two foreign keys. Its constructor is the only one among these
 * tables that calls setPodeResetar(true).
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

public class GrupoClienteScanntechTB extends Tabela {

    public GrupoClienteScanntechTB() {
	super(Amounts.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
	setChavePrimaria(Amounts.IiIIiiiiiiIiiI(""), new String[] { "" });
	setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
	serial("", JurosItau.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	text(Amounts.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""));
	text("", Amounts.IiIIiiiiiiIiiI(""));
	// Binding to EnumSimNao makes this smallInt map its stored values to that enum's constants.
	smallInt(JurosItau.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaIndices() {
	addIndice(JurosItau.IiIIiiiiiiIiiI(""), new String[] { Amounts.IiIIiiiiiiIiiI("") });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
	// Both foreign keys are chained with atributos(7). The first passes literals for two of its
	// four arguments, while the second builds all four with IiIIiiiiiiIiiI.
	addChaveEstrangeira(JurosItau.IiIIiiiiiiIiiI(""), "",
		Amounts.IiIIiiiiiiIiiI(""), "").atributos(7);
	addChaveEstrangeira(JurosItau.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
		JurosItau.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI("")).atributos(7);
    }

}
