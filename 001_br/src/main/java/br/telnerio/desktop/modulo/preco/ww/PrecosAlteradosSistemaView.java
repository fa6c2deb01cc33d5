/*
 * A report window that gathers filters for a report of changed prices and passes them to
 * PrecosAlteradosSistemaRelatorio. Each input component is built lazily by its getter and then
 * reused, so the parameter form, the combo listeners and executar all work on the same instances.
 * getFormPanelParametros lays the inputs out, adding the filial and family inputs only when their
 * features are licensed. Two combo listeners enable, disable, show or hide other inputs as the
 * user's choices change. executar reads the current values and, when full price/cost replication
 * is configured, forces the current branch into the filial selection first.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoRelatorioPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.modulo.preco.enums.EnumTipoConsultaPreco;
import br.telnerio.commons.modulo.preco.relatorio.PrecosAlteradosSistemaRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class PrecosAlteradosSistemaView extends JanelaRelatorio2 {

    private static final long serialVersionUID = 1L;

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoHierarquiaComponente cbxFamilia;
    private UnicoPromptTextFieldUsuario editUsuario;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoTextField textNumeroNota;
    private UnicoEnumComboBox<EnumTipoConsultaPreco> comboEnumTipoConsultaPreco;
    private UnicoEnumComboBox<TipoRelatorioPreco> comboTipoRelatorioPreco;
    private UnicoEnumComboBox<OrdenacaoRelatorioPreco> comboOrdenacaoRelatorioPreco;

    public PrecosAlteradosSistemaView() {
        super(null, UnicoStatusBar.IIiiIiiiiIIii(""), true);
        // Landscape output is preselected for this report.
        getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
            // The note number stays null when the field holds no value, so the report gets null
            // rather than an empty string.
            String numeroNota = null;
            if (getTextNumeroNota().getValor() != null) {
                numeroNota = getTextNumeroNota().getValorString();
            }
            // With full replication the branch chooser is left out of the form, so the context's
            // branch is put into its list here; that way the report is restricted to the logged-in
            // filial.
            if (isTemReplicacaoFullAtiva()) {
                getCbxFilial().removeAll();
                getCbxFilial().getFiliais().add(Contexto.getInstance().getFilial());
            }

            PrecosAlteradosSistemaRelatorio relatorio = new PrecosAlteradosSistemaRelatorio();

            // Filiais are passed only when per-branch pricing is licensed, otherwise null. The
            // family value is read even when the family input was never laid out, since its getter
            // creates it on demand. Arguments are positional and must follow getRelatorio's
            // parameter order.
            return relatorio.getRelatorio(getSaidaRelatorio(), Contexto.getInstance().getSessao(), 
                    isPrecoPorFilial() ? getCbxFilial().getFiliais() : null, getCbxHierarquia().getValor(),
                    getEditUsuario().getValor(), getEditPeriodo().getDataHoraInicial(), getEditPeriodo().getDataHoraFinal(), numeroNota, 
                    getCbxFamilia().getValor(), getComboEnumTipoConsultaPreco().getValor(), getComboTipoRelatorioPreco().getValor(), 
                    getComboOrdenacaoRelatorioPreco().getValor());
    }

    @Override
    @SuppressWarnings("all")
    public UnicoFormPanel<?> getFormPanelParametros() {
        UnicoFormPanel panel = new UnicoFormPanel();
        
        UnicoForm form = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getComboTipoRelatorioPreco(), 60, true);

        // The chooser is hidden under full replication because executar overrides its content with
        // the context branch in that case.
        if (isPrecoPorFilial() && !isTemReplicacaoFullAtiva()) {
            form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
        }

        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditPeriodo(), 60, true);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getCbxHierarquia(), 60, false, true);
        // The family filter appears only when the FAMILIA_PRODUTO feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getCbxFamilia(), 60, false, true);
        }
        // The user code field and its description display are added one after the other; the
        // display gets no label of its own.
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditUsuario(), 19, false);
        form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getEditUsuario().getTextDisplay(), 40, false, true);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getTextNumeroNota(), 60, false, true);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getComboEnumTipoConsultaPreco(), 60, true);
        form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), getComboOrdenacaoRelatorioPreco(), 60, true);

        panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, true);

        return panel;
    }

    /**
     * The license is checked on every call, so form building and executar read the same current
     * state.
     */
    private boolean isPrecoPorFilial() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
    }

    private boolean isTemReplicacaoFullAtiva() {
        boolean temReplicacaoFullAtiva = false;
        // 588: propriedade que define o tipo de replicação de preço/custo da filial
        Integer idTipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 588);
        if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().equals(idTipoReplicacao)) {
            temReplicacaoFullAtiva = true;
        }
        return temReplicacaoFullAtiva;
    }

    /**
     * Lazily created once and reused, so executar reads the same chooser that the form displays.
     */
    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // Any hierarchy level may be selected, not only leaf groups.
            cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxHierarquia;
    }
    
    public UnicoHierarquiaComponente getCbxFamilia() {
        if (cbxFamilia == null) {
        	cbxFamilia = new UnicoHierarquiaComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            // As with the group hierarchy, intermediate family levels are selectable too.
            cbxFamilia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxFamilia;
    }

    public UnicoPromptTextFieldUsuario getEditUsuario() {
        if (editUsuario == null) {
            editUsuario = new UnicoPromptTextFieldUsuario();
        }
        return editUsuario;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente(true);
        }
        return editPeriodo;
    }

    private UnicoTextField getTextNumeroNota() {
        if (textNumeroNota == null) {
            textNumeroNota = new UnicoTextField(10, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        }
        return textNumeroNota;
    }

    public UnicoEnumComboBox<EnumTipoConsultaPreco> getComboEnumTipoConsultaPreco() {
        if (comboEnumTipoConsultaPreco == null) {
            comboEnumTipoConsultaPreco = new UnicoEnumComboBox<>(EnumTipoConsultaPreco.class, UnicoStatusBar.IIiiIiiiiIIii(""));
            // Choosing CUSTO_PRODUCAO clears and disables the note number and locks the report
            // type combo. Any other choice re-enables both, but the cleared note value is not
            // restored.
            comboEnumTipoConsultaPreco.addActionListener(event -> {
                if (EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(comboEnumTipoConsultaPreco.getValor())) {
                    getTextNumeroNota().setValor("");
                    getTextNumeroNota().setEnabled(false);
                    getComboTipoRelatorioPreco().setEnabled(false);
                } else {
                    getTextNumeroNota().setEnabled(true);
                    getComboTipoRelatorioPreco().setEnabled(true);
                }
            });
        }
        return comboEnumTipoConsultaPreco;
    }

    public UnicoEnumComboBox<TipoRelatorioPreco> getComboTipoRelatorioPreco() {
        if (comboTipoRelatorioPreco == null) {
            comboTipoRelatorioPreco = new UnicoEnumComboBox<>(TipoRelatorioPreco.class, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            // EMBALAGEM hides the note number, consultation type and filial chooser, and PRODUTO
            // shows all three. Any other type hides the first two and shows the chooser only when
            // PAUTA_PRECO_CADASTRO is active.
            comboTipoRelatorioPreco.addActionListener(event -> {
            	if (TipoRelatorioPreco.EMBALAGEM.equals(getComboTipoRelatorioPreco().getValor())) {
            		getTextNumeroNota().setVisible(false);
            		getComboEnumTipoConsultaPreco().setVisible(false);
            		getCbxFilial().setVisible(false);
            	} else if (TipoRelatorioPreco.PRODUTO.equals(getComboTipoRelatorioPreco().getValor())) {
            		getTextNumeroNota().setVisible(true);
            		getComboEnumTipoConsultaPreco().setVisible(true);
            		getCbxFilial().setVisible(true);
            	} else {
            		getTextNumeroNota().setVisible(false);
            		getComboEnumTipoConsultaPreco().setVisible(false);
            		getCbxFilial().setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO));
            	}
            	// Repacking is needed so the form layout reflects the visibility changes made
            	// above.
            	getUnicoFormPanel().repackAllForms();
            });
        }
        return comboTipoRelatorioPreco;
    }

    public UnicoEnumComboBox<OrdenacaoRelatorioPreco> getComboOrdenacaoRelatorioPreco() {
        if (comboOrdenacaoRelatorioPreco == null) {
            comboOrdenacaoRelatorioPreco = new UnicoEnumComboBox<>(OrdenacaoRelatorioPreco.class, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return comboOrdenacaoRelatorioPreco;
    }
}
