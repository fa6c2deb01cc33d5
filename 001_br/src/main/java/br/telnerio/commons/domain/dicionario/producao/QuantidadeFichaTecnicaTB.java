/*
 * Defines a small resettable production table with a serial column, a QUANTIDADE-domain column and
 * a required bigint column. A single foreign key is declared on the bigint column.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class QuantidadeFichaTecnicaTB extends Tabela {	
	
	public QuantidadeFichaTecnicaTB () {
		super("u[3b*)H(<}hiD}YjX)5IR]Xon\"%^Q~ncln0E1Ie~V", "aQG.v+a1o,qD;3p<tl$?5b#b}bLi'hK]=[I)3(9Os", TipoTabela.PRODUCAO);
		setChavePrimaria("EK6d4fJ3_R<^mL/nzTF&E73&}nl]", new String[] {""});
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "?<*wfdh(o&#F+:w]nik(P0GE!x7Hh@L)X(3\\/f75Cd<").notNull();
		// The domain column and the bigint column share the same second string. The foreign key
		// below passes that string again as its second argument.
		dominio("", Dominio.QUANTIDADE, "m`/x${j)]#Jb'iTkVBjhygao/(db:sM/%uq>f[5D0dx#");
		bigInt("sg%^O~W}]>t7gwYj(%]qzJ8<>*g2", "m`/x${j)]#Jb'iTkVBjhygao/(db:sM/%uq>f[5D0dx#").notNull();
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira("sg%^O~W}]>t7gwYj(%]qzJ8<>*g2", "m`/x${j)]#Jb'iTkVBjhygao/(db:sM/%uq>f[5D0dx#", "sg%^O~W}]>t7gwYj(%]qzJ8<>*g2", "");
	}
	
}
