/*
 * Builds a settings dialog for one property: a subclass supplies a Propriedade through
 * getPropriedade, and criarContentPanel turns its PropriedadeTipo into a matching input component
 * on a form. Once the component exists, setValor fills it from the stored Configuracao for the
 * property id and the session's getIdFilial value, or from the property's default when nothing is
 * stored. The component is kept in formComponent, and getValorString reads it to turn the user's
 * input back into the string format that setValor parses. gravarObjeto checks that string before
 * handing the save to UnicoDialog.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;

import com.jidesoft.swing.FolderChooser;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Subclasses decide which property is edited. The dialog then builds one form component for that
 * property's id.
 */
abstract class PreferenciasView extends UnicoDialog {

	/**
	 * The input component built by addComponente or criarFormBuscaArquivo. getValorString reads
	 * it, so it must be set before gravarObjeto runs.
	 */
	private UnicoFormComponent formComponent;

	public PreferenciasView() {
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel panel = new UnicoPanel();
		// The empty border leaves 3 pixels at the top, 2 at the left and right, and none at the
		// bottom.
		panel.setBorder(BorderFactory.createEmptyBorder(3, 2, 0, 2));

		UnicoForm form = new UnicoForm("");
		// The component is chosen and filled here, before pack, so the form is sized for the
		// chosen field width.
		addComponente(form, getPropriedade());
		form.pack();

		panel.add(form);
		return panel;
	}

	public abstract Propriedade getPropriedade();

	/**
	 * For this type the default value holds an enum class, not a value. Every constant of that
	 * class becomes a selectable entry.
	 */
	private UnicoCheckBoxListComboBox criarComboMultiplaSelecao(Propriedade py) {
		Class<?> clazz = (Class<?>) py.getValorDefault();
		UnicoCheckBoxListComboBox combo = new UnicoCheckBoxListComboBox(py.getDescricao(), null);
		for (AbstractEnum e : (AbstractEnum[]) clazz.getEnumConstants()) {
			combo.addItem(e);
		}
		// The combo starts with nothing ticked. setValorComboMultiplaSelecao replaces this list
		// when a stored value exists.
		combo.setLista(Collections.emptyList());
		return combo;
	}

	private void addComponente(UnicoForm formulario, Propriedade py) {
		String descricao = py.getNome();
		UnicoFormComponent componente;
		// 50 is the width used by text-like types that do not set their own width below.
		int colunas = 50;

		// File and directory properties get a nested form with a text field and a browse button.
		// The early return skips the shared setValor and formComponent steps because
		// criarFormBuscaArquivo does them itself.
		if (py.getPropriedadeTipo().in(PropriedadeTipo.ARQUIVO, PropriedadeTipo.DIRETORIO)) {
			formulario.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + Integer.toString(py.getId()), criarFormBuscaArquivo(py), true);
			return;

		} else if (py.getPropriedadeTipo().in(PropriedadeTipo.CHECKBOX, PropriedadeTipo.GRUPO)) {
			componente = new UnicoCheckBox(py.getNome(), py.getDescricao());
			// The width follows the label length, truncated toward zero: a 10-character name gives
			// 12 columns. The label is then cleared, because the checkbox already shows the name
			// as its own text.
			colunas = Double.valueOf(descricao.length() * 1.2).intValue();
			descricao = "";

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.VALOR)) {
			componente = new UnicoNumberField("MOEDA", py.getDescricao());
			colunas = 20;

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.INTEIRO)) {
			componente = new UnicoNumberField("INTEIRO", py.getDescricao());
			colunas = 15;

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.PERCENTUAL)) {
			componente = new UnicoNumberField("PERCENTUAL", py.getDescricao());
			colunas = 15;

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.SENHA)) {
			componente = new UnicoPasswordField(100, py.getDescricao());
			colunas = 30;

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.DATE)) {
			componente = new UnicoDateField(py.getDescricao());
			colunas = 18;

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.TIME)) {
			componente = new UnicoMaskField(TipoMascara.HORA.getId(), py.getDescricao());
			colunas = 18;

		} else if (py.getPropriedadeTipo().in(PropriedadeTipo.COMBO, PropriedadeTipo.TIMEZONE)) {
			componente = criarComboBox(py);
			colunas = 30;

		} else if (py.getPropriedadeTipo().in(PropriedadeTipo.COMBO_DINAMICO, PropriedadeTipo.COMBO_DINAMICO_WEB)) {
			componente = criarComboDinamico(py);

		} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.COMBO_TABLE)) {
			componente = criarUnicoTableComboBox(py);

		} else if (py.getPropriedadeTipo().in(PropriedadeTipo.CNPJ)) {
			componente = new UnicoMaskField(TipoMascara.CNPJ.getId(), py.getDescricao());
			colunas = 20;

		} else if (py.getPropriedadeTipo() == PropriedadeTipo.COMBO_MULTIPLA_SELECAO) {
			componente = criarComboMultiplaSelecao(py);

		} else {
			componente = new UnicoTextField(500, py.getDescricao());

		}

		// The component is registered under the property id as its key. Every type except file and
		// directory reaches this point, fills its value, and becomes the component read by
		// getValorString.
		formulario.addFormComponente(Integer.toString(py.getId()), descricao, componente, colunas, false, true);
		this.setValor(py, componente);
		formComponent = componente;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Only the property with id 203 is checked here. Saving it with a null or empty value
		// raises a user-facing message instead of saving.
		if (this.getPropriedade().getId() == 203 && (getValorString() == null || getValorString().isEmpty())) {
			throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}

		super.gravarObjeto();
	}

	private UnicoComboBox criarComboBox(Propriedade py) {
		UnicoComboBox comboBox;
		// If the default is neither a String array nor a TIMEZONE property, it is taken as an enum
		// class and listed by UnicoEnumComboBox.
		if (((py.getValorDefault() instanceof String[]) == false) && py.getPropriedadeTipo().equals(PropriedadeTipo.TIMEZONE) == false) {
			Class<?> clazz = (Class<?>) py.getValorDefault();
			comboBox = new UnicoEnumComboBox(clazz, true, py.getDescricao());
		} else {
			boolean manual = false;
			String[] valoresIniciais;

			if (py.getPropriedadeTipo().equals(PropriedadeTipo.TIMEZONE)) {
				// TIMEZONE properties ignore the default and offer this fixed list of five
				// entries.
				String[] times = {
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")
				};
				valoresIniciais = times;
			} else {
				valoresIniciais = (String[]) py.getValorDefault();
				// Only combos built from a String array default are marked manual. They get a
				// blank first entry.
				manual = true;
			}

			comboBox = new UnicoComboBox(py.getDescricao());
			comboBox.add(Stream.of(valoresIniciais).map((s) -> {
				// Each value must contain the separator, since indexOf returning -1 would make
				// substring(0, -1) throw. The text before the separator and the text from one
				// character past it become the two ItemComboBox arguments.
				return new ItemComboBox(s.substring(0, s.indexOf(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))),
						s.substring(s.indexOf(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")) + 1));
			}).collect(Collectors.toList()));

			if (manual) {
				// A null entry at index 0 is selected so the combo starts with no real choice. A
				// stored value replaces this selection later in setValor.
				comboBox.insertItemAt(null, 0);
				comboBox.setSelectedIndex(0);
			}

		}
		return comboBox;
	}

	private UnicoAutoCompletionComboBox criarComboDinamico(Propriedade py) {
		UnicoAutoCompletionComboBox comboDinamico = new UnicoAutoCompletionComboBox(py.getDescricao(), null);
		// The listener supplies the entries when the combo loads them. A UnicoComboboxControler
		// default reloads its values on each call, a UnicoCarregarComboboxListener default
		// supplies its own combo, and any other default gives null.
		comboDinamico.setCarregarComboboxListener(() -> {
			if (py.getValorDefault() instanceof UnicoComboboxControler) {
				UnicoComboboxControler controler = (UnicoComboboxControler) py.getValorDefault();
				controler.recarregarValores();
				return controler;
			} else if (py.getValorDefault() instanceof UnicoCarregarComboboxListener) {
				return ((UnicoCarregarComboboxListener) py.getValorDefault()).getCombo();
			}

			return null;
		});

		return comboDinamico;
	}

	private UnicoTableComboBox criarUnicoTableComboBox(Propriedade py) {
		UnicoTableComboBox componente = new UnicoTableComboBox(py.getDescricao(), null);

		// For COMBO_TABLE the default must be a GridControler. Its description column and search
		// column indices drive how the combo searches as the user types.
		GridControler grid = (GridControler) py.getValorDefault();
		componente.setGridControler(grid);
		componente.setColunaPesquisa(grid.getColunaDescricao());
		componente.setSearchColumnIndices(grid.getColunasIndicePesquisa());
		return componente;
	}

	private UnicoForm criarFormBuscaArquivo(Propriedade py) {
		final UnicoForm form = new UnicoForm();
		form.setMargem(0, 0, 0, 0);

		final UnicoTextField textField = new UnicoTextField(100, py.getDescricao());

		UnicoButton button = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
		button.addActionListener((event) -> {
			if (py.getPropriedadeTipo().equals(PropriedadeTipo.ARQUIVO)) {
				// The chooser opens in the user directory, and on the current path when the field
				// has one. showSaveDialog lets the user type a file name that does not exist yet.
				JFileChooser fc = new JFileChooser(Util.getDiretorioUsuario());
				if (Util.stringNullOrEmpty(textField.getValorString()) == false) {
					fc.setSelectedFile(new File(textField.getValorString()));
				}

				if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					textField.setValor(fc.getSelectedFile().getAbsolutePath());
				}

			} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.DIRETORIO)) {
				final JFileChooser chooser = new FolderChooser();
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);

				if (Util.stringNullOrEmpty(textField.getValorString()) == false) {
					// The folder chooser starts at the current value if there is one, otherwise at
					// the application directory.
					chooser.setCurrentDirectory(new File(textField.getValorString()));
				} else {
					chooser.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));
				}

				int result = chooser.showSaveDialog(null);
				if (result == JFileChooser.APPROVE_OPTION) {
					textField.setValor(chooser.getSelectedFile().getAbsolutePath());
				}

			}
		});

		form.addFormComponente(Integer.toString(py.getId()), py.getNome(), textField, 50, false, false);
		// The button goes on the same row, under a key built from a prefix and the id, so its key
		// differs from the text field's key.
		form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") + Integer.toString(py.getId()), button, 6, true);

		this.setValor(py, textField);
		formComponent = textField;
		return form;
	}

	private void setValor(Propriedade py, UnicoFormComponent campo) {
		// A stored Configuracao for this property and the session's getIdFilial value takes
		// precedence over any default.
		Configuracao config = ConfiguracaoCommonRN.getInstance().buscarPorChave(py.getId(), Contexto.getInstance().getSessao().getIdFilial());

		String valor = "";
		if (config != null) {
			valor = config.getValor();
		} else if ((py.getValorDefault() instanceof Class) == false && (py.getValorDefault() instanceof String[]) == false && py.getValorDefault() != null) {
			valor = py.getValorDefault().toString();
		}

		if (Util.stringNullOrEmpty(valor) == false) {
			// Each branch converts the stored string into the type that the component built in
			// addComponente expects. Dates use dd/MM/yyyy, the same pattern getValorString writes.
			if (py.getPropriedadeTipo().in(PropriedadeTipo.VALOR, PropriedadeTipo.INTEIRO, PropriedadeTipo.PERCENTUAL)) {
				campo.setValor(Util.string2BigDecimalNoReplace(valor));

			} else if (py.getPropriedadeTipo().in(PropriedadeTipo.CHECKBOX, PropriedadeTipo.GRUPO)) {
				campo.setValor(Boolean.parseBoolean(valor));

			} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.DATE)) {
				campo.setValor(DataHoraFactory.string2LocalDate(valor, "dd/MM/yyyy"));

			} else if (py.getPropriedadeTipo().in(PropriedadeTipo.COMBO_DINAMICO, PropriedadeTipo.COMBO_DINAMICO_WEB)) {
				campo.setValor(Util.string2Long(valor));

			} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.COMBO_TABLE)) {
				campo.setValor(Util.string2Long(valor));

			} else if (py.getPropriedadeTipo().equals(PropriedadeTipo.COMBO_MULTIPLA_SELECAO)) {
				setValorComboMultiplaSelecao(py, valor, campo);

			} else if (py.getPropriedadeTipo().in(PropriedadeTipo.COMBO, PropriedadeTipo.TIMEZONE)) {
				if (py.getValorDefault() instanceof Class) {
					AbstractEnum valida;

					// If getTipo is Integer, the stored text is parsed to an int before the enum
					// lookup. Otherwise the lookup uses the raw string. For example, "2" matches
					// an int id 2 only in the first case.
					if (py.getTipo() != null && py.getTipo().equals(Integer.class)) {
						valida = EnumUtils.getPorId((Class<AbstractEnum>) py.getValorDefault(), Util.string2int(valor));
					} else {
						valida = EnumUtils.getPorId((Class<AbstractEnum>) py.getValorDefault(), valor);

					}

					campo.setValor(valida);
				} else {
					((UnicoComboBox) campo).setValorItemComboBox(valor);
				}

			} else {
				campo.setValor(valor);

			}
		}

	}

	private void setValorComboMultiplaSelecao(Propriedade py, String valor, UnicoFormComponent campo) {
		Class clazz = (Class) py.getValorDefault();
		List<AbstractEnum> valoresIniciais = new ArrayList<>();
		// The stored value is split into separate ids. Each id is parsed as an int and mapped to a
		// constant of the enum class held as the default.
		for (String v : valor.split(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))) {
			valoresIniciais.add(EnumUtils.getPorId(clazz, Util.string2int(v)));
		}

		UnicoCheckBoxListComboBox combo = (UnicoCheckBoxListComboBox) campo;
		combo.setLista(valoresIniciais);
	}

	String getValorString() {
		// Each branch writes the value in the format setValor reads back. A checkbox gives "true"
		// or "false", combos give their selected id, and dates give dd/MM/yyyy text.
		if (formComponent instanceof UnicoCheckBox) {
			UnicoCheckBox checkbox = (UnicoCheckBox) formComponent;
			return Boolean.toString(checkbox.isSelected());

		} else if (formComponent instanceof UnicoEnumComboBox) {
			AbstractEnum ab = (AbstractEnum) formComponent.getValor();
			if (ab != null) {
				return ab.getId().toString();
			}

		} else if (formComponent instanceof UnicoComboBox) {
			ItemComboBox item = (ItemComboBox) formComponent.getValor();
			if (item != null) {
				return item.getId().toString();
			}

		} else if (formComponent instanceof UnicoTableComboBox) {
			Long valor = ((UnicoTableComboBox) formComponent).getValorLong();
			if (valor != null) {
				return valor.toString();
			}

		} else if (formComponent instanceof UnicoDateField) {
			LocalDate ld = ((UnicoDateField) formComponent).getLocalDate();
			if (ld != null) {
				return Util.formataDataHora(ld, "dd/MM/yyyy");
			}

		} else if (formComponent instanceof UnicoCheckBoxListComboBox) {
			return getValorUnicoCheckBoxListComboBox((UnicoCheckBoxListComboBox) formComponent);

		} else {
			return Util.all2Atring(formComponent.getValor());

		}

		// Reached when an enum, item, table or date component has no selection, so an empty
		// selection is saved as an empty string.
		return "";
	}

	private String getValorUnicoCheckBoxListComboBox(UnicoCheckBoxListComboBox combo) {
		StringBuilder sb = new StringBuilder();
		for (Object object : combo.getLista()) {
			// A separator goes only between ids, never before the first one. Two ticked constants
			// with ids 1 and 3 give "1", the separator, then "3", and an empty list gives "".
			if (sb.length() > 0) {
				sb.append(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			}
			sb.append(((AbstractEnum) object).getId().toString());
		}

		return sb.toString();
	}

}
