/*
 * Maintains the service lines of a purchase order inside a PedidoCompraView: a table of
 * PedidoCompraItem rows, an edit form above it, and insert, alter, delete and save buttons.
 * Picking a service in the product prompt fills itemAtual with defaults; price, quantity and
 * discount edits recompute the line total, and when calcularImpostos is set, the parent view
 * recomputes taxes through an atualizarObjeto, calcularImpostos, setObjeto round trip. Saving
 * validates the form, copies the fields into itemAtual, inserts or replaces the row chosen by
 * idxServico, then refreshes header taxes and the parent's order totals. The state shared by these
 * methods is itemAtual, idxServico and idUltimoServico, and limpaCamposServico resets all three to
 * the "new item" state.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoProdutoDuplicadoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.ww.ControleAcaoComponenteItemTributavelForm;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaDetalheCampo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * The calcularImpostos flag is fixed at construction and decides, for the panel's lifetime, which
 * tax rows are placed, which table columns exist and whether edits run the tax round trip or only
 * the plain total.
 */
public class PedidoCompraViewServico extends UnicoFormPanel<AbstractPojo>
{	
	/**
	 * Parent view. It supplies the transaction state, header validation, cost price, CFOP lookup,
	 * tax calculation and order totals.
	 */
	private final PedidoCompraView pedidoCompraView;
	private final boolean calcularImpostos;
	
	private UnicoForm panelServico;	
	/**
	 * Item under edit. It is null after limpaCamposServico. For an altered row it is a clone, so
	 * the table row only changes when addServico stores it back.
	 */
	PedidoCompraItem itemAtual;
	/**
	 * Index of the table row being altered, or -1 while a new item is typed. carregaServico,
	 * validarServicoDuplicado, addServico and the property-730 check all branch on it.
	 */
	private int idxServico = -1;
	/**
	 * Id of the product last loaded into the form. isServicoAlterado compares against it so that
	 * re-confirming the same product does not overwrite edited values.
	 */
	private Long idUltimoServico;
	private UnicoTableBotoesPanel panelBotoes;
	private UnicoButton btnInserirServico;
	private UnicoButton btnAlterarServico;
	private UnicoButton btnExcluirServico;	
	UnicoButton btnGravaServico;
	private UnicoButton btnConsultaBaixas;

	private UnicoTable<PedidoCompraItem> tableServico;
	private UnicoPromptTextFieldProduto txtServico;
	private UnicoTextField txtDescricaoServico;
	private UnicoTextField txtInformacaoAdicionalServico;
	private UnicoButton btnDetalheServico;
	private UnicoNumberField txtPrecoUnitServico;
	private UnicoNumberField txtQtdeServico;
	private UnicoNumberField txtDescontoServico;
	private UnicoNumberField txtTotalServico;
	UnicoTableComboBox comboNaturezaOperacaoServico;
	private UnicoNumberField txtTotalServicos;

	private UnicoForm formItemGeralPrimeiraLinha;
	private UnicoForm formItemGeralSegundaLinha;
	private UnicoForm formItemPisCofins;
	private UnicoForm formItemTabelasSpedPisCofins;
	private UnicoForm formItemImpostoRenda;

	UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsServico;
	private UnicoNumberField editAliquotaPisServico;
	private UnicoNumberField editAliquotaCofinsServico;
	private UnicoPromptTextFieldTipoCredito editTipoCreditoServico;
	private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicaoServico;
	private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocialServico;
	private UnicoNumberField editBaseImpostoRenda;
	private UnicoNumberField editAliquotaImpostoRenda;

	/**
	 * A single key listener instance, shared by the price, quantity and discount fields.
	 */
	private KeyListener keyListenerCalculaPreco;
	/**
	 * Maps each tributable component kind to its widget for
	 * ControleAcaoComponenteItemTributavelForm. It is built once by getComponentes.
	 */
	private HashMap<TipoComponenteItemTributavel, JComponent> componentes;
	
	public PedidoCompraViewServico(PedidoCompraView pedidoCompraView, boolean calcularImpostos)
	{
		this.pedidoCompraView = pedidoCompraView;
		this.calcularImpostos = calcularImpostos;

		// Every widget is created lazily by its getter, so initComponents only has to pull the
		// top-level pieces together.
		initComponents();
	}

	private void initComponents()
	{
		this.panelBotoes = new UnicoTableBotoesPanel();
		this.panelBotoes.setLarguraPadraoBotao(105);
		// The button panel is bound to the service table, and the insert, alter and delete buttons
		// are added to it in this order.
		this.panelBotoes.setTable(getTableServico());
		this.panelBotoes.addBotao(getBtnInserirServico());
		this.panelBotoes.addBotao(getBtnAlterarServico());
		this.panelBotoes.addBotao(getBtnExcluirServico());
		
		// The footer shows the sum of all service lines. atualizarTotalServicos fills it.
		UnicoPanel rodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		rodape.add(new UnicoLabel(UnicoFocusTracker.IIiiIiiiiIIii("")));
		rodape.add(getTxtTotalServicos());
		this.panelBotoes.setRodape(rodape);
		
		UnicoPanel panelGeral = new UnicoPanel(new BorderLayout());
		panelGeral.add(getPanelServico(), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		panelGeral.add(this.panelBotoes, UnicoFocusTracker.IIiiIiiiiIIii(""));

		this.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), panelGeral, false);
	}

	public UnicoForm getPanelServico()
	{
		// Built once. Rows appear in the order added, and the save button is added last so it sits
		// after every field row.
		if (this.panelServico == null)
		{
			this.panelServico = new UnicoForm(UnicoFocusTracker.IIiiIiiiiIIii(""));
			this.panelServico.setNaoConfiguravelUsuario(true);

			this.panelServico.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					getFormItemGeralPrimeiraLinha(),
					true);

			this.panelServico.addFormComponente(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getFormItemGeralSegundaLinha(),
					calcularImpostos);

			// The PIS/COFINS and SPED table rows are placed only when taxes are calculated and the
			// parent reports SPED PIS/COFINS. Their getters still create the fields otherwise, so
			// limpaCamposServico and setObjeto can reset them without null checks.
			if (calcularImpostos)
			{
				if (pedidoCompraView.isSPEDPisCofins())
				{
					this.panelServico.addFormComponente(
							ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
							getFormItemPisCofins(),
							true);

					this.panelServico.addFormComponente(
							UnicoFocusTracker.IIiiIiiiiIIii(""),
							getFormItemTabelasSpedPisCofins(),
							true);
				}

				this.panelServico.addFormComponente(
						ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
						getFormItemImpostoRenda(),
						false);
			}

			this.panelServico.addFormComponente(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					null,
					getBtnGravaServico(),
					10,
					false,
					false);
		}

		return this.panelServico;
	}

	private UnicoForm getFormItemGeralPrimeiraLinha()
	{
		if (this.formItemGeralPrimeiraLinha == null)
		{
			this.formItemGeralPrimeiraLinha = new UnicoForm();
			this.formItemGeralPrimeiraLinha.setMargem(0, 0, 0, 0);

			this.formItemGeralPrimeiraLinha.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getTxtServico(),
					20,
					false,
					false);

			this.formItemGeralPrimeiraLinha.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					null,
					getTxtDescricaoServico(),
					50,
					false,
					true);

			// The additional-information field and its detail button are placed only when the
			// filial's boolean property 37 is set. The field is still created, filled by
			// carregaServico and read by atualizarObjeto when it is not placed.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37))
			{
				this.formItemGeralPrimeiraLinha.addFormComponente(
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
						getTxtInformacaoAdicionalServico(),
						50,
						false,
						false);

				this.formItemGeralPrimeiraLinha.addFormComponente(
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						"",
						getBtnDetalheServico(),
						5,
						false,
						true);
			}
		}

		return this.formItemGeralPrimeiraLinha;
	}

	private UnicoForm getFormItemGeralSegundaLinha()
	{
		if (this.formItemGeralSegundaLinha == null)
		{
			this.formItemGeralSegundaLinha = new UnicoForm();
			this.formItemGeralSegundaLinha.setMargem(0, 0, 0, 0);

			this.formItemGeralSegundaLinha.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getTxtPrecoUnitServico(),
					15,
					false,
					false);

			this.formItemGeralSegundaLinha.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getTxtQtdeServico(),
					15,
					false,
					false);

			// The discount field is placed only when the user profile allows item discounts. It is
			// still created and read by calculaTotalServico and atualizarObjeto, and
			// limpaCamposServico sets it to zero.
			if (pedidoCompraView.isPerfilUsuarioPermiteDescontoItem())
			{
				this.formItemGeralSegundaLinha.addFormComponente(
						ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						getTxtDescontoServico(),
						10,
						false,
						false);
			}

			this.formItemGeralSegundaLinha.addFormComponente(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getTxtTotalServico(),
					15,
					false,
					false);

			// The CFOP combo is only placed when taxes are calculated. atualizarObjeto reads it
			// only in that case.
			if (calcularImpostos)
			{
				this.formItemGeralSegundaLinha.addFormComponente(
						ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						getComboNaturezaOperacaoServico(),
						20,
						false,
						false);
			}
		}

		return this.formItemGeralSegundaLinha;
	}

	private UnicoForm getFormItemPisCofins()
	{
		if (this.formItemPisCofins == null)
		{
			this.formItemPisCofins = new UnicoForm();
			this.formItemPisCofins.setMargem(0, 0, 0, 0);

			this.formItemPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getComboCstPisCofinsServico(),
					50,
					false,
					false);

			this.formItemPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getEditAliquotaPisServico(),
					10,
					false,
					false);

			this.formItemPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getEditAliquotaCofinsServico(),
					10,
					false,
					false);
		}

		return this.formItemPisCofins;
	}

	/**
	 * Each SPED table prompt is placed as a pair: the code field with width 12, then its
	 * getTextDisplay companion with width 40 showing the description.
	 */
	private UnicoForm getFormItemTabelasSpedPisCofins()
	{
		if (this.formItemTabelasSpedPisCofins == null)
		{
			this.formItemTabelasSpedPisCofins = new UnicoForm();
			this.formItemTabelasSpedPisCofins.setMargem(0, 0, 0, 0);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getEditContribuicaoSocialServico(),
					12,
					false,
					false);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					null,
					getEditContribuicaoSocialServico().getTextDisplay(),
					40,
					false,
					false);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					getEditReceitaSemContribuicaoServico(),
					12,
					false,
					false);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					null,
					getEditReceitaSemContribuicaoServico().getTextDisplay(),
					40,
					false,
					false);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					getEditTipoCreditoServico(),
					12,
					false,
					false);

			this.formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					null,
					getEditTipoCreditoServico().getTextDisplay(),
					40,
					false,
					false);
		}

		return this.formItemTabelasSpedPisCofins;
	}

	private UnicoForm getFormItemImpostoRenda()
	{
		if (this.formItemImpostoRenda == null)
		{
			this.formItemImpostoRenda = new UnicoForm();
			this.formItemImpostoRenda.setMargem(0, 0, 0, 0);

			this.formItemImpostoRenda.addFormComponenteGnioPlus(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					getEditBaseImpostoRenda(),
					15,
					false,
					false);

			this.formItemImpostoRenda.addFormComponenteGnioPlus(
					UnicoFocusTracker.IIiiIiiiiIIii(""),
					ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					getEditAliquotaImpostoRenda(),
					10,
					false,
					false);
		}

		return this.formItemImpostoRenda;
	}

	public UnicoTable<PedidoCompraItem> getTableServico()
	{
		if (this.tableServico == null)
		{
			this.tableServico = new UnicoTable<PedidoCompraItem>(getColunasTableServico());
			this.tableServico.setColumnAutoResizable(false);
			this.tableServico.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Alter and delete are enabled only while a row is selected and the parent has an
			// editable transaction. alterarServico repeats the same check, so a double-click on a
			// read-only order does nothing.
			this.tableServico.getSelectionModel().addListSelectionListener(e ->
			{
				boolean habilitar = tableServico.getSelectedRow() > -1
							&& this.pedidoCompraView.getTransacao() != null
							&& this.pedidoCompraView.getTransacao().isTranscaoEditavel();
				
				getBtnAlterarServico().setEnabled(habilitar);
				getBtnExcluirServico().setEnabled(habilitar);
			});

			this.tableServico.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Only a double-click opens the row for editing. Single clicks just change the
					// selection.
					if (e.getClickCount() == 2)
						alterarServico();
				}
			});
			
			this.tableServico.setPreferredScrollableViewportSize(new Dimension(900, 90));
		}

		return this.tableServico;
	}

	/**
	 * The column count varies with three switches. There are 7 base columns. Taxes add 1, then 4
	 * more for an NFSe Nacional filial or 2 otherwise, and then 3 more. Saldo control adds 1.
	 * Example: taxes on, not NFSe Nacional, saldo on gives 7 + 1 + 2 + 3 + 1 = 14 columns.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableServico()
	{
		// One renderer instance is shared by all numeric columns.
		BigDecimalCellRenderer cellRenderer = new BigDecimalCellRenderer();

		List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
		lista.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), "", 90));
		lista.add(new UnicoTableModelTwoColuna("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 320));
		lista.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 35));
		lista.add(new UnicoTableModelTwoColuna("", UnicoFocusTracker.IIiiIiiiiIIii(""), 80, cellRenderer));
		lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 90, cellRenderer));
		lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 80, cellRenderer));
		lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 110, cellRenderer));

		if (this.calcularImpostos)
		{
			lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 50));
			if(Contexto.getInstance().getFilial().isNFSeNacional())
			{
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 120));
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70));
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70));
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 100));
			}
			else
			{
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70));
				lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70));
			}
			lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70, cellRenderer));
			lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70, cellRenderer));
			lista.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70, cellRenderer));
		}

		if (this.pedidoCompraView.isFuncionalidadeControlaSaldo())
			lista.add(new UnicoTableModelTwoColuna("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 95, cellRenderer));

		return lista;
	}

	public UnicoNumberField getTxtTotalServicos()
	{
		if (this.txtTotalServicos == null)
		{
			// Read-only footer total of all service lines.
			this.txtTotalServicos = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
			this.txtTotalServicos.setEnabled(false);
			this.txtTotalServicos.setPreferredSize(new Dimension(100, 20));
		}

		return this.txtTotalServicos;
	}

	public UnicoButton getBtnInserirServico()
	{
		if (this.btnInserirServico == null)
		{
			this.btnInserirServico = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnInserirServico.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			// Insert does not add a row. It only clears the form back to the "new item" state and
			// focuses the service code, and the row is created when the save button runs
			// addServico.
			this.btnInserirServico.addActionListener(e -> limpaCamposServico(true));
		}

		return this.btnInserirServico;
	}

	public UnicoButton getBtnAlterarServico()
	{
		if (this.btnAlterarServico == null)
		{
			this.btnAlterarServico = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.btnAlterarServico.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
			// Starts disabled. The table's selection listener enables it when a row of an editable
			// transaction is selected.
			this.btnAlterarServico.setEnabled(false);
			this.btnAlterarServico.addActionListener(e -> alterarServico());
		}

		return this.btnAlterarServico;
	}

	public UnicoButton getBtnExcluirServico()
	{
		if (this.btnExcluirServico == null)
		{
			this.btnExcluirServico = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.btnExcluirServico.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			this.btnExcluirServico.setEnabled(false);
			this.btnExcluirServico.addActionListener(e -> removerServico());
		}

		return this.btnExcluirServico;
	}

	public UnicoButton getBtnConsultaBaixas()
	{
		if (this.btnConsultaBaixas == null)
		{
			this.btnConsultaBaixas = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
			this.btnConsultaBaixas.addActionListener(e ->
			{
				// Opens the baixas window for the selected item and does nothing when no row is
				// selected.
				PedidoCompraItem pedidoItem = (PedidoCompraItem) getTableServico().getObjetoSelecionado();
				
				if (pedidoItem != null)
					new JanelaConsultaPedidoCompraBaixa(pedidoItem).setVisible(true);
			});
		}

		return this.btnConsultaBaixas;
	}

	/**
	 * Makes the table usable and appends the baixas button to the button panel. The button is not
	 * part of the panel until this is called.
	 */
	public void habilitarConsultaBaixas()
	{
		getTableServico().setEnabled(true);
		panelBotoes.addBotao(getBtnConsultaBaixas());
	}

	public UnicoButton getBtnGravaServico()
	{
		if (this.btnGravaServico == null)
		{
			this.btnGravaServico = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.btnGravaServico.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// Tira o foco do campo em edição para que o recálculo ocorra antes da gravação
					btnGravaServico.requestFocusInWindow();
				}
			});
			// User-facing validation errors from addServico are shown through
			// UnicoTratamentoExcecao instead of escaping to the Swing event thread.
			this.btnGravaServico.addActionListener(e ->
			{
				try
				{
					addServico();
				}
				catch (UnicoMensagemUsuarioException ex)
				{
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}

		return this.btnGravaServico;
	}

	public UnicoPromptTextFieldProduto getTxtServico()
	{
		if (this.txtServico == null)
		{
			// Restricted to SERVICO products. It is mandatory, but it is not checked on the global
			// save: addServico checks it itself.
			this.txtServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
			this.txtServico.setValidaComponenteAoGravar(false);
			this.txtServico.setObrigatorio(true);
			this.txtServico.setPermiteSairCampoComEnterTabQuandoInvalido(false);
			this.txtServico.addPromptListener(produto ->
			{
				// A cleared prompt changes nothing. The rest of the form keeps its values until
				// insert or save.
				if (produto == null)
					return;
				
				// Items may only be typed once the order header is valid. Otherwise the whole form
				// is reset to the "new item" state.
				if (!pedidoCompraView.validarCabecalhoParaDigitacaoItem())
				{
					limpaCamposServico(true);
					return;
				}

				// The exception leaves the listener before idUltimoServico is updated, so the
				// inactive product is not remembered as loaded.
				if (produto.isInativo())
					throw new UnicoMensagemUsuarioException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));

				// Reloading only on a real product change keeps the edited price, quantity and
				// taxes when an altered row's product is re-confirmed.
				if (isServicoAlterado())
					carregaServico(produto);

				idUltimoServico = produto.getId();
			});
		}

		return this.txtServico;
	}

	/**
	 * Loads a chosen service into itemAtual and the form. It reuses itemAtual only when a row is
	 * being altered (idxServico != -1), so switching the product of an existing row keeps that
	 * row's other data. A new item gets a fresh PedidoCompraItem.
	 */
	private void carregaServico(Produto produto) throws UnicoMensagemUsuarioException
	{
		if (this.itemAtual == null || idxServico == -1)
			this.itemAtual = new PedidoCompraItem();

		this.itemAtual.setTipo(TipoRegistroProduto.SERVICO.getId());
		this.itemAtual.setIdProduto(produto.getId());
		this.itemAtual.setProduto(produto.getCodigo());
		this.itemAtual.setDescricao(produto.getNome());
		this.itemAtual.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		// Services use a conversion factor of 1 and are never flagged as brinde. The price starts
		// at the parent's cost price, with no addition on top.
		this.itemAtual.setFatorConversao(BigDecimal.ONE);
		this.itemAtual.setBrinde(0);
		this.itemAtual.setPreco(this.pedidoCompraView.getPrecoCusto(produto.getId()));
		this.itemAtual.setPrecoComAcrecimo(this.itemAtual.getPreco());

		// The decimal places come from the product's cost precision for the price and from its
		// unit of measure for the quantity. They must be set before the values are written so the
		// values display at that precision.
		getTxtPrecoUnitServico().setCasasDecimais(ProdutoRN.getInstance().getCasasDecimaisCusto(produto.getId()));
		getTxtQtdeServico().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));

		getTxtDescricaoServico().setValor(produto.getNome());
		getTxtDescricaoServico().setCaretPosition(0);

		getTxtInformacaoAdicionalServico().setValor(produto.getInformacaoAdicional());

		getTxtPrecoUnitServico().setValor(this.itemAtual.getPrecoComAcrecimo());

		// Without a unit of measure, the item keeps the product data but gets no CFOP, taxes or
		// total. addServico runs the same check again and refuses to save.
		if (!isServicoComUnidadeMedida())
			return;

		// With taxes, the CFOP has to be set before calcularImpostos so that the parent calculates
		// with it. The component states are then refreshed for the new CFOP and CST.
		if (calcularImpostos)
		{
			setNaturezaOperacaoServico();
			calcularImpostos(TipoCalculoImposto.CST_PIS);
			atualizarStatusComponentesItens();
		}
		else
			calculaTotalServico();

		UtilDesktop.setFocoNoComponente(getTxtPrecoUnitServico());
	}

	/**
	 * Chooses the CFOP for itemAtual. With fiscal operations, the parent looks it up from the
	 * item, and an error is shown and leaves the combo empty. Otherwise the product's preferred
	 * special-taxation CFOP for the supplier state and filial state is used, falling back to the
	 * header's nature of operation when none is found.
	 */
	private void setNaturezaOperacaoServico()
	{
		NaturezaOperacao co = null;

		if (this.pedidoCompraView.utilizaOperacaoFiscal())
		{
			try
			{
				co = this.pedidoCompraView.buscarCfopsPorOperacaoFiscal(itemAtual);
			}
			catch (UnicoMensagemUsuarioException e1)
			{
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		}
		else
		{
			Entidade fornecedorEntidade = this.pedidoCompraView.getComboFornecedor().getEntidade();
			ParametrosNotaFiscalInterface parametrosNotaFiscal = this.pedidoCompraView.getParametrosNotaFiscal();
		
			// With no invoice parameters, product-specific taxation is considered (the flag is
			// false).
			boolean naoConsiderarTributacaoEspecificaProduto = (parametrosNotaFiscal != null && parametrosNotaFiscal.isNaoConsideraTribEspecProduto());
			co = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(this.itemAtual.getIdProduto(),
																			   getCodigoEstadoFornecedor(),
																			   Contexto.getInstance().getFilial().getEstado(),
																			   false,
																			   naoConsiderarTributacaoEspecificaProduto,
																			   10,
																			   parametrosNotaFiscal,
																			   false,
																			   fornecedorEntidade != null ? fornecedorEntidade.getTipoContribuinte() : null,
																			   Contexto.getInstance().getFilial(),
																			   fornecedorEntidade,
																			   null,
																			   null);
		
			if (co == null)
				co = CacheSistema.getInstance().getNaturezaOperacao(this.pedidoCompraView.getComboNaturezaOperacao().getValorLong());
		}

		// A null result clears the combo instead of keeping the previous item's CFOP.
		getComboNaturezaOperacaoServico().setValor(co != null ? co.getId() : null);
	}

	/**
	 * Returns the supplier's state code, or an empty string when there is no supplier or its state
	 * id is not found.
	 */
	private String getCodigoEstadoFornecedor()
	{
		Entidade fornecedor = this.pedidoCompraView.getComboFornecedor().getEntidade();
		if (fornecedor != null)
		{
			Estado estado = EstadoCommonRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());
			if (estado != null)
				return estado.getCodigo();
		}
		
		return "";
	}

	/**
	 * Replaces the CFOP combo's grid with entry CFOPs filtered by the supplier's UF. Until this is
	 * called, the grid built in getComboNaturezaOperacaoServico has no UF filter.
	 */
	public void atualizarGridCfopPorFornecedor(String ufFornecedor)
	{
		getComboNaturezaOperacaoServico().setGridControler(
				NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(),
							TipoMovimento.ENTRADA,
							null,
							ufFornecedor,
							0));
	}

	/**
	 * Returns false only when a non-zero idUltimoServico equals the prompt's current product id.
	 * Example: alterarServico on a row with product 15 sets idUltimoServico to 15, so confirming
	 * 15 again keeps the edits, while choosing 16 returns true and carregaServico reloads.
	 */
	private boolean isServicoAlterado()
	{
		// Se o serviço informado não trocou de valor
		if (!Util.longNullOuZero(this.idUltimoServico)
				&& getTxtServico().getValor() != null
				&& this.idUltimoServico.equals(getTxtServico().getValor().getId()))
			return false;

		return true;
	}

	public UnicoTextField getTxtDescricaoServico()
	{
		if (this.txtDescricaoServico == null)
		{
			// Read-only. It is filled from the product name on load and from the item description
			// in setObjeto.
			this.txtDescricaoServico = new UnicoTextField(50, UnicoFocusTracker.IIiiIiiiiIIii(""));
			this.txtDescricaoServico.setEnabled(false);
		}

		return this.txtDescricaoServico;
	}

	public UnicoTextField getTxtInformacaoAdicionalServico()
	{
		if (this.txtInformacaoAdicionalServico == null)
		{
			// Holds at most 500 characters. showDetalhe is routed to the detail button, so the
			// field's own detail gesture and the button open the same dialog.
			this.txtInformacaoAdicionalServico = new UnicoTextField(500, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
			{
				@Override
				protected void showDetalhe() {
					getBtnDetalheServico().doClick();
				}
			};
		}

		return this.txtInformacaoAdicionalServico;
	}

	public UnicoButton getBtnDetalheServico()
	{
		if (this.btnDetalheServico == null)
		{
			this.btnDetalheServico = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			// Not focusable, so tabbing through the form skips it.
			this.btnDetalheServico.setFocusable(false);
			this.btnDetalheServico.addActionListener(event ->
			{
				// The dialog starts from the current text and enforces the field's maximum length.
				// The text is written back only when the user confirms, so cancelling keeps the
				// old value.
				JanelaDetalheCampo detalheInfoAdicional = new JanelaDetalheCampo(getTxtInformacaoAdicionalServico().getText(),
																				 getTxtInformacaoAdicionalServico().getTamanhoMaximo());
				detalheInfoAdicional.setVisible(true);
				if (detalheInfoAdicional.isOk())
				{
					getTxtInformacaoAdicionalServico().setText(detalheInfoAdicional.getTextoDetalhe());
				}
			});
		}

		return this.btnDetalheServico;
	}

	public UnicoNumberField getTxtPrecoUnitServico()
	{
		if (this.txtPrecoUnitServico == null)
		{
			// Defaults to zero and is mandatory. Global-save validation is switched off because
			// addServico calls validar itself and focuses the field when it fails.
			this.txtPrecoUnitServico = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			this.txtPrecoUnitServico.setComportamentoAtual(1);
			this.txtPrecoUnitServico.setValorDefault(BigDecimal.ZERO);
			this.txtPrecoUnitServico.setObrigatorio(true);
			this.txtPrecoUnitServico.setValidaComponenteAoGravar(false);
			// Each key release refreshes only the displayed total. Leaving the field runs the full
			// recalculation starting from CST_PIS, which also updates itemAtual.
			this.txtPrecoUnitServico.addKeyListener(getKeyListenerCalculaPreco());
			addRecalculoAoPerderFoco(txtPrecoUnitServico, TipoCalculoImposto.CST_PIS);
		}

		return this.txtPrecoUnitServico;
	}

	public UnicoNumberField getTxtQtdeServico()
	{
		if (this.txtQtdeServico == null)
		{
			this.txtQtdeServico = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
			this.txtQtdeServico.setComportamentoAtual(1);
			this.txtQtdeServico.setValorDefault(BigDecimal.ZERO);
			this.txtQtdeServico.setObrigatorio(true);
			this.txtQtdeServico.setValidaComponenteAoGravar(false);
			this.txtQtdeServico.addKeyListener(getKeyListenerCalculaPreco());
			addRecalculoAoPerderFoco(txtQtdeServico, TipoCalculoImposto.CST_PIS);
		}

		return this.txtQtdeServico;
	}

	public UnicoNumberField getTxtDescontoServico()
	{
		if (this.txtDescontoServico == null)
		{
			// Has no default and is not mandatory. Its value is passed as a percentage to the
			// discount helpers in calculaTotalServico and atualizarObjeto.
			this.txtDescontoServico = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			this.txtDescontoServico.addKeyListener(getKeyListenerCalculaPreco());
			addRecalculoAoPerderFoco(txtDescontoServico, TipoCalculoImposto.CST_PIS);
		}

		return this.txtDescontoServico;
	}

	public UnicoNumberField getTxtTotalServico()
	{
		if (this.txtTotalServico == null)
		{
			this.txtTotalServico = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
			// Display only. setObjeto shows getTotal when taxes are calculated and getTotalBruto
			// otherwise.
			this.txtTotalServico.setEnabled(false);
		}

		return this.txtTotalServico;
	}

	public UnicoTableComboBox getComboNaturezaOperacaoServico()
	{
		if (this.comboNaturezaOperacaoServico == null)
		{
			this.comboNaturezaOperacaoServico = new UnicoTableComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 18);
			// Starts with entry-movement CFOPs and no UF filter. Searching uses column 1, and
			// columns 1 and 2 are both searchable.
			this.comboNaturezaOperacaoServico.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
					Contexto.getInstance().getSessao(), TipoMovimento.ENTRADA, null, null));
			this.comboNaturezaOperacaoServico.setColunaPesquisa(1);
			this.comboNaturezaOperacaoServico.setSearchColumnIndices(new int[] { 1, 2 });
			this.comboNaturezaOperacaoServico.setAjustarTableConformeColunas(false);
			this.comboNaturezaOperacaoServico.getEditor().getEditorComponent().addFocusListener(new FocusListener()
			{
				@Override
				public void focusGained(FocusEvent arg0)
				{
					// Entering the CFOP editor clears the credit type, so the credit type has to
					// be chosen again after the CFOP is touched.
					getEditTipoCreditoServico().setValor((Long) null);
				}

				@Override
				public void focusLost(FocusEvent arg0)
				{
				}
			});
		}

		return this.comboNaturezaOperacaoServico;
	}

	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsServico()
	{
		if (this.comboCstPisCofinsServico == null)
		{
			// Starts with every CstPisCofins value and then removes the non-entry ones.
			this.comboCstPisCofinsServico = new UnicoEnumComboBox<>(CstPisCofins.class, "");
			// Mantém apenas as situações tributárias de entrada
			for (CstPisCofins item : CstPisCofins.values())
				if (!item.getEntrada())
					this.comboCstPisCofinsServico.removeItem(item);

			// A null entry at the top lets the item have no CST. atualizarStatusComponentesItens
			// turns null into an empty code.
			this.comboCstPisCofinsServico.insertItemAt(null, 0);
			this.comboCstPisCofinsServico.setSelectedItem(null);
			this.comboCstPisCofinsServico.addFocusListener(new FocusListener()
			{
				@Override
				public void focusLost(FocusEvent e)
				{

				}

				@Override
				public void focusGained(FocusEvent e)
				{
					// As with the CFOP combo, entering the CST combo clears the credit type.
					getEditTipoCreditoServico().setValor((Long) null);
				}
			});
		}

		return this.comboCstPisCofinsServico;
	}

	public UnicoNumberField getEditAliquotaPisServico()
	{
		if (this.editAliquotaPisServico == null)
		{
			this.editAliquotaPisServico = new UnicoNumberField("", "");
			// Leaving this field recalculates starting from VALOR_PIS, so the typed rate drives
			// the PIS value instead of being reset from the CST.
			addRecalculoAoPerderFoco(this.editAliquotaPisServico, TipoCalculoImposto.VALOR_PIS);
		}

		return this.editAliquotaPisServico;
	}

	public UnicoNumberField getEditAliquotaCofinsServico()
	{
		if (this.editAliquotaCofinsServico == null)
		{
			this.editAliquotaCofinsServico = new UnicoNumberField("", "");
			// Leaving this field recalculates starting from VALOR_COFINS.
			addRecalculoAoPerderFoco(this.editAliquotaCofinsServico, TipoCalculoImposto.VALOR_COFINS);
		}

		return this.editAliquotaCofinsServico;
	}

	public UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocialServico()
	{
		if (this.editContribuicaoSocialServico == null)
			this.editContribuicaoSocialServico = new UnicoPromptTextFieldContribuicaoSocialApurada();

		return this.editContribuicaoSocialServico;
	}

	public UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicaoServico()
	{
		if (this.editReceitaSemContribuicaoServico == null)
			this.editReceitaSemContribuicaoServico = new UnicoPromptTextFieldReceitaSemContribuicao();

		return this.editReceitaSemContribuicaoServico;
	}

	public UnicoPromptTextFieldTipoCredito getEditTipoCreditoServico()
	{
		if (this.editTipoCreditoServico == null)
		{
			this.editTipoCreditoServico = new UnicoPromptTextFieldTipoCredito();
			this.editTipoCreditoServico.setDica(UnicoFocusTracker.IIiiIiiiiIIii(""));
		}

		return this.editTipoCreditoServico;
	}

	public UnicoNumberField getEditBaseImpostoRenda()
	{
		if (this.editBaseImpostoRenda == null)
		{
			this.editBaseImpostoRenda = new UnicoNumberField("", "");
			// Leaving the IR base recalculates starting from ALIQUOTA_IMPOSTO_RENDA.
			addRecalculoAoPerderFoco(this.editBaseImpostoRenda, TipoCalculoImposto.ALIQUOTA_IMPOSTO_RENDA);
		}

		return this.editBaseImpostoRenda;
	}

	public UnicoNumberField getEditAliquotaImpostoRenda()
	{
		if (this.editAliquotaImpostoRenda == null)
		{
			this.editAliquotaImpostoRenda = new UnicoNumberField("", "");
			// Leaving the IR rate recalculates starting from PIS_COFINS_RETIDO.
			addRecalculoAoPerderFoco(this.editAliquotaImpostoRenda, TipoCalculoImposto.PIS_COFINS_RETIDO);
		}

		return this.editAliquotaImpostoRenda;
	}

	/**
	 * Attaches a focus-lost listener that calls recalcularItemAtual with the given calculation
	 * type. Each field passes the type that the parent's calcularImpostos should start from.
	 */
	private void addRecalculoAoPerderFoco(UnicoNumberField component, TipoCalculoImposto tipoCalculoImposto)
	{
		component.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				recalcularItemAtual(tipoCalculoImposto);
			}
		});
	}

	/**
	 * With taxes, the item goes through the full round trip and the component states are
	 * refreshed. Without taxes, only the displayed total is recomputed and itemAtual is left
	 * untouched. User-message errors are shown, not thrown, because the callers are focus
	 * listeners.
	 */
	final void recalcularItemAtual(TipoCalculoImposto tipoCalculoImposto)
	{
		try
		{
			if (this.calcularImpostos)
			{
				calcularImpostos(tipoCalculoImposto);
				atualizarStatusComponentesItens();
			}
			else
				calculaTotalServico();
		}
		catch (UnicoMensagemUsuarioException e)
		{
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	private KeyListener getKeyListenerCalculaPreco()
	{
		if (this.keyListenerCalculaPreco == null)
		{
			// Created once and shared by the price, quantity and discount fields. Key releases
			// never touch itemAtual or the taxes: those wait for focus loss or save.
			this.keyListenerCalculaPreco = new KeyAdapter()
			{
				@Override
				public void keyReleased(KeyEvent e)
				{
					calculaTotalServico();
				}
			};
		}

		return this.keyListenerCalculaPreco;
	}

	/**
	 * Passes price times quantity to Util.valorComDesconto with the discount percentage and scale
	 * 2. Example: 12.50 × 3 = 37.50 is passed with the discount field's value.
	 */
	private void calculaTotalServico()
	{
		BigDecimal total = getTxtPrecoUnitServico().getValor().multiply(getTxtQtdeServico().getValor());
		BigDecimal percentualDesconto = getTxtDescontoServico().getValor();
		getTxtTotalServico().setValor(Util.valorComDesconto(total, percentualDesconto, 2));
	}

	private void calcularImpostos(TipoCalculoImposto tipoImposto) throws UnicoMensagemUsuarioException
	{
		// Without a loaded item there is nothing to calculate, so editing tax fields on an empty
		// form has no effect.
		if (this.itemAtual == null)
			return;

		// The order matters. The fields are first copied into itemAtual, so the parent calculates
		// on current values. The parent then mutates the item, and setObjeto copies the results
		// back into the fields. Skipping either step leaves the form and the item out of step.
		atualizarObjeto();
		this.pedidoCompraView.calcularImpostos(tipoImposto, this.itemAtual);
		setObjeto();
	}

	/**
	 * Recalculates every line from CST_PIS, for example after header data changed, and then
	 * refreshes the header taxes, table and footer.
	 */
	public void calcularImpostosItens() throws UnicoMensagemUsuarioException
	{
		for (PedidoCompraItem item : getTableServico().getFonteDados())
			this.pedidoCompraView.calcularImpostos(TipoCalculoImposto.CST_PIS, item);

		atualizarImpostosCabecalho();
	}

	public void atualizarTributacoesOperacaoFiscal() throws UnicoMensagemUsuarioException
	{
		// Re-fetches each item's CFOP from the fiscal operation. Items for which no CFOP is
		// returned keep their old CFOP and are not recalculated.
		for (PedidoCompraItem item : getTableServico().getFonteDados())
		{
			NaturezaOperacao cfop = this.pedidoCompraView.buscarCfopsPorOperacaoFiscal(item);
			if(cfop != null)
			{
				item.setIdCfop(cfop.getId());
				item.setCodigoCfop(cfop.getCodigo());
				this.pedidoCompraView.calcularImpostos(TipoCalculoImposto.CST_PIS, item);
			}
		}

		atualizarImpostosCabecalho();
	}

	private void atualizarImpostosCabecalho()
	{
		if (this.calcularImpostos)
		{
			// The header calculation takes an order, so a temporary one is built with the current
			// filial and the table's item list. It is discarded after the call.
			PedidoCompra pedidoTemporario = new PedidoCompra();
			pedidoTemporario.setIdFilial(Contexto.getInstance().getFilial().getId());
			pedidoTemporario.setItens(getTableServico().getFonteDados());
			PedidoCompraCommonRN.getInstance().calcularImpostosServicos(pedidoTemporario);
		}

		// The table is refreshed and the footer recomputed whether or not taxes are calculated.
		getTableServico().fireTableDataChanged();

		atualizarTotalServicos();
	}

	/**
	 * Copies itemAtual into the form. Nothing happens without an item.
	 */
	private void setObjeto()
	{
		if (this.itemAtual == null)
			return;

		getTxtServico().setValor(itemAtual.getIdProduto());
		getTxtDescricaoServico().setValor(itemAtual.getDescricao());
		getTxtPrecoUnitServico().setValor(this.itemAtual.getPrecoComAcrecimo());
		// The quantity precision is set from the item's unit before the quantity is written, so
		// the value shows with the unit's decimal places.
		getTxtQtdeServico().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(itemAtual.getIdUnidadeMedida()));
		getTxtQtdeServico().setValor(itemAtual.getQuantidade());
		getTxtDescontoServico().setValor(itemAtual.getPercentualdesconto());
		getTxtTotalServico().setValor(calcularImpostos ? itemAtual.getTotal() : itemAtual.getTotalBruto());
		getTxtInformacaoAdicionalServico().setValor(itemAtual.getInformacaoAdicional());

		if (this.calcularImpostos)
		{
			getComboNaturezaOperacaoServico().setValor(itemAtual.getIdCfop());

			// The SPED PIS/COFINS fields are only filled when the parent uses SPED PIS/COFINS,
			// matching the rows placed in getPanelServico.
			if (this.pedidoCompraView.isSPEDPisCofins())
			{
				getComboCstPisCofinsServico().setSelectedItem(EnumUtils.getPorId(CstPisCofins.class, this.itemAtual.getCstPis()));
				getEditAliquotaPisServico().setValor(this.itemAtual.getAliquotaPis());
				getEditAliquotaCofinsServico().setValor(this.itemAtual.getAliquotaCofins());
				getEditTipoCreditoServico().setValor(itemAtual.getIdTipoCredito());
				getEditContribuicaoSocialServico().setValor(itemAtual.getIdContribuicaoSocialApurada());
				getEditReceitaSemContribuicaoServico().setValor(itemAtual.getIdReceitaSemContribuicao());
			}

			getEditBaseImpostoRenda().setValor(itemAtual.getBaseImpostoRenda());
			getEditAliquotaImpostoRenda().setValor(itemAtual.getPercImpostoRenda());
		}
	}

	/**
	 * Copies the form into itemAtual. It first refreshes the displayed total so it matches the
	 * fields being read.
	 */
	private void atualizarObjeto()
	{
		if (this.itemAtual == null)
			return;

		calculaTotalServico();

		Produto produto = getTxtServico().getValor();
		// Uses the product's cost precision, or 2 when the prompt is empty.
		int precision = produto != null ? ProdutoRN.getInstance().getCasasDecimaisCusto(produto.getId()) : 2;

		String codigoUnidadeMedida = "";
		Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(itemAtual.getIdUnidadeMedida());
		if (unidadeMedida != null)
			codigoUnidadeMedida = unidadeMedida.getCodigo();
		
		BigDecimal preco = getTxtPrecoUnitServico().getValor();
		this.itemAtual.setTipo(TipoRegistroProduto.SERVICO.getId());

		this.itemAtual.setCodigoUnidadeMedida(codigoUnidadeMedida);
		// The price is stored rounded with HALF_EVEN as preco and precoInformado, while
		// precoComAcrecimo keeps the unrounded field value. Example: 10.12345 at 4 decimals gives
		// preco 10.1234, because the dropped 5 rounds toward the even digit 4.
		this.itemAtual.setPreco(preco.setScale(precision, RoundingMode.HALF_EVEN));
		this.itemAtual.setPrecoInformado(this.itemAtual.getPreco());
		this.itemAtual.setPrecoComAcrecimo(preco);
		// The quantity is rounded with HALF_EVEN to the unit's decimal places. Example: 2.125 with
		// 2 places becomes 2.12.
		this.itemAtual.setQuantidade(getTxtQtdeServico().getValor().setScale(UnidademedidaRN.getInstance().getCasasDecimais(this.itemAtual.getIdUnidadeMedida()), RoundingMode.HALF_EVEN));
		this.itemAtual.setFatorConversao(BigDecimal.ONE);
		BigDecimal percentualDesconto = getTxtDescontoServico().getValor();
		this.itemAtual.setPercentualdesconto(percentualDesconto);
		// The discount amount is computed from the unrounded price times the rounded quantity,
		// with scale 2.
		this.itemAtual.setDesconto(Util.valorDesconto(this.itemAtual.getPrecoComAcrecimo().multiply(this.itemAtual.getQuantidade()), percentualDesconto, 2));
		this.itemAtual.setInformacaoAdicional(getTxtInformacaoAdicionalServico().getValorString());
		this.itemAtual.setImpostoCalculado(this.calcularImpostos);

		// Without taxes, the total is the gross total and none of the tax fields are read.
		if (!this.calcularImpostos)
		{
			this.itemAtual.setTotal(this.itemAtual.getTotalBruto());
			return;
		}

		// A CFOP id missing from the cache, or an empty combo, clears both the CFOP id and the
		// CFOP code on the item.
		NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(getComboNaturezaOperacaoServico().getValorLong());
		this.itemAtual.setIdCfop(naturezaOperacao != null ? naturezaOperacao.getId() : null);
		this.itemAtual.setCodigoCfop(naturezaOperacao != null ? naturezaOperacao.getCodigo() : null);

		if (this.pedidoCompraView.isSPEDPisCofins())
		{
			// The CST and the rates are copied only from enabled fields. Disabled fields keep the
			// values the parent's tax calculation put on the item. One CST code is used for both
			// PIS and COFINS.
			if (getComboCstPisCofinsServico().isEnabled())
			{
				String cstPisCofins = getComboCstPisCofinsServico().getValor() != null ? getComboCstPisCofinsServico().getValor().getId() : null;
				this.itemAtual.setCstPis(cstPisCofins);
				this.itemAtual.setCstCofins(cstPisCofins);
			}

			if (getEditAliquotaPisServico().isEnabled())
				this.itemAtual.setAliquotaPis(getEditAliquotaPisServico().getValor());

			if (getEditAliquotaCofinsServico().isEnabled())
				this.itemAtual.setAliquotaCofins(getEditAliquotaCofinsServico().getValor());

			// The three SPED table ids are copied whether the fields are enabled or not, and an
			// empty prompt clears the id.
			this.itemAtual.setIdReceitaSemContribuicao(getEditReceitaSemContribuicaoServico().getValor() != null ? getEditReceitaSemContribuicaoServico().getValor().getId() : null);
			this.itemAtual.setIdContribuicaoSocialApurada(getEditContribuicaoSocialServico().getValor() != null ? getEditContribuicaoSocialServico().getValor().getId() : null);
			this.itemAtual.setIdTipoCredito(getEditTipoCreditoServico().getValor() != null ? getEditTipoCreditoServico().getValor().getId() : null);
		}

		// The IR values are copied only while their fields are visible, so hidden IR fields leave
		// the item's values as they were.
		if (getEditBaseImpostoRenda().isVisible())
			this.itemAtual.setBaseImpostoRenda(getEditBaseImpostoRenda().getValor());

		if (getEditAliquotaImpostoRenda().isVisible())
			this.itemAtual.setPercImpostoRenda(getEditAliquotaImpostoRenda().getValor());
	}

	/**
	 * Saves the form as a table row. The checks run in order, and each failure returns without
	 * touching the table: an item and a product must be present, the header must be valid, price,
	 * quantity and discount must pass validar, a unit of measure must exist, and the duplicate
	 * rule must pass.
	 */
	private void addServico() throws UnicoMensagemUsuarioException
	{
		if (this.itemAtual == null || this.getTxtServico().getValor() == null)
		{
			// Nothing is loaded yet, so the user is sent back to the service code.
			UtilDesktop.setFocoNoComponente(getTxtServico());
			return;
		}

		if (!this.pedidoCompraView.validarCabecalhoParaDigitacaoItem())
		{
			// The supplier sits on another tab, so a focus helper that switches tabs is used.
			UtilDesktop.setFocoNoComponenteEmOutraAba(this.pedidoCompraView.getComboFornecedor());
			return;
		}

		if (!getTxtPrecoUnitServico().validar())
		{
			getTxtPrecoUnitServico().requestFocus();
			return;
		}

		if (!getTxtQtdeServico().validar())
		{
			getTxtQtdeServico().requestFocus();
			return;
		}
		
		if (!getTxtDescontoServico().validar())
		{
			getTxtDescontoServico().requestFocus();
			return;
		}

		if (!isServicoComUnidadeMedida())
			return;

		if (!validarServicoDuplicado())
			return;

		// Only for new items, and only when the filial's boolean property 730 is set, the parent
		// validates the product. A rejection discards the whole form.
		if (this.idxServico == -1 && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 730))
		{
			boolean produtoValido = pedidoCompraView.validaProduto(this.itemAtual.getIdProduto());
			if (!produtoValido)
			{
				this.limpaCamposServico(true);
				return;
			}
		}

		// The fields are copied into itemAtual before the CFOP and IR checks. If those checks
		// reject, itemAtual already holds the typed values, but the table is unchanged because an
		// altered row's item is a clone.
		atualizarObjeto();

		if (this.calcularImpostos)
		{
			if (!this.pedidoCompraView.validarCfopItemInformada(getComboNaturezaOperacaoServico()))
				return;

			// A null or zero IR rate skips the check. Any rate of 100 or more is rejected: 100
			// fails and 99.99 passes.
			if (!Util.bigDecimalNullOrZero(this.itemAtual.getPercImpostoRenda()) &&
				this.itemAtual.getPercImpostoRenda().compareTo(Util.CEM) >= 0)
			{
				MensagemSistema.showMensagemAtencao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));

				UtilDesktop.setFocoNoComponente(getEditAliquotaImpostoRenda());
				return;
			}
		}

		// An altered row is replaced at its original index, and a new item is appended.
		if (this.idxServico > -1)
			getTableServico().atualizar(this.idxServico, this.itemAtual);
		else
			getTableServico().adicionar(this.itemAtual);

		// The form is cleared before the header taxes are refreshed. The table keeps its reference
		// to the saved item while itemAtual is set to null.
		this.limpaCamposServico(true);
		
		this.atualizarImpostosCabecalho();
		
		this.pedidoCompraView.atualizarTotaisPedido();
	}

	/**
	 * Callers must have a non-null itemAtual. A null or zero unit id shows a warning, focuses the
	 * service code and returns false.
	 */
	private boolean isServicoComUnidadeMedida()
	{
		if (Util.longNullOuZero(this.itemAtual.getIdUnidadeMedida()))
		{
			MensagemSistema.showMensagemAtencao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""));

			UtilDesktop.setFocoNoComponente(getTxtServico());

			return false;
		}

		return true;
	}

	/**
	 * Applies the filial's duplicate-product setting, enum property 466. When it is null or
	 * PERMITIR, any duplicate is allowed. Otherwise a product already present in another row is
	 * either asked about (PERGUNTAR, where answer 0 allows it) or rejected with a warning.
	 */
	private boolean validarServicoDuplicado()
	{
		TipoConfiguracaoProdutoDuplicadoCompra tipoConfiguracaoDuplicado = (TipoConfiguracaoProdutoDuplicadoCompra) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 466);
		if (tipoConfiguracaoDuplicado != null && !TipoConfiguracaoProdutoDuplicadoCompra.PERMITIR.equals(tipoConfiguracaoDuplicado))
		{
			// idxServico is passed as the row to ignore, so an altered row never counts as its own
			// duplicate. Example: rows [A, B] with row 1 being altered: keeping B finds nothing,
			// while switching it to A matches row 0.
			if (existeServico(itemAtual.getIdProduto(), idxServico))
			{
				if (TipoConfiguracaoProdutoDuplicadoCompra.PERGUNTAR.equals(tipoConfiguracaoDuplicado))
				{
					if (MensagemSistema.showMensagemPerguntaYESNO(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
							new StringBuilder().append(UnicoFocusTracker.IIiiIiiiiIIii(""))
											.append(itemAtual.getProduto())
											.append(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
											.toString()) == 0)
						return true;
				}
				else
					MensagemSistema.showMensagemAtencao(UnicoFocusTracker.IIiiIiiiiIIii(""),
								new StringBuilder().append(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
												.append(itemAtual.getProduto())
												.append(UnicoFocusTracker.IIiiIiiiiIIii(""))
												.toString());

				UtilDesktop.setFocoNoComponente(getTxtServico());
				return false;
			}
		}

		return true;
	}

	/**
	 * Scans the table for the product while skipping index ignorar. A null product id never
	 * matches, and ignorar of -1 checks every row.
	 */
	private boolean existeServico(Long idProduto, int ignorar)
	{
		List<PedidoCompraItem> fonteDados = getTableServico().getFonteDados();
		for (int i = 0; i < fonteDados.size(); i++)
		{
			if (i != ignorar)
			{
				if (idProduto != null && idProduto.equals(fonteDados.get(i).getIdProduto()))
					return true;
			}
		}
		
		return false;
	}

	final void alterarServico()
	{
		// Same guard as the selection listener, because the double-click path reaches here without
		// the buttons' enabled state.
		if (getTableServico().getSelectedRow() < 0
				|| this.pedidoCompraView.getTransacao() == null
				|| !this.pedidoCompraView.getTransacao().isTranscaoEditavel())
			return;

		this.idxServico = getTableServico().getSelectedRow();
		// The form edits a clone, so cancelling or a failed save leaves the row as it was.
		// idUltimoServico is set so the prompt does not reload the product and overwrite the row's
		// values.
		this.itemAtual = PedidoCompraItemRN.getInstance().clonar((PedidoCompraItem) getTableServico().getObjetoSelecionado());
		idUltimoServico = this.itemAtual.getIdProduto();

		getPanelServico().setTitulo(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		
		setObjeto();
		atualizarStatusComponentesItens();
		UtilDesktop.setFocoNoComponente(getTxtPrecoUnitServico());
	}

	private void removerServico()
	{
		// Deletes the selected rows from the highest index down, so earlier removals do not shift
		// the later ones. Example: with [1, 3] selected, row 3 goes first and then row 1, whereas
		// ascending order would remove 1 and then the row that was 4.
		int[] is = getTableServico().getSelectedRows();
		for (int i = is.length - 1; i >= 0; i--)
			getTableServico().remover(is[i]);

		// Clearing also drops any edit in progress, then the header taxes and the parent's totals
		// are refreshed for the remaining rows.
		limpaCamposServico(true);
		
		atualizarImpostosCabecalho();
		
		this.pedidoCompraView.atualizarTotaisPedido();
	}

	/**
	 * Resets every field, including the tax fields that are not placed, and returns to the "new
	 * item" state.
	 */
	public void limpaCamposServico(boolean focoOnCodigoServico)
	{
		getPanelServico().setTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""));
		
		getTxtServico().setValor((Long) null);
		getTxtDescricaoServico().setValor(null);
		getTxtInformacaoAdicionalServico().setValor(null);
		getTxtPrecoUnitServico().setValor(BigDecimal.ZERO);
		getTxtQtdeServico().setValor(BigDecimal.ZERO);
		getTxtDescontoServico().setValor(BigDecimal.ZERO);
		getTxtTotalServico().setValor(BigDecimal.ZERO);

		getComboNaturezaOperacaoServico().setValor(null);

		// Impostos
		getEditBaseImpostoRenda().setValor(BigDecimal.ZERO);
		getEditAliquotaImpostoRenda().setValor(BigDecimal.ZERO);
		getComboCstPisCofinsServico().setValor(null);
		getEditAliquotaPisServico().setValor(BigDecimal.ZERO);
		getEditAliquotaCofinsServico().setValor(BigDecimal.ZERO);
		getEditTipoCreditoServico().setValor((Long) null);
		getEditContribuicaoSocialServico().setValor((Long) null);
		getEditReceitaSemContribuicaoServico().setValor((Long) null);

		// Clearing idUltimoServico makes the next selection of the same product count as a change,
		// so carregaServico reloads it.
		this.idUltimoServico = null;
		this.idxServico = -1;
		this.itemAtual = null;

		atualizarStatusComponentesItens();

		if (focoOnCodigoServico)
			UtilDesktop.setFocoNoComponente(getTxtServico());
	}

	/**
	 * Delegates the enabled and visible state of every mapped widget to
	 * ControleAcaoComponenteItemTributavelForm, based on the product, fiscal-operation use, CST,
	 * item, unit and transaction mode. The mode is 0 without a transaction. Without taxes, it
	 * returns immediately and the widgets keep the state they were built with.
	 */
	public void atualizarStatusComponentesItens()
	{
		if (!this.calcularImpostos)
			return;

		Long idServico = getTxtServico().getValor() != null ? getTxtServico().getValor().getId() : null;
		// An unselected CST is passed as an empty code, and the same code is passed for both PIS
		// and COFINS.
		String cstServico			= getComboCstPisCofinsServico().getValor() != null ? getComboCstPisCofinsServico().getValor().getId() : "";
		Long idUnidadeMedida = this.itemAtual != null ? this.itemAtual.getIdUnidadeMedida() : null;
		int modo = this.pedidoCompraView.getTransacao() != null ? this.pedidoCompraView.getTransacao().getModo() : 0;

		boolean isChanged = ControleAcaoComponenteItemTributavelForm.getInstance().atualizarComponentesServico(getComponentes(), false,
			idServico, null, null,
			this.pedidoCompraView.utilizaOperacaoFiscal(), TipoNotaFiscal.ENTRADA,
			cstServico, cstServico, this.itemAtual, idUnidadeMedida, modo);

		// The line breaks of the tax rows are rearranged every time, but the panel is repacked
		// only when the call reports a change.
		getPanelServico().atualizarQuebraDeLinhasDosImpostos();

		if (isChanged)
			getPanelServico().repack();
	}

	private HashMap<TipoComponenteItemTributavel, JComponent> getComponentes()
	{
		// The tax widgets are included even when getPanelServico did not place them. That lets
		// ControleAcaoComponenteItemTributavelForm address every kind whichever rows are shown.
		if (this.componentes == null)
		{
			this.componentes = new HashMap<>();

			this.componentes.put(TipoComponenteItemTributavel.SERVICO,				getTxtServico());
			this.componentes.put(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_SERVICO,	getTxtInformacaoAdicionalServico());
			this.componentes.put(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_SERVICO, getBtnDetalheServico());
			this.componentes.put(TipoComponenteItemTributavel.PRECO_SERVICO, getTxtPrecoUnitServico());
			this.componentes.put(TipoComponenteItemTributavel.QUANTIDADE_SERVICO,	getTxtQtdeServico());
			this.componentes.put(TipoComponenteItemTributavel.DESCONTO_SERVICO,		getTxtDescontoServico());
			this.componentes.put(TipoComponenteItemTributavel.TOTAL_SERVICO,			getTxtTotalServico());
			this.componentes.put(TipoComponenteItemTributavel.NATUREZA_OPERACAO_SERVICO, getComboNaturezaOperacaoServico());

			this.componentes.put(TipoComponenteItemTributavel.CST_PIS_COFINS_SERVICO, getComboCstPisCofinsServico());
			this.componentes.put(TipoComponenteItemTributavel.ALIQUOTA_PIS_SERVICO, getEditAliquotaPisServico());
			this.componentes.put(TipoComponenteItemTributavel.ALIQUOTA_COFINS_SERVICO, getEditAliquotaCofinsServico());
			this.componentes.put(TipoComponenteItemTributavel.TIPO_CREDITO_SERVICO, getEditTipoCreditoServico());
			this.componentes.put(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_SERVICO, getEditContribuicaoSocialServico());
			this.componentes.put(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_SERVICO, getEditReceitaSemContribuicaoServico());

			this.componentes.put(TipoComponenteItemTributavel.BASE_IR, getEditBaseImpostoRenda());
			this.componentes.put(TipoComponenteItemTributavel.ALIQUOTA_IR, getEditAliquotaImpostoRenda());
		}

		return this.componentes;
	}

	public void setServicos(List<PedidoCompraItem> itens)
	{
		// Replaces the table's data source and refreshes the table and footer. The header taxes
		// are not recalculated here.
		this.getTableServico().setFonteDados(itens);
		this.getTableServico().fireTableDataChanged();
		atualizarTotalServicos();
	}

	public List<PedidoCompraItem> getServicos()
	{
		return this.getTableServico().getFonteDados();
	}

	/**
	 * Sums getTotal over all lines, and returns zero for an empty list. The footer in
	 * atualizarTotalServicos sums getTotalBruto instead.
	 */
	public BigDecimal getTotalServicos()
	{
		return this.getServicos().stream()
								 .map(PedidoCompraItem::getTotal)
								 .reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	
	/**
	 * Footer value: the sum of getTotalBruto over all lines, or zero when there are none.
	 */
	private void atualizarTotalServicos()
	{
		getTxtTotalServicos().setValor(this.getServicos().stream()
						   .map(ItemTributavelInterface::getTotalBruto)
						   .reduce(BigDecimal.ZERO, BigDecimal::add));
	}
}
