/*
 * Collects the filters for a report of clients without sales over a period and hands them to one
 * of two report builders. Each input widget is built lazily by its getter and cached in its field,
 * so getFormPanelParametros and executar work on the same instances and either may run first.
 * Listeners link the widgets: the report-type combo switches which fields are usable, the SPC
 * checkbox toggles the overdue-days field, and the state combo drives the city list. executar
 * reads the current widget values and branches on whether the type is NENHUM_PRODUTO, returning
 * the Remessa built by ClientesSemVendaRelatorio or ClientesSemVendaProdutosEspecificosRelatorio.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoClienteSemVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioClienteSemVenda;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.vendas.relatorio.ClientesSemVendaProdutosEspecificosRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.ClientesSemVendaRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ClientesSemVendaView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -1L;
    /**
     * Every widget field below stays null until its getter first runs, so class code reaches them
     * through the getters rather than the fields.
     */
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoNumberField editDiasInatividade;
    private UnicoNumberField editDiasEmAtraso;
    private UnicoPromptTextFieldEntidade editVendedor;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoTextField txtBairro;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoCheckBox chkClienteInativo;
    private UnicoCheckBox chkAgruparBairroCidade;
    private UnicoCheckBox chkConsideraApenasClientesComVendas;
    private UnicoCheckBox chkNaoConsiderarClientesSPCComAtraso;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoEnumComboBox cbxOrdenacao;
    private UnicoEnumComboBox cbxTipoRelatorio;
    private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
    private UnicoAutoCompletionComboBox comboRota;

    public ClientesSemVendaView() {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), true);
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * Number of days without purchases; it starts at 60, and executar unboxes it with intValue, so
     * a value must be present when the report runs.
     */
    private UnicoNumberField getEditDiasInatividade() {
        if (editDiasInatividade == null) {
            editDiasInatividade = new UnicoNumberField(
                    -(-4),
                    2 & 5,
                    TemaCorUtil.IIiiIiiiiIIii(""));
            editDiasInatividade.setValor(60);
        }
        return editDiasInatividade;
    }

    private UnicoNumberField getEditDiasEmAtraso() {
        if (editDiasEmAtraso == null) {
            editDiasEmAtraso = new UnicoNumberField(-(-4), 3 ^ 3, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // 5 >> 3 is 0, so the field starts disabled; the SPC checkbox listener is the only
            // code here that turns it on.
            editDiasEmAtraso.setEnabled(5 >> 3 != 0);
            // The starting value is a BigDecimal property read for the filial of the current
            // Contexto, so each filial can have its own default.
            editDiasEmAtraso.setValor(PropriedadeRN.getInstance().getPropriedadeBigDecimal(Contexto.getInstance().getFilial(), 0x5bf7 & 0x2778));
        }
        return editDiasEmAtraso;
    }

    private UnicoCheckBox getChkNaoConsiderarClientesSPCComAtraso() {
        if (chkNaoConsiderarClientesSPCComAtraso == null) {
            chkNaoConsiderarClientesSPCComAtraso = new UnicoCheckBox(
                    TemaCorUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Mirrors the checkbox onto the overdue-days field: ticked enables it, unticked
            // disables it. executar passes this field's value to either report whether or not it
            // is enabled.
            chkNaoConsiderarClientesSPCComAtraso.addActionListener((ActionEvent action) -> {
				boolean consideraClientesSPCComAtraso = chkNaoConsiderarClientesSPCComAtraso.isSelected();
				getEditDiasEmAtraso().setEnabled(consideraClientesSPCComAtraso);
			});
        }
        return chkNaoConsiderarClientesSPCComAtraso;
    }

    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (editVendedor == null) {
            // A one-element array (-(-1) is 1, and 4 & 3 is index 0) limits the prompt to
            // REPRESENTANTE entities; executar passes the id of the chosen entity as idVendedor.
            TipoEntidade[] entidades = new TipoEntidade[-(-1)];
            entidades[4 & 3] = TipoEntidade.REPRESENTANTE;
            editVendedor = new UnicoPromptTextFieldEntidade(
                    entidades);
        }
        return editVendedor;
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            // 3 & 5 is 1, so this is also a one-element array, here limited to CLIENTE. executar
            // takes the client's codigo, not its id, and only the specific-products report
            // receives it.
            TipoEntidade[] entidades = new TipoEntidade[3 & 5];
            entidades[4 & 3] = TipoEntidade.CLIENTE;
            editCliente = new UnicoPromptTextFieldEntidade(
                    entidades);
        }
        return editCliente;
    }

    private UnicoCheckBox getChkClienteInativo() {
        if (chkClienteInativo == null) {
            chkClienteInativo = new UnicoCheckBox(
                    TemaCorUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkClienteInativo;
    }

    /**
	 * Opção de agrupar por bairro e cidade os clientes exibidos no relatório
     */
    private UnicoCheckBox getChkAgruparBairroCidade() {
        // Usable only while the report type is NENHUM_PRODUTO; for any other type the type
        // listener disables and unticks it, and executar leaves it out of that report.
        if (chkAgruparBairroCidade == null) {
            chkAgruparBairroCidade = new UnicoCheckBox(
                    TemaCorUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkAgruparBairroCidade;
    }

    private UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(
                    TemaCorUtil.IIiiIiiiiIIii(""), 0x3e & 0x51);
            // EstadoRN supplies the list of states, and getComboCidade reads the chosen state's id
            // from this combo through getValorLong.
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            // -4 >> 2 is -1, the combo index meaning that no state is selected at first.
            comboEstado.setSelectedIndex(-4 >> 2);
            // When the typed state loses focus the city combo reloads, so the cities always follow
            // the state just entered.
            comboEstado.getEditor().getEditorComponent().addFocusListener(
                    new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evento) {
                    getComboCidade().atualizaDados();
                }
            });
        }
        return comboEstado;
    }

    private UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0x6f & 0x1f);
            // -(-1) != 0 is true, so the city list is loaded when the combo gets focus, through
            // the loader set below, not once at construction.
            comboCidade.setLoadDataOnFocus(-(-1) != 0);
            comboCidade.setCarregarComboboxListener(() ->{
				Long idEstado;
				// Util.longNullOuZero treats both null and 0 as "no state", so a cleared state
				// yields a null list instead of a query for state 0.
				if (!Util.longNullOuZero(idEstado = getComboEstado().getValorLong())) {
                    return CidadeRN.getInstance().getComboPorEstado(idEstado);
                }
                return null;
			});
        }
        return comboCidade;
    }

    private UnicoTextField getTxtBairro() {
        if (txtBairro == null) {
            txtBairro = new UnicoTextField(0x6f & 0x74,
                    TemaCorUtil.IIiiIiiiiIIii(""));
        }
        return txtBairro;
    }

    public UnicoCheckBox getChkConsideraApenasClientesComVendas() {
        if (chkConsideraApenasClientesComVendas == null) {
            chkConsideraApenasClientesComVendas
                    = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
            // 3 >> 1 is 1, so the box starts ticked; for types other than NENHUM_PRODUTO the type
            // listener unticks and disables it.
            chkConsideraApenasClientesComVendas.setSelected(3 >> 1 != 0);
        }
        return chkConsideraApenasClientesComVendas;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(
                    TipoRegistroProduto.PRODUTO);
        }
        return editProduto;
    }

    /**
     * The DATA option in this combo is added and removed at run time by the report-type listener,
     * so its items depend on the selected type.
     */
    private UnicoEnumComboBox<OrdenacaoClienteSemVenda> getCbxOrdenacao() {
        if (cbxOrdenacao == null) {
            cbxOrdenacao = new UnicoEnumComboBox<>(
                    OrdenacaoClienteSemVenda.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return cbxOrdenacao;
    }

    public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
        if (comboTipoPessoa == null) {
            comboTipoPessoa = new UnicoEnumComboBox<>(
                    TipoPessoa.class,
                    (3 & 5) != 0,
                    TemaCorUtil.IIiiIiiiiIIii(""));
            comboTipoPessoa.setValorDefault(5 >> 3);
        }
        return comboTipoPessoa;
    }

    private UnicoEnumComboBox<TipoRelatorioClienteSemVenda> getCbxTipoRelatorio() {
        if (cbxTipoRelatorio == null) {
            cbxTipoRelatorio = new UnicoEnumComboBox<>(
                    TipoRelatorioClienteSemVenda.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Reconfigures the form each time the report type changes, so the enabled fields match
            // the parameters that executar's matching branch reads.
            cbxTipoRelatorio.addActionListener((ActionEvent evento) -> {
				if (TipoRelatorioClienteSemVenda.NENHUM_PRODUTO.equals(cbxTipoRelatorio.getValor())) {
                    // 1 ^ 3 is 2: DATA is added back only when the combo holds exactly two items;
                    // any other count leaves the item list untouched.
                    if (getCbxOrdenacao().getItemCount() == (1 ^ 3)) {
                        getCbxOrdenacao().addItem(OrdenacaoClienteSemVenda.DATA);
                    }
                    // 3 & 4 is 0, so the client prompt is disabled and cleared; the NENHUM_PRODUTO
                    // report takes no client code. The grouping and only-with-sales boxes are
                    // enabled (4 ^ 5 and -(-1) are 1).
                    getEditCliente().setEnabled((3 & 4) != 0);
                    getEditCliente().setValor((Long) null);
                    getChkAgruparBairroCidade().setEnabled((4 ^ 5) != 0);
                    getChkConsideraApenasClientesComVendas().setEnabled(-(-1) != 0);
                } else {
                    // DATA is taken out of the sorting options. 2 ^ 3 is 1, so the client prompt
                    // is enabled; 3 ^ 3 and 2 & 5 are 0, so the grouping and only-with-sales boxes
                    // are disabled and unticked, since this report does not receive them.
                    getCbxOrdenacao().removeItem(OrdenacaoClienteSemVenda.DATA);
                    getEditCliente().setEnabled((2 ^ 3) != 0);
                    getChkAgruparBairroCidade().setEnabled((3 ^ 3) != 0);
                    getChkAgruparBairroCidade().setSelected((3 & 4) != 0);
                    getChkConsideraApenasClientesComVendas().setEnabled((2 & 5) != 0);
                    getChkConsideraApenasClientesComVendas().setSelected((3 ^ 3) != 0);
                }
			});
        }
        return cbxTipoRelatorio;
    }

	public UnicoAutoCompletionComboBox getComboRota() {
		if (comboRota == null) {
			// Routes come from RotaCommonRN. The combo is placed on the form only when the
			// EXPEDICAO module is active, yet executar reads its id for both reports.
			comboRota = new UnicoAutoCompletionComboBox(TemaCorUtil.IIiiIiiiiIIii(""), 0x75bf & 0x0f7d);
			comboRota.setRegraNegocio(RotaCommonRN.getInstance());
		}
		return comboRota;
	}

	@Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
		// Each of these stays null when nothing is chosen; the vendor is passed by id and the
		// client by code.
		Long idVendedor = getEditVendedor().getValor() != null ? getEditVendedor().getValor().getId() : null;
		String codigoCliente = getEditCliente().getValor() != null ? getEditCliente().getValor().getCodigo() : null;

		// The report type picks the builder: NENHUM_PRODUTO uses ClientesSemVendaRelatorio, and
		// every other value uses the specific-products report.
		if (TipoRelatorioClienteSemVenda.NENHUM_PRODUTO.equals(getCbxTipoRelatorio().getValor())) {
			// This builder receives the product value object itself, along with the grouping and
			// only-with-sales flags, but no client code.
			return new ClientesSemVendaRelatorio()
					.getRelatorio(
							getSaidaRelatorio(),
							getCbxFilial().getFiliais(),
							getEditDiasInatividade().getValor().intValue(),
							idVendedor,
							getComboEstado().getValorLong(),
							getComboCidade().getValorLong(),
							getTxtBairro().getValorString(),
							getChkClienteInativo().isSelected(),
							getChkAgruparBairroCidade().isSelected(),
							getChkConsideraApenasClientesComVendas().isSelected(),
							getEditProduto().getValor(),
							getChkNaoConsiderarClientesSPCComAtraso().isSelected(),
							getEditDiasEmAtraso().getValor().intValue(),
							(OrdenacaoClienteSemVenda) getCbxOrdenacao().getValor(),
							(TipoPessoa) getComboTipoPessoa().getValor(),
							getComboRota().getValorLong()
					);
		} else {
			// Without a chosen product the code becomes an empty string rather than null, unlike
			// codigoCliente, which stays null.
			String codigoProduto = getEditProduto().getValor() != null ? getEditProduto().getValor().getCodigo() : "";

			// The specific-products builder takes the product code and the client code in place of
			// the grouping and only-with-sales flags.
			return new ClientesSemVendaProdutosEspecificosRelatorio()
					.getRelatorio(
							getSaidaRelatorio(),
							getCbxFilial().getFiliais(),
							getEditDiasInatividade().getValor().intValue(),
							idVendedor,
							getComboEstado().getValorLong(),
							getComboCidade().getValorLong(),
							getTxtBairro().getValorString(),
							getChkClienteInativo().isSelected(),
							codigoProduto,
							getChkNaoConsiderarClientesSPCComAtraso().isSelected(),
							getEditDiasEmAtraso().getValor().intValue(),
							(OrdenacaoClienteSemVenda) getCbxOrdenacao().getValor(),
							(TipoPessoa) getComboTipoPessoa().getValor(),
							codigoCliente,
							getComboRota().getValorLong()
					);
		}
	}

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // Builds the parameter form in the order of the calls below; each addFormComponente places
        // one widget, and the prompts' text displays are added as separate components beside them.
        UnicoFormPanel formPanel = new UnicoFormPanel<>();
        UnicoForm frm = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
				this.getCbxTipoRelatorio(),
				0x72 & 0x3f,
				3 >> 2 != 0, (4 ^ 5) != 0
		);
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), null,
				this.getCbxFilial(),
				3 >> 2,
				3 >> 2 != 0, 5 >> 2 != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "",
				this.getEditCliente(),
				0x34 & 0x5f,
				(3 & 4) != 0, (3 & 4) != 0
		);
		// The client's description display is added on its own so it sits next to the client
		// prompt.
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), null,
				this.getEditCliente().getTextDisplay(),
				0x72 & 0x3f,
				(3 ^ 3) != 0,
				3 >> 1 != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getEditVendedor(),
				0x5c & 0x37,
				(2 & 5) != 0, (2 & 5) != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null,
				this.getEditVendedor().getTextDisplay(),
				0x72 & 0x3f,
				3 >> 2 != 0,
				-(-1) != 0
		);
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
				this.getEditProduto(),
				0x7e & 0x15,
				(3 ^ 3) != 0, (3 ^ 3) != 0
		);
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), null,
				this.getEditProduto().getTextDisplay(),
				0x37 & 0x7a,
				(2 & 5) != 0,
				5 >> 2 != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getComboEstado(),
				0xc & 0x7f,
				3 >> 2 != 0, 3 >> 2 != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),	TemaCorUtil.IIiiIiiiiIIii(""),
				this.getComboCidade(),
				0x7c & 0x37,
				(3 ^ 3) != 0,
				5 >> 2 != 0
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getTxtBairro(),
				0x77 & 0x4f,
				3 >> 2 != 0,
				(3 & 5) != 0
		);
		// Rota só aparece com o módulo de expedição ativo
		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			// This overload takes one argument fewer than the other calls, and it runs only when
			// the EXPEDICAO module is active, so without that module no route can be chosen.
			frm.addFormComponente(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
					this.getComboRota(),
					0x7a & 0x37,
					3 >> 1 != 0);
		}
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getEditDiasInatividade(),
				0x2f & 0x5a,
				5 >> 3 != 0, true
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getEditDiasEmAtraso(),
				0x3f & 0x4a,
				false, true
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getCbxOrdenacao(),
				0x3d & 0x5b,
				false, true
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
				this.getComboTipoPessoa(),
				0x5d & 0x3b,
				false, true
		);
		frm.addFormComponente(
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "",	this.getChkNaoConsiderarClientesSPCComAtraso(),
				0x6d & 0x3a,
				false, true
		);
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), "",
				this.getChkConsideraApenasClientesComVendas(),
				50,
				false, true
		);
		frm.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "",
				this.getChkAgruparBairroCidade(),
				40,
				false, true
		);
		frm.addFormComponente(
				TemaCorUtil.IIiiIiiiiIIii(""), "",
				this.getChkClienteInativo(),
				30,
				false, true
		);
		// The client prompt starts disabled; only the report-type listener enables it, when a type
		// other than NENHUM_PRODUTO is selected.
		this.getEditCliente().setEnabled(false);
		// The finished form is added to the returned panel as its only form.
		formPanel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), frm, true);
        return formPanel;
    }

}
