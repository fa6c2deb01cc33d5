/*
 * Asks the user for a product group from a hierarchy component and whether to apply it to all
 * products, and adds a company combo when the PRODUTO_EMPRESA feature is active. The constructor
 * schedules a label update on the Swing event thread that prefixes the given product description
 * with a caption. Each widget is created lazily on its first getter call and reused afterwards, so
 * getIdGrupoProduto and isUsarGrupoEmTodosProdutos read the same instances that criarContentPanel
 * places in the form.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cadastros.componentes.UnicoEmpresaComboBox;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaEscolhaGrupoProduto extends UnicoDialog
{
    private UnicoHierarquiaComponente editGrupoProdutos;
    private UnicoLabel labelProduto;
    private UnicoCheckBox checkUtilizarEmTodos;
    private UnicoEmpresaComboBox comboEmpresa;
    
    
    public JanelaEscolhaGrupoProduto(String descricaoProduto)
    {
        super(EstacionamentoPdvConfForm.rotuloEstacionamento(""));

        // Runs later on the event dispatch thread; 3 >> 2 is 0, so the caption is inserted at the
        // start of an empty builder and the description is appended after it.
        SwingUtilities.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
                JanelaEscolhaGrupoProduto.this.getLabelProduto().setText(
                        new StringBuilder().insert(3 >> 2, CockpitStatusEnvioWidget.rotuloCockpit(""))
                                .append(descricaoProduto)
                                .toString());

            }
        });

        // The window's close button is ignored.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
       
    }

    @Override
    protected JPanel criarContentPanel() {

        UnicoForm form = null;
        UnicoFormPanel panel = new UnicoFormPanel();

        form = new UnicoForm("");
        // The company combo is added only while the feature is active; otherwise the form starts
        // with the group field.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            form.addFormComponente(PendenciaRpsMultiplosVendedores.rotuloPendencia("")
                    , EstacionamentoPdvConfForm.rotuloEstacionamento("")
                    , getComboEmpresa()
                    , 67
                    , false
                    , true);
        }


        form.addFormComponente
                (PendenciaRpsMultiplosVendedores.rotuloPendencia("")
                ,EstacionamentoPdvConfForm.rotuloEstacionamento("")
                ,getEditGrupoProdutos()
                , 60
                , false
                , -(-1)>0
         );

        form.addFormComponente(PendenciaRpsMultiplosVendedores.rotuloPendencia("")
                , ""
                , getCheckUtilizarEmTodos()
                , 45
                , false
                , true
        );
      

        // A single form goes into the panel, which is returned without being set as the content
        // pane here.
        panel.add(EstacionamentoPdvConfForm.rotuloEstacionamento(""), form, true);
        return panel;
    }

    public Long getIdGrupoProduto() {
        // The id value held by the hierarchy component for the chosen group.
        return getEditGrupoProdutos().getValor();
    }

    public Boolean isUsarGrupoEmTodosProdutos() {
        // Autoboxed from isSelected, so it is never null.
        return getCheckUtilizarEmTodos().isSelected();
    }

    public UnicoEmpresaComboBox getComboEmpresa()
    {
        if (comboEmpresa == null) {
            // The second constructor argument is passed as null.
            comboEmpresa = new UnicoEmpresaComboBox(PendenciaRpsMultiplosVendedores.rotuloPendencia("")
                   ,null);
        }
        return comboEmpresa;
    }

    public UnicoCheckBox getCheckUtilizarEmTodos() {
        if (checkUtilizarEmTodos == null) {
            checkUtilizarEmTodos = new UnicoCheckBox(EstacionamentoPdvConfForm.rotuloEstacionamento(""));
            checkUtilizarEmTodos.setText(PendenciaRpsMultiplosVendedores.rotuloPendencia(""));
        }
        return checkUtilizarEmTodos;
    }

    public UnicoHierarquiaComponente getEditGrupoProdutos() {
        if (editGrupoProdutos == null) {
            editGrupoProdutos = new UnicoHierarquiaComponente(EstacionamentoPdvConfForm.rotuloEstacionamento("")
                    , null, HierarquiaGrupoProdutoRN.getInstance());
            // Marked required with setObrigatorio(true).
            editGrupoProdutos.setObrigatorio(true);
        }
        return editGrupoProdutos;
    }

    public UnicoLabel getLabelProduto() {
        if (labelProduto == null) {
            labelProduto = new UnicoLabel();
        }
        return labelProduto;
    }

}
