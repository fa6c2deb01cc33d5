/*
 * Describes a TipoTabela.CADASTROS table with six columns and a one-column primary key set in the
 * constructor. It also declares a three-column unique key, a one-column index and a three-column
 * candidate key. Each key or index method takes a name, fills a fixed-size array slot by slot and
 * passes both to the inherited add method.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SinonimoTB extends Tabela {

    public SinonimoTB() {
        super(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		String nome = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		// 3 >> 1 is 1 and 3 >> 2 is 0, so a single column forms the primary key.
		String[] strings = new String[3 >> 1];
strings[3 >> 2] = "";
		setChavePrimaria(nome, strings);
    }

    @Override
    public void adicionaColunas() {
        serial("", SessaoUtil.IiIIiiiiiiIiiI("")).notNull();
        // The width 0x2f & 0x5f keeps only the bits the two values share, 0x0f, so this varChar is
        // 15 wide; 0x3f & 0x4f below also yields 15.
        varChar(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 0x2f & 0x5f);
        // Only the serial column and this first smallInt are marked notNull(); the second smallInt
        // is not.
        smallInt(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")).notNull();
        varChar(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 0x3f & 0x4f);
        smallInt(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""));
        dateTime(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        String nome = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		// The indices 5 >> 3, -(-1) and -(-2) are 0, 1 and 2, filling all three slots.
		String[] strings = new String[-(-3)];
strings[5 >> 3] = SessaoUtil.IiIIiiiiiiIiiI("");
strings[-(-1)] = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
strings[-(-2)] = SessaoUtil.IiIIiiiiiiIiiI("");
		addChaveUnica(nome, strings);
    }

    @Override
    public void adicionaIndices() {
        String nome = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		// A one-slot array for the index; 2 & 5 is 0.
		String[] strings = new String[-(-1)];
strings[2 & 5] = SessaoUtil.IiIIiiiiiiIiiI("");
		addIndice(nome, strings);
    }

    @Override
    public void adicionaChaveCandidata() {
        String nome = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
		// The indices 3 & 4, -(-1) and 5 >> 1 evaluate to 0, 1 and 2.
		String[] strings = new String[-(-3)];
strings[3 & 4] = SessaoUtil.IiIIiiiiiiIiiI("");
strings[-(-1)] = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
strings[5 >> 1] = SessaoUtil.IiIIiiiiiiIiiI("");
		addChaveCandidata(nome, strings);
    }
}
