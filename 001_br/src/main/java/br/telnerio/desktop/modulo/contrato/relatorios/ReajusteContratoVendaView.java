/*
 * Report window that collects a period, a client and a contract type and hands them to
 * ReajusteContratoVendaRelatorio. Each input component is created lazily by its getter and kept in
 * a field. getFormPanelParametros lays out those same instances, and executar later reads their
 * current values, so both see what the user edited. executar passes the dates, the client value
 * and the contract type as a Long, along with getSaidaRelatorio, and returns the resulting
 * Remessa.
 */
package br.telnerio.desktop.modulo.contrato.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.TipoContratoCommonRN;
import br.telnerio.commons.modulo.contrato.relatorio.ReajusteContratoVendaRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;

public class ReajusteContratoVendaView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 1L;

    private UnicoPeriodoComponente editPeriodo;
    
    private UnicoEntidadeComponente editCliente;
    
    private UnicoAutoCompletionComboBox comboTipoContrato;
    
    public ReajusteContratoVendaView()
    {
        // The third argument is true, because 3 & 5 is 1.
        super(null, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), (3 & 5) != 0);
    }
    
    @Override
    public UnicoFormPanel getFormPanelParametros()
    {
		UnicoFormPanel panelGeral = new UnicoFormPanel();

		UnicoForm formDadosPrincipais = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
				
		// The numeric argument works out to 50 (0x7f & 0x32 is 0x32). The flags are false (3 & 4
		// is 0) and true (3 & 5 is 1).
		formDadosPrincipais.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ProcessoManager
				.IIiiIiiiiIIii(""), getEditPeriodo(), 0x7f & 0x32, (3 & 4) != 0, (3 & 5) != 0);
		
		// 0x3a & 0x77 is also 0x32, so this row gets the same width value, 50, as the period row.
		// The flags are false and true.
		formDadosPrincipais.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getEditCliente(),
				0x3a & 0x77, (3 & 4) != 0, -(-1) != 0);
		
		// 0x33 & 0x7e is again 0x32, or 50, with the same false/true flags as the two rows above.
		formDadosPrincipais.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				                                     ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
				                                     getComboTipoContrato(), 0x33 & 0x7e, (3 & 4) != 0, -(-1) != 0);

		// (2 ^ 3) is 1, so the flag passed here is true.
		panelGeral.add(ProcessoManager.IIiiIiiiiIIii(""), formDadosPrincipais, (2 ^ 3) != 0);

		return panelGeral;	    
    }
    
    /**
     * Lazy creation keeps one instance, so the start and end dates read in executar come from the
     * component shown on the form.
     */
    private UnicoPeriodoComponente getEditPeriodo()
    {
        if (editPeriodo == null)
        {
            editPeriodo = new UnicoPeriodoComponente();
        }
        return editPeriodo;
    }
    
    public UnicoEntidadeComponente getEditCliente()
    {
        if (editCliente == null)
        {
            editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return editCliente;
    }
    
    public UnicoAutoCompletionComboBox getComboTipoContrato()
    {
        if (comboTipoContrato == null)
        {
            // The numeric argument is 67 (0x47 & 0x7b is 0x43).
            comboTipoContrato = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 0x47 & 0x7b);
            // The combo's choices come from the TipoContratoCommonRN singleton. getValorLong in
            // executar then yields the selected contract type's value.
            comboTipoContrato.setRegraNegocio(TipoContratoCommonRN.getInstance());
        }
        return comboTipoContrato;
    }
    
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException
    {
        return new ReajusteContratoVendaRelatorio()
                        .getRelatorio(getSaidaRelatorio(), 
                                getEditPeriodo().getDataInicial(),
                                getEditPeriodo().getDataFinal(),
                                getEditCliente().getValor(),
                                getComboTipoContrato().getValorLong());
    }

    
    
}
