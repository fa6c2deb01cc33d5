/*
 * Builds a settings panel with one form of fourteen input widgets: a number field with preset
 * text, eleven check boxes, a multi-select combo over the BotaoContaGourmet constants and a combo
 * listing the LarguraScrollEvlarix values, plus a label with no backing field. The constructor
 * adds the form from getFormGeral, which reaches every widget through its public getter, so every
 * field is set once construction ends. Each getter creates its widget on the first call and
 * returns that same instance afterwards, so the form and any other caller of the getters share one
 * object per setting.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.PainelMensagemHTML;

import javax.swing.DefaultComboBoxModel;

import evlarix.pojo.BotaoContaGourmet;

import evdemex.pdvconf.LarguraScrollEvlarix;
import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class GourmetInterfacePanelGlobal extends UnicoFormPanel {

	/**
	 * Like every widget field below, it stays null until its getter first runs, and it is never
	 * reassigned after that.
	 */
	private UnicoNumberField textSegundosAtualizacaoContas;

    private UnicoCheckBox chkUsarIconesPequenosListagemContas;

    private UnicoCheckBox chkExibirPrecoDosProdutos;

    private UnicoCheckBox chkExibirValorTotalContasAbertas;

    private UnicoCheckBox chkExibirValores;

    private UnicoCheckBox chkBuscaProdutosDoGrupoSelecionado;

    private UnicoCheckBox chkMostrarGrupoItemRapido;

    private UnicoCheckBox chkExibirBotoesParaAlterarQuantidadeItem;

    private UnicoCheckBox chkCarregarIconesWebCargaBase;

    private UnicoCheckBox chkVisualizarResumoPedidoMesaConta;

    private UnicoCheckBox chkVisualizarResumoPedidoDelivery;

    private UnicoCheckBox chkVisualizarResumoPedidoComanda;

    private UnicoEnumCheckBoxListComboBox<BotaoContaGourmet> cmbBotoesOcultosConta;
    
    /**
     * Its getter is getCmbLarguraScroll, whose name drops the suffix this field carries.
     */
    private UnicoComboBox cmbLarguraScrollEvlarix;

    public GourmetInterfacePanelGlobal() {
        // The form is built only here, once per panel. 3 >> 1 is 1, so the third argument is true.
        add(PainelMensagemHTML.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0);
    }

    private UnicoForm getFormGeral() {

        // An alias for this, so each getter call below works on this panel's own fields.
        final GourmetInterfacePanelGlobal global = this;

        final UnicoForm form = new UnicoForm();
    	final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
    	final String hint = PainelMensagemHTML.IIiiIiiiiIIii("");
        // 0x75 & 0x1a keeps only bit 0x10, giving 16, and 5 >> 2 is 1, so this row is added with
        // 16 and true. Title and hint come from locals rather than inline calls.
        form.addFormComponente(titulo, hint, global.getTextSegundosAtualizacaoContas(), 0x75 & 0x1a, 5 >> 2 != 0);

        // The six-argument overload: 0x7f & 0x3c is 0x3c = 60, (3 ^ 3) is 0 so the first flag is
        // false, and -(-1) is 1 so the second is true. A null second argument passes no hint.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkUsarIconesPequenosListagemContas(), 0x7f & 0x3c, ( 3 ^ 3 )  != 0 ,  -(-1)  != 0);
        // 0x43b9 & 0x3ce6 leaves only 0xa0 = 160, not the 60 used by most check box rows; the flag
        // is true.
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, global.getChkExibirPrecoDosProdutos(), 0x43b9 & 0x3ce6, 3 >> 1 != 0);

        // 0x7d & 0x3e is 0x3c = 60 and -(-1) is 1, so the row gets 60 and true.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkExibirValorTotalContasAbertas(), 0x7d & 0x3e, -(-1) != 0);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, global.getChkExibirValores(), 0x3c & 0x7f, 3 >> 1 != 0);

        // 0xeef & 0x71b0 is also 0xa0 = 160, matching the price check box row; 3 >> 1 makes the
        // flag true.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkBuscaProdutosDoGrupoSelecionado(), 0xeef & 0x71b0, 3 >> 1 != 0);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, global.getChkMostrarGrupoItemRapido(), 0x7f & 0x3c, ( 3 & 5 )  != 0);

        // 0x36f5 & 0x49aa again reduces to 0xa0 = 160, with a true flag.
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkExibirBotoesParaAlterarQuantidadeItem(), 0x36f5 & 0x49aa, -(-1) != 0);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, global.getChkCarregarIconesWebCargaBase(), 0x7c & 0x3f, 5 >> 2 != 0);

        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkVisualizarResumoPedidoMesaConta(), 0x3d & 0x7e, -(-1) != 0);
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, global.getChkVisualizarResumoPedidoDelivery(), 0x7d & 0x3e, ( 3 & 5 )  != 0);

        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, global.getChkVisualizarResumoPedidoComanda(), 0x7e & 0x3d, -(-1) != 0);
        // 0x3f & 0x5e is 0x1e = 30 and (2 ^ 3) is 1, so both trailing flags are true. Unlike the
        // check box rows it passes a hint.
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), global.getCmbLarguraScroll(), 0x3f & 0x5e, (2 ^ 3) != 0, (2 ^ 3) != 0);
        // 0x78 & 0x2f is 0x28 = 40, and 3 >> 2 is 0, so this is the one five-argument row passing
        // false.
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), global.getCmbBotoesOcultosConta(), 0x78 & 0x2f, 3 >> 2 != 0);

        // The label is built inline and kept in no field, so no getter reaches it. 0x38fd & 0x47b6
        // is 0xb4 = 180, 5 >> 3 is 0 (false) and -(-1) is 1 (true). It passes "" rather than null
        // as the hint.
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")), 0x38fd & 0x47b6, 5 >> 3 != 0, -(-1) != 0);

        return form;
    }

    /**
     * On the first call the field is created with an empty first argument and a hint, then given
     * its starting text. Later calls skip that block, so text typed in after creation is not
     * overwritten.
     */
    public UnicoNumberField getTextSegundosAtualizacaoContas() {
        if (textSegundosAtualizacaoContas == null) {
            final String hint = PainelMensagemHTML.IIiiIiiiiIIii("");
            textSegundosAtualizacaoContas = new UnicoNumberField("", hint);
            final String textoPadrao = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            textSegundosAtualizacaoContas.setText(textoPadrao);
        }
        return textSegundosAtualizacaoContas;
    }

    /**
     * The check box getters share one pattern: create once with a title and either a hint or "",
     * then return the stored instance.
     */
    public UnicoCheckBox getChkUsarIconesPequenosListagemContas() {
        if (chkUsarIconesPequenosListagemContas == null) {
            final String titulo = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkUsarIconesPequenosListagemContas = new UnicoCheckBox(titulo, "");
        }
        return chkUsarIconesPequenosListagemContas;
    }

    public UnicoCheckBox getChkExibirPrecoDosProdutos() {
        if (chkExibirPrecoDosProdutos == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            final String hint = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkExibirPrecoDosProdutos = new UnicoCheckBox(titulo, hint);
        }
        return chkExibirPrecoDosProdutos;
    }

    public UnicoCheckBox getChkExibirValorTotalContasAbertas() {
        if (chkExibirValorTotalContasAbertas == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            chkExibirValorTotalContasAbertas = new UnicoCheckBox(titulo, "");
        }
        return chkExibirValorTotalContasAbertas;
    }

    public UnicoCheckBox getChkExibirValores() {
        if (chkExibirValores == null) {
            final String titulo = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkExibirValores = new UnicoCheckBox(titulo, "");
        }
        return chkExibirValores;
    }

    public UnicoCheckBox getChkBuscaProdutosDoGrupoSelecionado() {
        if (chkBuscaProdutosDoGrupoSelecionado == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            final String hint = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkBuscaProdutosDoGrupoSelecionado = new UnicoCheckBox(titulo, hint);
        }
        return chkBuscaProdutosDoGrupoSelecionado;
    }

    public UnicoCheckBox getChkMostrarGrupoItemRapido() {
        if (chkMostrarGrupoItemRapido == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            chkMostrarGrupoItemRapido = new UnicoCheckBox(titulo, "");
        }
        return chkMostrarGrupoItemRapido;
    }

    public UnicoCheckBox getChkExibirBotoesParaAlterarQuantidadeItem() {
        if (chkExibirBotoesParaAlterarQuantidadeItem == null) {
            final String titulo = PainelMensagemHTML.IIiiIiiiiIIii("");
            final String hint = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            chkExibirBotoesParaAlterarQuantidadeItem = new UnicoCheckBox(titulo, hint);
        }
        return chkExibirBotoesParaAlterarQuantidadeItem;
    }

    /**
     * The combo takes its entries from the BotaoContaGourmet enum class. 5 >> 2 is 1, so
     * setExibirBotoesMarcarTodos gets true, and only at creation.
     */
    public UnicoEnumCheckBoxListComboBox<BotaoContaGourmet> getCmbBotoesOcultosConta() {
        if (cmbBotoesOcultosConta == null) {
            final String hint = PainelMensagemHTML.IIiiIiiiiIIii("");
            cmbBotoesOcultosConta = new UnicoEnumCheckBoxListComboBox<BotaoContaGourmet>(BotaoContaGourmet.class, hint);
            cmbBotoesOcultosConta.setExibirBotoesMarcarTodos(5 >> 2 != 0);
        }
        return cmbBotoesOcultosConta;
    }

    public UnicoCheckBox getChkCarregarIconesWebCargaBase() {
        if (chkCarregarIconesWebCargaBase == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            chkCarregarIconesWebCargaBase = new UnicoCheckBox(titulo, "");
        }
        return chkCarregarIconesWebCargaBase;
    }

    public UnicoCheckBox getChkVisualizarResumoPedidoMesaConta() {
        if (chkVisualizarResumoPedidoMesaConta == null) {
            final String titulo = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkVisualizarResumoPedidoMesaConta = new UnicoCheckBox(titulo, "");
        }
        return chkVisualizarResumoPedidoMesaConta;
    }

    public UnicoCheckBox getChkVisualizarResumoPedidoDelivery() {
        if (chkVisualizarResumoPedidoDelivery == null) {
            final String titulo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
            chkVisualizarResumoPedidoDelivery = new UnicoCheckBox(titulo, "");
        }
        return chkVisualizarResumoPedidoDelivery;
    }

    public UnicoCheckBox getChkVisualizarResumoPedidoComanda() {
        if (chkVisualizarResumoPedidoComanda == null) {
            final String titulo = PainelMensagemHTML.IIiiIiiiiIIii("");
            chkVisualizarResumoPedidoComanda = new UnicoCheckBox(titulo, "");
        }
        return chkVisualizarResumoPedidoComanda;
    }
    
    /**
     * The model holds LarguraScrollEvlarix.values() in declaration order, and a
     * DefaultComboBoxModel built from a non-empty array starts with its first element selected.
     */
    public UnicoComboBox getCmbLarguraScroll() {
		if (cmbLarguraScrollEvlarix == null) {
			cmbLarguraScrollEvlarix = new UnicoComboBox("");
			cmbLarguraScrollEvlarix.setModel(new DefaultComboBoxModel<>(LarguraScrollEvlarix.values()));
		}
		return cmbLarguraScrollEvlarix;
	}
}
