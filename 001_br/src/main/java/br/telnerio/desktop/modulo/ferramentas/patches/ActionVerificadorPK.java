/*
 * Scans every table in the data dictionary for values repeated in its primary-key and unique-key
 * columns, shows them in a report, and on the user's confirmation runs one SQL command per
 * reported value inside a single transaction. actionPerformed drives the flow: for each key it
 * calls getDuplicadosColuna, which builds a grouped-count query and returns the repeated values
 * keyed by value, collects the results and writes the report, then calls ajustarValoresColuna only
 * if something was found and the user agrees. decodificar XORs a string against a key built from
 * its caller's method and class names, and IIiiIiiiiIIii hands its argument back cast to String.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.ChaveUnica;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ColunaTabelaComProblema;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All the work runs synchronously inside actionPerformed, on whichever thread delivers the event.
 */
public class ActionVerificadorPK implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            // Every table known to the DicionarioDados singleton is checked, whether or not it has
            // keys.
            Map<String, Tabela> mapTabelas = DicionarioDados.getInstance().getTabelas();
            ArrayList<ColunaTabelaComProblema> colunaTabelaProblemaList = new ArrayList<ColunaTabelaComProblema>();
            for (Tabela tabela : mapTabelas.values()) {
                // The map is rebuilt for each table, so entries from different tables never meet.
                // Within one table, putAll from a later key replaces an entry with the same value
                // string from an earlier key: a primary-key duplicate "7" and a unique-key
                // duplicate "7" leave only the unique-key entry.
                Map<String, ColunaTabelaComProblema> mapColunaTabelaProblema = new HashMap<String, ColunaTabelaComProblema>();
                if (tabela.getChavePrimaria() != null) {
                    mapColunaTabelaProblema.putAll(getDuplicadosColuna(tabela, tabela.getChavePrimaria().getColunas()));
                }
                if (tabela.getChavesUnica() != null) {
                    for (ChaveUnica chaveUnica : tabela.getChavesUnica().values()) {
                        mapColunaTabelaProblema.putAll(getDuplicadosColuna(tabela, chaveUnica.getColunas()));
                    }
                }
                for (Map.Entry<String, ColunaTabelaComProblema> entry : mapColunaTabelaProblema.entrySet()) {
                    if (entry.getValue().getQuantidade() > 1) {
                        colunaTabelaProblemaList.add(entry.getValue());
                    }
                }
            }
            // The int array has four entries, one for each of the four cells written in every
            // detail row below.
            final int columns = 1;
            int[] alinhamentos = {25
                    ,25
                    ,25
                    ,25};
            UViewer uviewer = new UViewer(true,
                    ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")
                    ,columns
                    ,null
                    ,alinhamentos);
            // The UViewer calls follow a fixed nesting: inicioRelatorio, a title block between
            // inicioTitulo and fimTitulo, each row between inicioLinha and fimLinha, and
            // fimRelatorio before getRemessa is read.
            uviewer.inicioRelatorio();
            uviewer.inicioTitulo();
            uviewer.escreveTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii(""),false);
            uviewer.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),false);
            uviewer.escreveTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii(""),false);
            // Only this last title call passes true; the three before it pass false.
            uviewer.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),true);
            uviewer.fimTitulo();
            int countErrors = 0;

            for (ColunaTabelaComProblema colunaTabelaComProblema : colunaTabelaProblemaList) {
                uviewer.inicioLinha();
                uviewer.escreveColuna(colunaTabelaComProblema.getTabela().getNome());
                uviewer.escreveColuna(colunaTabelaComProblema.getNomeColuna());
                uviewer.escreveColuna(colunaTabelaComProblema.getValor());
                // Incremented once per written row, so countErrors ends equal to the size of
                // colunaTabelaProblemaList.
                countErrors++;
                uviewer.escreveColuna(colunaTabelaComProblema.getQuantidade());
                uviewer.fimLinha();
            }

            // After a skipped line comes a summary row with three background-filled cells: a
            // label, the total count and an empty cell.
            uviewer.saltaLinha();
            uviewer.inicioLinha();
            uviewer.escreveColunaComFundo(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            uviewer.escreveColunaComFundo(
                    String.valueOf(countErrors));
            uviewer.escreveColunaComFundo("");
            uviewer.fimLinha();

            uviewer.fimRelatorio();
            // The report is shown before the question, so the user can see the list while deciding
            // whether to change it.
            JanelaRelatorio2.visualizar(uviewer.getRemessa());
            if (countErrors > 0) {
                // A return of 0 is taken as agreement and triggers ajustarValoresColuna; any other
                // answer leaves the data untouched. With no duplicates, only an information
                // message is shown.
                if (MensagemSistema.showMensagemPerguntaYESNO(
                        ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                        NotaFiscalTransmissao.IIiiIiiiiIIii("")
                        ) == 0) {
                    ajustarValoresColuna(colunaTabelaProblemaList);
                    MensagemSistema.showMensagemAtencao(
                            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                            NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                }
            } else {
                MensagemSistema.showMensagemAtencao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            }
        } catch (UnicoMensagemUsuarioException e) {
            // Only UnicoMensagemUsuarioException is routed to UnicoTratamentoExcecao; any other
            // exception leaves actionPerformed.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Builds a grouped-count query from the key's column names and the table name, runs it through
     * SqlNativo, and keeps only rows whose count exceeds 1. Results are keyed by the value as a
     * string, so two rows with the same string collapse into one entry. Each entry is attributed
     * to colunas[0], even for a key with several columns.
     */
    public Map<String, ColunaTabelaComProblema> getDuplicadosColuna(Tabela tabela, String[] colunas) {
        SqlNativo campoDuplicado;
        // Chave formada por uma única coluna
        if (colunas.length == 1) {
            StringBuilder sql = new StringBuilder(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            sql.append(colunas[0]).append(NotaFiscalTransmissao.IIiiIiiiiIIii("")).append(colunas[0]).append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                    .append(tabela.getNome()).append(NotaFiscalTransmissao.IIiiIiiiiIIii("")).append(colunas[0]).append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            campoDuplicado = new SqlNativo(sql.toString());
            campoDuplicado.executaQuery();
            Map<String, ColunaTabelaComProblema> campoDuplicadoMap = new HashMap<String, ColunaTabelaComProblema>();
            // Example: result rows (5, 3) and (8, 1) give the map {"5" -> entry with count 3};
            // value 8 is dropped because it occurs once.
            while (campoDuplicado.next()) {
                int contagem = campoDuplicado.getInt(2);
                if (contagem > 1) {
                    int value = campoDuplicado.getInt(1);
                    campoDuplicadoMap.put(String.valueOf(value), new ColunaTabelaComProblema(tabela, String.valueOf(value), contagem, colunas[0]));
                }
            }
            campoDuplicado.close();
            return campoDuplicadoMap;
        } else {
            StringBuilder sbColunas = new StringBuilder("");
            StringBuilder sql;
            // Every column name is followed by the same fragment. The substring(0, length - 1)
            // calls below remove the last character of that joined list.
            for (String coluna : colunas) {
                sbColunas.append(coluna).append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            }
            sql = new StringBuilder(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + sbColunas.toString());
            sql.append(new StringBuilder().insert(0, sbColunas.substring(0, sbColunas.length() - 1)).append(NotaFiscalTransmissao.IIiiIiiiiIIii("")).append(tabela.getNome()).append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(sbColunas.substring(0, sbColunas.length() - 1)).toString());
            sql.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));

            campoDuplicado = new SqlNativo(sql.toString());
            campoDuplicado.executaQuery();
            Map<String, ColunaTabelaComProblema> campoDuplicadoMap = new HashMap<String, ColunaTabelaComProblema>();
            while (campoDuplicado.next()) {
                int contagem = campoDuplicado.getInt(1);
                if (contagem > 1) {
                    int value = campoDuplicado.getInt(1);
                    campoDuplicadoMap.put(String.valueOf(value), new ColunaTabelaComProblema(tabela, String.valueOf(value), contagem, colunas[0]));
                }
            }
            campoDuplicado.close();
            return campoDuplicadoMap;
        }
    }

    /**
     * Opens a transaction, runs one command per reported entry, and commits only after every
     * command has returned.
     */
    private void ajustarValoresColuna(ArrayList<ColunaTabelaComProblema> colunaTabelaProblemas) {
        ConnectionSql.inicioTransacao();
        for (ColunaTabelaComProblema colunaTabelaProblema : colunaTabelaProblemas) {
            // Looks up the reported column's type by name. For CHARACTER_VARYING columns an extra
            // fragment is appended after the value; for any other type the command ends with the
            // value. The table is appended through its own string form.
            if (colunaTabelaProblema.getTabela().getColuna(colunaTabelaProblema.getNomeColuna()).getTipoDado() == TipoDadoBase.CHARACTER_VARYING) {
                SqlNativo.executaComandoSql(new StringBuilder(
                		ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getTabela())
                        .append(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getNomeColuna())
                        .append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getValor())
                        .append(NotaFiscalTransmissao.IIiiIiiiiIIii("")).toString()
                );
            } else {
                SqlNativo.executaComandoSql(new StringBuilder(
                		ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getTabela())
                        .append(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getNomeColuna())
                        .append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                        .append(colunaTabelaProblema.getValor()).toString()
                );
            }
        }
        ConnectionSql.commit();
    }

    /**
     * The key comes from stack frame 1, the immediate caller. The same input therefore gives a
     * different result when it is called from another method or class. The result has the same
     * length as the input.
     */
    public static String decodificar(Object texto) {
    	String s = (String) texto;

        // A chave é o nome do método chamador seguido do nome da sua classe
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();

        int idxClassFim = chave.length() - 1;
        int naoUtilizado = 33;

        int tamanho = s.length();
        char[] arr = new char[tamanho];

        int mascaraPar = 23;
        int mascaraImpar = 88;

        int idxClass = idxClassFim;
        int idxStringAtual = tamanho - 1;
        // Percorre o texto de trás para frente, alternando as máscaras
        while (idxStringAtual >= 0) {
            arr[idxStringAtual] = (char) (mascaraImpar ^
                    (s.charAt(idxStringAtual) ^ chave.charAt(idxClass)));
            idxStringAtual--;
            // This break stops the loop on odd-length text once position 0 has been filled by the
            // first half of the pair.
            if (idxStringAtual < 0)
                break;
            arr[idxStringAtual] = (char) (mascaraPar ^
                    (s.charAt(idxStringAtual) ^ chave.charAt(idxClass)));
            idxStringAtual--;

            idxClass--;

            if (idxClass < 0)
            {
            	idxClass=idxClassFim;
            }
        }

        return new String(arr);
    }

    /**
     * Returns the argument unchanged, cast to String. A non-String argument throws
     * ClassCastException, and null passes through.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
