/*
 * Collects report filters (filiais, date period, product group hierarchy, client, product, a
 * free-text lot list and two checkboxes) and passes them to VendasPorLotes to produce the report.
 * Each widget is built lazily by a getter and cached, so the components placed by
 * getFormPanelParametros are the ones executar reads. The parameters are split over two forms: the
 * main filters go in one, and the two checkboxes go in a second form added to the panel after it.
 * The constructor styles the lot label before any form is built.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorLotes;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;

public class VendasPorLotesView extends JanelaRelatorio2 {
	private UnicoEscolhaEmpresaFilial cbxFilial;

	private UnicoPeriodoComponente editPeriodo;

	private UnicoHierarquiaComponente cbxHierarquia;

	private UnicoPromptTextFieldEntidade txtCliente;

	private UnicoPromptTextFieldProduto txtProduto;
	
	private UnicoCheckBox enviarVencidos;
	
	private UnicoCheckBox mostrarVendasPeps;
	
	private UnicoTextArea txtAreaLote;

	private UnicoLabel lbLote;

	public VendasPorLotesView() {
		super(null, AtualizacaoBase.IIiiIiiiiIIii(""), true);
		// getLbLote() runs before the argument expression is evaluated, so lbLote is already set
		// when its font is read; the new font keeps the old name and size and uses style 3 & 5 =
		// 1, which is Font.BOLD.
		getLbLote().setFont(new Font(lbLote.getFont().getFontName(),3 & 5,lbLote.getFont().getSize()));
		// -(-2) evaluates to 2.
		getLbLote().setHorizontalAlignment(-(-2));
	}
	
	private UnicoPromptTextFieldEntidade getTxtCliente() {
		if (txtCliente == null) {
			// The prompt is restricted to entities of type CLIENTE only.
			txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
		}
		return txtCliente;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProduto;
	}
	
	/**
	 * Public lazy getter; the constructor calls it, so the label exists from construction onward.
	 */
	public UnicoLabel getLbLote() {
		if(lbLote == null) {
			lbLote = new UnicoLabel(LogCampoItem.IIiiIiiiiIIii(""));
		}
		return lbLote;
	}
	
	public UnicoTextArea getTxtAreaLote() {
		if(txtAreaLote == null) {
			txtAreaLote = new UnicoTextArea("");
		}
		return txtAreaLote;
	}
	
	private UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, 
					HierarquiaGrupoProdutoRN.getInstance());
			cbxHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return cbxHierarquia;
	}
	
	public UnicoCheckBox getCheckBoxEnviarVencidos() {
		if (enviarVencidos == null) {
			enviarVencidos = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),"");
		}
		return enviarVencidos;
	}
		
	public UnicoCheckBox getCheckBoxMostrarVendasPeps() {
		if (mostrarVendasPeps == null) {
			mostrarVendasPeps = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""),"");
		}
		return mostrarVendasPeps;
	}
	
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			// Set only on first creation, so reopening the parameters keeps the user's dates.
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Argument order must match VendasPorLotes.getRelatorio; the lot filter is passed as the
		// raw text of the text area via getValorSring, and the checkbox states come last,
		// enviarVencidos before mostrarVendasPeps.
		return new VendasPorLotes().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getTxtProduto().getValor(), 
				getTxtAreaLote().getValorSring(), getTxtCliente().getValor(), getCbxHierarquia().getValor(),
				 getCheckBoxEnviarVencidos().isSelected(), getCheckBoxMostrarVendasPeps().isSelected());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		br.telnerio.desktop.UnicoForm form = new br.telnerio.desktop.UnicoForm(LogCampoItem.IIiiIiiiiIIii(""));
		// 0x24 & 0x1b is 0 because the two masks share no bits; (2 ^ 1) is 3, so the last argument
		// is true.
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getCbxFilial(), 0x24 & 0x1b, (2 ^ 1) != 0);
		
		// Intervalo
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditPeriodo(), 0x7b & 0x36, (3 & 5) != 0);

		// Hierarquia
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				AtualizacaoBase.IIiiIiiiiIIii(""), getCbxHierarquia(), 0x3b & 0x76,
				(3 ^ 3) != 0, -(-1) != 0);

		// Cliente
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getTxtCliente(), 0x7d & 0x1b , (3 & 4) != 0);
		// The client prompt and its display text are added as two separate components; 0x7f & 0x32
		// is 50.
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 0x7f & 0x32, (4 ^ 5) != 0);

		// Produto
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getTxtProduto(), 0x7d & 0x1b, (3 ^ 3) != 0, (3 ^ 3) != 0);
		// The product uses the same pairing as the client: 0x76 & 0x3b is 0x32, that is 50,
		// followed by false and true.
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 0x76 & 0x3b, (3 ^ 3) != 0, (2 ^ 3) != 0);
		
		//TextArea
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, new UnicoLabel(""),5 >> 3,5 >> 3, (5 >> 3) != 0, (5 >> 3) != 0);
		// 0x756d & 0xbbe keeps only the bits set in both operands, giving 0x12c, that is 300; 3 ^
		// 3 is 0.
		form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getLbLote(),0x756d & 0xbbe,3 ^ 3, -(-1) != 0);
		// The numeric arguments here fold to 50 and 3, and the last argument is true.
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getTxtAreaLote(), 0x37 & 0x7a, -(-3), (3 & 5) != 0);
		
		// This second form holds only the two checkboxes and is added to the panel after the main
		// form.
		UnicoForm form2 = new UnicoForm(LogCampoItem.IIiiIiiiiIIii(""));
		// 0x76 & 0x4f here and 0x7e & 0x47 on the next line both evaluate to 70.
		form2.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getCheckBoxEnviarVencidos(), 0x76 & 0x4f, -(-1) != 0);
		form2.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getCheckBoxMostrarVendasPeps(), 0x7e & 0x47, (4 ^ 5) != 0);
		
		panel.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, -(-1) != 0);
		panel.add(LogCampoItem.IIiiIiiiiIIii(""), form2, (2 ^ 3) != 0);
		return panel;
	}

}
