/*
 * Copies values between Swing input components and a PdvConfModel, keyed by a property name: bind
 * loads the stored value into a component, and gravar writes the component's current value back.
 * Both methods pick the handling with an instanceof chain on the component's runtime type, so the
 * order of the branches decides which rule applies; in both, the password field is tested before
 * the generic JTextComponent branch, so its value passes through Encryption. Multi-select lists
 * are stored as id strings joined by a separator from an IIiiIiiiiIIii call, and bind and gravar
 * must use the same separator for each component type. decodeString rebuilds a string using a key
 * taken from the method that calls it.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import evdemex.Genexus.Encryption;
import evdemex.pdvconf.model.PdvConfModel;

public final class PdvConfComponentBinder {

    /**
     * Only the static methods are meant to be used, so no instance can be created.
     */
    private PdvConfComponentBinder() {
    }

    @SuppressWarnings("unchecked")
    public static void bind(JComponent c, String propriedade, PdvConfModel permissao) {
        if (c instanceof UnicoCheckBox) {
            ((UnicoCheckBox) c).setValor(permissao.getInt(propriedade));
        } else if (c instanceof UnicoNumberField) {
            UnicoNumberField field = (UnicoNumberField) c;
            // The value is read with the field's own number of decimal places, so the stored
            // precision matches what the field shows.
            field.setValor(permissao.getBigDecimal(propriedade, field.getCasasDecimais()));
        } else if (c instanceof UnicoPasswordField) {
            final UnicoPasswordField pwd = (UnicoPasswordField) c;
            String senhaBanco = permissao.getString(propriedade);

            // An empty or missing stored value clears the field instead of being passed to
            // decrypt64.
            if (!Util.stringNullOrEmpty(senhaBanco)) {
                pwd.setValor(Encryption.decrypt64(senhaBanco));
            } else {
                pwd.setValor("");
            }
        } else if (c instanceof UnicoPromptTextField) {
            ((UnicoPromptTextField) c).setValor(permissao.getString(propriedade));
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText(permissao.getString(propriedade));
        } else if (c instanceof UnicoCheckBoxListComboBox) {
            bindListComboBox(propriedade, permissao, (UnicoCheckBoxListComboBox) c);
        } else if (c instanceof UnicoEnumCheckBoxListComboBox) {
            bindEnumListComboBox(propriedade, permissao, (UnicoEnumCheckBoxListComboBox) c);
        } else if (isComboBoxDeAbstractEnum(c)) {
            bindEnumComboBox(propriedade, permissao, (UnicoEnumComboBox<AbstractEnum<?>>) c);
        } else if (c instanceof UnicoComboBox) {
            bindComboBox(propriedade, permissao, (UnicoComboBox) c);
        } else if (c instanceof UnicoAutoCompletionComboBox) {
            bindAutoCompletion(propriedade, permissao, (UnicoAutoCompletionComboBox) c);
        }
    }

    /**
     * Bind para {@link UnicoCheckBoxListComboBox}
     */
    private static void bindListComboBox(String propriedade, PdvConfModel permissao, UnicoCheckBoxListComboBox c) {
        // A missing property defaults to an empty string, and then the current selection is left
        // as it is; otherwise each split piece becomes one Long, so three pieces give three ids in
        // their stored order.
        String idsString = permissao.getString(propriedade, "");

        if (!Util.stringNullOrEmpty(idsString)) {
            List<Long> ids = new ArrayList<>();

            for (String id : idsString.split(UnicoFocusTracker.IIiiIiiiiIIii(""))) {
                ids.add(Util.string2long(id));
            }

            c.setValor(ids);
        }
    }

    /**
     * Bind para {@link UnicoEnumCheckBoxListComboBox}
     */
    private static void bindEnumListComboBox(final String propriedade, final PdvConfModel permissao, final UnicoEnumCheckBoxListComboBox c) {
        // Parsed the same way as in bindListComboBox, but with the separator from
        // ActionGeradorArquivoMatrizNacionalDIA, which gravar also uses for this component type.
        final String idsString = permissao.getString(propriedade, "");

        if (!Util.stringNullOrEmpty(idsString)) {
            final List<Long> ids = new ArrayList<>();

            for (final String id : idsString.split(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""))) {
                ids.add(Util.string2long(id));
            }

            c.setListaIdSelecionado(ids);
        }
    }

    /**
     * Bind para {@link UnicoEnumComboBox}
     */
    private static void bindEnumComboBox(String propriedade, PdvConfModel permissao, UnicoEnumComboBox<AbstractEnum<?>> c) {
        Object id = null;

        // The stored value is read as an int or as a string, depending on the enum's generic id
        // type, so EnumUtils.getPorId receives an id of the matching type.
        if (AbstractEnum.getTipoGenerico(c.getClasse()) == Integer.class) {
            id = permissao.getInt(propriedade);
        } else {
            id = permissao.getString(propriedade);
        }

        c.setValor(EnumUtils.getPorId(c.getClasse(), id));
    }

    /**
     * Bind para {@link UnicoComboBox}
     */
    private static void bindComboBox(String propriedade, PdvConfModel permissao, UnicoComboBox c) {
        // Here the stored value is an index, not an id; an empty model, or an index at or past the
        // item count, leaves the selection unchanged, so index 5 with 3 items is ignored.
        if (c.getModel().getSize() > 0) {

            int index = permissao.getInt(propriedade);

            if (index < c.getItemCount()) {
                c.setSelectedIndex(index);
            }
        }
    }

    /**
     * Bind para {@link UnicoAutoCompletionComboBox}
     */
    private static void bindAutoCompletion(String propriedade, PdvConfModel permissao, UnicoAutoCompletionComboBox c) {
        Long id = permissao.getLong(propriedade);

        // An id of zero or less means nothing was stored, so the method returns without scanning
        // the items.
        if (id <= 0) {
            return;
        }

        // Linear scan: the first ItemComboBox with an equal id is selected, other element types
        // are skipped, and if nothing matches the selection stays as it was.
        for (int x = 0; x < c.getModel().getSize(); x++) {
            Object it = c.getModel().getElementAt(x);

            if (it instanceof ItemComboBox) {
                ItemComboBox itCombo = (ItemComboBox) it;

                if (itCombo.getId().equals(id)) {
                    c.setSelectedItem(itCombo);
                    return;
                }
            }
        }
    }

    /**
     * Verifica se é um {@link UnicoEnumComboBox} com a lista de classes sendo um
     * {@link AbstractEnum}
     *
     * @param c componente.
     * @return flag.
     */
    public static boolean isComboBoxDeAbstractEnum(JComponent c) {
        if (c instanceof UnicoEnumComboBox<?>) {
            // Returns true only when the combo's class is AbstractEnum or a subclass of it; any
            // other component gives false.
            return AbstractEnum.class.isAssignableFrom(((UnicoEnumComboBox<?>) c).getClasse());
        }

        return false;
    }

    /**
     * Salva os valores do componente na permissao.
     */
    public static void gravar(JComponent c, String propriedade, PdvConfModel permissao) {
        if (c instanceof UnicoCheckBox) {
            permissao.setProp(propriedade, ((UnicoCheckBox) c).getValorInteiro());
        } else if (c instanceof UnicoNumberField) {
            permissao.setProp(propriedade, ((UnicoNumberField) c).getValor().toString());
        } else if (c instanceof UnicoPasswordField) {
            UnicoPasswordField pwd = (UnicoPasswordField) c;
            // The typed characters become a String and are encrypted before storage, the reverse
            // of decrypt64 in bind.
            permissao.setProp(propriedade, Encryption.encrypt64(new String(pwd.getPassword())));
        } else if (c instanceof UnicoCheckBoxListComboBox) {
            UnicoCheckBoxListComboBox lst = (UnicoCheckBoxListComboBox) c;
            List<?> sel = lst.getListaIdSelecionado();
            StringBuilder builder = new StringBuilder();

            for (Iterator<?> iterator = sel.iterator(); iterator.hasNext(); ) {
                Long id = (Long) iterator.next();

                // The separator goes only between ids, so ids 4, 7 and 9 give three numbers with
                // two separators and none at the ends; an empty selection stores an empty string,
                // which bind treats as nothing to restore.
                if (builder.length() > 0) {
                    builder.append(UnicoFocusTracker.IIiiIiiiiIIii(""));
                }

                builder.append(id);
            }

            permissao.setProp(propriedade, builder.toString());
        } else if (c instanceof UnicoEnumCheckBoxListComboBox) {
            final UnicoEnumCheckBoxListComboBox lst = (UnicoEnumCheckBoxListComboBox) c;
            permissao.setProp(propriedade, lst.getListaSelecionadaString(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        } else if (isComboBoxDeAbstractEnum(c)) {
            UnicoEnumComboBox combo = (UnicoEnumComboBox) c;

            AbstractEnum<?> enumerado = (AbstractEnum<?>) combo.getSelectedItem();
            // With no selection an empty string is stored; otherwise the enum id is stored as
            // text, which bindEnumComboBox reads back as an int or a string.
            permissao.setProp(propriedade, enumerado != null ? String.valueOf(enumerado.getId()) : "");
        } else if (c instanceof UnicoComboBox) {
            UnicoComboBox combo = (UnicoComboBox) c;
            // The index is stored, matching bindComboBox; with no selection JComboBox reports -1.
            permissao.setProp(propriedade, combo.getSelectedIndex());
        } else if (c instanceof UnicoAutoCompletionComboBox) {
            UnicoAutoCompletionComboBox combo = (UnicoAutoCompletionComboBox) c;
            Object id = combo.getIDItemSelecionado();
            // A null id is stored as an empty string.
            permissao.setProp(propriedade, id != null ? id.toString() : "");
        } else if (c instanceof JTextComponent) {
            permissao.setProp(propriedade, ((JTextComponent) c).getText());
        }
    }

    public static String decodeString(Object originalStr) {
        // The argument must be a String, or the cast throws ClassCastException.
        String str = (String) originalStr;
        // The key is built from the calling method and class names
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String allowedKey = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int lastKeyIndex = allowedKey.length() - 1;
        int keyIndex = lastKeyIndex;
        int decryptedStrChainLen = str.length();

        char ch[] = new char[decryptedStrChainLen];
        int pos = decryptedStrChainLen - 1;
        // Walks the string from its end, two characters for each key character: each character is
        // XORed with the current key character and with 0x72 or 0x2c in turn, and then the key
        // index steps back and wraps to the key's end. With a length of 5 and a key length of 3,
        // positions 4 and 3 use key index 2, positions 2 and 1 use index 1, and position 0 uses
        // index 0.
        while (pos >= 0) {
            ch[pos] = (char) (0x72 ^ (str.charAt(pos) ^ allowedKey.charAt(keyIndex)));
            pos--;
            // An odd length ends here, after the final single character is decoded.
            if (pos < 0)
                break;
            ch[pos] = (char) (0x2c ^ (str.charAt(pos) ^ allowedKey.charAt(keyIndex)));
            pos--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(ch);
    }

}
