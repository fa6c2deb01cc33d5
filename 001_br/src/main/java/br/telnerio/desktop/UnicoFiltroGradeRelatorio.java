/*
 * Collapsible report filter panel that lets the user choose grade values for rows on the left and
 * for columns on the right, with a label form in the middle. The panel is built only when the
 * GRADE_PADRAO feature is active and starts collapsed, and limpaForm empties both choosers and
 * collapses it again. The two choosers are created lazily and kept in fields. The instances placed
 * in the panel are therefore the same ones that getLinhasSelecionadas and getColunasSelecionadas
 * later read.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.FlowLayout;
import java.beans.PropertyVetoException;
import java.util.List;

public class UnicoFiltroGradeRelatorio extends UnicoFormPanel {
    
    private UnicoEscolhaGradePadrao formLinhaGrade;
    private UnicoEscolhaGradePadrao formColunaGrade;
    private CollapsiblePane painelFiltro;
    
    public UnicoFiltroGradeRelatorio() {
        super();
        // Os componentes so sao criados com a funcionalidade de grades padrao ativa.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)){
            initComponents();
        }
    }
    
    /**
     * Instanciando a screen.
     */
    private void initComponents() {
        painelFiltro = new CollapsiblePane();
        painelFiltro.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        painelFiltro.setEmphasized(true);
        
        // The layout nests a form panel, then a titled panel holding three FlowLayout containers
        // aligned left, center and right, each wrapping one sub-form.
        var formFiltro = new UnicoFormPanel();
        var painelGrades = new UnicoPanel();
        painelGrades.setTitulo("");
    
        var containerLinha =  new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        containerLinha.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                getFormLinhaGrade());
        
        var containerFilial =  new UnicoPanel(new FlowLayout(FlowLayout.CENTER));
        containerFilial.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                getFormCentral());
        
        var containerColuna  =  new UnicoPanel(new FlowLayout(FlowLayout.RIGHT));
        containerColuna.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                getFormColunaGrade());

        painelGrades.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), containerLinha);
        painelGrades.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), containerFilial);
        painelGrades.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), containerColuna);
        
        formFiltro.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), painelGrades, true);
        
        painelFiltro.add(formFiltro);
        this.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                painelFiltro, true);
    
        // Collapsing happens after the pane is filled and added, so the panel first appears
        // closed. setCollapsed can raise the checked PropertyVetoException, which is rethrown as
        // UnicoException; that type must be unchecked, since neither this method nor the
        // constructor declares it.
        try {
            painelFiltro.setCollapsed(true);
        } catch (PropertyVetoException ex) {
            throw new UnicoException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ex);
        }
    }
    
    /**
     * Created on the first call and reused afterwards, so initComponents, limpaForm and
     * getLinhasSelecionadas all work on one instance.
     */
    private UnicoEscolhaGradePadrao getFormLinhaGrade() {
        if (formLinhaGrade == null) {
            formLinhaGrade = new UnicoEscolhaGradePadrao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    true, false);
        }
        return formLinhaGrade;
    }
    
    /**
     * Same lazy pattern as getFormLinhaGrade, holding the chooser for columns.
     */
    private UnicoEscolhaGradePadrao getFormColunaGrade() {
        if (formColunaGrade == null) {
            formColunaGrade = new UnicoEscolhaGradePadrao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                    true, false);
        }
        return formColunaGrade;
    }
    
    /**
     * Unlike the choosers, this builds a new form on every call. initComponents calls it once, so
     * the panel holds a single copy.
     */
    private UnicoForm getFormCentral() {
        var formCentral = new UnicoForm("");
    
        var lblFilial = new UnicoLabel(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        formCentral.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                null, lblFilial, 17,
                false, true);
        
        return formCentral;
    }
    
    @Override
    public void limpaForm() {
        // Passing null to carregaDados clears each chooser; then the pane is collapsed and the
        // superclass clears the rest of the form.
        getFormLinhaGrade().carregaDados(null);
        getFormColunaGrade().carregaDados(null);
        
        try {
            painelFiltro.setCollapsed(true);
        } catch (PropertyVetoException ex) {
            throw new UnicoException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ex);
        }
        super.limpaForm();
    }
    
    /**
     * Lines Selected Return.
     */
    public List<GradeValor> getLinhasSelecionadas() throws UnicoMensagemUsuarioException{
        // Delegates to the row chooser, which may pass UnicoMensagemUsuarioException on to the
        // caller.
        return getFormLinhaGrade().getValoresSelecionados();
    }
    
    /**
     * Column Selected Return.
     */
    public List<GradeValor> getColunasSelecionadas() throws UnicoMensagemUsuarioException{
        // Same delegation, for the column chooser.
        return getFormColunaGrade().getValoresSelecionados();
    }
}
