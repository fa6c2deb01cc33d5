/*
 * Collects the filters for a PDV gourmet movement analysis report and runs that report with them.
 * Each getter builds its widget on first call and keeps it in a field. As a result,
 * getFormPanelParametros and executar work on the same instances, and the values typed into the
 * form are the ones executar reads. executar passes the session, the output choice, the chosen
 * branches, the period dates, the start and end hours as text and the start and end turno as ints
 * to AnaliseMovimentoPDVGourmetRelatorio.getRelatorio.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.evlarix.relatorio.AnaliseMovimentoPDVGourmetRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class AnaliseMovimentoPDVGourmetView  extends JanelaRelatorio2
{
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoMaskField txtHoraFinal;
	private UnicoMaskField txtHoraInicial;
	private UnicoNumberField txtTurnoInicial;
	private UnicoNumberField txtTurnoFinal;
	private UnicoPeriodoComponente editPeriodo;
	
	public AnaliseMovimentoPDVGourmetView()
	{
		// The third argument 1 == 1 evaluates to true.
		super(null, LogCampoTab.IIiiIiiiiIIii(""), 1 == 1);
	}
	
	/**
	 * If executar runs before the form is built, this getter and the others still create their
	 * widgets, so the report runs with each widget's initial value.
	 */
	private UnicoEscolhaEmpresaFilial getCbxFilial()
	{
		if (cbxFilial == null)
		{
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}
	
	private UnicoPeriodoComponente getEditPeriodo()
	{
		if (editPeriodo == null)
		{
			editPeriodo = new UnicoPeriodoComponente();
			// The period opens on the start and end of the current month from DataHoraFactory, and
			// 2 == 2 makes both dates required.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setCamposObrigatorios(2 == 2);
		}
		return editPeriodo;
	}
	
	private UnicoMaskField getTxtHoraInicial()
	{
		if (txtHoraInicial == null)
		{
			// Uses the HORA mask type and clears the value, so getValorString in executar returns
			// only what the user typed.
			txtHoraInicial = new UnicoMaskField(TipoMascara.HORA.getId(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			txtHoraInicial.setValor("");
		}
		return txtHoraInicial;
	}
	
	private UnicoMaskField getTxtHoraFinal()
	{
		if (txtHoraFinal == null)
		{
			txtHoraFinal = new UnicoMaskField(TipoMascara.HORA.getId(), LogCampoTab.IIiiIiiiiIIii(""));
			txtHoraFinal.setValor("");
		}
		return txtHoraFinal;
	}
	
	private UnicoNumberField getTxtTurnoInicial()
	{
		if (txtTurnoInicial == null)
		{
			txtTurnoInicial = new UnicoNumberField("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// 1 == 0 is false, so the start turno is marked not required; the end turno keeps the
			// field's default.
			txtTurnoInicial.setObrigatorio(1 == 0);
		}
		return txtTurnoInicial;
	}
	
	private UnicoNumberField getTxtTurnoFinal()
	{
		if (txtTurnoFinal == null)
		{
			txtTurnoFinal = new UnicoNumberField("", LogCampoTab.IIiiIiiiiIIii(""));
		}
		return txtTurnoFinal;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException
	{
		
		AnaliseMovimentoPDVGourmetRelatorio relatorio = new AnaliseMovimentoPDVGourmetRelatorio();
		
		// Turno values are unboxed with intValue, so the report gets primitive ints, not the
		// Number from the field.
		return relatorio.getRelatorio(Contexto.getInstance().getSessao(),
				getSaidaRelatorio(),
				getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal(),
				getTxtHoraInicial().getValorString(),
				getTxtHoraFinal().getValorString(),
				getTxtTurnoInicial().getValor().intValue(),
				getTxtTurnoFinal().getValor().intValue());
		
	}
	
	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException
	{
		
		UnicoFormPanel fp = new UnicoFormPanel();
		
		UnicoForm form = new UnicoForm(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		
		// 3 < 3 is false and 2 != 9 is true. The trailing flag is true for the branch, period, end
		// hour and end turno rows and false for the start hour and start turno rows.
		form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, 3 < 3, 2 != 9);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, 1 == 1);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtHoraInicial(), 10, false, false);
		
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtHoraFinal(), 10, false, 1 == 1);
		
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtTurnoInicial(), 10, false, false);
		
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtTurnoFinal(), 10, false, 1 == 1);
		
		// All six widgets sit in the single form added here, so the panel shows one group.
		fp.add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), form, true);
		
		return fp;
	}
	
}
