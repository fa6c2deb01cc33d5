/*
 * Form for editing a LocalizacaoAtivo with four required fields: a code text field, a cost-center
 * tree combo, a description and a responsible person. Each field is created lazily by its private
 * getter the first time it is asked for. initComponents asks for them in the order code, cost
 * center, description, responsible, which is the order they appear in the form. The single
 * UnicoForm is then added to this panel.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.LocalizacaoAtivo;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

public class LocalizacaoAtivoView extends UnicoFormPanel<LocalizacaoAtivo> {

    private UnicoTextField txtCodigo;

    private UnicoTextField txtDescricao;
    
    private UnicoTreeCombobox comboCentroCusto;
    
    private UnicoTextField txtResponsavel;

    public LocalizacaoAtivoView() {
        super();
        // Runs after super() so the panel exists before the form is added to it.
        initComponents();
    }

    /**
     * Metodo para desenhar a janela.
     */
    private void initComponents() {
        UnicoForm formPrincipal = new UnicoForm("");

        // The code field gets width 7; the other three fields get width 40.
        formPrincipal.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getTxtCodigo(),
            7, true);
        formPrincipal.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
            ControleFactory.IIiiIiiiiIIii(""), this.getComboCentroCusto(),
            40, true);
        formPrincipal.addFormComponente("",
            CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getTxtDescricao(),
            40, true);
        formPrincipal.addFormComponente(ControleFactory.IIiiIiiiiIIii(""),
            CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), this.getTxtResponsavel(),
            40, true);
        
        // The form is added only once it holds all four components.
        this.add(ControleFactory.IIiiIiiiiIIii(""), formPrincipal, true);
    }

    /**
     * The null check means repeated calls return the same field, so the registrations below happen
     * only once.
     */
    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            txtCodigo.setObrigatorio(true);
            // Besides being required, the code field is registered as the panel's sequencer
            // component and as its default component.
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(ControleFactory.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }
    
    private UnicoTreeCombobox getComboCentroCusto() {
        if (comboCentroCusto == null) {
        	// The tree controller is built for the company of the branch that is active when the
        	// combo is first created. A later change of branch does not rebuild this combo. The
        	// value 1339 is passed through as given.
        	comboCentroCusto = new UnicoTreeCombobox( CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),1339, CentroCustoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
        	comboCentroCusto.setObrigatorio(true);
        }
        return comboCentroCusto;
    }
    
    private UnicoTextField getTxtResponsavel() {
        if (txtResponsavel == null) {
            txtResponsavel = new UnicoTextField(ControleFactory.IIiiIiiiiIIii(""));
            // All four fields are marked required (setObrigatorio(true)).
            txtResponsavel.setObrigatorio(true);
        }
        return txtResponsavel;
    }
    
}
