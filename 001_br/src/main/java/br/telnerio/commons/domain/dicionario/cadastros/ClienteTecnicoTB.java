/*
 * Declares a CADASTROS table made of a serial key and two bigInt columns, with two foreign keys.
 * The unique key and the candidate key are each built from three names. setPodeResetar(true) turns
 * on the Tabela reset flag.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ClienteTecnicoTB extends Tabela {

	public ClienteTecnicoTB() {
		super(Itens.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Itens.IiIIiiiiiiIiiI(""), "");
		// None of the other tables in these files set this reset flag.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// notMostrarGrid is not chained here, unlike the serial columns of CidadeTB and
		// ClassificacaoFiscalTB.
		serial("", "").notNull();
		bigInt(Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		bigInt(Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Itens.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(Itens.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
	}

}
