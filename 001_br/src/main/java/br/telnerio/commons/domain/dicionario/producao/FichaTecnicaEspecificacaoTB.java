/*
 * Defines another production table with a serial column, one bigint column and two required
 * varchar columns, plus a single foreign key. Construction and both hooks follow the same pattern
 * as the other Tabela subclasses here.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FichaTecnicaEspecificacaoTB extends Tabela {

	public FichaTecnicaEspecificacaoTB() {
		super("^HU&#!r,Q@#U#>*mF!6c&6Dz<sZ1\"O.F*]p||_Jc", "z{G\")6`U{)'1f]+3H'N,YYt'jV\"4P!I|8^o\\BO}o$C}U ", 
				TipoTabela.PRODUCAO);
		setChavePrimaria("#2(i(YR{o%\\<VK~zSL)fb7~_&{/(Gta'aQZ8=$a)|K_", new String[] {""});
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "IO]EVf#DM'+`8!zx(~A\\][[~N/GpC_t1vws^PP_rJ ").notNull();
		bigInt("]&@T#?#5DU7([4j*.8y;$h;Kf?%", "->CLB{BGv<3LSuxs[XjhN!#R`RZEhD/(~O");
		// Both text columns are capped at 40 characters and marked not null, so rows must supply a
		// value for them.
		varChar("Q!Bu$aA1zeRX+:3&(m3TLm ^]Keg5ax", ")@Ds|QWwXr3eqvbfitB#7qm}-c8r~wfZn", 40).notNull();
		varChar("CJ/9.1Y=AiJ;Z[oYq&`>msKhRj$Y", "Pjf[{Ne.|aXtT0F;f=S@\"2smAP/{/\"_-&T[A&1\\;=4", 40).notNull();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira("z/YZ6{8kgattNko/<*ca2SJvD", "L>'Q$n`*M~#FK]LZ@MtE2:", "j=?[B+Vor!+4bfmy&", "").descricao("");
	}

	
}
