/*
 * A modal selection dialog that shows a payment occurrence's document number and amount paid as
 * read-only fields, above a table of candidate financial documents. The constructor fills both the
 * fields and the table. criarContentPanel lays them out. When the dialog saves, gravarObjeto takes
 * the table's selected row and stores the FinanceiroDado it holds, which callers then read through
 * getDocumentoSelecionado.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelecionaDocumentoArquivoRetorno extends UnicoDialog
{
    private UnicoNumberField textValorPago;
    private UnicoTextField textDocumento;
    private UnicoTable<Map<String, Object>> table;
    /**
     * Stays null until gravarObjeto finds a selected row.
     */
    private FinanceiroDado documentoSelecionado;

    public SelecionaDocumentoArquivoRetorno(final OcorrenciaCobranca ocorrencia,
                                            final List<FinanceiroDado> documentos)
    {
        super(WindowListenerBuilder.IIiiIiiiiIIii(""));

        // The getters create components lazily, so setDados and criarContentPanel work on the same
        // field and table instances whichever of them runs first.
        setDados(ocorrencia, documentos);
    }

    @Override
    protected JPanel criarContentPanel()
    {
        UnicoFormPanel panel = null;
        UnicoForm formValorDocumento = null;

        panel = new UnicoFormPanel();

        formValorDocumento = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
        // Both fields are display-only because their getters disable them, so the form shows the
        // occurrence rather than accepting input.
        formValorDocumento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextDocumento(),
                                             15, false, true);
        formValorDocumento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextValorPago(),
                                             15, false, true);

        JScrollPane scrollPane = new JScrollPane(getTable());

        scrollPane.setPreferredSize(new Dimension(700, 300));

        panel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formValorDocumento, true);
        panel.add(UnicoFormItem.IIiiIiiiiIIii(""), scrollPane, true);
        panel.packAllForms();

        return panel;
    }

    private void setDados(final OcorrenciaCobranca ocorrencia, final List<FinanceiroDado> documentos)
    {
        // ocorrencia must not be null, since its number and paid amount are copied into the
        // read-only fields.
        getTextDocumento().setValor(ocorrencia.getNumeroDocumento());
        getTextValorPago().setValor(ocorrencia.getValorPago());

        setDocumentos(documentos);
    }

    /**
     * Turns each document into one map row, so the table reads its cells from map keys while the
     * row still carries the full document object for gravarObjeto. A null list fails on size(),
     * and an empty list gives an empty table.
     */
    private void setDocumentos(List<FinanceiroDado> documentos)
    {
        List<Map<String, Object>> dados = new ArrayList<Map<String, Object>>(documentos.size());

        for (FinanceiroDado documento : documentos)
        {
            Map<String, Object> item = new HashMap<String, Object>();

            // This entry holds the whole document rather than a display value, so the selected
            // document can be recovered from the row later.
            item.put(WindowListenerBuilder.IIiiIiiiiIIii(""), documento);
            item.put(UnicoFormItem.IIiiIiiiiIIii(""), documento.getDocumento());
            item.put(WindowListenerBuilder.IIiiIiiiiIIii(""), documento.getVencimento());
            item.put(UnicoFormItem.IIiiIiiiiIIii(""), documento.getValor());
            item.put(WindowListenerBuilder.IIiiIiiiiIIii(""), documento.getCodigoEntidade());
            item.put(UnicoFormItem.IIiiIiiiiIIii(""), documento.getNomeEntidade());

            dados.add(item);
        }

        getTable().setFonteDados(dados);
        // Notifies the table that its whole data source was replaced, so rows already shown are
        // redrawn.
        getTable().fireTableDataChanged();
    }

    private UnicoTable<Map<String, Object>> getTable()
    {
        if (table == null)
        {
            table = new UnicoTable<Map<String, Object>>(getColunas());
        }

        return table;
    }

    /**
     * Defines five columns with widths 100, 100, 120, 100 and 250. The second column renders its
     * values as dates and the third as BigDecimal amounts. The others use the default rendering.
     */
    private List<UnicoTableModelTwoColuna> getColunas()
    {
        List<UnicoTableModelTwoColuna> result = new ArrayList<UnicoTableModelTwoColuna>();

        result.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 100));
        result.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer()));
        result.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));

        result.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), "", 100));
        result.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 250));

        return result;
    }

    private UnicoNumberField getTextValorPago()
    {
        if (textValorPago == null)
        {
            textValorPago = new UnicoNumberField("", "");

            textValorPago.setEnabled(false);
        }

        return textValorPago;
    }

    private UnicoTextField getTextDocumento()
    {
        if (textDocumento == null)
        {
            textDocumento = new UnicoTextField(0x64, "");

            textDocumento.setEnabled(false);
        }

        return textDocumento;
    }

    public FinanceiroDado getDocumentoSelecionado()
    {
        return documentoSelecionado;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
    {
        // getSelectedRow returns -1 when no row is selected, which leads to the user-facing
        // exception below.
        int selecaoAtual = getTable().getSelectedRow();

        if (selecaoAtual > -1)
        {
            // Indexes the data source with the selected row number. The value stored under this
            // key is cast to FinanceiroDado, so it must be the document object put into each row
            // map, or the cast fails.
            documentoSelecionado = (FinanceiroDado)getTable().getFonteDados().get(selecaoAtual).get(UnicoFormItem.IIiiIiiiiIIii(""));
        }
        else
        {
            // Throwing instead of returning leaves documentoSelecionado unchanged and reports the
            // missing selection to the user as a message.
            throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
    }
}
