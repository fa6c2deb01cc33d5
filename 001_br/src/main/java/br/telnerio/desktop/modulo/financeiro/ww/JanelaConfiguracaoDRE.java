/*
 * Edits the DRE settings in a dialog. Each control is built lazily by its getter and seeded from a
 * numbered property of the Contexto's Filial. gravarObjeto writes each control back under the same
 * number through the current Sessao. criarContentPanel only asks the getters for controls and lays
 * them out, so creation and initial values live in the getters. Two item listeners link the
 * controls: changing comboModoCalculoCustoDRE rebuilds the choices in comboCalculoCusto, and
 * picking an acquisition cost type there disables and clears checkProcessarImpostosPeloFinanceiro.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaConfiguracaoDRE extends UnicoDialog {

    /**
     * Each control stays null until its getter first runs. After that the getter returns the
     * cached instance, so the listeners, the form and gravarObjeto all act on the same component.
     */
    private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
    private UnicoEnumComboBox<ModoCalculoCustoDRE> comboModoCalculoCustoDRE;
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
    private UnicoCheckBox checkConsiderarProdutosInativos;
    private UnicoCheckBox checkConsiderarNotasSaidaNaoVenda;
    private UnicoCheckBox checkAbaterDevolucoesCalculoCmvApuracaoVendas;
    private UnicoCheckBox checkProcessarImpostosPeloFinanceiro;
    private UnicoCheckBox checkComparativoMes;

    public JanelaConfiguracaoDRE() {
    	super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        // The dialog's close button does nothing on its own; leaving the dialog has to go through
        // other actions of the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
    JanelaConfiguracaoDRE dre = this;
        UnicoForm form = new UnicoForm();
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                dre.getCheckListTipoProduto(), 50, true);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), "",
                dre.getCheckConsiderarProdutosInativos(), 30, false, true);
        // checkProcessarImpostosPeloFinanceiro is laid out only when DRE_CONFIGURAVEL is inactive.
        // gravarObjeto still writes property 875 from it in both cases.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DRE_CONFIGURAVEL)) {
            form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
                    dre.getCheckProcessarImpostosPeloFinanceiro(), 50, false, true);
        }
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), "",
                dre.getCheckConsiderarNotasSaidaNaoVenda(), 50, false, true);
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "",
                dre.getCheckComparativoMes(), 50, false, true);
        // Both combos are created here, while the form is built. The mode listener reads the
        // comboCalculoCusto field directly, so it depends on getComboCalculoCusto having run
        // before any mode change.
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                dre.getComboModoCalculoCustoDRE(), 40, false, true);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                dre.getComboCalculoCusto(), 30, false, true);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                "", dre.getCheckAbaterDevolucoesCalculoCmvApuracaoVendas(), 50, false, true);
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
        return panel;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
    	JanelaConfiguracaoDRE dre = this;
        Sessao sessao = Contexto.getInstance().getSessao();
        // Values are written through the session, while every getter reads them back from
        // Contexto's current Filial. Each key here pairs with the getter that reads the same
        // number.
        PropriedadeRN.getInstance().setPropriedade(sessao, 807,
                Boolean.valueOf(dre.getCheckConsiderarProdutosInativos().isSelected()));

        // An empty combo stores null rather than an id. A selected constant stores its getId(),
        // which is the same id getComboCalculoCusto hands to EnumUtils.getPorId when it reloads
        // the value.
        PropriedadeRN.getInstance().setPropriedade(sessao, 805,
                dre.getComboCalculoCusto().getValor() != null ? ((TipoCalculoCusto) dre.getComboCalculoCusto().getValor()).getId() : null);

        PropriedadeRN.getInstance().setPropriedade(sessao, 804,
                dre.getComboModoCalculoCustoDRE().getValor() != null ? ((ModoCalculoCustoDRE)dre.getComboModoCalculoCustoDRE().getValor()).getId() : null);
        
        PropriedadeRN.getInstance().setPropriedade(sessao, 874,
                Boolean.valueOf(dre.getCheckConsiderarNotasSaidaNaoVenda().isSelected()));

        // This is written even when the checkbox was not laid out. In that case it holds the
        // loaded value, unless the comboCalculoCusto listener has cleared it since.
        PropriedadeRN.getInstance().setPropriedade(sessao, 875, Boolean.valueOf(dre.getCheckProcessarImpostosPeloFinanceiro().isSelected()));
        
        PropriedadeRN.getInstance().setPropriedade(sessao, 873,
                Boolean.valueOf(dre.getCheckAbaterDevolucoesCalculoCmvApuracaoVendas().isSelected()));
       
        PropriedadeRN.getInstance().setPropriedade(sessao, 983,
                Boolean.valueOf(dre.getCheckComparativoMes().isSelected()));

        // Each product type becomes its own boolean key from 282 to 293. getListaTiposProduto
        // reads these keys in the same order. For example, if only MATERIA_PRIMA and SERVICOS are
        // checked, 283 and 291 become true and the other ten become false.
        List valor = dre.getCheckListTipoProduto().getValor();
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 282, valor.contains(TipoProduto.MERCADORIA_PARA_REVENDA));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 283, valor.contains(TipoProduto.MATERIA_PRIMA));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 284, valor.contains(TipoProduto.EMBALAGEM));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 285, valor.contains(TipoProduto.PRODUTO_EM_PROCESSO));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 286, valor.contains(TipoProduto.PRODUTO_ACABADO));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 287, valor.contains(TipoProduto.SUBPRODUTOS));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 288, valor.contains(TipoProduto.PRODUTO_INTERMEDIARIO));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 289, valor.contains(TipoProduto.MATERIAL_USO_CONSUMO));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 290, valor.contains(TipoProduto.ATIVO_IMOBILIZADO));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 291, valor.contains(TipoProduto.SERVICOS));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 292, valor.contains(TipoProduto.OUTROS_INSUMOS));
        PropriedadeRN.getInstance().setPropriedadeBoolean(sessao, 293, valor.contains(TipoProduto.OUTROS));
    }

    private UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
        // The first call builds the combo and loads key 805 as a string id. The listener is added
        // after setValor, so loading the stored value does not run the enable rule below.
        if (comboCalculoCusto == null) {
            comboCalculoCusto = new UnicoEnumComboBox<>(TipoCalculoCusto.class, "");
            comboCalculoCusto.setValor(EnumUtils.getPorId(TipoCalculoCusto.class,
                    PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 805)));
            comboCalculoCusto.addItemListener(event -> {
                JanelaConfiguracaoDRE dre = this;
                // The rule is true only for the two acquisition cost types. For example,
                // CUSTO_AQUISICAO_DATA disables the checkbox, while CUSTO_MEDIO_ATUAL enables it
                // again.
                boolean bloqueiaCheckPrecoProdutoCusto = TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL.equals(dre.getComboCalculoCusto().getValor()) || TipoCalculoCusto.CUSTO_AQUISICAO_DATA.equals(dre.getComboCalculoCusto().getValor());
                dre.getCheckProcessarImpostosPeloFinanceiro().setEnabled(!bloqueiaCheckPrecoProdutoCusto);

                // A disabled checkbox is also cleared, so gravarObjeto cannot save key 875 as true
                // while an acquisition cost type is chosen.
                if (dre.getCheckProcessarImpostosPeloFinanceiro().isSelected() && bloqueiaCheckPrecoProdutoCusto) {
                    dre.getCheckProcessarImpostosPeloFinanceiro()
                            .setSelected(false);
                }
            });
        }
        return comboCalculoCusto;
    }

	public UnicoEnumComboBox<ModoCalculoCustoDRE> getComboModoCalculoCustoDRE() {
		if (comboModoCalculoCustoDRE == null) {
            comboModoCalculoCustoDRE = new UnicoEnumComboBox<>(ModoCalculoCustoDRE.class, "");
            
            // Key 804 is read as an int id, unlike key 805, which is read as a string. The
            // listener is attached only after this, so the stored mode does not rebuild the cost
            // list on open.
            comboModoCalculoCustoDRE.setValor(EnumUtils.getPorId(ModoCalculoCustoDRE.class,
                    PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 804)));
            comboModoCalculoCustoDRE.addItemListener(event -> {
            	
                JanelaConfiguracaoDRE dre = this;
                
                	// Every mode change discards the current cost choices and refills them. Any
                	// previous cost selection is lost, and index 0 is selected again below.
                	dre.comboCalculoCusto.removeAllItems();
                    
                	// The shorter list is used only when GESTAO_CUSTO_PRECO is inactive and the
                	// mode is DRE_GERENCIAL. Every other mode, or an active GESTAO_CUSTO_PRECO,
                	// gets all six types.
                	if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&
                			ModoCalculoCustoDRE.DRE_GERENCIAL.equals(dre.comboModoCalculoCustoDRE.getValor())) {
	                    
	                    // This branch offers no date-based or acquisition types, so the impostos
	                    // checkbox can never end up disabled by the cost listener here.
	                    dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL, 0);
	                    dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_MEDIO_ATUAL, 1);
                    	
                    } else {
                    	
                    	// Six entries in fixed positions 0 to 5, with the two acquisition types
                    	// last. Because index 0 is CUSTO_ULTIMA_COMPRA_DATA, a mode change never
                    	// selects an acquisition type by default.
                    	dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA, 0);
                        dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_MEDIO_DATA, 1);
                        
                        dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL, 2);
                        
                        dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_MEDIO_ATUAL, 3);
                        
                        dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_AQUISICAO_DATA, 4);
                        
                        dre.comboCalculoCusto.insertItemAt(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL, 5);
                    }
                
                // Selecting index 0 fires comboCalculoCusto's own listener, which re-enables
                // checkProcessarImpostosPeloFinanceiro whenever the new first entry is not an
                // acquisition type.
                dre.comboCalculoCusto.setSelectedIndex(0);
                
                // checkAbaterDevolucoesCalculoCmvApuracaoVendas is enabled only for DRE_GERENCIAL.
                // This is applied only on a mode change, so the checkbox's state when first shown
                // does not depend on the mode.
                boolean habilitar = ModoCalculoCustoDRE.DRE_GERENCIAL.equals(dre.comboModoCalculoCustoDRE.getValor());
                
                dre.getCheckAbaterDevolucoesCalculoCmvApuracaoVendas().setEnabled(habilitar);
            });
        }
        
        return comboModoCalculoCustoDRE;
	}

    public UnicoCheckBox getCheckConsiderarProdutosInativos() {
        if (checkConsiderarProdutosInativos == null) {
            checkConsiderarProdutosInativos = new UnicoCheckBox(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // The stored boolean under key 807 sets the initial check, and gravarObjeto writes the
            // same key back.
            checkConsiderarProdutosInativos
                    .setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 807));
            
        }
        
        return checkConsiderarProdutosInativos;
    }

    public UnicoCheckBox getCheckConsiderarNotasSaidaNaoVenda() {
        if (checkConsiderarNotasSaidaNaoVenda == null) {
            checkConsiderarNotasSaidaNaoVenda = new UnicoCheckBox(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // This checkbox is seeded from key 874, the key gravarObjeto writes it back to.
            checkConsiderarNotasSaidaNaoVenda
                    .setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 874));
            
        }
        
        return checkConsiderarNotasSaidaNaoVenda;
    }
    
    public UnicoCheckBox getCheckAbaterDevolucoesCalculoCmvApuracaoVendas() {
        if (checkAbaterDevolucoesCalculoCmvApuracaoVendas == null) {
            checkAbaterDevolucoesCalculoCmvApuracaoVendas = new UnicoCheckBox(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // This checkbox is seeded from key 873. Its enabled state is changed only by the
            // comboModoCalculoCustoDRE listener.
            checkAbaterDevolucoesCalculoCmvApuracaoVendas
                    .setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 873));
            
        }
        
        return checkAbaterDevolucoesCalculoCmvApuracaoVendas;
    }
    
    public UnicoCheckBox getCheckProcessarImpostosPeloFinanceiro() {
        if (checkProcessarImpostosPeloFinanceiro == null) {
            checkProcessarImpostosPeloFinanceiro = new UnicoCheckBox(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // This checkbox is seeded from key 875. Later it may be disabled and cleared by the
            // comboCalculoCusto listener, even though it may not be laid out.
            checkProcessarImpostosPeloFinanceiro
                    .setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 875));
            
        }
        
        return checkProcessarImpostosPeloFinanceiro;
    }
    
    public UnicoCheckBox getCheckComparativoMes() {
        if (checkComparativoMes == null) {
            checkComparativoMes = new UnicoCheckBox(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            // This checkbox is seeded from key 983, the key gravarObjeto writes back.
            checkComparativoMes.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 983));
            
        }
        
        return checkComparativoMes;
    }

    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
        if (checkListTipoProduto == null) {
            checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class,
                    GerenciadorTarefas.IIiiIiiiiIIii(""));
            // The initial checks come from the twelve boolean keys that gravarObjeto writes, so a
            // reopened dialog shows the last saved selection.
            checkListTipoProduto.setValor(getListaTiposProduto());
            
        }
        
        return checkListTipoProduto;
    }

    /**
     * Builds the checked product types from keys 282 to 293, one type per key, all read from the
     * current Filial. When no key is true the list is empty, and the control opens with nothing
     * checked.
     */
    private List<TipoProduto> getListaTiposProduto() {
        List list = new ArrayList<>();
        Filial filial = Contexto.getInstance().getFilial();
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 282)) {
            list.add(TipoProduto.MERCADORIA_PARA_REVENDA);
        } 

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283)) {
            list.add(TipoProduto.MATERIA_PRIMA);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284)) {
            list.add(TipoProduto.EMBALAGEM);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285)) {
            list.add(TipoProduto.PRODUTO_EM_PROCESSO);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286)) {
            list.add(TipoProduto.PRODUTO_ACABADO);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287)) {
            list.add(TipoProduto.SUBPRODUTOS);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288)) {
            list.add(TipoProduto.PRODUTO_INTERMEDIARIO);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 289)) {
            list.add(TipoProduto.MATERIAL_USO_CONSUMO);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290)) {
            list.add(TipoProduto.ATIVO_IMOBILIZADO);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291)) {
            list.add(TipoProduto.SERVICOS);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 292)) {
            list.add(TipoProduto.OUTROS_INSUMOS);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293)) {
            list.add(TipoProduto.OUTROS);
        }

        // The order follows the key numbers, not the order in which the user checked the boxes.
        return list;
    }

}
