/*
 * Data access for delivery-receipt records of an invoice, built on AbstractDAO's generic list and
 * single-record lookups. It adds raw USelect queries for the stored image and for the next
 * sequence number. Both raw queries are read from the first row only and closed before returning,
 * and neither one changes data.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

import java.util.List;

public class NotaFiscalComprovanteEntregaDAO extends AbstractDAO<NotaFiscalComprovanteEntrega> {

    /**
     * Returns every receipt whose invoice-id column equals the given id, with no status filter.
     */
    public List<NotaFiscalComprovanteEntrega> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {

        return buscarLista(new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Combines two equality-style conditions: the invoice id must match and the status column must
     * differ from CANCELADO's id, passed as an int. When several rows qualify, the choice among
     * them is left to buscarPor.
     */
    public NotaFiscalComprovanteEntrega buscarNaoCanceladoPorIdNotaFiscal(Long idNotaFiscal) {

        return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
                new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscalEvento.CANCELADO.getId().intValue()));

    }

    /**
     * Reads a binary column from the first matching row, and returns null if there is no row.
     */
    public byte[] getImagem(Long idNotaFiscal) {

        byte[] imagem = null;
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao("", Operador.IGUAL, idNotaFiscal));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        if (sql.next()) {

            // The value is read by column name, not by position, so it must match the name used in
            // the select above.
            imagem = sql.getBytes(JurosItau.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return imagem;
    }

    /**
     * Takes the MAX of a sequence column for the invoice and adds one. For example, if the highest
     * stored value is 3, the result is 4.
     */
    public int getProximaSequenciaPorIdNotaFiscal(Long idNotaFiscal) {

        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(Funcao.MAX, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // If the query returns no row, 0 is used, so an invoice without receipts gets sequence 1.
        int proximaSequencia = sql.next() ? sql.getInt(1) : 0;
        sql.close();

        return (proximaSequencia + 1);
    }

}
