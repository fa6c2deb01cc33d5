/*
 * Writes a data dictionary covering every table in the DicionarioDados singleton to a file and
 * then opens it with the desktop's default handler. executa walks the table names in the map's own
 * iteration order. For each table it writes a block with the columns sorted by key and, when
 * present, a foreign key section, and it ends the file with a closing fragment. The writer is
 * closed explicitly before Desktop.browse opens the file.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Doc;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class GerarDicionarioUnicoEmHTML {

    public static void main(String[] args) {
        new GerarDicionarioUnicoEmHTML().executa();
    }

    private void executa() {
        try {
            // The path comes from Util.getArquivo, and FileWriter creates or truncates that file
            // using the platform default encoding, which the class-level warning suppression
            // covers.
            File arquivo = new File(Util.getArquivo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
            BufferedWriter out = new BufferedWriter(new FileWriter(arquivo));
            out.write(Doc.IiIIiiiiiiIiiI(""));
            out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
            out.write(Doc.IiIIiiiiiiIiiI(""));
            out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
            // Tables follow the key order of the map returned by getTabelas, which is not sorted
            // here, and each name is looked up again through getTabela to fetch its table.
            for (String nomeTabela : DicionarioDados.getInstance().getTabelas().keySet()) {
                Tabela tabela = DicionarioDados.getInstance().getTabela(nomeTabela);
                out.write(Doc.IiIIiiiiiiIiiI(""));
                out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                out.write(Doc.IiIIiiiiiiIiiI("") + tabela.getNome() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                out.write(Doc.IiIIiiiiiiIiiI("") + tabela.getComentario() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                out.write(Doc.IiIIiiiiiiIiiI(""));
                out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                // Column keys, not the names returned by getNome, are sorted with case-sensitive
                // String.compareTo, so a key "Z" comes before "a"; each key is then resolved
                // through getColuna.
                List<String> colunas = new ArrayList<String>(tabela.getColunas().keySet());
                // Ordena as colunas pela chave
                Collections.sort(colunas, new Comparator<String>() {

                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
                for (String nomeColuna : colunas) {
                    Coluna coluna = tabela.getColuna(nomeColuna);
                    // The size starts as the text of getTamanho, and NUMERIC columns get a
                    // separator fragment plus the decimal count, so size 10 with decimal 3 yields
                    // "10", the separator, then "3".
                    String tamanho = "" + coluna.getTamanho();
                    if (coluna.getTipoDado() == TipoDadoBase.NUMERIC) {
                        tamanho += Doc.IiIIiiiiiiIiiI("") + coluna.getDecimal();
                    }
                    // The fallback fragment is used only when the size text built above is empty.
                    if (tamanho.equals("")) {
                        tamanho = LoteCancelamentoNFSe.IiIIiiiiiiIiiI("");
                    }
                    out.write(Doc.IiIIiiiiiiIiiI(""));
                    out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + coluna.getNome() + Doc.IiIIiiiiiiIiiI("") 
                                  + coluna.getTipoDado() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + tamanho + Doc.IiIIiiiiiiIiiI("") + coluna.getComentario() + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                    out.write(Doc.IiIIiiiiiiIiiI(""));
                    // Columns with an empty comment are logged at INFO through LogSistema with the
                    // table name; a null comment would throw NullPointerException.
                    if (coluna.getComentario().isEmpty()) {
                        LogSistema.escreve(Log.INFO, LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + tabela.getNome() + Doc.IiIIiiiiiiIiiI("") + coluna.getComentario(), false);
                    }
                }
                Map<String, ChaveEstrangeira> fks = tabela.getChavesEstrangeira();
                // The foreign key section, including its heading fragments, is written only when
                // the table has at least one foreign key.
                if (!fks.isEmpty()) {
                    out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                    out.write(Doc.IiIIiiiiiiIiiI(""));
                    for (Map.Entry<String, ChaveEstrangeira> fk : fks.entrySet()) {
                        ChaveEstrangeira fkAux = fk.getValue();
                        String nome = fkAux.getNome();
                        String tabelaRef = fkAux.getTabelaReferencia();
                        String[] colunasFK = fkAux.getColunas();
                        String[] colunasRef = fkAux.getColunasReferencia();
                        // Only element 0 of each column array is written, so a key over (a, b)
                        // referencing (x, y) shows just a and x; an empty array would throw
                        // ArrayIndexOutOfBoundsException.
                        out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + nome + Doc.IiIIiiiiiiIiiI("") + colunasFK[0] + LoteCancelamentoNFSe.IiIIiiiiiiIiiI("") + tabelaRef + Doc.IiIIiiiiiiIiiI("") + colunasRef[0] + LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
                    }
                }
                out.write(Doc.IiIIiiiiiiIiiI(""));
                out.write(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
            }
            out.write(Doc.IiIIiiiiiiIiiI(""));
            // Closing here flushes the buffered output, so the file is complete before browse
            // opens it.
            out.close();

            Desktop.getDesktop().browse(arquivo.toURI());
        } catch (IOException ex) {
            // IOException from writing, closing or browse is rethrown wrapped in UnicoException,
            // which is unchecked because executa declares no checked exceptions.
            throw new UnicoException(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ex);
        }
    }

}
