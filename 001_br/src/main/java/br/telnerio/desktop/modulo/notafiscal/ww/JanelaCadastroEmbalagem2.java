/*
 * A dialog for editing how one imported XML item's packaging converts into the product's own unit
 * of measure. It shows the XML quantity and unit, and lets the user pick a unit, a conversion
 * factor, the resulting product quantity, a packaging type and two options. The factor and the
 * product quantity are kept in step through focus listeners: editing either one recomputes the
 * other from the XML quantity. Components are built lazily by their getters, and the constructor
 * fills them from the imported detail in a later event-queue task. Choosing the product's own unit
 * locks the editable fields and forces a factor of 1.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class JanelaCadastroEmbalagem2 extends UnicoDialog
{
	/**
	 * Package-private, like the other unmodifiers fields, so code in this package can reach the
	 * components directly.
	 */
	UnicoAutoCompletionComboBox comboEmbalagem;
	private UnicoTextField txtDescricaoProduto;
	UnicoNumberField txtFatorConversao;
	private UnicoLabel labelQuantidadeProduto;
	private UnicoTextField txtUnidadeMedidaXML;
	UnicoNumberField txtQuantidadeUNProduto;
	private UnicoNumberField txtQuantidadeXML;
	private UnicoEnumComboBox<TipoEmbalagem> comboTipoEmbalagem;
	private UnicoCheckBox checkReplicarAcao;
	private UnicoCheckBox checkAtualizarEan;

	/**
	 * Imported detail that fills the form; later read for the product unit's id and its decimal
	 * places.
	 */
	final DetalheImportacaoXMLEanEmbalagem detalhe;

	public JanelaCadastroEmbalagem2(DetalheImportacaoXMLEanEmbalagem detalhe, String descricaoProduto)
	{
		super(FormUtil.IIiiIiiiiIIii(""));
		this.detalhe = detalhe;
		// Filling is queued on the event thread rather than done inline, so it runs after this
		// constructor and the superclass setup have returned.
		SwingUtilities.invokeLater(() -> {
			DetalheImportacaoXMLEanEmbalagem detalheImportado = detalhe;
			JanelaCadastroEmbalagem2 that = this;
			that.getTxtDescricaoProduto().setValor(descricaoProduto);
			that.getTxtUnidadeMedidaXML().setText(detalheImportado.getUnidadeMedidaXml());
			that.getTxtQuantidadeXML().setValor(detalheImportado.getQuantidade());
			if (detalheImportado.getUnidadeMedidaProduto() != null)
			{
				that.getLabelQuantidadeProduto().setText(detalheImportado.getUnidadeMedidaProduto().getCodigo());
				// Product quantity is the XML quantity times the factor, rounded half-even to the
				// unit's decimals, e.g. 10 × 1.2345 = 12.3450 becomes 12.34 with 2 decimals.
				that.getTxtQuantidadeUNProduto().setValor(detalheImportado.getQuantidade().multiply(detalheImportado.getFatorConversao()).setScale(detalheImportado.getUnidadeMedidaProduto().getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
				that.getTxtQuantidadeUNProduto().setCasasDecimais(detalheImportado.getUnidadeMedidaProduto().getCasasdecimais());
			}
			else
				that.getLabelQuantidadeProduto().setText(NfseManagerView.IIiiIiiiiIIii(""));
			that.getLabelQuantidadeProduto().setHorizontalAlignment(SwingConstants.LEFT);
			// With no chosen unit the combo keeps its default selection.
			if (detalheImportado.getUnidadeMedidaEscolhida() != null)
				that.getComboEmbalagem().setValor(detalheImportado.getUnidadeMedidaEscolhida().getId());
			that.getTxtFatorConversao().setValor(detalheImportado.getFatorConversao());
			that.getComboTipoEmbalagem().setValor(detalheImportado.getTipoEmbalagem());
			that.getCheckAtualizarEan().setSelected(detalheImportado.isAtualizarEanEmbalagem());
			// Passes false so the initial fill never moves focus, while still locking the fields
			// if the chosen unit is the product's own unit.
			that.enableDisableComponentes(detalheImportado.getUnidadeMedidaEscolhida() != null ? detalheImportado.getUnidadeMedidaEscolhida().getId() : null, false);
		});
		// The window manager's close request does not dispose the dialog by itself.
		setDefaultCloseOperation(JanelaCadastroEmbalagem2.DO_NOTHING_ON_CLOSE);
	}

	@Override
	protected JPanel criarContentPanel()
	{
		JanelaCadastroEmbalagem2 that = this;
		UnicoFormPanel panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), that.getTxtDescricaoProduto(), 60, false, true);
		form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), that.getTxtQuantidadeXML(), 15, false, false);
		form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), that.getTxtUnidadeMedidaXML(), 10, false, true);

		UnicoForm form1 = new UnicoForm(FormUtil.IIiiIiiiiIIii(""));
		form1.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), that.getComboEmbalagem(), 15, false, true);
		form1.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), that.getTxtFatorConversao(), 15, false, true);
		form1.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), that.getTxtQuantidadeUNProduto(), 15, false, false);
		// The unit code label sits beside the product quantity field and takes no second caption.
		form1.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, that.getLabelQuantidadeProduto(), 300, false, true);
		form1.addFormComponente(FormUtil.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), that.getComboTipoEmbalagem(), 25, false, true);
		form1.addFormComponente(FormUtil.IIiiIiiiiIIii(""), "", that.getCheckAtualizarEan(), 50, false, true);
		form1.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", that.getCheckReplicarAcao(), 70, false, true);

		panel.add(FormUtil.IIiiIiiiiIIii(""), form, true);
		panel.add(NfseManagerView.IIiiIiiiiIIii(""), form1, true);
		return panel;
	}

	public UnicoAutoCompletionComboBox getComboEmbalagem()
	{
		if (comboEmbalagem == null)
		{
			comboEmbalagem = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 11);
			// The combo's items are loaded on demand from the unit-of-measure rules, using the
			// current session.
			comboEmbalagem.setCarregarComboboxListener(() -> UnidademedidaRN.getInstance().getComboPorCodigo(Contexto.getInstance().getSessao()));
			comboEmbalagem.setObrigatorio(true);
			comboEmbalagem.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusLost(FocusEvent evento)
				{
					// Leaving the combo's editor re-evaluates which fields are editable and asks
					// for focus on the factor when they are.
					Long valorLong = comboEmbalagem.getValorLong();
					enableDisableComponentes(valorLong, true);
					super.focusLost(evento);
				}
			});
		}
		return comboEmbalagem;
	}

	public UnicoLabel getLabelQuantidadeProduto()
	{
		if (labelQuantidadeProduto == null)
		{
			labelQuantidadeProduto = new UnicoLabel();
			// Keeps the form from appending its suffix to the label, so it shows only the unit
			// code set by the constructor.
			labelQuantidadeProduto.setComplementaTextoComSufixoForm(false);
		}
		return labelQuantidadeProduto;
	}

	public UnicoTextField getTxtDescricaoProduto()
	{
		if (txtDescricaoProduto == null)
		{
			txtDescricaoProduto = new UnicoTextField(150, NfseManagerView.IIiiIiiiiIIii(""));
			txtDescricaoProduto.setEnabled(false);
		}
		return txtDescricaoProduto;
	}

	public UnicoTextField getTxtUnidadeMedidaXML()
	{
		if (txtUnidadeMedidaXML == null)
		{
			txtUnidadeMedidaXML = new UnicoTextField(10, FormUtil.IIiiIiiiiIIii(""));
			txtUnidadeMedidaXML.setEnabled(false);
		}
		return txtUnidadeMedidaXML;
	}

	public UnicoNumberField getTxtQuantidadeXML()
	{
		if (txtQuantidadeXML == null)
		{
			txtQuantidadeXML = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtQuantidadeXML.setEnabled(false);
		}
		return txtQuantidadeXML;
	}

	public UnicoNumberField getTxtQuantidadeUNProduto()
	{
		if (txtQuantidadeUNProduto == null)
		{
			txtQuantidadeUNProduto = new UnicoNumberField("", FormUtil.IIiiIiiiiIIii(""));
			txtQuantidadeUNProduto.addFocusListener(new FocusAdapter()
			{
				// Value captured on focus gain, so focus loss recomputes the factor only when the
				// quantity really changed; compareTo ignores scale, so 2.0 and 2.00 count as
				// equal.
				BigDecimal quantidadeAnterior;

				@Override
				public void focusGained(FocusEvent event)
				{
					super.focusGained(event);
					quantidadeAnterior = txtQuantidadeUNProduto.getValor();
					// Null counts as zero, so an empty field still compares without error.
					if (quantidadeAnterior == null)
						quantidadeAnterior = BigDecimal.ZERO;
				}

				@Override
				public void focusLost(FocusEvent event)
				{
					super.focusLost(event);
					BigDecimal quantidade;
					if ((quantidade = txtQuantidadeUNProduto.getValor()) == null)
						quantidade = BigDecimal.ZERO;
					if (quantidadeAnterior.compareTo(quantidade) != 0)
					{
						// New factor is quantity divided by XML quantity: 30 / 12 gives
						// 2.5000000000 at 10 places, then 2.500000 at 6, matching the factor
						// field's 6 decimals.
						BigDecimal novoFator = quantidade.divide(getTxtQuantidadeXML().getValor(), 10, RoundingMode.HALF_EVEN).setScale(6, RoundingMode.HALF_EVEN);
						getTxtFatorConversao().setValor(novoFator);
					}
				}
			});
		}
		return txtQuantidadeUNProduto;
	}

	final UnicoNumberField getTxtFatorConversao()
	{
		if (txtFatorConversao == null)
		{
			txtFatorConversao = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtFatorConversao.setObrigatorio(true);
			txtFatorConversao.setCasasDecimais(6);
			txtFatorConversao.addFocusListener(new FocusAdapter()
			{
				// Same pattern as the quantity field: remember the factor on entry, recompute only
				// on a real change.
				BigDecimal fatorAnterior;

				@Override
				public void focusGained(FocusEvent event)
				{
					super.focusGained(event);
					fatorAnterior = txtFatorConversao.getValor();
					if (fatorAnterior == null)
						fatorAnterior = BigDecimal.ZERO;
				}

				@Override
				public void focusLost(FocusEvent event)
				{
					super.focusLost(event);
					BigDecimal fator;
					if ((fator = txtFatorConversao.getValor()) == null)
						fator = BigDecimal.ZERO;
					if (fatorAnterior.compareTo(fator) != 0)
					{
						// Product quantity is XML quantity times the new factor, at the product
						// unit's decimals, or 6 when the detail has no product unit.
						BigDecimal novoValor = getTxtQuantidadeXML().getValor().multiply(fator).setScale(detalhe.getUnidadeMedidaProduto() != null ? detalhe.getUnidadeMedidaProduto().getCasasdecimais()
								.intValue() : 6, RoundingMode.HALF_EVEN);
						getTxtQuantidadeUNProduto().setValor(novoValor);
					}
				}
			});
		}
		return txtFatorConversao;
	}

	public UnicoEnumComboBox<TipoEmbalagem> getComboTipoEmbalagem()
	{
		if (comboTipoEmbalagem == null)
		{
			comboTipoEmbalagem = new UnicoEnumComboBox<>(TipoEmbalagem.class, FormUtil.IIiiIiiiiIIii(""));
			// VENDA is removed, so that packaging type can't be chosen here.
			comboTipoEmbalagem.removeItem(TipoEmbalagem.VENDA);
		}
		return comboTipoEmbalagem;
	}

	public UnicoCheckBox getCheckReplicarAcao()
	{
		if (checkReplicarAcao == null)
		{
			checkReplicarAcao = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
			checkReplicarAcao.setSelected(false);
		}
		return checkReplicarAcao;
	}

	public UnicoCheckBox getCheckAtualizarEan()
	{
		if (checkAtualizarEan == null)
		{
			checkAtualizarEan = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
			// Defaults to checked, but the constructor's fill then sets it from the imported
			// detail.
			checkAtualizarEan.setSelected(true);
		}
		return checkAtualizarEan;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException
	{
		// A null or zero factor is rejected with a user message before the superclass save runs.
		if (Util.bigDecimalNullOrZero(getFatorConversao()))
			throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
		super.gravarObjeto();
		((UnicoFormPanel) getContentPane()).validaForm();
	}

	/**
	 * Reads the factor field's current value, creating the field if needed.
	 */
	public BigDecimal getFatorConversao()
	{
		return getTxtFatorConversao().getValor();
	}

	/**
	 * Fields stay editable unless the detail has a product unit and the given id is non-null,
	 * non-zero and equal to that unit's id. With product unit id 5, choosing 5 locks them, while 7
	 * or null leaves them open.
	 */
	final void enableDisableComponentes(Long idUnidadeMedida, boolean focar)
	{
		JanelaCadastroEmbalagem2 that = this;
		boolean habilitar = true;
		if (that.detalhe.getUnidadeMedidaProduto() != null && !Util.longNullOuZero(idUnidadeMedida))
			habilitar = !that.detalhe.getUnidadeMedidaProduto().getId().equals(idUnidadeMedida) ? true : false;

		// Quantity, factor, packaging type and the EAN option are all toggled together.
		that.getTxtQuantidadeUNProduto().setEnabled(habilitar);
		that.getTxtFatorConversao().setEnabled(habilitar);
		that.getComboTipoEmbalagem().setEnabled(habilitar);
		that.getCheckAtualizarEan().setEnabled(habilitar);
		if (!habilitar)
		{
			// setar fator 1
			that.getTxtFatorConversao().setValor(BigDecimal.ONE);
			// With a factor of 1 the product quantity simply mirrors the XML quantity.
			that.getTxtQuantidadeUNProduto().setValor(that.getTxtQuantidadeXML().getValor());
		}
		else if (focar)
			that.getTxtFatorConversao().requestFocus();
	}
}
