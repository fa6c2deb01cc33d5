/*
 * Provides the edit form for a ProducaoFuncao record and keeps its hourly cost field in step with
 * the values it is derived from. The constructor calls iniComponents, which creates each component
 * through its lazy getter and adds it to a single UnicoForm. The getters for txtSalario,
 * txtEncargo and txtHorasUteis each register an action listener that calls getCustoHora.
 * getCustoHora reads all three current values and writes the result into the disabled txtCustohora
 * field.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProducaoFuncaoView extends UnicoFormPanel<ProducaoFuncao>
{

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoNumberField txtSalario;
	private UnicoNumberField txtEncargo;
	private UnicoNumberField txtCustohora;
	private UnicoNumberField txtHorasUteis;
	private UnicoCheckBox chkInativo;

	public ProducaoFuncaoView()
	{
		super();
		// Runs right after super(). The getters create each component on first call and reuse it
		// afterwards, so the form, the listeners and getCustoHora all work on the same field
		// instances.
		iniComponents();
	}

	private void iniComponents()
	{
		UnicoForm form = new UnicoForm();
		
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getTxtCodigo(), 16, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
		form.addFormComponente("", RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);

		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtSalario(), 30, true);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtEncargo(), 30, true);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtHorasUteis(), 30, true);
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtCustohora(), 30, true);
		
		// The one UnicoForm holding every field is the only component this panel adds.
		add(form);
	}
	
	private UnicoTextField getTxtCodigo()
	{
		if (txtCodigo == null)
		{
			txtCodigo = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			// Hands the code field to the base panel through setComponenteSequenciador. No other
			// field in this view is registered this way.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}
	
	private UnicoTextField getTxtDescricao()
	{
		if (txtDescricao == null)
		{
			txtDescricao = new UnicoTextField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
	
	private UnicoNumberField getTxtSalario()
	{
		if (txtSalario == null)
		{
			txtSalario = new UnicoNumberField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtSalario.setComportamentoAtual(2);
			txtSalario.setCasasDecimais(2);
			// The same recalculation is attached to txtEncargo and txtHorasUteis, so an action on
			// any of the three inputs refreshes txtCustohora.
			txtSalario.addActionListener(e -> {getCustoHora();});
		}
		return txtSalario;
	}
	
	private UnicoNumberField getTxtEncargo()
	{
		if (txtEncargo == null)
		{
			txtEncargo = new UnicoNumberField(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			txtEncargo.setComportamentoAtual(2);
			txtEncargo.setCasasDecimais(2);
			txtEncargo.addActionListener(e -> {getCustoHora();});
		}
		return txtEncargo;
	}
	
	private UnicoNumberField getTxtCustohora()
	{
		if (txtCustohora == null)
		{
			txtCustohora = new UnicoNumberField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			txtCustohora.setCasasDecimais(2);
			// Disabled because its value comes only from getCustoHora. Whatever it holds is
			// replaced on the next recalculation.
			txtCustohora.setEnabled(false);
		}
		return txtCustohora;
	}
	
	private UnicoNumberField getTxtHorasUteis()
	{
		if (txtHorasUteis == null)
		{
			txtHorasUteis = new UnicoNumberField(7, 0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			txtHorasUteis.setComportamentoAtual(1);
			txtHorasUteis.addActionListener(e -> {getCustoHora();});
			// Required for the record, but getCustoHora still uses 1 when it is empty, so a cost
			// can be shown before this field is filled.
			txtHorasUteis.setObrigatorio(true);
		}
		return txtHorasUteis;
	}
	
	private UnicoCheckBox getChkInativo()
	{
		if (chkInativo == null)
		{
			chkInativo = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}
	
	// custo por hora = (salário + encargo) / horas úteis, usando 1 hora quando não informado ou negativo
	private void getCustoHora()
	{
		// Each call reads the values fresh from the fields instead of caching them. An empty or
		// zero salary or charge counts as zero, so the cost reflects only the values entered.
		BigDecimal salario = (!Util.bigDecimalNullOrZero(getTxtSalario().getValor())) ? getTxtSalario().getValor() : BigDecimal.ZERO;
		BigDecimal encargo = (!Util.bigDecimalNullOrZero(getTxtEncargo().getValor())) ? getTxtEncargo().getValor() : BigDecimal.ZERO;
		BigDecimal horasUteis = (!Util.bigDecimalNullOrZero(getTxtHorasUteis().getValor())) ? getTxtHorasUteis().getValor() : BigDecimal.ONE;
		// Together with the line above, this keeps horasUteis strictly positive, so the divide
		// below never sees a zero divisor. For example, -5 hours becomes 1 and the cost equals
		// salary plus charge.
		if (horasUteis.compareTo(BigDecimal.ZERO) < 0) horasUteis = BigDecimal.ONE;
		
		// Divides at scale 10 and then rounds to 2 places, both HALF_EVEN. Example: salary
		// 3000.00, charge 600.00 and 220 hours give 3600 / 220 = 16.3636363636, which is shown as
		// 16.36.
		getTxtCustohora().setValor(
			salario.add(encargo).divide(horasUteis, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN)
		);
	}

}
