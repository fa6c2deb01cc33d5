/*
 * Keeps a payment breakdown consistent: a fixed total is split into a cash part and a credit part,
 * the cash part into seven payment kinds, and the credit part into a card value and an
 * other-installments value. One shared focus listener is attached to the cash, credit, card-credit
 * and installments fields and to the document-type combo. When one of them loses focus with a
 * changed value, atualizarDadosFinanceiro recomputes the dependent amounts, then habilitaCampos
 * enables or zeroes each detail group and moves focus. Fields are built lazily by their getters,
 * and validarValores checks that every level of the split adds up.
 */
package br.telnerio.desktop.modulo.financeiro.componentes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JComponent;

/**
 * Subclasses lay the fields out in adicionarComponentes. Because every getter creates its field on
 * first call, layout and logic see the same instances.
 */
public abstract class FormFinanceiro extends UnicoForm
{
	/**
	 * Disabled and changed only through setValorFinanceiro. Both atualizarDadosFinanceiro and
	 * validarValores measure the split against it.
	 */
	private UnicoNumberField txtValorFinanceiro; //Soma total esperado 
	
	private UnicoNumberField txtValorAVista;
	private UnicoNumberField txtValorAPrazo;
	
	private UnicoNumberField txtValorDinheiro; //A Vista
	private UnicoNumberField txtValorCheque; //A Vista
	private UnicoNumberField txtValorDevolucao; //A Vista
	private UnicoNumberField txtValorOutros; //A Vista
	private UnicoNumberField txtValorPix;
	private UnicoNumberField txtValorCarteiraDigital;
	private UnicoNumberField txtValorPOSAVista; //A Vista
	
	private UnicoNumberField txtValorPOSAPrazo; //A Prazo
	private UnicoNumberField txtValorOutrosParcelamentos; //A Prazo
	
	private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
	/**
	 * One listener instance shared by every watched field, so its remembered value always belongs
	 * to whichever field gained focus last.
	 */
	private FocusAdapter eventoFocoAvistaAPrazo;
	/**
	 * May be null. When its transaction is not editable, habilitaCampos leaves all fields as they
	 * are.
	 */
	private UnicoFormPanel formPanel;
	
	public FormFinanceiro(UnicoFormPanel formPanel)
	{
		super();
		this.formPanel = formPanel;
		// Runs inside the superclass-chain constructor, before any field initializers declared in
		// a subclass, so an override must not rely on its own initialized fields.
		this.adicionarComponentes();
		// With a null component, focus moves only if the cash value counts as unpaid, and then it
		// goes to the cash field.
		this.habilitaCampos(null);
	}
	
	protected abstract void adicionarComponentes();

	/**
	 * Enables the cash details only when cash is paid and the credit details only when credit is
	 * paid, and zeroes the disabled group. For example, with cash 0 and credit 100, the seven cash
	 * fields are disabled and set to 0, while the card and installments fields stay editable.
	 */
	private void habilitaCampos(Component componente)
	{
		// A read-only transaction returns before any enabling, zeroing or focus change, so the
		// loaded values stay on screen.
		if(this.formPanel != null && this.formPanel.getTransacao() != null && !this.formPanel.getTransacao().isTranscaoEditavel())
		{
			return;
		}
		// A value rejected by Util.bigDecimalNullOrZero counts as paid; the same test drives the
		// credit flag below.
		boolean isPagaAVista = !Util.bigDecimalNullOrZero(this.getTxtValorAVista().getValor());
		boolean isPagaAPrazo = !Util.bigDecimalNullOrZero(this.getTxtValorAPrazo().getValor());
		
		this.getTxtValorDinheiro().setEnabled(isPagaAVista);
		this.getTxtValorCheque().setEnabled(isPagaAVista);
		this.getTxtValorDevolucao().setEnabled(isPagaAVista);
		this.getTxtValorOutros().setEnabled(isPagaAVista);
		this.getTxtValorPix().setEnabled(isPagaAVista);
		this.getTxtValorCarteiraDigital().setEnabled(isPagaAVista);
		this.getTxtValorPOSAVista().setEnabled(isPagaAVista);

		this.getTxtValorPOSAPrazo().setEnabled(isPagaAPrazo);
		this.getTxtValorOutrosParcelamentos().setEnabled(isPagaAPrazo);
		
		// Zeroing a disabled group keeps stale amounts out of the sums in validarValores.
		if(!isPagaAVista)
		{
			this.getTxtValorDinheiro().setValor(BigDecimal.ZERO);			
			this.getTxtValorCheque().setValor(BigDecimal.ZERO);		
			this.getTxtValorDevolucao().setValor(BigDecimal.ZERO);			
			this.getTxtValorOutros().setValor(BigDecimal.ZERO);	
			this.getTxtValorPix().setValor(BigDecimal.ZERO);
			this.getTxtValorCarteiraDigital().setValor(BigDecimal.ZERO);
			this.getTxtValorPOSAVista().setValor(BigDecimal.ZERO);
		}
		if(!isPagaAPrazo)
		{
			this.getTxtValorPOSAPrazo().setValor(BigDecimal.ZERO);
			this.getTxtValorOutrosParcelamentos().setValor(BigDecimal.ZERO);
		}
		
		// After a paid cash value, focus advances past the field just left; otherwise it returns
		// to the cash field for input.
		if(isPagaAVista)
		{
			if(componente != null)
			{
				UtilDesktop.setFocoNoProximoComponente((JComponent)componente);
			}
		}
		else
		{
			UtilDesktop.setFocoNoComponente(this.getTxtValorAVista());
		}
	}

	/**
	 * Clears every split field but keeps the total. It does not call habilitaCampos, so the
	 * enabled states stay as they were.
	 */
	public void zerarCampos() 
	{
		this.getTxtValorAVista().setValor(BigDecimal.ZERO);
		this.getTxtValorAPrazo().setValor(BigDecimal.ZERO);
		this.getTxtValorDinheiro().setValor(BigDecimal.ZERO);
		this.getTxtValorCheque().setValor(BigDecimal.ZERO);
		this.getTxtValorDevolucao().setValor(BigDecimal.ZERO);
		this.getTxtValorOutros().setValor(BigDecimal.ZERO);
		this.getTxtValorPix().setValor(BigDecimal.ZERO);
		this.getTxtValorCarteiraDigital().setValor(BigDecimal.ZERO);
		this.getTxtValorPOSAPrazo().setValor(BigDecimal.ZERO);
		this.getTxtValorPOSAVista().setValor(BigDecimal.ZERO);
		this.getTxtValorOutrosParcelamentos().setValor(BigDecimal.ZERO);
	}
	
	/**
	 * Disabled while the CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO feature is active. Its items come
	 * from the receivable document types for the current session. Leaving it after a change falls
	 * into the last branch of atualizarDadosFinanceiro, recomputing credit from cash.
	 */
	public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro()
	{
		if(comboTipoDocumentoFinanceiro == null)
		{
			comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 24);
			comboTipoDocumentoFinanceiro.setEnabled(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO));
			comboTipoDocumentoFinanceiro.setCarregarComboboxListener(new UnicoCarregarComboboxListener() 
			{
				@Override
				public UnicoComboboxControler getCombo() 
				{
					return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
				}
			});
			comboTipoDocumentoFinanceiro.addFocusListener(this.getEventoFocoAvistaAPrazo());
		}
		return comboTipoDocumentoFinanceiro;
	}

	private FocusAdapter getEventoFocoAvistaAPrazo() 
	{
		if(this.eventoFocoAvistaAPrazo == null)
		{
			this.eventoFocoAvistaAPrazo = new FocusAdapter() 
			{
				// Value captured on focus gain, compared on focus loss to skip recalculation when
				// nothing changed.
				Object valorAnterior = null;
				
				public void focusGained(FocusEvent e)
				{
					super.focusGained(e);
					// The cast requires every component this listener is attached to to be a
					// UnicoFormComponent.
					valorAnterior = ((UnicoFormComponent)e.getSource()).getValor();
				};
				
				public void focusLost(FocusEvent e)
				{ 
					Object valor = ((UnicoFormComponent)e.getSource()).getValor();
					// Sem valor atual ou anterior para comparar, considera alterado
					boolean mudouValor = true;
					// A null on either side counts as changed. BigDecimal uses compareTo so that
					// 10.0 and 10.00 count as equal, which equals would not do.
					if(valor != null && this.valorAnterior != null)
					{
						if(valor instanceof BigDecimal)
						{
							mudouValor = ((BigDecimal)valor).compareTo((BigDecimal)this.valorAnterior) != 0;
						}
						else
						{
							mudouValor = !valor.equals(this.valorAnterior);
						}
					}
					if(mudouValor)
					{
						FormFinanceiro.this.atualizarDadosFinanceiro(e);
					}
				};
			};
		}
		return this.eventoFocoAvistaAPrazo;
	}

	/**
	 * The field that lost focus decides which amount was typed and which ones are derived. A null
	 * event, or any other source, takes the last branch.
	 */
	public void atualizarDadosFinanceiro(FocusEvent focusE)
	{
		if(focusE != null && focusE.getSource() == this.getTxtValorAPrazo())//Se foi alterado o APrazo
		{
			// Credit typed: cash becomes total minus credit; for example, total 100 and credit 30
			// give cash 70. The card/installments split is not recomputed here.
			this.getTxtValorAVista().setValor(this.getTxtValorFinanceiro().getValor().subtract(this.getTxtValorAPrazo().getValor()) );
		}
		else if(focusE != null && focusE.getSource() == this.getTxtValorPOSAPrazo())//Se foi alterado o PAP
		{
			// Card credit typed: installments take the rest of credit. If card exceeds credit,
			// card is capped to credit and installments become 0; for example, credit 50 and card
			// 80 give card 50 and installments 0.
			BigDecimal diferencaParcOutros = this.getTxtValorAPrazo().getValor().subtract(this.getTxtValorPOSAPrazo().getValor()); 
			if(diferencaParcOutros.compareTo(BigDecimal.ZERO) < 0)
			{
				diferencaParcOutros = BigDecimal.ZERO;
				this.getTxtValorPOSAPrazo().setValor(this.getTxtValorAPrazo().getValor());
			}
			
			this.getTxtValorOutrosParcelamentos().setValor(diferencaParcOutros);
		}
		else if(focusE != null && focusE.getSource() == this.getTxtValorOutrosParcelamentos())//Se foi alterado o Parcelamento
		{
			// Mirror of the branch above, with installments typed and card credit derived.
			BigDecimal diferencaParcOutros = this.getTxtValorAPrazo().getValor().subtract(this.getTxtValorOutrosParcelamentos().getValor()); 
			if(diferencaParcOutros.compareTo(BigDecimal.ZERO) < 0)
			{
				diferencaParcOutros = BigDecimal.ZERO;
				this.getTxtValorOutrosParcelamentos().setValor(this.getTxtValorAPrazo().getValor());
			}

			this.getTxtValorPOSAPrazo().setValor(diferencaParcOutros);
		}
		else //Se é uma venda que ainda não possui dados no financeiro ou alterado o AVista
		{
			// Credit becomes total minus cash, and cash is capped at the total; for example, total
			// 100 and cash 120 give cash 100 and credit 0. The card value is then kept and
			// installments absorb the remainder, using the same cap.
			BigDecimal diferencaAVistaAPrazo = this.getTxtValorFinanceiro().getValor().subtract(this.getTxtValorAVista().getValor()); 
			if(diferencaAVistaAPrazo.compareTo(BigDecimal.ZERO) < 0)//Se ficar negativo
			{
				diferencaAVistaAPrazo = BigDecimal.ZERO;
				this.getTxtValorAVista().setValor(this.getTxtValorFinanceiro().getValor());
			}
			this.getTxtValorAPrazo().setValor(diferencaAVistaAPrazo);
			
			BigDecimal diferencaParcOutros = this.getTxtValorAPrazo().getValor().subtract(this.getTxtValorPOSAPrazo().getValor()); 
			if(diferencaParcOutros.compareTo(BigDecimal.ZERO) < 0)//Se ficar negativo
			{
				diferencaParcOutros = BigDecimal.ZERO;
				this.getTxtValorPOSAPrazo().setValor(this.getTxtValorAPrazo().getValor());
			}
			this.getTxtValorOutrosParcelamentos().setValor(diferencaParcOutros);
		}
		// Enabling runs after the values settle, so the paid/unpaid flags see the recomputed cash
		// and credit.
		this.habilitaCampos(focusE != null ? focusE.getComponent() : null);
	}
	
	/**
	 * Runs the checks only when cash plus credit is positive, so an all-zero split passes even
	 * with a non-zero total. Each of the three checks throws UnicoMensagemUsuarioException: total
	 * against cash plus credit, cash against its seven parts, and credit against card plus
	 * installments. For example, cash 70 made of Dinheiro 50 and Pix 20 passes.
	 */
	public void validarValores() throws UnicoMensagemUsuarioException
	{
		BigDecimal totalVistaComposto = this.getTxtValorDinheiro().getValor()
				.add(this.getTxtValorCheque().getValor())
				.add(this.getTxtValorDevolucao().getValor())
				.add(this.getTxtValorOutros().getValor())
				.add(this.getTxtValorPix().getValor())
				.add(this.getTxtValorCarteiraDigital().getValor())
				.add(this.getTxtValorPOSAVista().getValor());
		
		BigDecimal totalPrazoComposto = this.getTxtValorPOSAPrazo().getValor()
				.add(this.getTxtValorOutrosParcelamentos().getValor());

		if(this.getValorPago().compareTo(BigDecimal.ZERO) > 0)
		{
			if(this.getTxtValorFinanceiro().getValor().compareTo(this.getValorPago()) != 0)//Quebra na soma AVista e APrazo
			{
				throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			}
			if(this.getTxtValorAVista().getValor().compareTo(totalVistaComposto) != 0)//Quebra na soma AVista
			{
				throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			}
			if(this.getTxtValorAPrazo().getValor().compareTo(totalPrazoComposto) != 0)//Quebra na soma APrazo
			{
				throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Sum of the two top-level parts, compared against the total in validarValores.
	 */
	public BigDecimal getValorPago() {
		return this.getTxtValorAVista().getValor().add(this.getTxtValorAPrazo().getValor());
	}
	
	public UnicoNumberField getTxtValorFinanceiro() 
	{
		if(this.txtValorFinanceiro == null)
		{
			this.txtValorFinanceiro = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
			this.txtValorFinanceiro.setEnabled(false);
		}
		return this.txtValorFinanceiro;
	}
	
	public UnicoNumberField getTxtValorAVista() 
	{
		if(this.txtValorAVista == null)
		{
			this.txtValorAVista = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			this.txtValorAVista.addFocusListener(this.getEventoFocoAvistaAPrazo());
		}
		return this.txtValorAVista;
	}
	
	public UnicoNumberField getTxtValorAPrazo() 
	{
		if(this.txtValorAPrazo == null)
		{
			this.txtValorAPrazo = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
			// Disabled because the cash branch of atualizarDadosFinanceiro derives it, though it
			// still carries the shared listener.
			this.txtValorAPrazo.setEnabled(false);
			this.txtValorAPrazo.addFocusListener(this.getEventoFocoAvistaAPrazo());
		}
		return this.txtValorAPrazo;
	}
	
	public UnicoNumberField getTxtValorDinheiro() 
	{
		if(this.txtValorDinheiro == null)
		{
			this.txtValorDinheiro = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
		return this.txtValorDinheiro;
	}
	
	public UnicoNumberField getTxtValorCheque()
	{
		if(this.txtValorCheque == null)
		{
			this.txtValorCheque = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return this.txtValorCheque;
	}
	
	public UnicoNumberField getTxtValorDevolucao()
	{
		if(this.txtValorDevolucao == null)
		{
			this.txtValorDevolucao = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
		return this.txtValorDevolucao;
	}
	
	public UnicoNumberField getTxtValorOutros()
	{
		if(this.txtValorOutros == null)
		{
			this.txtValorOutros = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return this.txtValorOutros;
	}

	public UnicoNumberField getTxtValorPix()
	{
		if(this.txtValorPix == null)
		{
			this.txtValorPix = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
		return this.txtValorPix;
	}

	public UnicoNumberField getTxtValorCarteiraDigital()
	{
		if(this.txtValorCarteiraDigital == null)
		{
			this.txtValorCarteiraDigital = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return this.txtValorCarteiraDigital;
	}

	public UnicoNumberField getTxtValorPOSAPrazo()
	{
		if(this.txtValorPOSAPrazo == null)
		{
			this.txtValorPOSAPrazo = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			this.txtValorPOSAPrazo.addFocusListener(this.getEventoFocoAvistaAPrazo());
		}
		return this.txtValorPOSAPrazo;
	}
	
	public UnicoNumberField getTxtValorPOSAVista()
	{
		if(this.txtValorPOSAVista == null)
		{
			this.txtValorPOSAVista = new UnicoNumberField("MOEDA", CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return this.txtValorPOSAVista;
	}
	
	public UnicoNumberField getTxtValorOutrosParcelamentos() {
		if(this.txtValorOutrosParcelamentos == null)
		{
			this.txtValorOutrosParcelamentos = new UnicoNumberField("MOEDA", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			this.txtValorOutrosParcelamentos.addFocusListener(this.getEventoFocoAvistaAPrazo());
		}
		return this.txtValorOutrosParcelamentos;
	}

	/**
	 * Sets the total and refreshes the enabled states without recomputing the split.
	 * atualizarDadosFinanceiro(null) derives credit and installments from the current cash value.
	 */
	public void setValorFinanceiro(BigDecimal valorTotal) 
	{
		this.getTxtValorFinanceiro().setValor(valorTotal);
		this.habilitaCampos(null);
	}
	
}
