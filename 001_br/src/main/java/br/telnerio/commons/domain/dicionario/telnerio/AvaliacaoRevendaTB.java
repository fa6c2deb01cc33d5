/*
 * Declares a table in the CADASTROS category with eight columns: a serial, two bigInt, two date, a
 * numeric, an integer and a text column. It also adds two foreign keys. Names come from
 * decodificar on DescontosItau and ExtratoCfeDetalhe.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class AvaliacaoRevendaTB extends Tabela
{
    public AvaliacaoRevendaTB() {
        super(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""), TipoTabela.CADASTROS);
        setChavePrimaria(DescontosItau.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        serial("", ExtratoCfeDetalhe.decodificar("")).notNull().notMostrarGrid();
        bigInt(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
        // Declared with date, unlike the dateTime columns in the other tables.
        date(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
        // The only numeric column in this table, given two size arguments, 12 and 2.
        numeric(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""), 12, 2);
        integer(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
        bigInt(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
        date(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
        // text takes no length argument, unlike the capped varChar columns in the other tables.
        text(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DescontosItau.decodificar(""), ExtratoCfeDetalhe.decodificar(""), DescontosItau.decodificar(""), "");
        // Passes literals for both of its last two arguments, while the first foreign key uses a
        // decoded name as its third.
        addChaveEstrangeira(ExtratoCfeDetalhe.decodificar(""), DescontosItau.decodificar(""), "", "");
    }
}
