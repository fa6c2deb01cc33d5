/*
 * Declares a table of type TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR instead of CADASTROS. It holds
 * a serial key, one 512-character and two 50-character text columns, three small integers, a
 * bigInt and a text column. The only relation is one foreign key, and no unique keys, candidate
 * keys or indices are added.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ColunaTabelaTB extends Tabela {

    public ColunaTabelaTB() {
        // ColunaVisaoGridTB shares this table type, and none of the CADASTROS tables here use it.
        super(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
    }

    @Override
	public void adicionaColunas() {
		// colunas da tabela
        serial("", "").notNull();
        // At 512 characters this is the widest fixed-length column in the table.
        varChar("", EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), 512);
        varChar(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), 50);
        varChar(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), 50);
        // Unlike the enum-mapped columns in the other tables, these three small integers have no
        // classeEnum, so they hold plain numbers.
        smallInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        smallInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        smallInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        bigInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        text(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
        // This single foreign key is the table's only declared relation.
        addChaveEstrangeira(FechamentoFinalizador.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
	}

}
