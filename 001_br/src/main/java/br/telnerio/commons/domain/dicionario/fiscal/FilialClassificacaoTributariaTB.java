/*
 * Table descriptor built on AbstractClassificacaoTributariaTB. The constructor passes two
 * IiIIiiiiiiIiiI results and TipoTabela.OUTRAS to the parent and sets the primary key.
 * adicionaColunas adds one non-null bigInt after the inherited columns, and
 * adicionaChavesEstrangeiras registers three foreign keys, each with an atributos value.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class FilialClassificacaoTributariaTB extends AbstractClassificacaoTributariaTB {

	public FilialClassificacaoTributariaTB() {
		super(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Leaving out this call would mean the parent's adicionaColunas is never run from this
		// override.
		super.adicionaColunas();

		bigInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "").notNull();
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// -(-1) evaluates to 1, and both 5 >> 2 below also give 1, so all three keys receive
		// atributos(1).
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
				"").atributos(-(-1));
		addChaveEstrangeira(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "",
				"").atributos(5 >> 2);
		addChaveEstrangeira(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				"").atributos(5 >> 2);
	}

}
