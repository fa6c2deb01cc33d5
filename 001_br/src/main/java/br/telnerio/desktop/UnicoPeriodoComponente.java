/*
 * Groups two date fields, or two date-time fields, into one form that edits a period, chosen once
 * at construction by the dataHora flag. The fields are built lazily by their getters, and only the
 * end field gets a validator, which fails when the start is after the end. The value getters can
 * return extreme dates in place of empty fields, so callers always get a closed range. Setters,
 * enabling, the required flag and getPeriodoData/getPeriodoDataHora all go through the same lazily
 * built fields.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class UnicoPeriodoComponente extends UnicoForm implements UnicoComponent
{
	public static final long serialVersionUID = -2622052445555619414L;

	private UnicoDateField txtDataIncio;

	private UnicoDateField txtDataFinal;

	private UnicoDateTimeField txtDataHoraInicio;

	private UnicoDateTimeField txtDataHoraFinal;

	/**
	 * Picks the pair of fields that is laid out, enabled, made required and validated;
	 * initComponents reads it only once, so changing it later would not change the layout.
	 */
	private boolean dataHora = false;

	/**
	 * When true, empty fields read as 0001-01-01 for the start and 9999-12-31 for the end, which
	 * lets open periods be used directly in range filters.
	 */
	private boolean RetornarValorMinimoMaximoSeNulo;

	private String idForm;



	/**
	 * dataHora must be assigned before initComponents, because the layout branch reads it.
	 */
	public UnicoPeriodoComponente(boolean dataHora)
	{
		this.dataHora = dataHora;
		initComponents();
	}



	/**
	 * Leaves dataHora false, so this form gets the date-only fields.
	 */
	public UnicoPeriodoComponente()
	{
		initComponents();
	}

	private void initComponents()
	{
		if (dataHora)
		{
			// Date-time fields get a width of 20 instead of 16, since the value text is longer;
			// the end field is added after the start field so they are laid out in that order.
			this.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, this.getTxtDataHoraInicio(), 20, false, false);
			this.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), this.getTxtDataHoraFinal(), 20, false, false);
		}
		else
		{
			this.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null, this.getTxtDataInicio(), 16, false, false);
			this.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getTxtDataFinal(), 16, false, false);
		}

		// Zero margins and no left offset let the period sit inside another form without extra
		// spacing.
		this.setMargem(0, 0, 0, 0);
		this.setValorAuxiliarEsquerda(0);
		pack();
	}



	/**
	 * Checks only when both ends are known, so a half-open period passes; with the min/max flag
	 * on, an empty side becomes an extreme value and the check always runs.
	 */
	public void validaDatas() throws UnicoMensagemUsuarioException
	{
		LocalDate ini = getDataInicial();
		LocalDate fim = getDataFinal();

		if ((ini != null) && (fim != null))
		{
			// Example: start 10/05 and end 02/05 give compareTo > 0 and throw, while equal dates
			// pass.
			if (ini.compareTo(fim) > 0)
			{
				throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			}
		}
	}



	public void validaDataHoras() throws UnicoMensagemUsuarioException
	{
		LocalDateTime ini = getDataHoraInicial();
		LocalDateTime fim = getDataHoraFinal();

		if ((ini != null) && (fim != null))
		{
			if (ini.compareTo(fim) > 0)
			{
				throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			}
		}
	}



	public UnicoDateField getTxtDataFinal()
	{
		if (txtDataFinal == null)
		{
			txtDataFinal = new UnicoDateField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// Only the end field validates the pair, so the check runs when the end field is
			// validated, not when the start changes.
			txtDataFinal.addValidador((c, msg) -> {
				validaDatas();
			});
		}

		return txtDataFinal;
	}



	public UnicoDateTimeField getTxtDataHoraFinal()
	{
		if (txtDataHoraFinal == null)
		{
			txtDataHoraFinal = new UnicoDateTimeField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			txtDataHoraFinal.addValidador((c, msg) -> {
				validaDataHoras();
			});
		}

		return txtDataHoraFinal;
	}



	public UnicoDateTimeField getTxtDataHoraInicio()
	{
		if (txtDataHoraInicio == null)
		{
			txtDataHoraInicio = new UnicoDateTimeField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}

		return txtDataHoraInicio;
	}



	public UnicoDateField getTxtDataInicio()
	{
		if (txtDataIncio == null)
		{
			txtDataIncio = new UnicoDateField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		}

		return txtDataIncio;
	}



	public void setDataInicial(LocalDate data)
	{
		getTxtDataInicio().setValor(data);
	}



	public void setDataFinal(LocalDate data)
	{
		getTxtDataFinal().setValor(data);
	}



	public void setDataHoraInicial(LocalDateTime dataHora)
	{
		getTxtDataHoraInicio().setValor(dataHora);
	}



	public void setDataHoraFinal(LocalDateTime dataHora)
	{
		getTxtDataHoraFinal().setValor(dataHora);
	}



	public LocalDate getDataInicial()
	{
		LocalDate data = getTxtDataInicio().getLocalDate();
		if (RetornarValorMinimoMaximoSeNulo && (data == null))
		{
			// Empty start becomes 0001-01-01, which is not after any real end date.
			data = DataHoraFactory.of(1, 1, 1);
		}
		return data;
	}



	public LocalDate getDataFinal()
	{
		LocalDate data = getTxtDataFinal().getLocalDate();
		if (RetornarValorMinimoMaximoSeNulo && (data == null))
		{
			data = DataHoraFactory.of(9999, 12, 31);
		}
		return data;
	}



	public LocalDateTime getDataHoraInicial()
	{
		LocalDateTime data = getTxtDataHoraInicio().getLocalDateTime();
		if (RetornarValorMinimoMaximoSeNulo && (data == null))
		{
			data = DataHoraFactory.of(1, 1, 1, 0, 0);
		}
		return data;
	}



	public LocalDateTime getDataHoraFinal()
	{
		LocalDateTime data = getTxtDataHoraFinal().getLocalDateTime();
		if (RetornarValorMinimoMaximoSeNulo && (data == null))
		{
			// The end is pushed to the last nanosecond of 9999-12-31, so a range that includes its
			// end still covers every time on that day.
			data = DataHoraFactory.of(9999, 12, 31, 23, 59, 59, 999_999_999);
		}
		return data;
	}



	/**
	 * Only the active pair is toggled; fields of the other mode are never created by this method.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (dataHora)
		{
			getTxtDataHoraInicio().setEnabled(enabled);
			getTxtDataHoraFinal().setEnabled(enabled);
		}
		else
		{
			getTxtDataInicio().setEnabled(enabled);
			getTxtDataFinal().setEnabled(enabled);
		}
	}



	public void setObrigatorio(boolean obrigatorio)
	{
		if (dataHora)
		{
			getTxtDataHoraInicio().setObrigatorio(obrigatorio);
			getTxtDataHoraFinal().setObrigatorio(obrigatorio);
		}
		else
		{
			getTxtDataInicio().setObrigatorio(obrigatorio);
			getTxtDataFinal().setObrigatorio(obrigatorio);
		}
	}



	public String getIdForm()
	{
		return idForm;
	}



	public void setValorMesAtual()
	{
		getTxtDataInicio().setValor(DataHoraFactory.getLocalDateInicioMes());
		getTxtDataFinal().setValor(DataHoraFactory.getLocalDateFimMes());
	}



	public void setIdForm(String idFormValor)
	{
		// Copies the values first, so changing ids cannot disturb iteration over the form's item
		// map.
		List<UnicoFormItem> items = new ArrayList<>(this.getListaItens().values());

		for (int i = 0; i < items.size(); i++)
		{
			UnicoFormItem item = items.get(i);
			// The prefix is added to each item's current id, so calling this a second time stacks
			// a second prefix.
			item.setId(idFormValor + item.getId());
		}

		this.idForm = idFormValor;
	}



	public void validaCampos() throws UnicoMensagemUsuarioException
	{
		if (dataHora)
		{
			validaDataHoras();
		}
		else
		{
			validaDatas();
		}
	}



	public UnicoPeriodoModel getPeriodoData()
	{
		// Goes through the getters, so the min/max substitution applies to the model too.
		return new UnicoPeriodoModel(getDataInicial(), getDataFinal());
	}



	public UnicoPeriodoModel getPeriodoDataHora()
	{
		return new UnicoPeriodoModel(getDataHoraInicial(), getDataHoraFinal());
	}



	public void setRetornarValorMinimoMaximoSeNulo(boolean retornarValorMinimoMaximoSeNulo)
	{
		this.RetornarValorMinimoMaximoSeNulo = retornarValorMinimoMaximoSeNulo;
	}


	/**
	 * Reads the date fields directly, not through getDataInicial/getDataFinal, so empty sides stay
	 * empty and pick one of four texts: both dates, start only, end only, or neither.
	 */
	public String getText()
	{
		LocalDate dataInicio = txtDataIncio.getLocalDate();
		LocalDate dataFim = txtDataFinal.getLocalDate();

		if ((dataInicio != null) && (dataFim != null))
		{
			return String.join("", Util.formataDataHora(dataInicio, ""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Util.formataDataHora(dataFim,
			        ""));
		}
		else if (dataInicio != null)
		{
			return String.join("", ImportarAtivacaoRN.IIiiIiiiiIIii(""), Util.formataDataHora(dataInicio, ""));
		}
		else if (dataFim != null)
		{
			return String.join("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Util.formataDataHora(dataFim, ""));
		}

		return ImportarAtivacaoRN.IIiiIiiiiIIii("");
	}
}
