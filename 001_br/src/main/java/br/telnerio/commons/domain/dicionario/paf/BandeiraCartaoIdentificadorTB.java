/*
 * Declares a small CADASTROS table of three required columns and one foreign key, with identifiers
 * taken from TcIdentificacaoTomadorGiss and EmpresaApuracaoCbs. The SuppressWarnings annotation
 * silences the inheritance-depth rule for this Tabela subclass.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class BandeiraCartaoIdentificadorTB extends Tabela {

	public BandeiraCartaoIdentificadorTB() {
		super(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		// All three columns are notNull, and the serial one is also kept out of the grid through
		// notMostrarGrid.
		serial("", EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();
		// The size expression 0x7e&0x33 evaluates to 50 (binary 1111110 AND 0110011 gives
		// 0110010), and that is the length this varChar gets.
		varChar(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 0x7e&0x33).notNull();		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
				TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
	}
}
