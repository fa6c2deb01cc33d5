/*
 * Builds the editing panel for a LancamentoSped, and its layout depends on the TipoRegistroSped
 * passed to the constructor. initComponents always adds a base form holding the year/month date
 * field. It then adds at most one type-specific sub-form (M211_M611, E250 or F700) and marks that
 * record's fields as required. Every field and sub-form is created lazily by its getter and cached
 * in a field, so repeated calls return the same instance. Several fields, such as editValor1,
 * editValor2, editValor3 and editTexto1, are shared by more than one sub-form, so their layout
 * position depends on which sub-form is built.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaDeducao;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemDeducao;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class LancamentoSpedView extends UnicoFormPanel<LancamentoSped> {

    private UnicoDateField editAnoMes;
    /**
     * These generic value fields are reused by different record types. editValor1 appears in all
     * three sub-forms, editValor2 and editValor3 in M211 and F700, and editValor4 only in M211.
     */
    private UnicoNumberField editValor1, editValor2, editValor3, editValor4;
    private UnicoDateField editData1;
    private UnicoTextField editTexto1, editTexto2;

    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocial;
    /**
     * Decides which sub-form initComponents adds. A null value, or a type other than the three
     * handled, leaves only the base year/month form.
     */
    private TipoRegistroSped tipoRegistro;

    /**
     * Each sub-form stays null until its getter runs, and initComponents calls at most one of
     * these getters per panel.
     */
    private UnicoForm formM211, formE250, formF700;

    private UnicoEnumComboBox<ObrigacaoIcmsRecolher> comboObrigacaoIcmsRecolher;

    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoMaskField editCnpj;
    private UnicoEnumComboBox<IndicadorOrigemDeducao> comboIndicadorOrigemDeducao;
    private UnicoEnumComboBox<IndicadorNaturezaDeducao> comboIndicadorNaturezaDeducao;

    public LancamentoSpedView(TipoRegistroSped tipoRegistro) {
        super();
        // This must be assigned before initComponents runs, because that method reads it for both
        // the title and the choice of sub-form.
        this.tipoRegistro = tipoRegistro;
        initComponents();
    }

    private void initComponents() {
        // A null record type gives an empty title instead of a NullPointerException.
        setTitulo(tipoRegistro != null ? tipoRegistro.getDescricao() : "");

        UnicoForm form = new UnicoForm();

        form.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditAnoMes(), 15, false);
        add(Controle.IIiiIiiiiIIii(""), form, true);

        // Calling equals on the constant, not on tipoRegistro, lets a null type fall through every
        // branch safely.
        if (TipoRegistroSped.M211_M611.equals(tipoRegistro)) {

            add(UnicoFocusTracker.IIiiIiiiiIIii(""), getFormM211(), true);
            // Required flags are set here rather than in the getters, so a shared field is
            // mandatory only for the record type that needs it.
            getEditContribuicaoSocial().setObrigatorio(true);

        } else if (TipoRegistroSped.E250.equals(tipoRegistro)) {
            add(Controle.IIiiIiiiiIIii(""), getFormE250(), true);
            // The obligation combo is not flagged here because its own getter already marks it
            // required.
            getEditValor1().setObrigatorio(true);
            getEditData1().setObrigatorio(true);
            getEditTexto1().setObrigatorio(true);
            getComboEstado().setObrigatorio(true);

        } else if (TipoRegistroSped.F700.equals(tipoRegistro)) {
            add(UnicoFocusTracker.IIiiIiiiiIIii(""), getFormF700(), true);
            // Only the two deduction indicators are mandatory for F700, while its value, CNPJ and
            // text fields remain optional.
            getComboIndicadorNaturezaDeducao().setObrigatorio(true);
            getComboIndicadorOrigemDeducao().setObrigatorio(true);
        }
    }

    /**
     * Builds the M211 sub-form once and caches it. The contribution prompt field is added first,
     * followed by its separate text display component.
     */
    public UnicoForm getFormM211() {
        if (formM211 == null) {
            formM211 = new UnicoForm(Controle.IIiiIiiiiIIii(""));

            formM211.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getEditContribuicaoSocial(), 15, false);
            // The display part of the prompt field gets null as its second argument, unlike the
            // other entries.
            formM211.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, getEditContribuicaoSocial().getTextDisplay(), 50, false, true);
            formM211.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor1(), 15, false);
            formM211.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor2(), 15, true);
            formM211.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor3(), 15, false);
            formM211.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor4(), 15, true);
        }

        return formM211;
    }

    /**
     * Builds the E250 sub-form once: state combo, ICMS obligation combo, then value, date and the
     * two text fields.
     */
    public UnicoForm getFormE250() {
        if (formE250 == null) {
            formE250 = new UnicoForm("");

            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboEstado(), 10, false);
                
            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboObrigacaoIcmsRecolher(), 30, false, true);

            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor1(), 15, true);
            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditData1(), 15, true);
            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTexto1(), 15, true);
            formE250.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTexto2(), 50, true);

        }

        return formE250;
    }

    /**
     * Builds the F700 sub-form once. editValor3 is added before editValor1 and editValor2, so the
     * on-screen order does not follow the field numbering.
     */
    public UnicoForm getFormF700() {
        if (formF700 == null) {
            formF700 = new UnicoForm();

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboIndicadorOrigemDeducao(), 60, false, true);

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboIndicadorNaturezaDeducao(), 60, false, true);

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor3(), 15, true);
            
            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor1(), 15, false);

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditValor2(), 15, true);

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditCnpj(), 20, false, true);

            formF700.addFormComponente(Controle.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTexto1(), 60, true);
                      
        }

        return formF700;
    }

    /**
     * Created on first call and cached afterwards. Because all three sub-forms use this field,
     * changing its setup affects every record type.
     */
    public UnicoNumberField getEditValor1() {
        if (editValor1 == null) {
            editValor1 = new UnicoNumberField(Controle.IIiiIiiiiIIii(""));
        }
        return editValor1;
    }

    public UnicoNumberField getEditValor2() {
        if (editValor2 == null) {
            editValor2 = new UnicoNumberField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editValor2;
    }

    public UnicoNumberField getEditValor3() {
        if (editValor3 == null) {
            editValor3 = new UnicoNumberField(Controle.IIiiIiiiiIIii(""));
        }
        return editValor3;
    }

    public UnicoNumberField getEditValor4() {
        if (editValor4 == null) {
            editValor4 = new UnicoNumberField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editValor4;
    }

    public UnicoDateField getEditAnoMes() {
        if (editAnoMes == null) {
            editAnoMes = new UnicoDateField(Controle.IIiiIiiiiIIii(""));
            editAnoMes.setMascara(UnicoFocusTracker.IIiiIiiiiIIii(""));
            // Registers the year/month field as the panel's default component, and it is required
            // whatever the record type.
            setComponentDefault(editAnoMes);
            editAnoMes.setObrigatorio(true);

        }
        return editAnoMes;
    }

    public UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocial() {
        if (editContribuicaoSocial == null) {
            editContribuicaoSocial = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }
        return editContribuicaoSocial;
    }

    public UnicoEnumComboBox<ObrigacaoIcmsRecolher> getComboObrigacaoIcmsRecolher() {
        if (comboObrigacaoIcmsRecolher == null) {

            comboObrigacaoIcmsRecolher = new UnicoEnumComboBox<ObrigacaoIcmsRecolher>(ObrigacaoIcmsRecolher.class, Controle.IIiiIiiiiIIii(""));

            // only the obligations of the ST list remain selectable
            for (ObrigacaoIcmsRecolher o : ObrigacaoIcmsRecolher.values()) {
                if (!ObrigacaoIcmsRecolher.getListaST().contains(o)) {
                    comboObrigacaoIcmsRecolher.removeItem(o);
                }
            }
            // This flag is set inside the getter, so the combo is required wherever it is used,
            // unlike the fields flagged in initComponents.
            comboObrigacaoIcmsRecolher.setObrigatorio(true);
        }
        return comboObrigacaoIcmsRecolher;
    }

    public UnicoDateField getEditData1() {
        if (editData1 == null) {
            editData1 = new UnicoDateField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editData1;
    }

    public UnicoTextField getEditTexto1() {
        if (editTexto1 == null) {
            editTexto1 = new UnicoTextField("");
        }
        return editTexto1;
    }

    public UnicoTextField getEditTexto2() {
        if (editTexto2 == null) {
            editTexto2 = new UnicoTextField("");
        }
        return editTexto2;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            // The second constructor argument is null, and the items come from the business rule
            // attached on the next line.
            comboEstado = new UnicoAutoCompletionComboBox("", null);
            comboEstado.setRegraNegocio(EstadoCommonRN.getInstance());
        }

        return comboEstado;
    }

    public UnicoMaskField getEditCnpj() {
        if (editCnpj == null) {
            // The mask is selected by the id of TipoMascara.CNPJ, not by a literal pattern.
            editCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), Controle.IIiiIiiiiIIii(""));
        }
        return editCnpj;
    }

    public UnicoEnumComboBox<IndicadorNaturezaDeducao> getComboIndicadorNaturezaDeducao() {
        if (comboIndicadorNaturezaDeducao == null) {
            // The deduction combos are not required when created here; initComponents flags them
            // only for F700.
            comboIndicadorNaturezaDeducao = new UnicoEnumComboBox<IndicadorNaturezaDeducao>(IndicadorNaturezaDeducao.class, "");
        }
        return comboIndicadorNaturezaDeducao;
    }

    public UnicoEnumComboBox<IndicadorOrigemDeducao> getComboIndicadorOrigemDeducao() {
        if (comboIndicadorOrigemDeducao == null) {
            comboIndicadorOrigemDeducao = new UnicoEnumComboBox<IndicadorOrigemDeducao>(IndicadorOrigemDeducao.class, "");
        }
        return comboIndicadorOrigemDeducao;
    }
}
