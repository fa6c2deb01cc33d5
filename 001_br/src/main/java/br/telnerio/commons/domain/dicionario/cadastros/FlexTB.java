/*
 * Declares a CADASTROS table on Tabela and sets its podeResetar flag. The columns are a non-null
 * serial, a bigInt, one QUANTIDADE3 domain column, three PERCENTUAL columns, a smallInt bound to
 * EnumSimNao and a date. There is one foreign key. Names come from IiIIiiiiiiIiiI on ItemComboBox
 * and CfopIMendes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

public class FlexTB extends Tabela {

	public FlexTB() {
		super(ItemComboBox.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		
		setChavePrimaria(ItemComboBox.IiIIiiiiiiIiiI(""), "");
		
		// The podeResetar flag is set to true here, whereas the FilialTabela tables above never
		// call setPodeResetar.
		setPodeResetar(true);
		
	}

	@Override
	public void adicionaColunas() {
		serial("",CfopIMendes.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ItemComboBox.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE3, ItemComboBox.IiIIiiiiiiIiiI(""));
		dominio(CfopIMendes.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL,ItemComboBox.IiIIiiiiiiIiiI(""));
		dominio(CfopIMendes.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL, ItemComboBox.IiIIiiiiiiIiiI(""));
		dominio(CfopIMendes.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL, ItemComboBox.IiIIiiiiiiIiiI(""));
		// grid and classeEnum are chained on the same smallInt column, which ties its values to
		// the EnumSimNao constants.
		smallInt(CfopIMendes.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI("")).grid(CfopIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// notMostrarGrid is chained on the date column only.
		date(ItemComboBox.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Unlike the Filial tables, this key's third argument is a computed name rather than an
		// empty literal.
		addChaveEstrangeira(ItemComboBox.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), ItemComboBox.IiIIiiiiiiIiiI(""), "");
	}

}
