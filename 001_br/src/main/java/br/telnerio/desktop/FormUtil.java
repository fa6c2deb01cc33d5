/*
 * Moves values between a bean and a form. The form is a map of UnicoFormItem, where each item's id
 * names a bean property and its component holds the value. populaForm reads each property with
 * BeanUtil.get and pushes it into the component. getObjeto goes the other way: it creates the bean
 * if needed, asks BeanUtil for each property's type, picks the matching getValor extractor and
 * writes the result with BeanUtil.set. atribuiNomeComponentes names Swing components after the
 * fields that hold them.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.combobox.FileChooserComboBox;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

public class FormUtil {

	/**
	 * Carrega o form (a partir do map) com os dados a partir do {@code objeto}
	 *
	 * @param map o {@link Map} form
	 * @param objeto o {@link Object} objeto possui os dados a serem carregados para
	 *                      o form
	 * @param considerarBinding indica se deve considerar o atributo binding do item
	 */
	public static void populaForm(final Map<String, UnicoFormItem> map, final Object objeto, final boolean considerarBinding) {

		//Apenas se objeto e map não for nullo (formulário em branco)
		if (objeto != null && map != null) {

			// Map keys are not used. Each item's own id is the property path, and items are
			// visited in the map's iteration order.
			map.entrySet().stream().forEach(entry -> {

				UnicoFormItem formItem = entry.getValue();
				// With considerarBinding false, every item is filled; with true, only items whose
				// isBinding() is true are filled.
				boolean considerar = considerarBinding ? formItem.isBinding() : true;
				if (considerar && (formItem.getComponent() instanceof UnicoFormComponent || formItem.getComponent() instanceof UnicoExtraComponente)) {
					Object valor = BeanUtil.get(objeto, formItem.getId());
					if (formItem.getComponent() instanceof UnicoFormComponent) {
						((UnicoFormComponent) formItem.getComponent()).setValor(valor);
					} else if (formItem.getComponent() instanceof UnicoExtraComponente) {
						((UnicoExtraComponente) formItem.getComponent()).setValor(valor);
					}
				}
			});
		}
	}

	/**
	 * Cria (caso objeto seja null), ou popula o {@code objeto} com os dados vindos
	 * do map {@code map} do N={@code classe}
	 *
	 * @param objeto o {@link Object} objeto
	 * @param map o {@link Map} form
	 * @param classe classe de N
	 * @param considerarBinding  indica se deve considerar o atributo binding do item
	 * @return o objeto populado
	 */
	public static Object getObjeto(Object objeto, final Map<String, UnicoFormItem> map, final Class classe, final boolean considerarBinding) {


		if (objeto == null) {
			try {
				// Needs an accessible no-argument constructor; a failure to instantiate is
				// rethrown as UnicoException.
				objeto = classe.newInstance();
			} catch (final InstantiationException | IllegalAccessException e1) {
				throw new UnicoException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), e1);
			}
		}

		//Apenas se objeto e map não for nulo (formulário em branco)
		if (objeto != null && map != null) {

			for (Map.Entry<String, UnicoFormItem> entry : map.entrySet()) {

				UnicoFormItem formItem = entry.getValue();
				boolean considerar = considerarBinding ? formItem.isBinding() : true;
				if (considerar) {

					UnicoComponent comp = formItem.getComponent();

					if (comp instanceof UnicoFormComponent || comp instanceof UnicoExtraComponente) {
						Object valor = null;

						Class<?> tipo;
						// Types are compared by identity, so both primitive and wrapper forms are
						// listed. A property declared as a subclass of AbstractEnum does not match
						// AbstractEnum.class and falls to the last branch.
						if ((tipo = BeanUtil.getTipoRetornoMetodoRecursivo(objeto, formItem.getId())) == String.class) {
							valor = FormUtil.getValorString((Component) comp);
						} else if (tipo == int.class || tipo == Integer.class) {
							valor = FormUtil.getValorInteger((Component) comp);
						} else if (tipo == long.class || tipo == Long.class) {
							valor = FormUtil.getValorLong((Component) comp);
						} else if (tipo == BigDecimal.class) {
							valor = FormUtil.getValorBigDecimal((Component) comp);
						} else if (tipo == LocalDate.class) {
							valor = FormUtil.getValorLocalDate((Component) comp);
						} else if (tipo == LocalDateTime.class) {
							valor = FormUtil.getValorLocalDateTime((Component) comp);
						} else if (tipo == boolean.class || tipo == Boolean.class) {
							valor = FormUtil.getValorBoolean((Component) comp);
						} else if (tipo == AbstractEnum.class) {
							valor = FormUtil.getValorEnum((Component) comp);
						} else {
							// Any other property type takes the component's raw getValor result as
							// it is.
							valor = ((UnicoFormComponent) formItem.getComponent()).getValor();
						}
						// A null value is written too, so an empty field clears the property.
						BeanUtil.set(objeto, formItem.getId(), valor);
					}
				}
			}
		}

		return objeto;
	}

	/** The value of a form item's component (every UnicoComponent is a Swing component). */
	public static String getValorString(final UnicoComponent c) {
		return getValorString((Component) c);
	}

	/**
	 * Branch order matters: the first class that matches decides how the text is read.
	 */
	public static String getValorString(final Component c) {
		String valor = null;
		if (c instanceof UnicoExtraComponente) {
			valor = (String) ((UnicoExtraComponente) c).getValor();
		} else if (c instanceof UnicoAutoCompletionComboBox) {
			valor = ((UnicoAutoCompletionComboBox) c).getTextoSelecionado();
		} else if (c instanceof UnicoComboBoxObjeto) {
			valor = (String) ((UnicoComboBoxObjeto) c).getValor();
		} else if (c instanceof UnicoComboBox) {
			valor = ((UnicoComboBox) c).getTextoSelecionado();
		} else if (c instanceof UnicoAutoCompletionComboBox) {
			valor = String.valueOf(((UnicoAutoCompletionComboBox) c).getSelectedItem());
		} else if (c instanceof UnicoTextField ||
			c instanceof UnicoMaskField ||
			c instanceof UnicoTextArea ||
			c instanceof UnicoCepComponente ||
			c instanceof UnicoPasswordField) {
			valor = (String) ((UnicoFormComponent) c).getValor();
		}
		// An empty string becomes null, so an empty field and an unset field look the same to
		// callers; a string of spaces is kept.
		if (!(valor == null)) {
			if (valor.isEmpty()) {
				valor = null;
			}
		}
		return valor;
	}

	public static AbstractEnum getValorEnum(final Component c) {
		AbstractEnum valor = null;
		// Only an enum combo box holding an AbstractEnum gives a value; anything else gives null.
		if (c instanceof UnicoEnumComboBox) {
			if (((UnicoEnumComboBox) c).getValor() instanceof AbstractEnum) {
				valor = (AbstractEnum) ((UnicoEnumComboBox) c).getValor();
			}
		}
		return valor;
	}

	public static Long getValorLong(final Component c) {
		if (c instanceof UnicoAutoCompletionComboBox) {
			return (Long) ((UnicoAutoCompletionComboBox) c).getValor();
		} else if (c instanceof UnicoComboBoxPautaPreco) {
			return ((UnicoComboBoxPautaPreco) c).getValor();
		} else if (c instanceof UnicoTreeCombobox) {
			return (Long) ((UnicoTreeCombobox) c).getValor();
		} else if (c instanceof UnicoHierarquiaComponente) {
			return ((UnicoHierarquiaComponente) c).getValor();
		} else if (c instanceof UnicoTableComboBox) {
			return (Long) ((UnicoTableComboBox) c).getValor();
		} else if (c instanceof UnicoEntidadeComponente) {
			return ((UnicoEntidadeComponente) c).getValor();
		} else if (c instanceof UnicoNumberField) {
			// The fraction is dropped, so 12.7 becomes 12.
			BigDecimal a = ((UnicoNumberField) c).getValor();
			return a != null ? a.longValue() : null;
		} else if (c instanceof UnicoPromptTextField) {
			// Returns the selected pojo's id; with no pojo selected, the method falls through to
			// null.
			final AbstractPojo pojo = ((UnicoPromptTextField) c).getValor();
			if (pojo != null) {
				return pojo.getId();
			}
		}
		return null;
	}

	public static LocalDate getValorLocalDate(final Component componente) {
		if (componente == null) {
			return null;
		} else {
			// A non-null component must be a UnicoDateField, or this cast fails.
			return ((UnicoDateField) componente).getLocalDate();
		}
	}

	public static LocalDateTime getValorLocalDateTime(final Component componente) {
		if (componente == null) {
			return null;
		} else {
			return ((UnicoDateTimeField) componente).getLocalDateTime();
		}
	}

	public static BigDecimal getValorBigDecimal(final Component componente) {
		if (componente == null) {
			return null;
		} else {
			// A blank field gives BigDecimal.ZERO unless isRetornarNullSeBranco() is true, in
			// which case it gives null.
			if (((UnicoNumberField) componente).getValor() == null && !((UnicoNumberField) componente).isRetornarNullSeBranco()) {
				return BigDecimal.ZERO;
			} else {
				return ((UnicoNumberField) componente).getValor();
			}
		}
	}

	public static Integer getValorInteger(final Component c) {
		if (c instanceof UnicoNumberField) {
			// Truncated toward zero, so 3.9 becomes 3.
			BigDecimal a = ((UnicoNumberField) c).getValor();
			return a != null ? a.intValue() : null;
		} else if (c instanceof UnicoCheckBox) {
			return (Integer) ((UnicoCheckBox) c).getValor();
		} else if (c instanceof UnicoComboBoxMoeda) {
			return ((UnicoComboBoxMoeda) c).getValor();
		} else if (c instanceof UnicoComboBoxObjeto) {
			return (Integer) ((UnicoComboBoxObjeto) c).getValor();
		} else if (c instanceof UnicoComboBox) {
			// If the first item is an Integer, the selected item itself is returned; otherwise the
			// selected index is used as the value.
			if (((UnicoComboBox) c).getItemCount() > 0 && ((UnicoComboBox) c).getItemAt(0) instanceof Integer) {
				return (Integer) ((UnicoComboBox) c).getSelectedItem();
			} else {
				return ((UnicoComboBox) c).getSelectedIndex();
			}
		} else if (c instanceof UnicoAutoCompletionComboBox) {
			// Unlike the other branches, an empty selection here gives 0 instead of null.
			return ((UnicoAutoCompletionComboBox) c).getValor() != null ? ((Integer) ((UnicoAutoCompletionComboBox) c).getValor()).intValue() : 0;
		}
		return null;
	}

	public static Boolean getValorBoolean(final Component componente) {
		if (componente instanceof UnicoRadioButton) {
			// The component's Integer value maps to true only when it equals 1; any other number
			// gives false.
			return (((Integer) ((UnicoRadioButton) componente).getValor()).intValue() == 1);
		} else {
			// Any component that is not a radio button is treated as a UnicoCheckBox.
			return (((Integer) ((UnicoCheckBox) componente).getValor()).intValue() == 1);
		}
	}

	public static File getValorFile(final Component componente) {
		// Only a FileChooserComboBox yields a file, namely its selected item; other components
		// give null.
		if (componente instanceof FileChooserComboBox) {
			return (File) ((FileChooserComboBox) componente).getSelectedItem();
		} else {
			return null;
		}
	}

	public static void atribuiNomeComponentes(final Container ct) {
		if (ct != null) {
			try {
				// getDeclaredFields covers only the fields declared by the runtime class, not
				// fields inherited from superclasses.
				for (Field f : ct.getClass().getDeclaredFields()) {
					// Fields that cannot be made accessible are skipped.
					if (f.trySetAccessible()) {
						Object ob = f.get(ct);
						if (ob instanceof Component) {
							Component comp = (Component) ob;
							// Components that already have a name keep it and are not descended
							// into; only a container named here is walked recursively.
							if (comp.getName() == null) {
								comp.setName(f.getName());
								if (ob instanceof Container) {
									atribuiNomeComponentes((Container) ob);
								}
							}
						}
					}
				}
			} catch (SecurityException | IllegalArgumentException | IllegalAccessException ex) {
				// The catch sits outside the loop, so the first exception is logged and the
				// remaining fields are left unnamed.
				UnicoTratamentoExcecao.logar(ex);
			}
		}
	}

	/**
	 * Decodifica a string percorrendo-a de tras para frente, alternando as chaves 53 e 60 no XOR.
	 */
	public static String desofuscar(final Object objOfusc) {
		// A non-String argument fails this cast with ClassCastException.
		final String str = (String) objOfusc;
		final char[] ca = new char[str.length()];
		final int x1 = 60;
		// Handles two characters per pass, starting from the end. For length 3, index 2 uses 53,
		// index 1 uses 60 and index 0 uses 53. For length 2, index 1 uses 53 and index 0 uses 60.
		for (int i = str.length() - 1; i >= 0;) {
			ca[i] = (char) (str.charAt(i--) ^ 53);
			// An odd-length string runs out of characters right after a 53 step, and this exit
			// keeps index -1 from being read.
			if (i < 0) {
				break;
			}
			ca[i] = (char) (str.charAt(i--) ^ x1);
		}
		return new StringBuilder(new String(ca)).toString();
	}

	/**
	 * Returns its argument cast to String, unchanged. The next three methods do exactly the same,
	 * and a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String recuperarTexto(Object texto) {
		return (String) texto;
	}
}
