/*
 * Shows a modal-style dialog for reviewing and adjusting the fiscal settings of one
 * NaturezaOperacao record: IPI, PIS/COFINS, financial integration, cost, sale and
 * chart-of-accounts flags. The constructor copies the record's values into lazily created
 * components and then builds the layout. Some components are added only when branch properties or
 * the chart-of-accounts feature are active. Confirming runs gravarObjeto, which only validates the
 * form. getNaturezaOperacao then writes the component values back into the same object the
 * constructor received and returns it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Holds the record being edited, plus one lazily built component per editable attribute; each
 * getter creates its component on first use and returns that same instance afterwards.
 */
public class JanelaConfirmaDadosCFOP extends UnicoDialog
{
    private UnicoCheckBox chkConsideraVenda;
    private UnicoCheckBox checkConsideraCustoMedio;
    private UnicoCheckBox checkIntegraCP;
    private UnicoTextField editCodigoCfop;
    private UnicoTextField editDescricaoCfop;
    private UnicoFormPanel unicoFormPanel;
    UnicoCheckBox chkGerarCreditoIPI;
    private UnicoCheckBox chkDestacaIPI;
    private UnicoCheckBox chkConferenciaNotaFiscal;

    private UnicoEnumComboBox<CstIPI> comboCstIPIEntrada;

	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
	private UnicoNumberField editAliquotaPisEntrada;
	private UnicoNumberField editAliquotaCofinsEntrada;
	private UnicoPromptTextFieldTipoCredito editTipoCredito;
	private UnicoPlanoContasComponente comboPlanoContas;

    /**
     * The object passed to the constructor. It is mutated in place by getNaturezaOperacao rather
     * than copied.
     */
    private NaturezaOperacao naturezaOperacao;

    public JanelaConfirmaDadosCFOP(final NaturezaOperacao naturezaOperacao)
    {
        super(AtualizacaoBase.IIiiIiiiiIIii(""));

	    // With the title-bar close disabled, the dialog is meant to be left through its OK or
	    // cancel actions, which F10 and Escape also trigger from criarContentPanel.
	    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        this.naturezaOperacao = naturezaOperacao;
        this.getChkDestacaIPI().setValor(naturezaOperacao.isConsideraIPI());
        // Setting the IPI credit flag may fire its item listener, which clears and refills the CST
        // IPI combo. The CST is therefore assigned on the next line, after the list is rebuilt, so
        // the loaded value is not wiped.
        this.getChkGerarCreditoIPI().setValor(naturezaOperacao.isGerarCreditoIPI());
        this.getComboCstIPIEntrada().setValor(naturezaOperacao.getCstIPIEntrada());

        this.getEditCodigoCfop().setText(naturezaOperacao.getCodigo());
        this.getEditDescricaoCfop().setText(naturezaOperacao.getDescricao());
        // Only PAGAR shows as checked. Any other integration type loads unchecked and is saved
        // back as NENHUM by getNaturezaOperacao.
        this.getCheckIntegraCP().setSelected(
        		TipoIntegracaoFinanceiro.PAGAR.equals(naturezaOperacao.getIntegracao()));
        this.getCheckConsideraCustoMedio().setSelected(naturezaOperacao.isConsideracustomedio());
        this.getChkConsideraVenda().setSelected(naturezaOperacao.isConsideravenda());
        // Only the PIS entry CST is loaded into the shared PIS/COFINS combo; getNaturezaOperacao
        // later writes the chosen value to both the PIS and the COFINS entry CST.
        this.getComboCstPisCofinsEntrada().setValor(naturezaOperacao.getCstPisEntrada());
		this.getEditAliquotaPisEntrada().setValor(naturezaOperacao.getAliquotaPisEntrada());
		this.getEditAliquotaCofinsEntrada().setValor(naturezaOperacao.getAliquotaCofinsEntrada());
		this.getEditTipoCredito().setValor(naturezaOperacao.getIdTipoCredito());

		this.getChkConferenciaNotaFiscal().setSelected(naturezaOperacao.isConferenciaNotaFiscal());
		this.getComboPlanoContas().setValor(naturezaOperacao.getIdplanocontas());

        // Runs last, so the layout places the components already filled above; it also sets
        // unicoFormPanel, which gravarObjeto needs.
        this.criarContentPanel();
    }

    /**
     * Returns true when either of the two branch boolean properties is set for the current filial;
     * both are read through PropriedadeRN.
     */
    public boolean utilizaOperacaoFiscal()
    {
	    return PropriedadeRN.getInstance().getPropriedadeBoolean(
			    Contexto.getInstance().getFilial(), 372) ||
			    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
					    747);
    }

    /**
     * Left empty: this dialog builds its screen in criarContentPanel instead.
     */
    @Override
    public void montaComponentesNaTela(JFrame form)
    {
    }

    @Override
    public void montaComponentesNaTela(JFrame form, boolean contabilmovimento)
    {
    }

    /**
     * Builds two forms, a general one and a PIS/COFINS one, stacks them in a form panel with the
     * button panel beside it, sets that as the content pane, sizes and centres the dialog, and
     * binds shortcut keys. It returns the master panel it installed.
     */
    @Override
    protected JPanel criarContentPanel()
    {
        // All components come from the lazy getters, so they are the same instances the
        // constructor already filled.
        final JanelaConfirmaDadosCFOP selfForm = this;

        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", selfForm.getEditCodigoCfop(), 10, false, true);
        form.addFormComponente("", AtualizacaoBase.IIiiIiiiiIIii(""), selfForm.getEditDescricaoCfop(), 70, false, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", selfForm.getChkConsideraVenda(), 25, false, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", selfForm.getCheckIntegraCP(), 35, false, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", selfForm.getCheckConsideraCustoMedio(), 25, false, true);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", selfForm.getChkDestacaIPI(), 30, false, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", selfForm.getChkGerarCreditoIPI(), 30, false, true);

		// The NF conference checkbox is shown only when either branch property is on; otherwise it
		// stays hidden but is still read and saved.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				906) ||
			PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 907)){
			form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", selfForm.getChkConferenciaNotaFiscal(), 60, false, true);
		}

		// When the feature is off, the plan-of-accounts component is not displayed, yet
		// getNaturezaOperacao still copies its value, normally the one loaded by the constructor.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS))
		{
			form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), selfForm.getComboPlanoContas(), 79, true);
		}
        // cst ipi
        form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
								selfForm.getComboCstIPIEntrada(), 40, false, true);

		UnicoForm pisCofins = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

		// ///Detalhes Operacao fiscal PIS/COFINS /////////////////////////
		pisCofins.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), selfForm.getComboCstPisCofinsEntrada(), 90, false, true);
		pisCofins.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), selfForm.getEditAliquotaPisEntrada(), 10, false);
		pisCofins.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), selfForm.getEditAliquotaCofinsEntrada(), 10, true);

		// The credit-type prompt and its separate display text are added only when this branch
		// property is set.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 166))
		{
			pisCofins.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), selfForm.getEditTipoCredito(), 12, false);
			pisCofins.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, selfForm.getEditTipoCredito().getTextDisplay(),
					45, false, true);
		}

		// This panel gets a label but is never attached to any container below.
		JPanel panel1 = new JPanel();
		panel1.add(new UnicoLabel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
		selfForm.unicoFormPanel = new UnicoFormPanel();
		selfForm.unicoFormPanel.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, true);
		selfForm.unicoFormPanel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), pisCofins, true);
		// Packs every form registered in the panel so they share one consistent layout before the
		// dialog itself is packed.
		selfForm.unicoFormPanel.packAllForms();

		UnicoFormPanel unicoPanelMaster = new UnicoFormPanel();
        unicoPanelMaster.setLayout(new BorderLayout());
        unicoPanelMaster.add(selfForm.unicoFormPanel, AtualizacaoBase.IIiiIiiiiIIii(""));
        unicoPanelMaster.add(this.getPanelBotoes(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        selfForm.setContentPane(unicoPanelMaster);
        selfForm.pack();
        // A null reference component centres the dialog on the screen.
        selfForm.setLocationRelativeTo(null);

        // Instalando acelerador de teclas
        Janela.configuraTeclaAtalho(unicoPanelMaster, KeyEvent.VK_F10, 0,
                selfForm.getBotaoOk().getActionPerformed());
        // Escape runs the same action as the cancel button, and F10 on the previous line runs the
        // OK action, both bound on the master panel.
        Janela.configuraTeclaAtalho(unicoPanelMaster, KeyEvent.VK_ESCAPE, 0,
                selfForm.getBotaoCancelar().getActionPerformed());

        return unicoPanelMaster;
    }

    public UnicoCheckBox getChkConsideraVenda()
    {
        if (chkConsideraVenda == null)
        {
            chkConsideraVenda = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""));
            chkConsideraVenda.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkConsideraVenda;
    }

    public UnicoCheckBox getCheckConsideraCustoMedio()
    {
        if (checkConsideraCustoMedio == null)
        {
            checkConsideraCustoMedio = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""));
            checkConsideraCustoMedio.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return checkConsideraCustoMedio;
    }

    public UnicoCheckBox getCheckIntegraCP()
    {
        if (checkIntegraCP == null)
        {
            checkIntegraCP = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""));
            checkIntegraCP.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return checkIntegraCP;
    }

    /**
     * The code field is disabled, so the user cannot edit it, yet it is still mandatory and
     * validated. getNaturezaOperacao never writes the code back.
     */
    public UnicoTextField getEditCodigoCfop()
    {

        if (editCodigoCfop == null)
        {
            editCodigoCfop = new UnicoTextField(6, "");
            editCodigoCfop.setEnabled(false);
            editCodigoCfop.setObrigatorio(true);
            // On validation, the current text is checked by NaturezaOperacaoRN for the current
            // filial; any UnicoMensagemUsuarioException it throws aborts the form validation.
            editCodigoCfop.addValidador(new UnicoValidadorListener()
            {
                @Override
                public void validaCampo(UnicoFormComponent component, String value)
                        throws UnicoMensagemUsuarioException
                {
                    NaturezaOperacaoRN.getInstance().validarCodigoCfop(value,
                            Contexto.getInstance().getFilial());
                }
            });
        }
        return editCodigoCfop;
    }

    public UnicoTextField getEditDescricaoCfop()
    {
        if (editDescricaoCfop == null)
        {
            editDescricaoCfop = new UnicoTextField(1024, AtualizacaoBase.IIiiIiiiiIIii(""));
            editDescricaoCfop.setText("");
            editDescricaoCfop.setObrigatorio(true);
        }
        return editDescricaoCfop;
    }

    /**
     * Saving here only validates the mandatory fields and validators of both forms, and it
     * propagates the first failure. It relies on criarContentPanel having set unicoFormPanel;
     * copying values into the record is left to getNaturezaOperacao.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
    {
        unicoFormPanel.validaForm();
    }

    public UnicoCheckBox getChkGerarCreditoIPI()
    {
        if (chkGerarCreditoIPI == null)
        {
            chkGerarCreditoIPI = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
            // Selected before the listener is attached, so this default does not trigger a combo
            // rebuild.
            chkGerarCreditoIPI.setSelected(true);
            // Each change of this checkbox repopulates the CST IPI entry combo to match the new
            // credit state.
            chkGerarCreditoIPI.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    JanelaConfirmaDadosCFOP.this.atualizarCSTEntradaIPI(chkGerarCreditoIPI.isSelected());
                }
            });
        }
        return chkGerarCreditoIPI;
    }

    /**
     * Rebuilds the CST IPI entry list from scratch: a leading null for no choice, then the
     * non-output CSTs that generate credit when the flag is true, or those that do not when it is
     * false. For example, unchecking credit leaves only the null entry and the non-output,
     * non-credit CSTs. Any previous selection is lost, so callers must set the value again
     * afterwards.
     */
    public void atualizarCSTEntradaIPI(boolean copiarCreditoIPI)
    {
        final JanelaConfirmaDadosCFOP selfForm = this;

        selfForm.getComboCstIPIEntrada().removeAllItems();
        selfForm.getComboCstIPIEntrada().addItem(null);

        if (copiarCreditoIPI)
        {
            for (CstIPI cstIPI : CstIPI.values())
            {
                if (cstIPI.isCstGeradoraCredito() && !cstIPI.isSaida())
                {
                    selfForm.getComboCstIPIEntrada().addItem(cstIPI);
                }
            }
        }
        else
        {
            for (CstIPI cstIPI : CstIPI.values())
            {
                if (cstIPI.isCstNaoGeradoraCredito() && !cstIPI.isSaida())
                {
                    selfForm.getComboCstIPIEntrada().addItem(cstIPI);
                }
            }
        }
    }

    public UnicoEnumComboBox<CstIPI> getComboCstIPIEntrada()
    {
        if (comboCstIPIEntrada == null)
        {
            // The null inserted at position 0 provides an empty choice ahead of the enum values.
            comboCstIPIEntrada = new UnicoEnumComboBox<CstIPI>(CstIPI.class, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            comboCstIPIEntrada.setValor(null);
            comboCstIPIEntrada.insertItemAt(null, 0);
        }

        return comboCstIPIEntrada;
    }

    public UnicoCheckBox getChkDestacaIPI()
    {
        if (chkDestacaIPI == null)
        {
            chkDestacaIPI = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return chkDestacaIPI;
    }

	/**
	 * Starts from the combo built for the CstPisCofins enum and removes every CST whose entry flag
	 * is explicitly false. CSTs whose flag is null are kept, then a null entry is placed first as
	 * the empty choice.
	 */
	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada()
	{
		JanelaConfirmaDadosCFOP selfForm = this;
		if (selfForm.comboCstPisCofinsEntrada == null)
		{
			selfForm.comboCstPisCofinsEntrada = new UnicoEnumComboBox<CstPisCofins>(CstPisCofins.class,
					AtualizacaoBase.IIiiIiiiiIIii(""));
			for (CstPisCofins cst : CstPisCofins.values())
			{
				// Remove todos os CSTs que nao podem ser usados na entrada
				if (cst.getEntrada() != null &&  !cst.getEntrada())
				{
					selfForm.comboCstPisCofinsEntrada.removeItem(cst);
				}
			}

			selfForm.comboCstPisCofinsEntrada.insertItemAt(null, 0);
		}
		return selfForm.comboCstPisCofinsEntrada;
	}

	public UnicoNumberField getEditAliquotaCofinsEntrada()
	{
		if (editAliquotaCofinsEntrada == null)
		{
			editAliquotaCofinsEntrada = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return editAliquotaCofinsEntrada;
	}

	public UnicoNumberField getEditAliquotaPisEntrada()
	{
		if (editAliquotaPisEntrada == null)
		{
			editAliquotaPisEntrada = new UnicoNumberField("", AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return editAliquotaPisEntrada;
	}

	/**
	 * Its value is an object whose id is saved; its display component is laid out separately in
	 * criarContentPanel.
	 */
	public UnicoPromptTextFieldTipoCredito getEditTipoCredito()
	{
		if (editTipoCredito == null)
		{
			editTipoCredito = new UnicoPromptTextFieldTipoCredito();
		}
		return editTipoCredito;
	}

    private UnicoCheckBox getChkConferenciaNotaFiscal()
    {
        if (chkConferenciaNotaFiscal == null)
        {
            this.chkConferenciaNotaFiscal = new UnicoCheckBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return this.chkConferenciaNotaFiscal;
    }

	/**
	 * Mandatory, starting with no restricting id, and set to refuse inactive accounts through
	 * ComportamentoComponenteRegistroInativo.NAO_PERMITIR.
	 */
	public UnicoPlanoContasComponente getComboPlanoContas()
	{
		if (comboPlanoContas == null)
		{
			comboPlanoContas = new UnicoPlanoContasComponente();
			comboPlanoContas.setObrigatorio(true);
			comboPlanoContas.setIdTrabalharCom(null);
			comboPlanoContas.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return comboPlanoContas;
	}

    /**
     * Copies the component values back into the record received by the constructor and returns
     * that same instance. Call it after the dialog is confirmed so the values have passed
     * gravarObjeto's validation.
     */
    public NaturezaOperacao getNaturezaOperacao()
    {
        naturezaOperacao.setConsideraIPI(this.getChkDestacaIPI().isSelected());
        naturezaOperacao.setGerarCreditoIPI(this.getChkGerarCreditoIPI().isSelected());
        naturezaOperacao.setCstIPIEntrada((CstIPI) this.getComboCstIPIEntrada().getValor());

        naturezaOperacao.setDescricao(this.getEditDescricaoCfop().getValorString());
        naturezaOperacao.setIntegracao(this.getCheckIntegraCP().isSelected() ?
        		TipoIntegracaoFinanceiro.PAGAR :
                TipoIntegracaoFinanceiro.NENHUM);
        naturezaOperacao.setConsideracustomedio(this.getCheckConsideraCustoMedio().isSelected());
        naturezaOperacao.setConsideravenda(this.getChkConsideraVenda().isSelected());

		// When no PIS/COFINS CST is chosen, the record keeps its earlier CSTs and rates, and the
		// rate fields are ignored.
		if (this.getComboCstPisCofinsEntrada().getValor() != null)
		{
			naturezaOperacao.setCstPisEntrada((CstPisCofins) this.getComboCstPisCofinsEntrada().getValor());
			naturezaOperacao.setCstCofinsEntrada((CstPisCofins) this.getComboCstPisCofinsEntrada().getValor());

			naturezaOperacao.setAliquotaPisEntrada(this.getEditAliquotaPisEntrada().getValor());
			naturezaOperacao.setAliquotaCofinsEntrada(this.getEditAliquotaCofinsEntrada().getValor());
		}

		// Stores the id of the chosen credit type, or null when none is selected.
		naturezaOperacao.setIdTipoCredito(getEditTipoCredito().getValor() != null
				? getEditTipoCredito().getValor().getId() : null);

        naturezaOperacao.setConferenciaNotaFiscal(this.getChkConferenciaNotaFiscal().isSelected());
		naturezaOperacao.setIdplanocontas(this.getComboPlanoContas().getValor());
		return naturezaOperacao;
    }
}
