/*
 * Declares a table under TipoTabela.NOTAS_FISCAIS with one not-null serial, one bigint, four
 * varchar columns and one column typed through a domain, plus one foreign key. The constructor
 * sets the identity, primary key and reset flag, and the overrides list the columns and the key.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

public class ConhecimentoTransporteCargaTB extends Tabela {

	public ConhecimentoTransporteCargaTB() {
		super(RegistroD4PafEcf.nome(""), ImportadorTabela.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(RegistroD4PafEcf.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""));
		// Three 2-character varchar columns are declared: this one, the next one, and the one
		// after the domain column.
		varChar(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""), 2);
		varChar(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""), 2);
		varChar(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""), 20);
		// Unlike the other columns, this one gets its type from Dominio.QUANTIDADE rather than
		// from an explicit type and size.
		dominio("", Dominio.QUANTIDADE, "");
		varChar(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""), 2);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ImportadorTabela.nome(""), RegistroD4PafEcf.nome(""), ImportadorTabela.nome(""), "");
	}

}
