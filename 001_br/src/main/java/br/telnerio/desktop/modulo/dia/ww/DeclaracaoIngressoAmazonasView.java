/*
 * Lays out the declaration's input form: reference year and month, an optional notes file path
 * with a browse button, a button that loads notes, and a table that shows them. Each component is
 * created lazily by its getter, which then returns the same instance on every call, so
 * initComponents, the listeners and the transaction window all share it. Pressing the load button
 * runs buscarNotas. It reads the form, asks the business rule for the notes of that period and
 * filial (optionally fed from the chosen file), and replaces the table's rows. The transaction
 * later reads the same fields and table to build the saved object.
 */
package br.telnerio.desktop.modulo.dia.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dia.DeclaracaoIngressoAmazonas;
import br.telnerio.commons.domain.pojo.dia.NotaFiscalDIA;
import br.telnerio.commons.modulo.dia.regranegocio.DeclaracaoIngressoAmazonasRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

public class DeclaracaoIngressoAmazonasView extends UnicoFormPanel<DeclaracaoIngressoAmazonas>
{

    public static final long serialVersionUID = 2477719167264731466L;
    private UnicoNumberField txtAnoReferencia;
    private UnicoNumberField txtMesReferencia;
    private UnicoTextField txtArquivoNotasDeclarar;
    private UnicoButton btnBuscarArquivo;
    private UnicoButton btnCarregarNotas;
    /**
     * Holds the loaded notes; its data source is what the transaction passes to the file
     * generation.
     */
    private UnicoTable<NotaFiscalDIA> tableNota;

    public DeclaracaoIngressoAmazonasView()
    {
        initComponents();
    }

    /**
     * Builds a header form with the five input components, puts it together with the scrolled
     * notes table in one panel, and adds that panel to this form panel.
     */
    private void initComponents()
    {
        UnicoForm headerNaoAceito = new UnicoForm("");
        headerNaoAceito.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTxtAnoReferencia(),
                0x7a & 0xf, (3 & 5) != 0);
        headerNaoAceito.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTxtMesReferencia(),
                0x4f & 0x3a, (4 ^ 5) != 0);
        headerNaoAceito.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getTxtArquivoNotasDeclarar(),
                0x72 & 0x3f, (3 ^ 3) != 0, (3 ^ 3) != 0);
        headerNaoAceito.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, getBtnBuscarArquivo(), 0x5c & 0x2b, (3 & 5) != 0);
        headerNaoAceito.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", getBtnCarregarNotas(), 0x1f & 0x7e, 3 >> 1 != 0);
        headerNaoAceito.pack();
        UnicoPanel tabNaoAceito = new UnicoPanel(new BorderLayout());
        tabNaoAceito.add(headerNaoAceito, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        tabNaoAceito.add(new JScrollPane(getTableNota()), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        // Year and month default to the current date from DataHoraFactory; for example, a date in
        // March yields month 3 and that date's year.
        LocalDate data = DataHoraFactory.getData();
        getTxtAnoReferencia().setValorDefault(Integer.valueOf(data.getYear()));
        getTxtMesReferencia().setValorDefault(Integer.valueOf(data.getMonthValue()));
        add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), tabNaoAceito, (2 ^ 3) != 0);
    }

    /**
     * Creates the required year field on the first call and returns the same instance afterwards;
     * the month getter below follows the same pattern.
     */
    public UnicoNumberField getTxtAnoReferencia()
    {
        if (txtAnoReferencia == null)
        {
            txtAnoReferencia = new UnicoNumberField(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            txtAnoReferencia.setObrigatorio((3 & 5) != 0);
        }
        return txtAnoReferencia;
    }

    public UnicoNumberField getTxtMesReferencia()
    {
        if (txtMesReferencia == null)
        {
            txtMesReferencia = new UnicoNumberField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            txtMesReferencia.setObrigatorio((3 & 5) != 0);
        }
        return txtMesReferencia;
    }

    /**
     * Path of the optional notes file. It can be typed or filled by the browse button, and both
     * buscarNotas and the transaction read it.
     */
    public UnicoTextField getTxtArquivoNotasDeclarar()
    {
        if (txtArquivoNotasDeclarar == null)
        {
            txtArquivoNotasDeclarar = new UnicoTextField(0x4724 & 0x3adb, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        }
        return txtArquivoNotasDeclarar;
    }

    public UnicoButton getBtnBuscarArquivo()
    {
        if (btnBuscarArquivo == null)
        {
            btnBuscarArquivo = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnBuscarArquivo.addActionListener(new ActionListener() {

                // Opens a file dialog with a single filter extension. The path is written into the
                // text field only when a file is chosen, so cancelling keeps the previous value.
                public void actionPerformed(ActionEvent evt)
                {
                    File arquivo;
                    if ((arquivo = UtilDesktop.chamarDialogoAbrirArquivo("", ProcessoManager.IIiiIiiiiIIii(""), new String[] { SenhaMagicaDialog.IIiiIiiiiIIii("") })) != null)
                    {
                        getTxtArquivoNotasDeclarar().setText(arquivo.getPath());
                    }
                }

            });
        }
        return btnBuscarArquivo;
    }

    public UnicoButton getBtnCarregarNotas()
    {
        if (btnCarregarNotas == null)
        {
            btnCarregarNotas = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            btnCarregarNotas.addActionListener(new ActionListener() {

                // A UnicoMensagemUsuarioException from loading is passed to
                // UnicoTratamentoExcecao.tratarErro instead of being thrown out of the Swing
                // listener.
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        buscarNotas();
                    } catch (UnicoMensagemUsuarioException e)
                    {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }

            });
        }
        return btnCarregarNotas;
    }

    /**
     * Defines the nine columns of the notes table. The second column gets a date renderer and the
     * sixth and seventh get BigDecimalCellRenderer; the others receive no renderer here.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableFinanceiroBasica()
    {
        List listColuna = new ArrayList();
        listColuna.add(new UnicoTableModelTwoColuna(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 0x53 & 0x7c));
        listColuna.add(new UnicoTableModelTwoColuna(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 0x79 & 0x56, new UnicoDateTableCellRenderer("")));
        listColuna.add(new UnicoTableModelTwoColuna(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 0x47bf & 0x396c));
        listColuna.add(new UnicoTableModelTwoColuna(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", 0x17fe & 0x68fb));
        listColuna.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 0x3f & 0x72));
        listColuna.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 0x7c & 0x67, new BigDecimalCellRenderer()));
        listColuna.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 0x52 & 0x7d, new BigDecimalCellRenderer()));
        listColuna.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 0x7f & 0x46));
        listColuna.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 0x48f2 & 0x378f));
        return listColuna;
    }

    /**
     * Created lazily from the column list with a fixed preferred viewport size. The instance is
     * kept, so rows set by buscarNotas are what later callers of this getter see.
     */
    public UnicoTable<NotaFiscalDIA> getTableNota()
    {
        if (tableNota == null)
        {
            tableNota = new UnicoTable<>(getColunasTableFinanceiroBasica());
            tableNota.setPreferredScrollableViewportSize(new Dimension(0x2d15 & 0x56ea, 0x37fc & 0x49f7));
        }
        return tableNota;
    }

    /**
     * Called from the load button. It opens the file if a path is set and asks the rule for notes
     * by month, year, stream and current filial. It then replaces the table's data and notifies
     * the table.
     */
    final void buscarNotas() throws UnicoMensagemUsuarioException
    {
        InputStream inputStreamArquivo = null;
        try
        {
            try
            {
                // With an empty path the stream stays null, so the rule is called without a notes
                // file.
                if (!Util.stringNullOrEmpty(getTxtArquivoNotasDeclarar().getValorString()))
                {
                    inputStreamArquivo = new FileInputStream(getTxtArquivoNotasDeclarar().getValorString());
                }
                List<NotaFiscalDIA> notas;
                // The rule takes month before year, the reverse of the order shown in the form;
                // both values are unboxed with intValue.
                notas = DeclaracaoIngressoAmazonasRN.getInstance().buscarNotas(getTxtMesReferencia().getValor().intValue(), getTxtAnoReferencia().getValor().intValue(), inputStreamArquivo,
                        Contexto.getInstance().getFilial());
                getTableNota().setFonteDados(notas);
                // Notifies the table that all rows changed so it redraws them from the new data
                // source.
                getTableNota().fireTableDataChanged();
            } catch (FileNotFoundException e)
            {
                // A path that cannot be opened becomes a user-facing exception before the rule is
                // called, so the table keeps its previous rows.
                throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
            }
        } finally
        {
            // The finally block closes the stream whether loading succeeded or failed. A close
            // failure is also reported as a user message, and under Java's rules it replaces any
            // exception already in flight.
            if (inputStreamArquivo != null)
            {
                try
                {
                    inputStreamArquivo.close();
                } catch (IOException e)
                {
                    throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                }
            }
        }
    }
}
