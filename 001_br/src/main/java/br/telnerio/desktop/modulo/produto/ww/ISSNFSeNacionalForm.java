/*
 * Form for the national NFS-e ISS settings: taxation type, rate, reduction, retention, benefit
 * number, immunity, suspension and process number. The constructor adds the components in a fixed
 * order. Each getter builds its component on first call and returns the same instance afterwards.
 * Item listeners tie the components together: the taxation combo turns the immunity combo, the
 * suspension combo and the process field on or off, and the suspension combo refines the process
 * field again. Text validators check the benefit and process numbers against patterns only when a
 * value is present.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ISSNFSeNacionalForm extends UnicoForm
{	

	private UnicoEnumComboBox<TributacaoISS> comboTributacaoISSNacional;

	private UnicoNumberField editAliquotaISSNacional;

	private UnicoNumberField editPercentualReducaoISSNacional;

	private UnicoEnumComboBox<TipoRetencaoISS> comboTipoRetencaoISSNacional;

	private UnicoTextField editNumeroBeneficioISSNacional;

	private UnicoEnumComboBox<TipoExigibilidadeSuspensa> comboTipoSuspensaoISSNacional;

	private UnicoTextField editNumeroProcessoISSNacional;

	private UnicoEnumComboBox<TipoImunidade> comboTipoImunidadeISSNacional;

	public ISSNFSeNacionalForm()
	{
		super();
	
		// Adding components calls every getter, so all fields exist once construction ends, and
		// their listeners are wired by then.
		adicionaComponentes();
		
	}

	private void adicionaComponentes()
	{		
		

		// The order of these calls is the order the components are added to the form. The taxation
		// combo is created first, which the suspension listener depends on.
		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""), 
				getComboTributacaoISSNacional(),
				27, false);
				
		// Aqui inicia a lista de formcomponentes do painel que contem
		// as informacoes do ISS (Aliquota etc).

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getEditAliquotaISSNacional(), 
				8, true);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getEditNumeroBeneficioISSNacional(), 
				27, false);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getEditPercentualReducaoISSNacional(), 
				8, true);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getComboTipoRetencaoISSNacional(), 
				27, true);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getComboTipoImunidadeISSNacional(), 
				81, true);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getComboTipoSuspensaoISSNacional(), 
				47, false);

		addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				DicaDoDia.IIiiIiiiiIIii(""),
				getEditNumeroProcessoISSNacional(), 
				25, true);

		// Aqui finaliza a lista de formcomponentes do painel que contem
		// as informacoes do ISS (Aliquota etc).

	}

	public UnicoEnumComboBox<TributacaoISS> getComboTributacaoISSNacional()
	{
		if (comboTributacaoISSNacional == null)
		{
			comboTributacaoISSNacional = new UnicoEnumComboBox<TributacaoISS>(
					TributacaoISS.class, true, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// The states are recomputed from the current value on every item event. A change away
			// from the enabling value disables the dependent components again.
			comboTributacaoISSNacional.addItemListener(evento ->
			{
				getComboTipoImunidadeISSNacional().setEnabled(
						TributacaoISS.IMUNIDADE.equals(comboTributacaoISSNacional.getValor()));
				// Here the process field is enabled for OPERACAO_TRIBUTAVEL even with no
				// suspension chosen. The suspension combo's own listener narrows this when its
				// value changes.
				getComboTipoSuspensaoISSNacional().setEnabled(TributacaoISS.OPERACAO_TRIBUTAVEL
						.equals(comboTributacaoISSNacional.getValor()));
				getEditNumeroProcessoISSNacional().setEnabled(TributacaoISS.OPERACAO_TRIBUTAVEL
						.equals(comboTributacaoISSNacional.getValor()));
			});
		}
		return comboTributacaoISSNacional;
	}

	public UnicoTextField getEditNumeroBeneficioISSNacional()
	{
		if (editNumeroBeneficioISSNacional == null)
		{
			editNumeroBeneficioISSNacional = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
			// Input is restricted to digits before the pattern check below ever sees it.
			editNumeroBeneficioISSNacional.setApenasNumeros(true);
			editNumeroBeneficioISSNacional
					.addValidador((UnicoFormComponent source, String value) ->
					{
						// Null or empty values are accepted, so the benefit number stays optional.
						if (!Util.stringNullOrEmpty(value))
						{
							// The pattern is compiled anew on each validation call.
							Pattern pt = Pattern.compile(
									DicaDoDia.IIiiIiiiiIIii(""));
							Matcher mt = pt.matcher(value);
							// matches() requires the whole value to fit the pattern, not just a
							// part of it.
							if (!mt.matches())
							{
								throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
										DicaDoDia.IIiiIiiiiIIii(""));
							}
						}
					});
		}
		return editNumeroBeneficioISSNacional;
	}

	public UnicoNumberField getEditPercentualReducaoISSNacional()
	{
		if (editPercentualReducaoISSNacional == null)
		{
			editPercentualReducaoISSNacional = new UnicoNumberField("",
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editPercentualReducaoISSNacional;
	}

	public UnicoEnumComboBox<TipoExigibilidadeSuspensa> getComboTipoSuspensaoISSNacional()
	{
		if (comboTipoSuspensaoISSNacional == null)
		{
			comboTipoSuspensaoISSNacional = new UnicoEnumComboBox<TipoExigibilidadeSuspensa>(
					TipoExigibilidadeSuspensa.class, 2 << 1 < 6, DicaDoDia.IIiiIiiiiIIii(""));
			comboTipoSuspensaoISSNacional.addItemListener(evento ->
			{

				// This reads the taxation field directly, not through its getter. That works
				// because adicionaComponentes creates the taxation combo before this one. The
				// process field becomes enabled only when a suspension is selected and taxation is
				// OPERACAO_TRIBUTAVEL.
				getEditNumeroProcessoISSNacional().setEnabled(
						(comboTipoSuspensaoISSNacional.getValor() != null
								&& TributacaoISS.OPERACAO_TRIBUTAVEL.equals(comboTributacaoISSNacional
										.getValor())) ? true : false);
			});
		}
		return comboTipoSuspensaoISSNacional;
	}

	public UnicoTextField getEditNumeroProcessoISSNacional()
	{
		if (editNumeroProcessoISSNacional == null)
		{
			editNumeroProcessoISSNacional = new UnicoTextField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// The field starts disabled and is enabled only by the taxation and suspension
			// listeners.
			editNumeroProcessoISSNacional.setEnabled(false);
			editNumeroProcessoISSNacional.addValidador((UnicoFormComponent source, String value) ->
			{
				if (!Util.stringNullOrEmpty(value))
				{
					Pattern pt = Pattern.compile(
							ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					Matcher mt = pt.matcher(value);
					if (!mt.matches())
					{
						throw new UnicoMensagemUsuarioException(DicaDoDia.IIiiIiiiiIIii(""), 
								ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return editNumeroProcessoISSNacional;
	}

	public UnicoEnumComboBox<TipoImunidade> getComboTipoImunidadeISSNacional()
	{
		if (comboTipoImunidadeISSNacional == null)
		{
			comboTipoImunidadeISSNacional = new UnicoEnumComboBox<TipoImunidade>(TipoImunidade.class,
					2 << 1 < 6, DicaDoDia.IIiiIiiiiIIii(""));
			// 2 << 1 < 3 evaluates to 4 < 3, which is false, so the combo starts disabled until
			// taxation is set to IMUNIDADE.
			comboTipoImunidadeISSNacional.setEnabled(2 << 1 < 3);
		}
		return comboTipoImunidadeISSNacional;
	}

	public UnicoNumberField getEditAliquotaISSNacional()
	{
		if (editAliquotaISSNacional == null)
		{
			editAliquotaISSNacional = new UnicoNumberField("",
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editAliquotaISSNacional;
	}

	public UnicoEnumComboBox<TipoRetencaoISS> getComboTipoRetencaoISSNacional()
	{
		if (comboTipoRetencaoISSNacional == null)
		{
			// Unlike the other enum combos, this one uses the constructor without the boolean
			// flag.
			comboTipoRetencaoISSNacional = new UnicoEnumComboBox<TipoRetencaoISS>(TipoRetencaoISS.class, DicaDoDia.IIiiIiiiiIIii(""));
		}
		return comboTipoRetencaoISSNacional;
	}

}
