/*
 * Builds on AbstractFilialLocalEstoqueTB rather than on Tabela directly. It keeps the inherited
 * column set, appends one bigint column and declares three foreign keys. It is registered as a
 * resettable PRODUCAO table.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.domain.dicionario.producao.ordemproducao.AbstractFilialLocalEstoqueTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FichaTecnicaProdutoLocalEstoqueTB extends AbstractFilialLocalEstoqueTB {	
	
	public FichaTecnicaProdutoLocalEstoqueTB() {
		super("7au@t(Sz9/#pGg <(}ZdFMsc\\nQmaF", "-ld'J|3/;|yRK)M8.o9 .G'9!WWFl|JO&<v/BC[3B]$E", TipoTabela.PRODUCAO);
		setChavePrimaria("\\TK|RkbN7AK*HTJ,w/fZ,k,Z/&9[<Vy~o3yCWc\"lAcdW", new String[] {""});
		setPodeResetar(true);
	}
	
	@Override
	protected void adicionaColunas() {
		// The parent's columns are declared first. Removing this call would skip every column the
		// parent contributes.
		super.adicionaColunas();
		bigInt("nM/7sW\"+io>p3eNm?F o>^6f;naO", "1K;Ac#Q,!}j*(3a4d~&S;?z~vDTSDQ 'O)gH(xV!x'");
	}
	
	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira("uTm<s*k#ACSN}f%Y..N~!w<kE", "Un8+-%N/F,'k5[_T^@W]eh", "K^&:n%zHyOh'Qiz4|", "");
		// The second and third keys take the first key's two opening strings in swapped order and
		// both set atributos(7). They differ only in their third argument.
		addChaveEstrangeira("Un8+-%N/F,'k5[_T^@W]eh", "uTm<s*k#ACSN}f%Y..N~!w<kE", "", "").atributos(7);
		addChaveEstrangeira("Un8+-%N/F,'k5[_T^@W]eh", "uTm<s*k#ACSN}f%Y..N~!w<kE", "Un8+-%N/F,'k5[_T^@W]eh", "").atributos(7);
	}
	
}
