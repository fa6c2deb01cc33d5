/*
 * Shows a nota fiscal's credit-limit figures and its total in a panel owned by a NotaFiscalView2.
 * The constructor builds the layout from lazily created labels and the total field.
 * verificaLimiteDeCredito then reads the client chosen in the header combo and the nota's
 * parameters. It queries the client's credit limit and, when the per-payment-form feature is
 * active, the limits per payment form, fills the value labels, and shows or hides the six credit
 * labels together. The computed available credit and the check flag stay in fields that callers
 * read through getters, which turn a null amount into zero.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoFormaPgmtoRN;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.List;

public class NotaFiscalViewTotal extends UnicoPanel
{
	private NotaFiscalView2 notaFiscalView;
	private UnicoLabel labelLimiteCreditoDisponivel;
	private UnicoLabel labelValorLimiteCreditoDisponivel;
	private UnicoLabel labelDividaAtiva;
	private UnicoLabel labelValorDividaAtiva;
	private UnicoLabel labelLimiteCredito;
	private UnicoLabel labelValorLimiteCredito;
	private UnicoNumberField txtTotalNota;
	private boolean verificaLimiteCredito;
	private BigDecimal valorAPrazoOriginal;
	private BigDecimal valorLimiteCredito;

	/**
	 * The view is stored before initComponents runs because the sizing step reads the product tab
	 * through it, so a null view or one whose tab panel is not yet built fails here.
	 */
	public NotaFiscalViewTotal(final NotaFiscalView2 notaFiscalView)
	{
		super();
		this.notaFiscalView = notaFiscalView;
		initComponents();
	}

	/**
	 * Lays out two rows on a gapless BorderLayout: the six credit labels flow left with small
	 * gaps, and a caption plus the total field flow right with no gaps.
	 */
	private void initComponents()
	{
		setTitulo("");
		int pxGap = 0x000;
		setLayout(new BorderLayout(pxGap, pxGap));
		int gapY = 0x003;
		UnicoPanel panelLimiteCredito = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, gapY, gapY));
		panelLimiteCredito.add(getLabelLimiteCredito());
		panelLimiteCredito.add(getLabelValorLimiteCredito());
		panelLimiteCredito.add(getLabelDividaAtiva());
		panelLimiteCredito.add(getLabelValorDividaAtiva());
		panelLimiteCredito.add(getLabelLimiteCreditoDisponivel());
		panelLimiteCredito.add(getLabelValorLimiteCreditoDisponivel());
		add(panelLimiteCredito, WrapLayout.IIiiIiiiiIIii(""));
		int gapValorTotal = 0x000;
		UnicoPanel panelValorTotal = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT, gapValorTotal, gapValorTotal));
		panelValorTotal.add(new UnicoLabel(WrapLayout.IIiiIiiiiIIii("")));
		panelValorTotal.add(getTxtTotalNota());
		add(panelValorTotal, WrapLayout.IIiiIiiiiIIii(""));
		// The width follows the product tab's preferred width so the totals line up with it, and
		// the height is the total field's preferred height plus a fixed margin.
		setPreferredSize(new Dimension(getNotaFiscalView().getTabPanelGeral().getTab(AbaNotaFiscalView.ABA_PRODUTO.getId()).getPreferredSize().width, getTxtTotalNota().getPreferredSize().height+0x011));
	}

	/**
	 * Each component getter creates its component on first call and returns that same instance
	 * afterwards. As a result, the components added in initComponents are the ones later filled
	 * and hidden.
	 */
	public UnicoLabel getLabelLimiteCreditoDisponivel()
	{
		if (labelLimiteCreditoDisponivel == null)
		{
			labelLimiteCreditoDisponivel = new UnicoLabel(WrapLayout.IIiiIiiiiIIii(""));
		}
		return labelLimiteCreditoDisponivel;
	}

	public UnicoLabel getLabelValorLimiteCreditoDisponivel()
	{
		if (labelValorLimiteCreditoDisponivel == null)
		{
			// Value labels start without text, and verificaLimiteDeCredito sets it.
			labelValorLimiteCreditoDisponivel = new UnicoLabel();
			labelValorLimiteCreditoDisponivel.setComplementaTextoComSufixoForm(false);
		}
		return labelValorLimiteCreditoDisponivel;
	}

	public UnicoLabel getLabelDividaAtiva()
	{
		if (labelDividaAtiva == null)
		{
			labelDividaAtiva = new UnicoLabel(WrapLayout.IIiiIiiiiIIii(""));
		}
		return labelDividaAtiva;
	}

	public UnicoLabel getLabelValorDividaAtiva()
	{
		if (labelValorDividaAtiva == null)
		{
			labelValorDividaAtiva = new UnicoLabel();
			labelValorDividaAtiva.setComplementaTextoComSufixoForm(false);
		}
		return labelValorDividaAtiva;
	}

	public UnicoLabel getLabelLimiteCredito()
	{
		if (labelLimiteCredito == null)
		{
			labelLimiteCredito = new UnicoLabel(WrapLayout.IIiiIiiiiIIii(""));
		}
		return labelLimiteCredito;
	}

	public UnicoLabel getLabelValorLimiteCredito()
	{
		if (labelValorLimiteCredito == null)
		{
			labelValorLimiteCredito = new UnicoLabel();
			labelValorLimiteCredito.setComplementaTextoComSufixoForm(false);
		}
		return labelValorLimiteCredito;
	}

	public UnicoNumberField getTxtTotalNota()
	{
		if (txtTotalNota == null)
		{
			txtTotalNota = new UnicoNumberField("", WrapLayout.IIiiIiiiiIIii(""));
			// Disabled so the user cannot edit the total here, with a fixed preferred size.
			txtTotalNota.setEnabled(false);
			txtTotalNota.setPreferredSize(new Dimension(0x064, 0x014));
		}
		return txtTotalNota;
	}

	/**
	 * Toggles all six credit labels as a unit and leaves the total field untouched.
	 */
	public void habilitarCamposLimiteCredito(final boolean visible)
	{
		getLabelLimiteCredito().setVisible(visible);
		getLabelValorLimiteCredito().setVisible(visible);
		getLabelDividaAtiva().setVisible(visible);
		getLabelValorDividaAtiva().setVisible(visible);
		getLabelLimiteCreditoDisponivel().setVisible(visible);
		getLabelValorLimiteCreditoDisponivel().setVisible(visible);
	}

	/**
	 * The lookup runs only for a selected client on a non-transfer nota whose parameters are
	 * present. On any other path verificaLimiteCredito keeps its prior value, and the final call
	 * reapplies that visibility.
	 */
	public void verificaLimiteDeCredito()
	{
		Entidade entidade = getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
		if (entidade != null && !getNotaFiscalView().isTransferencia())
		{
			ParametrosNotaFiscalInterface parametrosNf = getNotaFiscalView().getParametrosNotaFiscal();
			if (parametrosNf != null)
			{
				if (parametrosNf.isConsideravenda())
				{
					verificaLimiteCredito = true;
					ConfiguracaoLimiteCredito configuracaoLimiteCredito = new ConfiguracaoLimiteCredito(Contexto.getInstance().getSessao().getFilial());
					LimiteCreditoEntidade limiteCreditoEntidade = EntidadeRN.getInstance().buscaLimiteCredito(entidade.getId(), null, null, null, configuracaoLimiteCredito);
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO))
					{
						List<LimiteCreditoFormaPgmto> limiteCreditoFormaPgm = LimiteCreditoFormaPgmtoRN.getInstance().buscaLimitesFormaPgmtoDisponivel(entidade.getId(), configuracaoLimiteCredito);
						// Sums every payment-form limit starting from zero, so an empty list
						// yields 0. For example, limits of 500 and 300 give 800.
						BigDecimal valorLimiteCred = limiteCreditoFormaPgm.stream().map(LimiteCreditoFormaPgmto::getValorLimiteCredito).reduce(BigDecimal.ZERO, BigDecimal::add);

						getLabelValorLimiteCredito().setText(Util.bigDecimal2String(valorLimiteCred, WrapLayout.IIiiIiiiiIIii("")));
						if (!Util.listNullOrEmpty(limiteCreditoFormaPgm))
						{
							// Available credit is that sum minus the client's total debt. With a
							// sum of 800 and a debt of 200 the stored value is 600, and it goes
							// negative when the debt exceeds the sum.
							setValorLimiteCredito(valorLimiteCred.subtract(limiteCreditoEntidade.getDividaTotal()));

							String texto1 = Util.bigDecimal2String(getValorLimiteCredito(), WrapLayout.IIiiIiiiiIIii(""));
							String texto2 = LimiteCreditoFormaPgmtoRN.getInstance().getLimiteCredito(limiteCreditoFormaPgm, true);
							// With no per-form detail text only the number is shown. Otherwise the
							// detail text is appended to the number, and both tooltips carry the
							// version produced with false.
							if (Util.stringNullOrEmpty(texto2))
							{
								getLabelValorLimiteCreditoDisponivel().setText(Util.bigDecimal2String(getValorLimiteCredito(), WrapLayout.IIiiIiiiiIIii("")));
							}
							else
							{
								getLabelValorLimiteCreditoDisponivel().setText(new StringBuilder().insert(0x000, texto1).append(texto2).toString());
								String formaPgmLabel = LimiteCreditoFormaPgmtoRN.getInstance().getLimiteCredito(limiteCreditoFormaPgm, false);
								// Both labels get the same formatted tooltip, so hovering either
								// one shows the same per-form text.
								getLabelLimiteCreditoDisponivel().setToolTipText(String.format(WrapLayout.IIiiIiiiiIIii(""), 0x0FA, formaPgmLabel));
								getLabelValorLimiteCreditoDisponivel().setToolTipText(String.format(WrapLayout.IIiiIiiiiIIii(""), 0x0FA, formaPgmLabel));
							}
						}
						else
						{
							getLabelValorLimiteCreditoDisponivel().setText(Util.bigDecimal2String(getValorLimiteCredito(), WrapLayout.IIiiIiiiiIIii("")));
						}
					}
					else
					{
						// Without the per-payment-form feature, the available figure and the total
						// limit come straight from the client's own limit record.
						setValorLimiteCredito(limiteCreditoEntidade.getLimiteCreditoDisponivel());
						getLabelValorLimiteCredito().setText(Util.bigDecimal2String(limiteCreditoEntidade.getLimiteCredito(), WrapLayout.IIiiIiiiiIIii("")));
						getLabelValorLimiteCreditoDisponivel().setText(Util.bigDecimal2String(getValorLimiteCredito(), WrapLayout.IIiiIiiiiIIii("")));
					}
					// The debt label is filled on both branches from the same lookup result.
					getLabelValorDividaAtiva().setText(Util.bigDecimal2String(limiteCreditoEntidade.getDividaTotal(), WrapLayout.IIiiIiiiiIIii("")));
				}
				else
				{
					verificaLimiteCredito = false;
				}
			}
		}
		// Reached on every path, including the early exits, so visibility always matches the
		// current flag.
		habilitarCamposLimiteCredito(verificaLimiteCredito);
	}

	/**
	 * Replaces null with zero and stores it, so callers never receive null.
	 */
	public BigDecimal getValorAPrazoOriginal()
	{
		if (valorAPrazoOriginal == null)
		{
			valorAPrazoOriginal = BigDecimal.ZERO;
		}
		return valorAPrazoOriginal;
	}

	public void setValorAPrazoOriginal(final BigDecimal valorAPrazoOriginal)
	{
		this.valorAPrazoOriginal = valorAPrazoOriginal;
	}

	public void setValorLimiteCredito(final BigDecimal valorLimiteCredito)
	{
		this.valorLimiteCredito = valorLimiteCredito;
	}

	/**
	 * Same null-to-zero rule as the a-prazo amount, so code computing with the available credit
	 * gets zero before any check has stored a value.
	 */
	public BigDecimal getValorLimiteCredito()
	{
		if (valorLimiteCredito == null)
		{
			valorLimiteCredito = BigDecimal.ZERO;
		}
		return valorLimiteCredito;
	}

	public void setVerificaLimiteCredito(final boolean verificaLimiteCredito)
	{
		this.verificaLimiteCredito = verificaLimiteCredito;
	}

	public boolean isVerificaLimiteCredito()
	{
		return verificaLimiteCredito;
	}

	public NotaFiscalView2 getNotaFiscalView()
	{
		return notaFiscalView;
	}
}
