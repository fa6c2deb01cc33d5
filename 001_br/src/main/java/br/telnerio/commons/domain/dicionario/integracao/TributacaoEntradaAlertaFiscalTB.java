/*
 * Declares one database table as a subclass of Tabela. The constructor passes two identifying
 * strings and the TipoTabela.CADASTROS category to Tabela, then registers a one-column primary
 * key. adicionaColunas declares the columns in a fixed order: a not-null serial column, a bigInt,
 * two varChars, a first run of percentual domain columns, a text column, another varChar, and a
 * long second run of percentual domains. adicionaChavesEstrangeiras registers a single foreign
 * key. Most names and labels are not literals here; they come from the static IiIIiiiiiiIiiI
 * methods of ConferenciaItemDTO and ResponseRotuloApiCorreios.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

/**
 * Declares no fields of its own. All state is held by Tabela; this class only passes definitions
 * into the inherited methods setChavePrimaria, serial, bigInt, varChar, text, dominio and
 * addChaveEstrangeira.
 */
public class TributacaoEntradaAlertaFiscalTB extends Tabela {

	public TributacaoEntradaAlertaFiscalTB() {
		// Java requires the super call to come first, so the two identifying values and the
		// TipoTabela.CADASTROS category are handed to Tabela before the primary key is set up
		// below.
		super(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		String nomeChave = ConferenciaItemDTO.IiIIiiiiiiIiiI("");
		// -(-1) evaluates to 1, so the key array has exactly one slot, and 3 ^ 3 evaluates to 0,
		// the only valid index. To add key columns, enlarge this array and fill every slot. A slot
		// left unfilled would be passed to setChavePrimaria as null.
		String[] colunasChave = new String[-(-1)];
		colunasChave[3 ^ 3] = "";
		// Registers the key under the name in nomeChave, with the single column name stored in
		// slot 0.
		setChavePrimaria(nomeChave, colunasChave);
	}

	/**
	 * Overrides the Tabela method and declares every column through successive calls. Each call
	 * passes a name value first and a label value second. varChar also takes a numeric third
	 * argument, and dominio places its Dominio constant between the two strings.
	 */
	@Override
	public void adicionaColunas() {
		// This is the only column with a chained notNull call. None of the later column calls in
		// this method chain anything.
		serial("", "").notNull();
		bigInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		// 1 ^ 3 evaluates to 2 (binary 01 xor 11 gives 10), which is the third argument for this
		// varChar.
		varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 1 ^ 3);
		// 0x4cff & 0x33ff evaluates to 0x00ff, which is 255. The high bytes 0x4c (01001100) and
		// 0x33 (00110011) share no set bits, while both low bytes are 0xff.
		varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 0x4cff & 0x33ff);
		// Every dominio call in this method passes Dominio.PERCENTUAL. This first run has five
		// calls and stops at the text and varChar columns, after which the percentual columns
		// resume.
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		// The only text column; it separates the two runs of percentual domains.
		text(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		// 0xdff & 0x72ff also evaluates to 255. 0x0d (00001101) and 0x72 (01110010) share no set
		// bits, so only the common low byte 0xff survives, and this varChar gets the same third
		// argument as the one declared above.
		varChar(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 0xdff & 0x72ff);
		// The second run of PERCENTUAL domain columns starts here and continues to the end of the
		// method. The calls differ only in the values their two IiIIiiiiiiIiiI calls return, so to
		// find a given column you must follow what those calls produce.
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		// This is the last column declared. A new column added below this call would follow all of
		// the percentual domains in declaration order.
		dominio(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Overrides the Tabela method and registers exactly one foreign key. The first and third
	 * arguments come from ResponseRotuloApiCorreios.IiIIiiiiiiIiiI, the second comes from
	 * ConferenciaItemDTO.IiIIiiiiiiIiiI, and the fourth is a literal empty string.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
				ConferenciaItemDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
	}

}
