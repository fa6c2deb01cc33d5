/*
 * Extends AbstractProducaoInsumoTB with one extra bigint column and declares four foreign keys and
 * two indexes for a resettable production table. The first constructor string reappears in every
 * foreign key, so renaming it means updating each of those occurrences.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.domain.dicionario.producao.ordemproducao.AbstractProducaoInsumoTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FichaTecnicaProdutoTB extends AbstractProducaoInsumoTB {	
	
	public FichaTecnicaProdutoTB () {
		super("_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N.p.aj%{7L!/4", TipoTabela.PRODUCAO);
		setChavePrimaria("znQHZz.1z<>rA_fp\"y-kCc^/<s622n.0psve''X*0.FuW", new String[] {""});
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		super.adicionaColunas();
		// Only this appended column is flagged with notMostrarGrid.
		bigInt("vQ!:cX4A*l?[/>/y=Q]e'pkvkH2", "7LmG9ek4+<Mi9ah,#Kk(kR(!Z{NP'{ai069JWe<\"").notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first three keys use the six-argument form, which takes two more strings after the
		// empty fourth one. The last key uses the four-argument form that the other tables use.
		addChaveEstrangeira("nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N");
		addChaveEstrangeira("_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "", "", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!");
		addChaveEstrangeira("_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!");
		addChaveEstrangeira("nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "_Jv`s~#q`+x;2)|Y!SKs[+Py; Ih5:y;ejD_=3Ws!", "nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "");
	}

	@Override
	public void adicionaIndices() {
		addIndice("/)?y^Ois|Sx<?^;!=o^W1lN<Jy$J", new String[] {"nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N"});
		// Both indexes start with the same column, so the second one extends the first by one more
		// entry.
		addIndice("'^i{iFfBI02 \"xnQ7f_VuEv2cg:}", new String[] {"nJqlvhX%z,)[j9MYNX=w<\\m#,ri.N", "/)?y^Ois|Sx<?^;!=o^W1lN<Jy$J"});
	}
	
	
}
