/*
 * Form for a preparation run with a date field that defaults to today. When a boolean property of
 * the current filial is set, it also shows two required auto-completing combos for the entry and
 * exit fiscal operations. Every field is created lazily by its getter, so
 * PreparacaoInsumosTransacao can read all three whether or not the combos were added. Both combos
 * load their options from OperacaoFiscalRN with the current session.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

public class PreparacaoInsumosView extends UnicoFormPanel{

	private UnicoDateField textData;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalSaida;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalEntrada;
	
	
	public PreparacaoInsumosView() {
		super();
		
		initComponentes();
	}

	private void initComponentes() {
		
		// Making the date field the default component calls its getter, so the field exists before
		// the form is built.
		setComponentDefault(getTextData());
		
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente( MetaVendasFaixaView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getTextData(), 0xf & 0x7f, -(-1) != 0);
		
		// The property is read only once, while the view is built; changing it later does not add
		// combos to an open form or remove them.
		boolean parmPreparacaoInsumosSemOpFiscal = PropriedadeRN.getInstance().getPropriedadeBoolean( Contexto.getInstance().getFilial() , 0x6574 & 0x1BFF );
		
		if(parmPreparacaoInsumosSemOpFiscal)
		{
		
			form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboOperacaoFiscalEntrada(), 0x3f & 0x5e, (2 ^ 3) != 0);
			form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboOperacaoFiscalSaida(), 0x7f & 0x1e, 5 >> 2 != 0);
		}
		
		add(MetaVendasFaixaView.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);
		
	}
	
	public UnicoDateField getTextData() {
		
		if( textData == null )
		{
			textData = new UnicoDateField("");
			// Defaults to DataHoraFactory's current date, and only when the field is first
			// created.
			textData.setValor( DataHoraFactory.getData() );
		}
		
		return textData;
		
	}
	
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalEntrada() {
		if( comboOperacaoFiscalEntrada == null )
		{
			comboOperacaoFiscalEntrada = new UnicoAutoCompletionComboBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), 0x61e6 & 0x1efb);
			comboOperacaoFiscalEntrada.setRegraNegocio( OperacaoFiscalRN.getInstance() );
			// (3&5) is 1, so this combo is required; the saída combo uses (2^3), which is also
			// non-zero.
			comboOperacaoFiscalEntrada.setObrigatorio((3 & 5) != 0);
			// Options come from OperacaoFiscalRN.getCombo, and the session is looked up each time
			// the listener is called.
			comboOperacaoFiscalEntrada.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				public UnicoComboboxControler getCombo() {
					return OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao());
				}

			});
		}
		
		return comboOperacaoFiscalEntrada;
	}
	
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalSaida() {
		if( comboOperacaoFiscalSaida == null )
		{
			// Built the same way as the entrada combo, with its own label and numeric argument.
			comboOperacaoFiscalSaida = new UnicoAutoCompletionComboBox(MetaVendasFaixaView.IIiiIiiiiIIii(""), 0x47fe & 0x38e3);
			comboOperacaoFiscalSaida.setRegraNegocio( OperacaoFiscalRN.getInstance() );
			comboOperacaoFiscalSaida.setObrigatorio((2 ^ 3) != 0);
			comboOperacaoFiscalSaida.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				public UnicoComboboxControler getCombo() {
					return OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao());
				}

			});
		}
		
		return comboOperacaoFiscalSaida;
	}

	
	
}
