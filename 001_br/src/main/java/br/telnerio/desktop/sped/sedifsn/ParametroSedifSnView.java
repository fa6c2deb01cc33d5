/*
 * Builds a desktop form panel for editing a ParametroSedifSn record out of eighteen enum
 * drop-downs, each of which must have a value. Each drop-down lives in a private field that stays
 * null until its public getter first runs. The getter then creates the combo, marks it mandatory
 * and keeps it for later calls. The constructor runs initComponents, which calls all eighteen
 * getters in a fixed order, adds each combo as a row of one UnicoForm, attaches that form to the
 * panel and packs it, so after construction every getter returns the instance on screen.
 */
package br.telnerio.desktop.sped.sedifsn;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ParametroSedifSn;
import br.telnerio.commons.sped.sedifsn.ConteudoArquivo;
import br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil;
import br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido;
import br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

/**
 * Holds no state besides the eighteen combo fields below, and all of its layout work happens once,
 * during construction.
 */
public class ParametroSedifSnView extends UnicoFormPanel<ParametroSedifSn> {

    /**
     * Each field is assigned only inside its own getter, so reading a field directly before that
     * getter has run would see null; initComponents goes through the getters for this reason.
     */
    private UnicoEnumComboBox<ConteudoArquivo> comboConteudoArquivo;
    private UnicoEnumComboBox<IndicadorEntradaDados> comboEntradaDadosSedifSn;
    private UnicoEnumComboBox<IndicadorDocumentoContido> comboDocumentoContidoSedifSn;
    private UnicoEnumComboBox<IndicadorExigibilidadeISS> comboExigibilidadeISSSedifSn;
    private UnicoEnumComboBox<IndicadorExigibilidadeICMS> comboExigibilidadeICMSSedifSn;
    /**
     * Twelve of the eighteen combos share the EnumSimNao type, so they differ only by field and by
     * position in the form, and mixing up two getters of this type would still compile.
     */
    private UnicoEnumComboBox<EnumSimNao> comboExigibilidadeImpDocSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboExigibilidadeUtiDocSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboExigibilidadeLivroCombSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboExigibilidadeRegVeicSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboExigibilidadeRegInventSedifSn;
    private UnicoEnumComboBox<IndicadorApresentacaoEscrituracaoContabil> comboEscrituracaoContabilSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboOperacoesISSSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboRetencaoISSSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboOperacoesICMSSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboOperacoesICMSSTSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboOperacoesAntecipacaoICMSSedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboOperacoesIPISedifSn;
    private UnicoEnumComboBox<EnumSimNao> comboApresentacaoRegInventSedifSn;

    /**
     * When the constructor returns, every combo exists, is flagged mandatory and sits in the form.
     */
    public ParametroSedifSnView() {

        initComponents();
    }

    /**
     * The null test makes creation happen once, so repeated calls, including the one from
     * initComponents, return the same instance; every getter below follows this pattern unchanged.
     */
    public UnicoEnumComboBox<ConteudoArquivo> getComboConteudoArquivo() {
        if (comboConteudoArquivo == null) {
            // The class token names the enum this combo is built for and matches the field's type
            // parameter.
            comboConteudoArquivo = new UnicoEnumComboBox<>(ConteudoArquivo.class, Desconto.IIiiIiiiiIIii(""));
            // The combo is flagged mandatory at creation, before the getter returns it, so no
            // caller can get it without the flag; every other getter does the same.
            comboConteudoArquivo.setObrigatorio(true);
        }
        return comboConteudoArquivo;
    }

    /**
     * This getter is declared second but its combo is added as the last form row in
     * initComponents, so the order of getters in this file has no effect on the layout.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboApresentacaoRegInventSedifSn() {
        if (comboApresentacaoRegInventSedifSn == null) {
            comboApresentacaoRegInventSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboApresentacaoRegInventSedifSn.setObrigatorio(true);
        }
        return comboApresentacaoRegInventSedifSn;
    }

    public UnicoEnumComboBox<IndicadorDocumentoContido> getComboDocumentoContidoSedifSn() {
        if (comboDocumentoContidoSedifSn == null) {
            comboDocumentoContidoSedifSn = new UnicoEnumComboBox<>(IndicadorDocumentoContido.class, Desconto.IIiiIiiiiIIii(""));
            comboDocumentoContidoSedifSn.setObrigatorio(true);
        }
        return comboDocumentoContidoSedifSn;
    }

    /**
     * The combo for IndicadorEntradaDados is the second row of the form, right after the
     * ConteudoArquivo row.
     */
    public UnicoEnumComboBox<IndicadorEntradaDados> getComboEntradaDadosSedifSn() {
        if (comboEntradaDadosSedifSn == null) {
            comboEntradaDadosSedifSn = new UnicoEnumComboBox<>(IndicadorEntradaDados.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboEntradaDadosSedifSn.setObrigatorio(true);
        }
        return comboEntradaDadosSedifSn;
    }

    /**
     * This is the only combo over a non-EnumSimNao enum that is placed after EnumSimNao rows,
     * which is why its row breaks the run of 10s in initComponents.
     */
    public UnicoEnumComboBox<IndicadorApresentacaoEscrituracaoContabil> getComboEscrituracaoContabilSedifSn() {
        if (comboEscrituracaoContabilSedifSn == null) {
            comboEscrituracaoContabilSedifSn = new UnicoEnumComboBox<>(IndicadorApresentacaoEscrituracaoContabil.class, Desconto.IIiiIiiiiIIii(""));
            comboEscrituracaoContabilSedifSn.setObrigatorio(true);
        }
        return comboEscrituracaoContabilSedifSn;
    }

    public UnicoEnumComboBox<IndicadorExigibilidadeICMS> getComboExigibilidadeICMSSedifSn() {
        if (comboExigibilidadeICMSSedifSn == null) {
            comboExigibilidadeICMSSedifSn = new UnicoEnumComboBox<>(IndicadorExigibilidadeICMS.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboExigibilidadeICMSSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeICMSSedifSn;
    }

    /**
     * The ImpDoc, UtiDoc, LivroComb, RegVeic and RegInvent getters all build EnumSimNao combos,
     * and their combos form one block of five rows in initComponents.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboExigibilidadeImpDocSedifSn() {
        if (comboExigibilidadeImpDocSedifSn == null) {
            comboExigibilidadeImpDocSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboExigibilidadeImpDocSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeImpDocSedifSn;
    }

    public UnicoEnumComboBox<IndicadorExigibilidadeISS> getComboExigibilidadeISSSedifSn() {
        if (comboExigibilidadeISSSedifSn == null) {
            comboExigibilidadeISSSedifSn = new UnicoEnumComboBox<>(IndicadorExigibilidadeISS.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboExigibilidadeISSSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeISSSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboExigibilidadeLivroCombSedifSn() {
        if (comboExigibilidadeLivroCombSedifSn == null) {
            comboExigibilidadeLivroCombSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboExigibilidadeLivroCombSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeLivroCombSedifSn;
    }

    /**
     * This combo is separate from the one from getComboApresentacaoRegInventSedifSn: both are
     * EnumSimNao combos with RegInvent in their names, but each has its own field and its own form
     * row.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboExigibilidadeRegInventSedifSn() {
        if (comboExigibilidadeRegInventSedifSn == null) {
            comboExigibilidadeRegInventSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboExigibilidadeRegInventSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeRegInventSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboExigibilidadeUtiDocSedifSn() {
        if (comboExigibilidadeUtiDocSedifSn == null) {
            comboExigibilidadeUtiDocSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboExigibilidadeUtiDocSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeUtiDocSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboExigibilidadeRegVeicSedifSn() {
        if (comboExigibilidadeRegVeicSedifSn == null) {
            comboExigibilidadeRegVeicSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboExigibilidadeRegVeicSedifSn.setObrigatorio(true);
        }
        return comboExigibilidadeRegVeicSedifSn;
    }

    /**
     * The Operacoes and Retencao getters for ISS, ICMS, ICMS ST, Antecipacao ICMS and IPI all
     * build EnumSimNao combos, and with ApresentacaoRegInvent they fill the last seven rows of the
     * form.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboOperacoesISSSedifSn() {
        if (comboOperacoesISSSedifSn == null) {
            comboOperacoesISSSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboOperacoesISSSedifSn.setObrigatorio(true);
        }
        return comboOperacoesISSSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboRetencaoISSSedifSn() {
        if (comboRetencaoISSSedifSn == null) {
            comboRetencaoISSSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboRetencaoISSSedifSn.setObrigatorio(true);
        }
        return comboRetencaoISSSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboOperacoesICMSSedifSn() {
        if (comboOperacoesICMSSedifSn == null) {
            comboOperacoesICMSSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboOperacoesICMSSedifSn.setObrigatorio(true);
        }
        return comboOperacoesICMSSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboOperacoesICMSSTSedifSn() {
        if (comboOperacoesICMSSTSedifSn == null) {
            comboOperacoesICMSSTSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboOperacoesICMSSTSedifSn.setObrigatorio(true);
        }
        return comboOperacoesICMSSTSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboOperacoesAntecipacaoICMSSedifSn() {
        if (comboOperacoesAntecipacaoICMSSedifSn == null) {
            comboOperacoesAntecipacaoICMSSedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, Desconto.IIiiIiiiiIIii(""));
            comboOperacoesAntecipacaoICMSSedifSn.setObrigatorio(true);
        }
        return comboOperacoesAntecipacaoICMSSedifSn;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboOperacoesIPISedifSn() {
        if (comboOperacoesIPISedifSn == null) {
            comboOperacoesIPISedifSn = new UnicoEnumComboBox<>(EnumSimNao.class, FilaSMSUtil.IIiiIiiiiIIii(""));
            comboOperacoesIPISedifSn.setObrigatorio(true);
        }
        return comboOperacoesIPISedifSn;
    }

    /**
     * Adds eighteen rows to the form, one per combo, in the order of the calls below, then hands
     * the form to the panel.
     */
    private void initComponents() {
        // All calls below go through this alias for this, so they behave the same as direct calls
        // on this.
        ParametroSedifSnView unicoView = this;
        // One UnicoForm holds all eighteen rows, and the panel receives only this form.
        UnicoForm form = new UnicoForm("");
        // Each row passes two helper-produced strings, the combo, a number and true; the getter
        // call creates the combo here on first use.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboConteudoArquivo(), 40, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboEntradaDadosSedifSn(), 40, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboDocumentoContidoSedifSn(), 40, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeISSSedifSn(), 40, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeICMSSedifSn(), 40, true);
        // From this row the number drops from 40 to 10: every EnumSimNao combo gets 10 and every
        // combo over another enum gets 40, as the calls below show.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeImpDocSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeUtiDocSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeLivroCombSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeRegVeicSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboExigibilidadeRegInventSedifSn(), 10, true);
        // The number returns to 40 for the one non-EnumSimNao combo placed among the EnumSimNao
        // rows.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboEscrituracaoContabilSedifSn(), 40, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboOperacoesISSSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboRetencaoISSSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboOperacoesICMSSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboOperacoesICMSSTSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboOperacoesAntecipacaoICMSSedifSn(), 10, true);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboOperacoesIPISedifSn(), 10, true);
        // This is the last row of the form, even though its getter is the second one declared.
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), unicoView.getComboApresentacaoRegInventSedifSn(), 10, true);
        // This is the only add call: the whole form is attached to the panel in one step, after
        // all eighteen rows are in it.
        unicoView.add(Desconto.IIiiIiiiiIIii(""), form, true);
        // This runs after the add above, so the form is already part of the panel when it runs.
        unicoView.packAllForms();
    }
}
