/*
 * Describes the TextoGenericoTB table to the Tabela base class as a CADASTROS table. It declares
 * columns, a unique key and a candidate key. The constructor calls setPodeResetar(true), and
 * getComandoReset extends the base class's reset command with an id taken from
 * LocalUsoTextoGenerico.
 */
package br.telnerio.commons.domain.dicionario.generico;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

public class TextoGenericoTB extends Tabela {

	public TextoGenericoTB() {
		super(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		varChar("", ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 0xa);
		varChar(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 0x28);
		text(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
		// This column is tied to LocalUsoTextoGenerico through classeEnum. It is the same enum
		// whose RELATORIO_CONTRATO id getComandoReset appends.
		smallInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""))
				.classeEnum(LocalUsoTextoGenerico.class);
		varChar(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 0x46);
		varChar(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 0x46);
	}
	
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		// Besides the unique key above, this table also overrides the candidate-key hook, which
		// neither food99 table does.
		addChaveCandidata(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public String getComandoReset() {
		// The reset text is built by plain string concatenation: the base command, then a helper
		// string, then RELATORIO_CONTRATO's getId() result, turned into text at the end.
		return super.getComandoReset() + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") + LocalUsoTextoGenerico.RELATORIO_CONTRATO.getId();
	}

}
