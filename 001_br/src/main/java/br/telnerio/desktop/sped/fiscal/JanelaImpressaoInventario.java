/*
 * Collects the print settings for a fiscal inventory report and, on confirmation, builds and shows
 * that report. The constructor keeps the inventory and a list of product ids. criarContentPanel
 * lays out four lazily created inputs: book, first page number, product types and print model.
 * gravarObjeto reads those inputs together with the stored inventory and ids, asks
 * InventarioEstoqueRelatorio for the report of the current filial, and hands the result to
 * JanelaRelatorio2 for viewing.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioFiscal;
import br.telnerio.commons.modulo.inventarioestoque.relatorio.InventarioEstoqueRelatorio;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * classe para selecionar parametros para relatorio de inventario
 */
public class JanelaImpressaoInventario extends UnicoDialog {

	private UnicoNumberField editNumeroPaginaInicial;
	private UnicoTextField editLivro;
	private UnicoEnumComboBox<ModeloImpressaoInventario> comboModelo;
	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
	
	/**
	 * Set once in the constructor and read only by gravarObjeto, which takes the inventory date,
	 * calculation type and the enviar-inativo flag from it.
	 */
	private InventarioFiscal inventario;
	/**
	 * Passed unchanged to the report builder as the product filter.
	 */
	private List<Long> idsProdutos;
	
	/**
	 * Construtor
	 * @param inventario
	 * @param ids
	 */
	public JanelaImpressaoInventario(InventarioFiscal inventario, List<Long> ids) {
		super(WindowListenerBuilder.IIiiIiiiiIIii(""));
		// Mudar o texto do botao Ok.
		getBotaoOk().setText(NfeManagerView.IIiiIiiiiIIii(""));
		this.inventario = inventario;
		this.idsProdutos = ids;
	}

	@Override
	protected JPanel criarContentPanel() {
		// Components are added in the order book, first page, product types, model, so the form
		// shows them in that order.
		UnicoFormPanel formPanel = new UnicoFormPanel();
		final UnicoForm unicoForm = new UnicoForm();
		
		unicoForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), 
				NfeManagerView.IIiiIiiiiIIii(""),
				getEditLivro(),
				8, true);
		
		// The last argument evaluates to true, since 5 >> 2 is 1.
		unicoForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), 
				NfeManagerView.IIiiIiiiiIIii(""),
				getEditNumeroPaginaInicial(),
				8, 5 >> 2 != 0);

		// The last argument evaluates to true, since -(-1) is 1.
		unicoForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
				NfeManagerView.IIiiIiiiiIIii(""),
				getCheckListTipoProduto(),
				50, -(-1) != 0);

		// Unlike the other fields, this one gets two flags: (2 & 5) is 0, so the first is false,
		// and -(-1) is 1, so the second is true.
		unicoForm.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
				NfeManagerView.IIiiIiiiiIIii(""),
				getComboModelo(),
				30, (2 & 5) != 0, -(-1) != 0);

		formPanel.add(WindowListenerBuilder.IIiiIiiiiIIii(""), unicoForm);
		return formPanel;
	}
	
	/**
	 * Lazily created on first call, so the layout and gravarObjeto share one instance. It starts
	 * at 1 and is marked required, because 3 >> 1 is 1.
	 */
	private UnicoNumberField getEditNumeroPaginaInicial() {
		if (editNumeroPaginaInicial == null) {
			editNumeroPaginaInicial = new UnicoNumberField("", NfeManagerView.IIiiIiiiiIIii(""));
			editNumeroPaginaInicial.setValor(Integer.valueOf(1));
			editNumeroPaginaInicial.setObrigatorio(3 >> 1 != 0);
		}
		return editNumeroPaginaInicial;
	}

	/**
	 * Defaults to POR_PRODUTO. gravarObjeto passes the selected position in the combo, not the
	 * enum itself, so the report depends on the combo's item order.
	 */
	public UnicoEnumComboBox<ModeloImpressaoInventario> getComboModelo() {
		if (comboModelo == null) {
			comboModelo = new UnicoEnumComboBox<ModeloImpressaoInventario>(ModeloImpressaoInventario.class, WindowListenerBuilder.IIiiIiiiiIIii("")) ;
			comboModelo.setSelectedItem(ModeloImpressaoInventario.POR_PRODUTO);			
		}
		return comboModelo;
	}
	
	private UnicoTextField getEditLivro() {
		if (editLivro == null) {
			editLivro = new UnicoTextField(10, "");
		}
		return editLivro;
	}

	/**
	 * Created once, with its initial checks taken from the current filial's properties through
	 * getListaTiposProduto.
	 */
	public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if (checkListTipoProduto == null) {
			checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<TipoProduto>(TipoProduto.class, NfeManagerView.IIiiIiiiiIIii(""));
			checkListTipoProduto.setValor(getListaTiposProduto());
		}
		return checkListTipoProduto;
	}

	/**
	 * Checks the twelve consecutive boolean properties 282 through 293 of the current filial. Each
	 * one that is true adds one product type, in a fixed order. For example, if only 282 and 286
	 * are true, the result is [MERCADORIA_PARA_REVENDA, PRODUTO_ACABADO]. If none is true, the
	 * list is empty.
	 */
	private List<TipoProduto> getListaTiposProduto() {
		List<TipoProduto> tipos = new ArrayList<TipoProduto>();
		Filial filial = Contexto.getInstance().getFilial();
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 282))
			tipos.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283))
			tipos.add(TipoProduto.MATERIA_PRIMA);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284))
			tipos.add(TipoProduto.EMBALAGEM);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285))
			tipos.add(TipoProduto.PRODUTO_EM_PROCESSO);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286))
			tipos.add(TipoProduto.PRODUTO_ACABADO);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287))
			tipos.add(TipoProduto.SUBPRODUTOS);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288))
			tipos.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 289))
			tipos.add(TipoProduto.MATERIAL_USO_CONSUMO);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290))
			tipos.add(TipoProduto.ATIVO_IMOBILIZADO);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291))
			tipos.add(TipoProduto.SERVICOS);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 292))
			tipos.add(TipoProduto.OUTROS_INSUMOS);
		
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293))
			tipos.add(TipoProduto.OUTROS);
		return tipos;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		InventarioEstoqueRelatorio relatorio = new InventarioEstoqueRelatorio();
		
		Sessao sessao = Contexto.getInstance().getSessao();
		SaidaRelatorio saidaRelatorio = new SaidaRelatorio();		
		// The report covers only the filial from the current context, wrapped in a one-element
		// list.
		List<Filial> filiais = Arrays.asList(Contexto.getInstance().getFilial());
		
		// The calculation type id is parsed as an int, with a fixed fallback string used when the
		// inventory has no type. The book text is converted with Util.string2int. The page value
		// is unboxed, which relies on the required field holding a number. (3^3) is 0, so false is
		// passed.
		Remessa remessa = relatorio.getRelatorio(sessao, saidaRelatorio, filiais,
				inventario.getDataInventario(),
				getComboModelo().getSelectedIndex(),
				Integer.parseInt(inventario.getTipoCalculo()!=null ? inventario.getTipoCalculo().getId() : WindowListenerBuilder.IIiiIiiiiIIii("")),  
				Util.string2int(getEditLivro().getValorString()),
				getEditNumeroPaginaInicial().getValor().intValue(),
				idsProdutos, 
				inventario.isEnviarInativo(), (3^3)  != 0,
				getCheckListTipoProduto().getValor(), null);
		// Only displays the built report. Nothing about the inventory is saved here.
		JanelaRelatorio2.visualizar(remessa);
	}

}
