/*
 * Builds a settings tab made of three forms: a general form with seven check boxes, an import form
 * with four short text fields, and a print-queue form with one combo box of three items. The
 * constructor passes a title to Aba and adds each form through add, so building the tab runs every
 * lazy getter below. Each getter creates its control on the first call, stores it in a field and
 * returns that same instance on later calls. As a result, the form layout and any code that reads
 * or sets values share one object per control. Beyond that first creation, no getter depends on
 * the order of calls.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.SaldoDia;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;

public class FuncoesAuxiliaresAba extends Aba
{

    private UnicoForm formGeral;
    private UnicoCheckBox chkPedidoVenda;
    private UnicoCheckBox chkPrevendas;
    private UnicoCheckBox chkOrcamento;
    private UnicoCheckBox chkOrdemServico;
    private UnicoCheckBox chkImprimirDavImpressoraNaoFiscal;
    private UnicoCheckBox chkImprimirPedidoImpressoraNaoFiscal;
    private UnicoCheckBox chkCadastroPreVenda;
    private UnicoForm formImportacao;
    private UnicoTextField textPrefixoPedidoVenda;
    private UnicoTextField textPrefixoPreVendas;
    private UnicoTextField textPrefixoOrcamento;
    private UnicoTextField textPrefixoOrdemServico;
    private UnicoForm formFilaImpressao;
    private UnicoComboBox cmbDescarregaFilaImpressao;

    /**
     * The third argument of every add call is a constant expression that evaluates to true. For
     * the last call, 3 / 2 is 1 under integer division, so -(3 / 2) is -1; 2 < -1 is false, and
     * its negation is true.
     */
    public FuncoesAuxiliaresAba()
    {
        super(SaldoDia.IIiiIiiIIiIi(""));
        add(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), getFormGeral(), 5 < 6);
        add(SaldoDia.IIiiIiiIIiIi(""), getFormImportacao(), true);
        add(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), getFormFilaImpressao(), !(2 < -(3 / 2)));
    }

    /**
     * Rows are added in the order written. The last argument alternates false, true, starting and
     * ending with false across the seven calls. Only the row for the cadastro pre-venda box passes
     * true as the fifth argument. Every row passes null as its second argument and 60 as its
     * fourth.
     */
    public UnicoForm getFormGeral()
    {
        if (formGeral == null)
        {
            formGeral = new UnicoForm(SaldoDia.IIiiIiiIIiIi(""));
            formGeral.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), null, getChkPedidoVenda(), 60, false, false);
            formGeral.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), null, getChkImprimirDavImpressoraNaoFiscal(), 60, false, true);
            formGeral.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), null, getChkPrevendas(), 60, false, false);
            formGeral.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), null, getChkImprimirPedidoImpressoraNaoFiscal(), 60, false, true);
            formGeral.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), null, getChkOrcamento(), 60, false, false);
            formGeral.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), null, getChkCadastroPreVenda(), 60, true, true);
            formGeral.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), null, getChkOrdemServico(), 60, false, false);
        }
        return formGeral;
    }

    public UnicoCheckBox getChkPedidoVenda()
    {
        // The box is built only while the field is still null. Later calls return the cached box,
        // so the instance placed in formGeral is the same one callers read and set. The six other
        // check-box getters follow this same pattern.
        if (chkPedidoVenda == null)
        {
            // The constructor argument and the setText call each take a separate string, so
            // changing one does not change the other.
            chkPedidoVenda = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkPedidoVenda.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkPedidoVenda;
    }

    public UnicoCheckBox getChkPrevendas()
    {
        if (chkPrevendas == null)
        {
            chkPrevendas = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkPrevendas.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkPrevendas;
    }

    public UnicoCheckBox getChkOrcamento()
    {
        if (chkOrcamento == null)
        {
            chkOrcamento = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkOrcamento.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkOrcamento;
    }

    public UnicoCheckBox getChkOrdemServico()
    {
        if (chkOrdemServico == null)
        {
            chkOrdemServico = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkOrdemServico.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkOrdemServico;
    }

    public UnicoCheckBox getChkImprimirDavImpressoraNaoFiscal()
    {
        if (chkImprimirDavImpressoraNaoFiscal == null)
        {
            chkImprimirDavImpressoraNaoFiscal = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkImprimirDavImpressoraNaoFiscal.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkImprimirDavImpressoraNaoFiscal;
    }

    public UnicoCheckBox getChkImprimirPedidoImpressoraNaoFiscal()
    {
        if (chkImprimirPedidoImpressoraNaoFiscal == null)
        {
            chkImprimirPedidoImpressoraNaoFiscal = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkImprimirPedidoImpressoraNaoFiscal.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkImprimirPedidoImpressoraNaoFiscal;
    }

    public UnicoCheckBox getChkCadastroPreVenda()
    {
        if (chkCadastroPreVenda == null)
        {
            chkCadastroPreVenda = new UnicoCheckBox(SaldoDia.IIiiIiiIIiIi(""));
            chkCadastroPreVenda.setText(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return chkCadastroPreVenda;
    }

    /**
     * Four rows that share the same width argument, 10, with both flags true. Unlike the general
     * form, each row passes a second text argument instead of null.
     */
    public UnicoForm getFormImportacao()
    {
        if (formImportacao == null)
        {
            formImportacao = new UnicoForm(SaldoDia.IIiiIiiIIiIi(""));
            formImportacao.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), getTextPrefixoPedidoVenda(), 10, true, true);
            formImportacao.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), getTextPrefixoPreVendas(), 10, true, true);
            formImportacao.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), getTextPrefixoOrcamento(), 10, true, true);
            formImportacao.addFormComponente(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), SaldoDia.IIiiIiiIIiIi(""), getTextPrefixoOrdemServico(), 10, true, true);
        }
        return formImportacao;
    }

    public UnicoTextField getTextPrefixoPedidoVenda()
    {
        if (textPrefixoPedidoVenda == null)
        {
            // Each prefix field is built from 5 and an empty string, and no text is set
            // afterwards, so it starts empty until other code fills it. The three other prefix
            // getters do the same.
            textPrefixoPedidoVenda = new UnicoTextField(5, "");
        }
        return textPrefixoPedidoVenda;
    }

    public UnicoTextField getTextPrefixoPreVendas()
    {
        if (textPrefixoPreVendas == null)
        {
            textPrefixoPreVendas = new UnicoTextField(5, "");
        }
        return textPrefixoPreVendas;
    }

    public UnicoTextField getTextPrefixoOrcamento()
    {
        if (textPrefixoOrcamento == null)
        {
            textPrefixoOrcamento = new UnicoTextField(5, "");
        }
        return textPrefixoOrcamento;
    }

    public UnicoTextField getTextPrefixoOrdemServico()
    {
        if (textPrefixoOrdemServico == null)
        {
            textPrefixoOrdemServico = new UnicoTextField(5, "");
        }
        return textPrefixoOrdemServico;
    }

    /**
     * A single row holds the combo box, with width argument 40 and both flags false. It is the
     * only form here built with a CriticaFinanciamentoTef string rather than a SaldoDia one.
     */
    public UnicoForm getFormFilaImpressao()
    {
        if (formFilaImpressao == null)
        {
            formFilaImpressao = new UnicoForm(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
            formFilaImpressao.addFormComponente(SaldoDia.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), getCmbDescarregaFilaImpressao(), 40, false, false);
        }
        return formFilaImpressao;
    }

    public UnicoComboBox getCmbDescarregaFilaImpressao()
    {
        if (cmbDescarregaFilaImpressao == null)
        {
            cmbDescarregaFilaImpressao = new UnicoComboBox(SaldoDia.IIiiIiiIIiIi(""));
            // Items are added in this fixed order, so each one keeps position 0, 1 or 2 in the
            // list. Reordering these calls changes which position each text occupies.
            cmbDescarregaFilaImpressao.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
            cmbDescarregaFilaImpressao.addItem(SaldoDia.IIiiIiiIIiIi(""));
            cmbDescarregaFilaImpressao.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        }
        return cmbDescarregaFilaImpressao;
    }

}
