/*
 * Builds the desktop edit screen for a fixed asset record by adding a depreciation tab and a
 * PIS/COFINS tab to the general form supplied by the parent view. Each control is created lazily
 * by its getter and cached in a field, so every caller shares one instance and each listener is
 * attached once. The depreciation and PIS/COFINS checkboxes on the general form enable or disable
 * their tabs and switch the required flag and behavior mode of the fields on those tabs. The
 * method and instalment-indicator combos then decide whether the instalment controls are enabled.
 * Implantation mode changes which fields are laid out and which tab indices the enable calls
 * target.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IdentificacaoBemPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorUtilizacaoBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.MetodoApropriacaoPisCofinsAtivo;
import br.telnerio.commons.domain.regranegocio.EspecieAtivoCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.GrupoAtivoRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.LocalizacaoAtivoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

/**
 * Relies on the parent for the tabbed pane, the implantation-mode flag, the transaction and the
 * shared controls used in getFormGeral, such as code, description, species, serial number, entry
 * date and the CIAP checkbox.
 */
public class BemView extends AbstractAtivoImobilizadoView<Bem> {

    private UnicoTextField txtChapa;
    private UnicoAutoCompletionComboBox comboGrupo;
    private UnicoTextField txtFuncao;
    private UnicoAutoCompletionComboBox comboLocalizacao;
    private UnicoNumberField editValorBem;

    /**
     * Cache for getFormGeral; once set, later calls return it without building the form again.
     */
    private UnicoFormPanel panelGeral;

    /**
     * Both boxes are created with item listeners, so their effects follow every selection change
     * rather than only the initial value.
     */
    private UnicoCheckBox checkCalcularDepreciacao;
    private UnicoCheckBox checkCalcularPisCofins;

    /**
     * Fields from here to the PIS/COFINS panel belong to the depreciation tab; the balance and
     * remaining-instalment fields are only laid out in implantation mode.
     */
    private UnicoFormPanel formPanelDepreciacao;
    private UnicoNumberField editPercentualDepreciacao;
    private UnicoNumberField editParcelasRestantesDepreciacao;
    private UnicoNumberField editSaldoDepreciacao;

    /**
     * Fields from here down belong to the PIS/COFINS tab; all nine controls below have their
     * required flag switched together by the PIS/COFINS checkbox listener.
     */
    private UnicoFormPanel formPanelPisCofins;
    private UnicoEnumComboBox<MetodoApropriacaoPisCofinsAtivo> comboMetodoApropriacaoPisCofins;
    private UnicoEnumComboBox<IdentificacaoBemPisCofins> comboIdentificacaoPisCofins;
    private UnicoEnumComboBox<IndicadorOrigemBem> comboOrigemBemPisCofins;
    private UnicoEnumComboBox<IndicadorUtilizacaoBem> comboUtilizacaoBemPisCofins;
    private UnicoEnumComboBox<IndicadorNumeroParcelas> comboIndicadorParcelasPisCofins;
    private UnicoNumberField editNumeroParcelas;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
    private UnicoNumberField editAliquotaPis;
    private UnicoNumberField editAliquotaCofins;

    /**
     * Construtor padrão.
     */
    public BemView() {
    	
        // Both added tabs start disabled. In normal mode depreciation sits at index 3 and
        // PIS/COFINS at 4; in implantation mode they sit at 2 and 3. The two checkbox listeners
        // use the same indices to enable them again, so a change in tab order means changing the
        // numbers in all three places.
        if (!isModoImplantacao()) {
            getTabbedPane().setEnabledAt(3, false);
            getTabbedPane().setEnabledAt(4, false);
        } else {
            getTabbedPane().setEnabledAt(2, false);
            getTabbedPane().setEnabledAt(3, false);
        }

        
    }

    /**
     * Creates the group combo on first call; it is required and uses GrupoAtivoRN as its business
     * rule.
     */
    private UnicoAutoCompletionComboBox getComboGrupo() {
        if (comboGrupo == null) {
            comboGrupo = new UnicoAutoCompletionComboBox(
        			   TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null);
            comboGrupo.setObrigatorio(true);
            comboGrupo.setRegraNegocio(GrupoAtivoRN.getInstance());
        }

        return comboGrupo;
    }

    /**
     * Same pattern as the group combo, with LocalizacaoAtivoRN as the business rule.
     */
    private UnicoAutoCompletionComboBox getComboLocalizacao() {
        if (comboLocalizacao == null) {
            comboLocalizacao = new UnicoAutoCompletionComboBox(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null);
            comboLocalizacao.setObrigatorio(true);
            comboLocalizacao.setRegraNegocio(LocalizacaoAtivoRN.getInstance());
        }

        return comboLocalizacao;
    }

    /**
     * The function field is required, while the plate field below never has its required flag set.
     */
    private UnicoTextField getTxtFuncao() {
        if (txtFuncao == null) {
            txtFuncao = new UnicoTextField(
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            txtFuncao.setObrigatorio(true);
        }

        return txtFuncao;
    }

    private UnicoTextField getTxtChapa() {
        if (txtChapa == null) {
            txtChapa = new UnicoTextField(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return txtChapa;
    }
    
    /**
     * Public so other code can read or set the box; the listener is attached only here, on first
     * creation.
     */
    public UnicoCheckBox getCheckCalcularDepreciacao() {
        if (checkCalcularDepreciacao == null) {
            checkCalcularDepreciacao = new UnicoCheckBox(
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

            // The index, 2 in implantation mode and 3 otherwise, must match the position the
            // depreciation tab gets from initComponents and the constructor's initial disabling.
            checkCalcularDepreciacao.addItemListener(e -> {
                boolean calcularDepreciacao = checkCalcularDepreciacao.isSelected();
                getTabbedPane().setEnabledAt(isModoImplantacao() ? 2 : 3, calcularDepreciacao);

                // Selecting the box sets behavior mode 1 on the balance and remaining-instalment
                // fields. Clearing it sets mode 0 and marks both fields valid. The required flag
                // is set to true in both branches, so only the behavior mode and the validation
                // marks differ.
                if (calcularDepreciacao) {
                    getEditSaldoDepreciacao().setComportamentoAtual(1);
                    getEditSaldoDepreciacao().setObrigatorio(true);
                    getEditParcelasRestantesDepreciacao().setComportamentoAtual(1);
                    getEditParcelasRestantesDepreciacao().setObrigatorio(true);
                } else {
                    getEditSaldoDepreciacao().setComportamentoAtual(0);
                    getEditSaldoDepreciacao().setObrigatorio(true);
                    getEditParcelasRestantesDepreciacao().setComportamentoAtual(0);
                    getEditParcelasRestantesDepreciacao().setObrigatorio(true);
                    getEditParcelasRestantesDepreciacao().marcarValido();
                    getEditSaldoDepreciacao().marcarValido();
                }
            });
        }

        return checkCalcularDepreciacao;
    }

    /**
     * Creates the PIS/COFINS checkbox once; its listener keeps the tab state and the required
     * flags of the tab's controls in step with the box.
     */
    public UnicoCheckBox getCheckCalcularPisCofins() {
        if (checkCalcularPisCofins == null) {
            checkCalcularPisCofins = new UnicoCheckBox(
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

            checkCalcularPisCofins.addItemListener(e -> {
                boolean calcularPisCofins = checkCalcularPisCofins.isSelected();
                // Index 3 in implantation mode and 4 otherwise, always one past the depreciation
                // tab index used above.
                getTabbedPane().setEnabledAt(isModoImplantacao() ? 3 : 4, calcularPisCofins);

                // All nine controls follow the checkbox, including the origin combo, which is only
                // laid out in implantation mode.
                getComboMetodoApropriacaoPisCofins().setObrigatorio(calcularPisCofins);
                getComboIndicadorParcelasPisCofins().setObrigatorio(calcularPisCofins);
                getEditNumeroParcelas().setObrigatorio(calcularPisCofins);
                getComboIdentificacaoPisCofins().setObrigatorio(calcularPisCofins);
                getComboUtilizacaoBemPisCofins().setObrigatorio(calcularPisCofins);
                getComboCstPisCofins().setObrigatorio(calcularPisCofins);
                getComboOrigemBemPisCofins().setObrigatorio(calcularPisCofins);
                getEditAliquotaPis().setObrigatorio(calcularPisCofins);
                getEditAliquotaCofins().setObrigatorio(calcularPisCofins);

                // When selected, only the two rates and the instalment count switch to behavior
                // mode 1. When cleared, every control is marked valid first, and those three
                // fields then drop to mode 0.
                if (calcularPisCofins) {
                    getEditAliquotaPis().setComportamentoAtual(1);
                    getEditAliquotaCofins().setComportamentoAtual(1);
                    getEditNumeroParcelas().setComportamentoAtual(1);
                } else {
                    getComboMetodoApropriacaoPisCofins().marcarValido();
                    getComboIndicadorParcelasPisCofins().marcarValido();
                    getEditNumeroParcelas().marcarValido();
                    getComboIdentificacaoPisCofins().marcarValido();
                    getComboUtilizacaoBemPisCofins().marcarValido();
                    getComboCstPisCofins().marcarValido();
                    getComboOrigemBemPisCofins().marcarValido();
                    getEditAliquotaPis().marcarValido();
                    getEditAliquotaCofins().marcarValido();
                    getEditAliquotaPis().setComportamentoAtual(0);
                    getEditAliquotaCofins().setComportamentoAtual(0);
                    getEditNumeroParcelas().setComportamentoAtual(0);
                }
            });
        }

        return checkCalcularPisCofins;
    }

	/**
	 * Holds the depreciation percentage, filled from the selected species in
	 * atualizarInformacoesAposTrocaEspecie and laid out on the depreciation tab in both modes.
	 */
	public UnicoNumberField getEditPercentualDepreciacao() {
        if (editPercentualDepreciacao == null) {
            editPercentualDepreciacao = new UnicoNumberField("",
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return editPercentualDepreciacao;
    }

    public UnicoNumberField getEditValorBem() {
        if (editValorBem == null) {
            editValorBem = new UnicoNumberField("",
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return editValorBem;
    }

    /**
     * Only added to the depreciation form in implantation mode, but the depreciation checkbox
     * listener sets its behavior and required flag in either mode.
     */
    public UnicoNumberField getEditParcelasRestantesDepreciacao() {
        if (editParcelasRestantesDepreciacao == null) {
            editParcelasRestantesDepreciacao = new UnicoNumberField(
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return editParcelasRestantesDepreciacao;
    }

    /**
     * Same as the remaining-instalment field: laid out only in implantation mode, but still driven
     * by the depreciation checkbox.
     */
    public UnicoNumberField getEditSaldoDepreciacao() {
        if (editSaldoDepreciacao == null) {
            editSaldoDepreciacao = new UnicoNumberField(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return editSaldoDepreciacao;
    }

    /**
     * Built once on first call, so the implantation-mode check inside decides the layout for the
     * life of the view.
     */
    public UnicoFormPanel getFormPanelDepreciacao() {
        if (formPanelDepreciacao == null) {
            formPanelDepreciacao = new UnicoFormPanel<>();

            UnicoForm form = new UnicoForm();
            form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                    getEditPercentualDepreciacao(), 0x000F, true);
            // Saldo e parcelas restantes só são informados no modo de implantação.
            if (isModoImplantacao()) {
                form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
                		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        getEditSaldoDepreciacao(), 0x000F, true);

                form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
                		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        getEditParcelasRestantesDepreciacao(), 0x000A, true);
            }
            formPanelDepreciacao.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, false);
        }

        return formPanelDepreciacao;
    }

    /**
     * Looks the species up by id and copies its depreciation rate into the percentage field. If no
     * species is found the field keeps its current value. For example, choosing a species whose
     * rate is 10 puts 10 in the field and overwrites any value typed earlier.
     */
    @Override
    protected void atualizarInformacoesAposTrocaEspecie(Long idEspecieSelecionada) {
        EspecieAtivo especieSelecionada = EspecieAtivoCommonRN.getInstance().buscarPorId(
                idEspecieSelecionada);

        if (especieSelecionada != null) {
            getEditPercentualDepreciacao().setValor(especieSelecionada.getDepreciacao());
        }
    }

    /**
     * Returns the cached panel when present; otherwise it builds the general form in a fixed order
     * that ends with the CIAP, depreciation and PIS/COFINS checkboxes. The checkbox getters create
     * the boxes and attach their listeners on first use.
     */
    @Override
    protected UnicoFormPanel getFormGeral() {
        if (panelGeral != null) {
            return panelGeral;
        }

        UnicoForm form = new UnicoForm();
        UnicoFormPanel formPanel;

        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "",
                getTxtCodigo(), 0x000A, true);
        form.addFormComponente("", 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getTxtDescricao(), 0x0042, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboGrupo(), 0x001E, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboEspecie(), 0x001E, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getComboLocalizacao(), 0x001E, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getTxtChapa(), 0x0023, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getTxtNumeroSerie(), 0x0023, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                getTxtFuncao(), 0x0023, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
        		getEditValorBem(), 0x000F, true);
        // The entry date is only laid out in implantation mode; inside this branch the
        // isModoImplantacao() argument is always true.
        if (isModoImplantacao()) {
            form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
            		getEditDataEntrada(), 0x000E, isModoImplantacao(), true);
        }
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "", getCheckCalcularCiap(), 0x0023,
                false, true);
        form.addFormComponente(
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "",
                getCheckCalcularDepreciacao(), 0x0023, false, true);
        form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "", getCheckCalcularPisCofins(),
                0x0023, false, true);

        // The general form is added to its panel with true as the last argument, while the
        // depreciation and PIS/COFINS forms are added with false.
        formPanel = new UnicoFormPanel<>();
        formPanel.add(
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, true);
        // Stored before returning so the next call takes the early exit above.
        this.panelGeral = formPanel;

        return formPanel;
    }

    /**
     * Built once. The origin combo is laid out only in implantation mode, while the other eight
     * controls appear in both modes.
     */
    public UnicoFormPanel getFormPanelPisCofins() {
        if (formPanelPisCofins == null) {
            formPanelPisCofins = new UnicoFormPanel<>();

            UnicoForm form = new UnicoForm();
            form.addFormComponente(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
            				getComboMetodoApropriacaoPisCofins(), 0x0019, true);
            form.addFormComponente(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getComboIndicadorParcelasPisCofins(),
                    0x0023, false);
            form.addFormComponente(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getEditNumeroParcelas(), 0x000A,
                    true);
            form.addFormComponente(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getComboIdentificacaoPisCofins(),
                    0x0032, true);
            form.addFormComponente(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getComboUtilizacaoBemPisCofins(),
                    0x0032, true);
            form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getComboCstPisCofins(), 0x0032, true);
            form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getEditAliquotaPis(), 0x000A, false);
            form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
            		getEditAliquotaCofins(), 0x000A, true);

            if (isModoImplantacao()) {
                form.addFormComponente(
                		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
                		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
                		getComboOrigemBemPisCofins(),
                        0x0023, true);
            }

            formPanelPisCofins.add(
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), form, false);
        }
        return formPanelPisCofins;
    }

    /**
     * Starts from every CstPisCofins constant and removes the unwanted ones, so the list is fixed
     * when the combo is created.
     */
    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofins() {
        if (comboCstPisCofins == null) {
            comboCstPisCofins = new UnicoEnumComboBox<CstPisCofins>(CstPisCofins.class,
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            // Mantém apenas os CSTs de entrada tributados.
            for (CstPisCofins cst : CstPisCofins.values()) {
                // notSaida is true only when getSaida() is non-null and true; notTributado is true
                // when getTributado() is null or true. A constant is removed if notSaida holds or
                // notTributado does not. For example, saida=false with tributado=null is kept,
                // saida=null with tributado=false is removed, and saida=true is removed whatever
                // tributado holds.
                boolean notSaida = cst.getSaida() != null
                        && cst.getSaida().booleanValue();
                boolean notTributado = cst.getTributado() == null
                        || cst.getTributado().booleanValue();
                if (notSaida || !notTributado) {
                	comboCstPisCofins.removeItem(cst);
                }
            }

        }
        return comboCstPisCofins;
    }

    /**
     * A plain enum combo with no listener; its required flag comes only from the PIS/COFINS
     * checkbox.
     */
    public UnicoEnumComboBox<IdentificacaoBemPisCofins> getComboIdentificacaoPisCofins() {
        if (comboIdentificacaoPisCofins == null) {
            comboIdentificacaoPisCofins = new UnicoEnumComboBox<IdentificacaoBemPisCofins>(
                    IdentificacaoBemPisCofins.class,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return comboIdentificacaoPisCofins;
    }

    public UnicoEnumComboBox<IndicadorNumeroParcelas> getComboIndicadorParcelasPisCofins() {
        if (comboIndicadorParcelasPisCofins == null) {
            comboIndicadorParcelasPisCofins = new UnicoEnumComboBox<IndicadorNumeroParcelas>(
                    IndicadorNumeroParcelas.class,
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            // Recomputes the instalment-count field whenever the indicator changes, passing
            // whether the method is CUSTO_AQUISICAO. This call does not check whether the
            // transaction is editable; atualizaNumeroParcelas checks that itself.
            comboIndicadorParcelasPisCofins.addItemListener(e -> atualizaNumeroParcelas(
                    MetodoApropriacaoPisCofinsAtivo.CUSTO_AQUISICAO
                            .equals(getComboMetodoApropriacaoPisCofins().getValor())));
        }

        return comboIndicadorParcelasPisCofins;
    }

    public UnicoEnumComboBox<MetodoApropriacaoPisCofinsAtivo> getComboMetodoApropriacaoPisCofins() {
        if (comboMetodoApropriacaoPisCofins == null) {
            comboMetodoApropriacaoPisCofins = new UnicoEnumComboBox<MetodoApropriacaoPisCofinsAtivo>(
                    MetodoApropriacaoPisCofinsAtivo.class,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            // On each method change, the indicator combo is enabled only for an editable
            // transaction whose method is CUSTO_AQUISICAO. The instalment-count field is then
            // recomputed with the same flag, so a method change can disable it even if the
            // indicator still shows OUTROS.
            comboMetodoApropriacaoPisCofins.addItemListener(e -> {

                boolean isMetodoCustoAquisicao = getTransacao().isTranscaoEditavel() && MetodoApropriacaoPisCofinsAtivo.CUSTO_AQUISICAO.equals(comboMetodoApropriacaoPisCofins.getValor());

                getComboIndicadorParcelasPisCofins().setEnabled(isMetodoCustoAquisicao);
                atualizaNumeroParcelas(isMetodoCustoAquisicao);
            });
        }

        return comboMetodoApropriacaoPisCofins;
    }

    /**
     * Enables the instalment-count field only when the transaction is editable, the method flag is
     * true and the indicator is OUTROS. For example, an editable transaction with CUSTO_AQUISICAO
     * and OUTROS enables it; the same with any other indicator, a null indicator or a read-only
     * transaction disables it.
     */
    private void atualizaNumeroParcelas(boolean isMetodoCustoAquisicao) {
        boolean isOutros = getTransacao().isTranscaoEditavel() && isMetodoCustoAquisicao
                && IndicadorNumeroParcelas.OUTROS
                        .equals(getComboIndicadorParcelasPisCofins().getValor());
        getEditNumeroParcelas().setEnabled(isOutros);
    }

    /**
     * Unlike the other PIS/COFINS controls, this combo is placed on the form only in implantation
     * mode.
     */
    public UnicoEnumComboBox<IndicadorOrigemBem> getComboOrigemBemPisCofins() {
        if (comboOrigemBemPisCofins == null) {
            comboOrigemBemPisCofins = new UnicoEnumComboBox<IndicadorOrigemBem>(
                    IndicadorOrigemBem.class,
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return comboOrigemBemPisCofins;
    }

    public UnicoEnumComboBox<IndicadorUtilizacaoBem> getComboUtilizacaoBemPisCofins() {
        if (comboUtilizacaoBemPisCofins == null) {
            comboUtilizacaoBemPisCofins = new UnicoEnumComboBox<IndicadorUtilizacaoBem>(
                    IndicadorUtilizacaoBem.class,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return comboUtilizacaoBemPisCofins;
    }

    /**
     * Its enabled state comes from atualizaNumeroParcelas; its required flag and behavior mode
     * come from the PIS/COFINS checkbox.
     */
    public UnicoNumberField getEditNumeroParcelas() {
        if (editNumeroParcelas == null) {
            editNumeroParcelas = new UnicoNumberField("",
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return editNumeroParcelas;
    }

    /**
     * Its behavior mode switches between 1 and 0 with the PIS/COFINS checkbox, like the COFINS
     * rate and the instalment count.
     */
    public UnicoNumberField getEditAliquotaPis() {
        if (editAliquotaPis == null) {
            editAliquotaPis = new UnicoNumberField("",
            		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }

        return editAliquotaPis;
    }

    public UnicoNumberField getEditAliquotaCofins() {
        if (editAliquotaCofins == null) {
            editAliquotaCofins = new UnicoNumberField("",
            		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        return editAliquotaCofins;
    }

    /**
     * Adds the depreciation tab and then the PIS/COFINS tab after the parent's tabs. This order
     * gives depreciation the lower of the two indices used by the constructor and the checkbox
     * listeners. super.initComponents() runs first so these two tabs come after the parent's tabs.
     */
    @Override
    protected void initComponents() {
        super.initComponents();

        addNovaTab(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), 
        		TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        // Calling the panel getter here builds the depreciation form, and with it that tab's
        // fields, if they do not exist yet.
        add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                getFormPanelDepreciacao(), true);

        addNovaTab(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 
        		ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        // Building the PIS/COFINS panel creates the method and indicator combos, and this attaches
        // the listeners that link them to the instalment-count field.
        add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getFormPanelPisCofins(),
                true);
    }
}
