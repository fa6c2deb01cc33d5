/*
 * Builds the parameter screen for a report of payments over a period and, when run, gathers the
 * chosen filters into a single call to PagamentoPorPeriodoRelatorio. getFormPanelParametros lays
 * out two forms, filters and options, from lazily created components: each getter builds its
 * component once and returns that same instance on every later call. Two listeners link the
 * options. Choosing a grouping radio button forces or unlocks the report-type combo, and choosing
 * the synthetic report type clears and locks three check boxes. executar validates the payment
 * period, reads every component, turns the selected radio texts and checked accounts into a string
 * and an id list, and returns the report's Remessa.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.PagamentoPorPeriodoRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class PagamentoPorPeriodoView extends JanelaRelatorio2 {

	/**
	 * Fixed serialization id, so serialized instances stay compatible as long as this value is
	 * unchanged.
	 */
	public static final long serialVersionUID = 39004930215653069L;
	/**
	 * Branch selection used as a filter; a second, independent selector is held in
	 * comboFilialBaixa for the branches of the payment itself.
	 */
	private UnicoEscolhaEmpresaFilial comboFilial;
    private UnicoPeriodoComponente editPeriodoBaixa;
    private UnicoPromptTextFieldEntidade editFornecedor;
    private UnicoButtonGroup agrupamentoRadioGroup;
    private UnicoRadioButton radSemAgrupamento;
    private UnicoRadioButton radFornecedor;
    private UnicoAutoCompletionComboBox comboTipoDocumento;
    private UnicoCheckBox checkImprimirMeios;
    private UnicoCheckBox checkAgruparDocumentos;
    private UnicoCheckBox checkNomeUsuarioMovimento;
    private UnicoAutoCompletionComboBox comboUsuario;
    private UnicoEscolhaEmpresaFilial comboFilialBaixa;
    /**
     * Package-private, unlike its sibling fields, so code in the same package can reach it without
     * the getter; such access bypasses the lazy creation and may see null.
     */
    UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
    private UnicoCheckBoxListComboBox<ContaCorrente> comboContaCorrente;

    /**
     * The boolean passed to the superclass evaluates to true (3 >> 1 is 1).
     */
    public PagamentoPorPeriodoView() {
        super(null, FilaSMSUtil.IIiiIiiiiIIii(""), 3 >> 1 != 0);
    }

    /**
     * Components are fetched through their getters rather than the fields, so each one is created
     * on first use here and shared with executar and the listeners afterwards.
     */
    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel painelForm = new UnicoFormPanel<>();
        UnicoForm formFiltros = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        formFiltros.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getComboFilial(), 3 ^ 3, 5 >> 2 != 0);
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboTipoDocumento(),
        		0x37 & 0x6c, -(-1) != 0);        
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboContaCorrente(),
        		0x73 & 0x3e, -(-1) != 0);
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", this.getEditFornecedor(), 0x3a & 0x57, 5 >> 3 != 0);
        // The supplier's display text field is added as its own form entry, next to the prompt
        // field added just above it.
        formFiltros.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getEditFornecedor().getTextDisplay(), 0x6f & 0x38, -(-1) != 0);

        UnicoForm formOpcoes = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        formOpcoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getComboFilialBaixa(), 5 >> 3, 3 >> 1 != 0);
        formOpcoes.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboUsuario(),
        		0x37 & 0x7a, 3 >> 1 != 0);
        formOpcoes.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getEditPeriodoBaixa(), 
        		0x36 & 0x7b, 5 >> 2 != 0);
        formOpcoes.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", this.getCheckImprimirMeios(),
        		0x28 & 0x7f, (2 ^ 3) != 0);
        formOpcoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", this.getCheckAgruparDocumentos(),
        		0x78 & 0x2f, (2 ^ 3) != 0);
        formOpcoes.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", this.getCheckNomeUsuarioMovimento(),
        		0x38 & 0x6f, 5 >> 2 != 0);
        formOpcoes.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", this.getAgrupamentoRadioGroup(),
        		0x3d & 0x5b, 5 >> 2 != 0, 5 >> 2 != 0);
        formOpcoes.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), this.getComboTipoRelatorio(), 
        		0x3a & 0x77, 3 >> 1 != 0);

        // The filter form and the options form go into the same panel, one after the other, and
        // the panel is what the superclass shows as the parameter area.
        painelForm.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formFiltros, 3 >> 1 != 0);
        painelForm.add(FilaSMSUtil.IIiiIiiiiIIii(""), formOpcoes, 3 >> 1 != 0);

        return painelForm;
    }

    /**
     * The user picker loads its entries through UsuarioRN; executar reads its selection as a Long
     * id.
     */
    public UnicoAutoCompletionComboBox getComboUsuario() {
        if (comboUsuario == null) {
            comboUsuario = new UnicoAutoCompletionComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 0x77 & 0x1d);
            comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
        }
        return comboUsuario;
    }

    /**
     * Starts disabled, and only the grouping group's selecionaRadio enables it, when the supplier
     * radio is chosen.
     */
    public UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
        if (comboTipoRelatorio == null) {
        	comboTipoRelatorio = new UnicoEnumComboBox<>(TipoRelatorio.class, FilaSMSUtil.IIiiIiiiiIIii(""));
        	comboTipoRelatorio.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// 2 ^ 3 is 1, the value of ItemEvent.SELECTED, so only the newly selected item
					// reacts and the matching deselection event is ignored.
					if (e.getStateChange() == (2 ^ 3)) {
                        // Synthetic report: all three detail check boxes are unchecked and
                        // disabled (every expression here is false), so a synthetic run never
                        // sends them as true.
                        if (comboTipoRelatorio.getValor().equals(TipoRelatorio.SINTETICO)) {
                            getCheckImprimirMeios().setSelected((3 ^ 3) != 0);
                            getCheckImprimirMeios().setEnabled((2 & 5) != 0);
                            getCheckAgruparDocumentos().setSelected((3 & 4) != 0);
                            getCheckAgruparDocumentos().setEnabled((3 & 4) != 0);
                            getCheckNomeUsuarioMovimento().setSelected((3 ^ 3) != 0);
                            getCheckNomeUsuarioMovimento().setEnabled(3 >> 2 != 0);
                        } else {
                            // Any other report type re-enables the three boxes but leaves them
                            // unchecked until the user ticks them again.
                            getCheckImprimirMeios().setEnabled(-(-1) != 0);
                            getCheckAgruparDocumentos().setEnabled(-(-1) != 0);
                            getCheckNomeUsuarioMovimento().setEnabled((2 ^ 3) != 0);
                        }
                    }

				}
			});
            // 3 & 4 is 0, so the combo starts disabled.
            comboTipoRelatorio.setEnabled((3 & 4) != 0);
        }
        return comboTipoRelatorio;

    }
    
    public UnicoEscolhaEmpresaFilial getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoEscolhaEmpresaFilial();
        }
        return comboFilial;
    }

    public UnicoEscolhaEmpresaFilial getComboFilialBaixa() {
        if (comboFilialBaixa == null) {
            comboFilialBaixa = new UnicoEscolhaEmpresaFilial();
        }
        return comboFilialBaixa;
    }

    /**
     * Payment period, checked by validaCampos in executar before its dates are read.
     */
    public UnicoPeriodoComponente getEditPeriodoBaixa() {

        if (editPeriodoBaixa == null) {
            editPeriodoBaixa = new UnicoPeriodoComponente();
            // Starts with an initial and a final date from DataHoraFactory, so the period already
            // has values before the user edits it.
            editPeriodoBaixa.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodoBaixa.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }

        return editPeriodoBaixa;
    }

    public UnicoPromptTextFieldEntidade getEditFornecedor() {

        if (editFornecedor == null) {
            // The search only offers entities of type FORNECEDOR, the single element of this
            // array.
            editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.FORNECEDOR});
        }

        return editFornecedor;
    }

    public UnicoRadioButton getRadSemAgrupamento() {

        if (radSemAgrupamento == null) {
            radSemAgrupamento = new UnicoRadioButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
            // 3 & 5 is 1, so this radio starts selected and the report-type combo keeps its
            // disabled, analytic default.
            radSemAgrupamento.setSelected((3 & 5) != 0);
        }

        return radSemAgrupamento;
    }

    public UnicoRadioButton getRadFornecedor() {

        if (radFornecedor == null) {
            // Built with empty strings; executar treats its selection as the apenasAtivos flag
            // passed to the report.
            radFornecedor = new UnicoRadioButton("", "");
        }

        return radFornecedor;
    }

    public UnicoButtonGroup getAgrupamentoRadioGroup() {
        if (agrupamentoRadioGroup == null) {
            agrupamentoRadioGroup = new UnicoButtonGroup(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")) {
                @Override
                protected void selecionaRadio(UnicoRadioButton radio) {
                    super.selecionaRadio(radio);
                    if (radio != getRadFornecedor()) {
                        getComboTipoRelatorio().setValor(TipoRelatorio.ANALITICO);
                    }
                    getComboTipoRelatorio().setEnabled(radio == getRadFornecedor() ? -(-1) != 0 : false);
                }
            };
            // Radios are added in this order, so executar visits them in this order when it builds
            // the grouping text.
            agrupamentoRadioGroup.addRadioButton(FilaSMSUtil.IIiiIiiiiIIii(""), getRadSemAgrupamento(), 0x5d & 0x3b, (4 ^ 5) != 0);
            agrupamentoRadioGroup.addRadioButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getRadFornecedor(), 0x1f & 0x79,
            		(2 ^ 3) != 0);
        }

        return agrupamentoRadioGroup;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            // The cast on null picks the constructor overload that takes an Integer.
            comboTipoDocumento = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""), (Integer) null) {
                @Override
                public void setSelectedItem(Object anObject) {
                    // Items whose text begins with the prefix returned by this call are refused
                    // and the current selection stays unchanged; null is passed through to the
                    // superclass.
                    if (anObject != null && anObject.toString().startsWith(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))) {
                        return;
                    }
                    super.setSelectedItem(anObject);
                }
            };
            comboTipoDocumento.setRenderer(new ItemRender());
            // Runs whenever the combo loads its entries. It builds a list of fixed entries, then
            // appends the document types returned by TipoDocumentoFinanceiroRN for the current
            // session.
            comboTipoDocumento.setCarregarComboboxListener(() -> {
                UnicoComboboxControler listaTipoDocumento = new UnicoComboboxControler();
                // adicionado is the same object as listaTipoDocumento, so additions through either
                // name go into one list.
                UnicoComboboxControler adicionado = listaTipoDocumento;

                // A null-id entry opens the list, then fixed entries follow with negative ids: -4
                // >> 2 is -1, ~1 is -2, ~2 is -3, ~8 & ~6 is -15, ~0xd is -14 and ~0xb & ~4 is
                // -16.
                listaTipoDocumento.add(new ItemComboBox(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
                adicionado.add(new ItemComboBox(Long.valueOf(-4 >> 2), FilaSMSUtil.IIiiIiiiiIIii("")));
                listaTipoDocumento.add(new ItemComboBox(Long.valueOf(~0 & ~1), EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
                listaTipoDocumento.add(new ItemComboBox(Long.valueOf(~0 & ~2), FilaSMSUtil.IIiiIiiiiIIii("")));
                listaTipoDocumento.add(new ItemComboBox(Long.valueOf(~8 & ~6), EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
                listaTipoDocumento.add(new ItemComboBox(Long.valueOf(~0xd & ~0), FilaSMSUtil.IIiiIiiiiIIii("")));
                listaTipoDocumento.add(new ItemComboBox(Long.valueOf(~0xb & ~4), EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));

                UnicoComboboxControler tiposDocumento = TipoDocumentoFinanceiroRN.getInstance()
                		.getComboTipoDocumentoPagar(Contexto.getInstance().getSessao());

                // A second null-id entry separates the fixed entries from the fetched types;
                // choosing either null entry makes getValorLong yield whatever the combo returns
                // for a null id.
                listaTipoDocumento.add(new ItemComboBox(null, FilaSMSUtil.IIiiIiiiiIIii("")));
                // The fetched values are appended after the separator, in the order getValores
                // returns them.
                tiposDocumento.getValores().forEach(adicionado::add);

                return adicionado;
            });
        }
        return comboTipoDocumento;
    }

    public UnicoCheckBoxListComboBox<ContaCorrente> getComboContaCorrente() {
        if (comboContaCorrente == null) {
        	// Multi-select of bank accounts backed by ContaCorrenteRN; executar reads the checked
        	// items as ItemComboBox objects carrying Long ids.
        	comboContaCorrente = new UnicoCheckBoxListComboBox<>(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        			Integer.valueOf(0x47d5 & 0x39bf));
        	comboContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
        }
        return comboContaCorrente;
    }

    public UnicoCheckBox getCheckImprimirMeios() {
        if (checkImprimirMeios == null) {
            checkImprimirMeios = new UnicoCheckBox(FilaSMSUtil.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return checkImprimirMeios;
    }

    public UnicoCheckBox getCheckAgruparDocumentos() {
        if (checkAgruparDocumentos == null) {
            checkAgruparDocumentos = new UnicoCheckBox(FilaSMSUtil.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return checkAgruparDocumentos;
    }

    public UnicoCheckBox getCheckNomeUsuarioMovimento() {
        if (checkNomeUsuarioMovimento == null) {
        	checkNomeUsuarioMovimento = new UnicoCheckBox(FilaSMSUtil.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return checkNomeUsuarioMovimento;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        Remessa retorno;
        // Validation comes first, so a bad period throws before any other component is read or the
        // report is built.
        getEditPeriodoBaixa().validaCampos();
        LocalDate dataInicial = getEditPeriodoBaixa().getDataInicial();
        LocalDate dataFinal = getEditPeriodoBaixa().getDataFinal();

        Entidade fornecedor = getEditFornecedor().getValor();
        Long tipoDocumento = getComboTipoDocumento().getValorLong();

        List filiais = getComboFilial().getFiliais();

        List filiaisBaixa = getComboFilialBaixa().getFiliais();

        Long idUsuario = this.getComboUsuario().getValorLong();

        // Using equals on the constant keeps a null combo value from throwing; null counts as not
        // analytic.
        boolean tipoAnalitico = TipoRelatorio.ANALITICO.equals(getComboTipoRelatorio().getValor());

        // apenasAtivos is simply whether the supplier radio is selected.
        boolean apenasAtivos = getRadFornecedor().isSelected();

        StringBuilder agrupamento = new StringBuilder();

        // Only UnicoRadioButton children are considered. The first selected radio's text is
        // appended alone, and each later selected one is appended followed by the separator
        // string. With one selected radio the result is just that radio's text, and with none it
        // is empty.
        for (Component component : getAgrupamentoRadioGroup().getComponents()) {
            if (component instanceof UnicoRadioButton) {
                UnicoRadioButton radio = (UnicoRadioButton) component;
                if (radio.isSelected()) {
                    if (agrupamento.length() == 0) {
                        agrupamento.append(radio.getText());
                    } else {
                        agrupamento.append(radio.getText()).append(FilaSMSUtil.IIiiIiiiiIIii(""));
                    }
                }
            }
        }

        // Starts empty, so when no account is checked or getSelectedObjects returns null the
        // report receives an empty list rather than null.
        List<Long> listaIdContaCorrente = new ArrayList<Long>();
        Object[] selecionados = getComboContaCorrente().getSelectedObjects();

        if (selecionados != null) {
            for (Object object : selecionados) {
                // Each checked object is cast to ItemComboBox and its id to Long; an id of another
                // type would throw ClassCastException here.
                ItemComboBox item = (ItemComboBox) object;
                listaIdContaCorrente.add((Long) item.getId());
            }
        }

        // Arguments are positional, so their order must match getRelatorio exactly. The check
        // boxes are read here, after the report-type listener may have cleared them.
        retorno = new PagamentoPorPeriodoRelatorio().getRelatorio(getSaidaRelatorio(), dataInicial, dataFinal, fornecedor, tipoDocumento,
        		agrupamento.toString(), filiais, filiaisBaixa, apenasAtivos, getCheckAgruparDocumentos().isSelected(), idUsuario,
                tipoAnalitico, getCheckNomeUsuarioMovimento().isSelected(), listaIdContaCorrente,
                getCheckImprimirMeios().isSelected());
        return retorno;
    }

}
