/*
 * Produces a printable report of pending processing records. getRelatorio opens a UViewer, writes
 * nine column titles, runs the query built by getSql and prints one line per record. Under each
 * line it prints the pieces of one split text field. The UViewer calls follow a fixed order:
 * report start, title block, rows, report end, then getRemessa. The query is closed before the
 * report is finished.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.util.ShortCutUtil;

public class PendenciaProcessamentoRelatorio extends AbstractRelatorio {

    public Remessa getRelatorio() throws UnicoMensagemUsuarioException {
        // The nine widths (10, 10, 15, 10, 30, 15, 15, 20, 20, which add up to 145) match the nine
        // escreveTitulo calls and the nine escreveColuna calls in each row. Adding a column means
        // changing all three places.
        UViewer uViewer = new UViewer(new SaidaRelatorio(3, ""), ShortCutUtil.IIiiIiiiiIIii(""),
                new int[]{10, 10, 15, 10, 30, 15, 15, 20, 20});
        uViewer.inicioRelatorio();
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(ShortCutUtil.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(ShortCutUtil.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(ShortCutUtil.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(ShortCutUtil.IIiiIiiiiIIii(""), false);
        uViewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        uViewer.fimTitulo();
        // The query runs only after fimTitulo, so every record is printed below the title block.
        Sql sql = getSql();
        sql.executaQuery();
        while (sql.next()) {
            // Both types are stored as integer ids. EnumUtils.getPorId turns each id into its enum
            // constant, so the row can print the constant's description instead of the number.
            TipoPendencia tipoPendencia = EnumUtils.getPorId(TipoPendencia.class, sql.getInt(ShortCutUtil.IIiiIiiiiIIii("")));
            TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, sql.getInt(MouseListenerBuilder.IIiiIiiiiIIii("")));
            // Each record fills nine columns in this order: text, date, text, integer, operation
            // description, integer, text, text, pending-type description.
            uViewer.inicioLinha();
            uViewer.escreveColuna(sql.getString(ShortCutUtil.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(sql.getDate(MouseListenerBuilder.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(sql.getString(ShortCutUtil.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(sql.getInt(MouseListenerBuilder.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(tipoOperacao.getDescricao());
            uViewer.escreveColuna(sql.getInt(ShortCutUtil.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(sql.getString(MouseListenerBuilder.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(sql.getString(ShortCutUtil.IIiiIiiiiIIii("")));
            uViewer.escreveColuna(tipoPendencia.getDescricao());
            uViewer.fimLinha();
            // After the tabular line, one text column is split on a separator and each piece is
            // written as its own text entry. For example, a value holding three separated parts
            // prints three entries.
            for (String valorCampo : sql.getString(MouseListenerBuilder.IIiiIiiiiIIii("")).split(ShortCutUtil.IIiiIiiiiIIii(""))) {
                uViewer.escreveTexto(valorCampo);
            }
            // Leaves a gap after each record's detail text, so the next record's line starts apart
            // from it.
            uViewer.saltaLinha();
        }
        // The query is closed once every row has been read. fimRelatorio must come before
        // getRemessa returns the finished output.
        sql.close();
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }

    /**
     * Assembles the select from three plain columns and six ColunaSQL entries, each built from two
     * names and a one-element array. It adds four ordering keys, which sort the results in the
     * order they are added.
     */
    private Sql getSql() {
        USelect uSelect = new USelect(MouseListenerBuilder.IIiiIiiiiIIii(""));
        uSelect.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(MouseListenerBuilder.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(MouseListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                new String[]{MouseListenerBuilder.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                new String[]{ShortCutUtil.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(MouseListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                new String[]{MouseListenerBuilder.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                new String[]{ShortCutUtil.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(MouseListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                new String[]{MouseListenerBuilder.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""),
                new String[]{ShortCutUtil.IIiiIiiiiIIii("")}));
        uSelect.add(new ColunaSQL(MouseListenerBuilder.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                new String[]{MouseListenerBuilder.IIiiIiiiiIIii("")}));
        uSelect.add(new Ordem(ShortCutUtil.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(MouseListenerBuilder.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(ShortCutUtil.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(MouseListenerBuilder.IIiiIiiiiIIii("")));
        return new Sql(uSelect);
    }

}
