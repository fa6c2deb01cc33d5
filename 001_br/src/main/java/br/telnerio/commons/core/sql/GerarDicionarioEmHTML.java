/*
 * Builds a data dictionary document from the tables held by the DicionarioDados singleton, writes
 * it to a file, then opens that file with the desktop's default handler. executa does the whole
 * job in one pass: it writes the header fragments, then a block for each table whose isPafEcf flag
 * is set, each followed by one row per column, then a closing fragment. Tables and columns are
 * written in name order, and the writer is closed before the file is handed to Desktop.browse.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class GerarDicionarioEmHTML {

    public static void main(String[] args) {
        new GerarDicionarioEmHTML().executa();
    }

    private void executa() {
        try {
            // The target path comes from Util.getArquivo, and FileWriter creates or truncates that
            // file using the platform default encoding, which the class-level warning suppression
            // covers.
            File arquivo = new File(Util.getArquivo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
            try (BufferedWriter out = new BufferedWriter(new FileWriter(arquivo));) {
                out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                // The map values are copied into a new list so they can be sorted;
                // String.compareTo is case-sensitive by code unit, so a table named "Zeta" comes
                // before "alfa".
                List<Tabela> tabelas = new ArrayList<Tabela>(DicionarioDados.getInstance().getTabelas().values());
                // Ordena as tabelas pelo nome
                Collections.sort(tabelas, (Tabela o1, Tabela o2) -> o1.getNome().compareTo(o2.getNome()));
                for (Tabela tabela : tabelas) {
                    // Tables without the isPafEcf flag are skipped entirely, so they get no block
                    // and their columns are never checked.
                    if (tabela.isPafEcf()) {
                        out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                        out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + tabela.getArquivo() + OrderDetails.IiIIiiiiiiIiiI(""));
                        out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                        out.write(OrderDetails.IiIIiiiiiiIiiI("") + tabela.getNome() + ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                        out.write(OrderDetails.IiIIiiiiiiIiiI("") + tabela.getComentario() + ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                        out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                        out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                        List<Coluna> colunas = new ArrayList<Coluna>(tabela.getColunas().values());
                        Collections.sort(colunas, (Coluna o1, Coluna o2) -> o1.getNome().compareTo(o2.getNome()));
                        for (Coluna coluna : colunas) {
                            // The size cell starts as the text of getTamanho; for NUMERIC columns
                            // a separator fragment and the decimal count are appended, so size 15
                            // with decimal 2 gives "15", the separator, then "2".
                            String tamanho = "" + coluna.getTamanho();
                            if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
                                tamanho += OrderDetails.IiIIiiiiiiIiiI("") + coluna.getDecimal();
                            }
                            // The fallback fragment replaces the size only when the concatenation
                            // above produced empty text.
                            if (tamanho.equals("")) {
                                tamanho = ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
                            }
                            out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                            out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
                                    + coluna.getNome() + OrderDetails.IiIIiiiiiiIiiI("")
                                    + coluna.getTipoDado() + ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
                                    + tamanho + OrderDetails.IiIIiiiiiiIiiI("") + coluna.getComentario() + ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                            out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                            // Columns with an empty comment are reported on standard output along
                            // with the table name; a null comment would throw NullPointerException
                            // here.
                            if (coluna.getComentario().isEmpty()) {
                                System.out.println(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + tabela.getNome() + OrderDetails.IiIIiiiiiiIiiI("") + coluna.getComentario());
                            }
                        }
                        out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
                        out.write(OrderDetails.IiIIiiiiiiIiiI(""));
                    }
                }
                // Leaving the try-with-resources block after this closing fragment flushes and
                // closes the writer, so the file is complete before it is opened.
                out.write(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            }
            Desktop.getDesktop().browse(arquivo.toURI());
        } catch (IOException e) {
            // executa declares no checked exceptions, so any IOException from writing or from
            // browse is rethrown wrapped in the unchecked UnicoException.
            throw new UnicoException(OrderDetails.IiIIiiiiiiIiiI(""), e);
        }
    }

}
