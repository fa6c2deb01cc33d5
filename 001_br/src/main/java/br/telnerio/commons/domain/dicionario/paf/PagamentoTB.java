/*
 * Declares the layout of one table of type TipoTabela.PAF_ECF by extending Tabela. The constructor
 * sets the table's identity, primary key and reset flag, and three overrides register its columns,
 * foreign keys and indexes through inherited helper calls. Almost every name argument is the
 * return value of IiIIiiiiiiIiiI on HistoricoConsultaArtigoWikiRequest or LoteJoinville rather
 * than a literal, so the names cannot be read from this source. Sizes are written as small integer
 * expressions, and the comments below give the values they evaluate to. The class declares no
 * fields of its own, so all of its state is held by the Tabela base.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PagamentoTB extends Tabela {

	public PagamentoTB() {
		// The third argument, (2 ^ 3) != 0, XORs 2 with 3 to get 1 and compares it with zero, so
		// it is always true. The last argument tags the table with TipoTabela.PAF_ECF.
		super(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""),
				(2 ^ 3) != 0, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		// The primary key gets one name plus an array holding a single entry, so the key covers
		// exactly one column unless more elements are added to this array.
		setChavePrimaria(LoteJoinville.IiIIiiiiiiIiiI(""),
				new String[]{("")});
		// -(-1) is 1, so this always passes true to setPodeResetar.
		setPodeResetar(-(-1) != 0);
	}

	@Override
	public void adicionaColunas() {
		// The first column is declared with serial, and notNull is chained on whatever serial
		// returns.
		serial("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).notNull();
		bigInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		// Only this smallInt and the serial column above chain notNull. Every other column call
		// leaves whatever default Tabela applies.
		smallInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).notNull();
		smallInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		// 0x33 & 0x7e keeps the bits common to both, 0x32, so the length passed is 50.
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 0x33 & 0x7e);
		// 0x5f & 0x2c is 12 and 1 ^ 3 is 2, so this numeric gets 12 and 2. The same pair recurs
		// below under other spellings, such as 0x3d & 0x4e with 5 >> 1.
		numeric(LoteJoinville.IiIIiiiiiiIiiI(""), "", 0x5f & 0x2c, 1 ^ 3);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		numeric(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x3d & 0x4e, 5 >> 1);
		// 0x3d & 0x7e is 0x3c, a length of 60. On the next call, 0x37 & 0x7a is 0x32, a length of
		// 50.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x3d & 0x7e);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x37 & 0x7a);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		date(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		integer(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		integer(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// 0x7f & 0xe keeps all of 0xe, giving 14. On the next call, 0x7f & 0x32 gives 50.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x7f & 0xe);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
		// 0x5c & 0x2f is 0x0c, so this numeric gets 12 and 2 again.
		numeric(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x5c & 0x2f, 1 ^ 3);
		bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// 0x14 & 0x7f and, on the next call, 0x5f & 0x34 both evaluate to 20.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x14 & 0x7f);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x5f & 0x34);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// -(-1) gives a length of 1. The same expression gives a length of 1 further down as well.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), -(-1));
		integer(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		integer(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// 0x68 & 0x57 shares only bit 0x40, so the length is 64.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x68 & 0x57);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// 0x6a & 0x1f is 0x0a, a length of 10.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x6a & 0x1f);
		// 0x7e & 0xd is 12 and -(-2) is 2, repeating the 12 and 2 pair.
		numeric(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x7e & 0xd, -(-2));
		// 0x3a & 0x77 and, two lines down, 0x33 & 0x7e each give 50. The call after those, 0x76 &
		// 0xf, gives 6.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x3a & 0x77);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x33 & 0x7e);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x76 & 0xf);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 10);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 10);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 0x3c);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 18);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), -(-1));
		// 11 + 1 and 5 >> 1 give 12 and 2.
		numeric(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 11 + 1, 5 >> 1);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 12 + 8);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 18);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 40);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 6);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 14);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 256);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 256);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 256);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 256);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 256);
		smallInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar("",
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 30);
		smallInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		// 12 * 4 + 2 is 50.
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 12 * 4 + 2);
		smallInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		smallInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		bigInt(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		// 5 >> 3 shifts every set bit of 5 out, so this numeric gets 6 and 0, unlike the 12 and 2
		// used elsewhere.
		numeric(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6, 5 >> 3);
		// 6 * 5 * 2 is 60, and the same product is used for several lengths below.
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6 * 5 * 2);
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6);
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 14);
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6 * 5 * 2);
		// Both this numeric and the next pass 12 and 2, written as 1 ^ 3 here and 5 >> 1 on the
		// next call.
		numeric(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 12, 1 ^ 3);
		numeric(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
		// This varChar and the next two, all of length 60, chain grid with a further name from
		// IiIIiiiiiiIiiI. No other column in this method calls grid.
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6 * 5 * 2).grid(LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 6 * 5 * 2).grid(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
		varChar(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 6 * 5 * 2).grid(LoteJoinville.IiIIiiiiiiIiiI(""));
		date(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		// 3 * 4 * 5 is 60, and 12 * 3 + 4 on the next call is 40.
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 3 * 4 * 5);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 12 * 3 + 4);
		bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 128);
		varChar(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), 128);
		// text is the only column helper here called without a size argument.
		text(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
		bigInt(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
		// 3 >> 1, 5 >> 2 and 2 ^ 3 all evaluate to 1, so all three atributos calls pass the same
		// value.
		addChaveEstrangeira(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), "").atributos(3 >> 1);
		addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "").atributos(5 >> 2);
		addChaveEstrangeira(LoteJoinville.IiIIiiiiiiIiiI(""),
				HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				LoteJoinville.IiIIiiiiiiIiiI(""), "").atributos(2 ^ 3);
	}

	@Override
	public void adicionaIndices() {
		addIndice(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] {LoteJoinville.IiIIiiiiiiIiiI("")});
		addIndice(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] {LoteJoinville.IiIIiiiiiiIiiI("")});
		addIndice(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] {LoteJoinville.IiIIiiiiiiIiiI("")});
		addIndice(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] {LoteJoinville.IiIIiiiiiiIiiI("")});
		addIndice(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
				new String[] { LoteJoinville.IiIIiiiiiiIiiI("") });
	}

}
