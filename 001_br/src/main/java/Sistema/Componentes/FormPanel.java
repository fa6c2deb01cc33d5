/*
 * Lays out labelled form fields in a two-column GridBagLayout panel placed inside this rounded
 * panel, sizing fields and fonts by a chosen density. Every addComponent variant places a label
 * cell and then a field cell through FormUtility, and most record each field with its label in
 * componentLabelList. That list drives label lookup, show and hide, first-focus selection and the
 * later resize pass. switchDensity must set fonts and factors before any field is added, since
 * addComponent reads them. The enable and disable pass remembers which children were already
 * disabled, so that re-enabling keeps them disabled.
 */
package Sistema.Componentes;

import Sistema.RN.Periferico.InicializaBalanca;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import evdemex.AparenciaEvdeMex;

public class FormPanel extends RoundedPanel {

    /**
     * Inner GridBagLayout panel that holds every label and field cell; it is not opaque, so the
     * rounded background shows through.
     */
    private JPanel container;
    private Font labelFont;
    private Font componentFont;
    private Densidade density;
    /**
     * Multipliers applied to a field's preferred size in resizeComponent; switchDensity sets them.
     */
    private float widthFactor;
    private float heightFactor;
    private FormUtility formUtil;
    /**
     * Field and label pairs in insertion order; the two-field overloads add two entries, and
     * TableMenu rows add none.
     */
    private List<ComponentLabelEntry> componentLabelList;
    /**
     * Children of container that were already disabled when the form was disabled; they are
     * cleared on re-enable.
     */
    private HashSet<Component> componentesPreDesabilitados = new HashSet<Component>();

    public FormPanel() {
        this("", Densidade.ALTA);
    }

    public FormPanel(Densidade densidade) {
        this("", densidade);
    }

    public FormPanel(String titulo, Densidade densidade) {
        this(titulo, 36, densidade);
    }

    /**
     * The density has to be set and switched before setTitle and before any addComponent call,
     * because both read the fonts it selects.
     */
    public FormPanel(String titulo, int estiloFonteTitulo, Densidade densidade) {
        GridBagLayout layout = new GridBagLayout();
        componentLabelList = new ArrayList<ComponentLabelEntry>();
        formUtil = new FormUtility();
        container = new JPanel();
        container.setLayout(layout);
        container.setOpaque(false);
        setLayout(new BorderLayout());
        add(container, InicializaBalanca.IIiiIiiIIiIi(""));

        density = densidade;
        switchDensity();

        setTitle(titulo, estiloFonteTitulo);
    }

    /**
     * ALTA keeps preferred sizes as they are and uses 14-point bold fonts. BAIXA doubles heights
     * and uses 23-point bold fonts, so a 90x23 field becomes 90x46.
     */
    private void switchDensity() {
        switch (density) {
            case ALTA:
                while (true) {
                    if (0 == 0) {
                        heightFactor = 1.0f;
                        widthFactor = 1.0f;
                        labelFont = FontePdv.NEGRITO_14;
                        componentFont = FontePdv.NEGRITO_14;
                        break;
                    }
                }
                break;
            case BAIXA:
                labelFont = FontePdv.NEGRITO_23;
                componentFont = FontePdv.NEGRITO_23;
                heightFactor = 2.0f;
                widthFactor = 1.0f;
                break;
        }
    }

    public void addComponent(Component campo, String labelCampo) {
        addComponent(campo, labelCampo, false);
    }

    /**
     * The field is resized before it is added, so the layout sees the density-adjusted preferred
     * size. addLabelPositionConstraints is passed through to FormUtility unchanged.
     */
    public void addComponent(Component campo, String labelCampo, boolean addLabelPositionConstraints) {
        Label campoLabel;
        campoLabel = new Label(labelCampo);
        campoLabel.setFont(labelFont);
        componentLabelList.add(new ComponentLabelEntry(campo, campoLabel));
        applyDensity(campo);
        formUtil.addLabel(campoLabel, container);
        formUtil.addLastField(campo, container, addLabelPositionConstraints);
    }


    /**
     * Both fields share one label, so hiding either field through setVisibleComponent also hides
     * that label. Neither field goes through applyDensity here.
     */
    public void addComponent(Component campo, Component campo2, String labelCampo) {
        Label campoLabel;
        campoLabel = new Label(labelCampo);
        campoLabel.setFont(labelFont);
        componentLabelList.add(new ComponentLabelEntry(campo, campoLabel));
        componentLabelList.add(new ComponentLabelEntry(campo2, campoLabel));
        formUtil.addLabel(campoLabel, container);
        formUtil.addMiddleField(campo, container);
        formUtil.addLastField(campo2, container, false);
    }

    public void addComponent(Component campo, Component campo2, Label campoLabel, Label campo2Label) {
        campoLabel.setFont(labelFont);
        campo2Label.setFont(labelFont);
        componentLabelList.add(new ComponentLabelEntry(campo, campoLabel));
        componentLabelList.add(new ComponentLabelEntry(campo2, campo2Label));

        // Alignment 0 is FlowLayout.LEFT and both gaps are zero, so only the 5-pixel struts
        // separate the first field, the second label and the second field.
        JPanel panel = new JPanel(new FlowLayout(0, 0, 0));
        panel.setOpaque(false);
        panel.add(campo);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(campo2Label);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(campo2);

        applyDensity(campo);
        applyDensity(campo2);
        formUtil.addLabel(campoLabel, container);
        formUtil.addLastField(panel, container, true);
    }

    /**
     * The menu panel takes the label column and the table takes the field column. Neither is
     * recorded in componentLabelList, so getLabel, resize and first-focus ignore them.
     */
    public void addComponent(TableMenu m) {
        addComponent(m, false);
    }

    public void addComponent(TableMenu m, boolean addLabelPositionConstraints) {
        formUtil.addLabel(m.getMenuPanel(), container);
        formUtil.addLastField(m.getTable(), container, addLabelPositionConstraints);
    }

    /**
     * Returns the label of the first matching entry, or null. Nested FormPanel entries are
     * searched recursively instead of being compared, so a nested panel itself never matches.
     */
    public JLabel getLabel(Component componente) {
        for (ComponentLabelEntry entrada : componentLabelList) {
            if (entrada.component instanceof FormPanel) {
                JLabel labelTemp = ((FormPanel) entrada.component).getLabel(componente);
                if (labelTemp != null) {
                    return labelTemp;
                }
            } else if (entrada.component.equals(componente)) {
                return entrada.label;
            }
        }
        return null;
    }

    @Override
    public void setTitle(String titulo, int estiloFonteTitulo) {
        if (!titulo.isEmpty()) {
            Border emptyBorder = BorderFactory.createEmptyBorder(10, 5, 20, 20);
            this.setBorder(BorderFactory.createTitledBorder(
                    emptyBorder,
                    titulo, 1, 1,
                    FontePdv.derivar(1, estiloFonteTitulo),
                    AparenciaEvdeMex.getTema().getCorTituloFrente()));
        } else {
            this.setBorder(BorderFactory.createEmptyBorder(10, 5, 20, 20));
        }
    }

    @Override
    public void setTitle(String titulo) {
        setTitle(titulo, 36);
    }

    /**
     * Counts entries, not distinct components, so the two-field overloads count two.
     */
    private int getVisibleComponentCount() {
        int count = 0;
        for (ComponentLabelEntry cle : componentLabelList) {
            if (cle.component.isVisible()) {
                count++;
            }
        }
        return count;
    }

    /**
     * This runs only at 8 or more visible entries; 7 leaves everything unchanged. It forces ALTA,
     * so the factors are 1. Each field's current preferred size is therefore pinned as it is while
     * its font becomes 14-point. Density stays ALTA afterwards for any later addComponent call.
     */
    public void resize() {
        if (getVisibleComponentCount() >= 8) {
            density = Densidade.ALTA;
            switchDensity();

            heightFactor = 1f;
            Iterator<ComponentLabelEntry> itr = componentLabelList.iterator();
            while (itr.hasNext()) {
                ComponentLabelEntry cle = itr.next();
                resizeComponent(cle.component);
                cle.label.setFont(labelFont);
            }

            switchDensity();
        }
    }

    /**
     * Picks, in insertion order, the first entry that is visible, focusable and enabled; if none
     * qualifies, focus is left unchanged.
     */
    public void insereFocoNoPrimeiroComponente() {
        for (ComponentLabelEntry cle : componentLabelList) {
            if (cle.component.isVisible()) {
                if (cle.component.isFocusable() && cle.component.isEnabled()) {
                    cle.component.requestFocus();
                    break;
                }
            }
        }
    }

    /**
     * This is an overridable hook, so subclasses can skip density sizing at add time; resize calls
     * resizeComponent directly and bypasses it.
     */
    protected void applyDensity(Component campo) {
        resizeComponent(campo);
    }

    private void resizeComponent(Component componente) {
        int componenteWidth;
        int componenteHeight;

        // Panels are not resized themselves; their children are handled recursively. A JLabel
        // child first gets labelFont, then, since it is not a panel, the recursion gives it
        // componentFont and scales its size.
        if (componente instanceof JPanel) {
            JPanel panel = (JPanel) componente;

            Component[] componentes = panel.getComponents();
            for (int i = 0; i < componentes.length; i++) {
                Component component = componentes[i];
                if (component instanceof JLabel) {
                    component.setFont(labelFont);
                }
                resizeComponent(component);
            }
        } else {
            // The size is read before setFont, so the stored preferred size comes from the old
            // font scaled by the factors.
            componenteWidth = (int) componente.getPreferredSize().getWidth();
            componenteHeight = (int) componente.getPreferredSize().getHeight();

            componente.setFont(componentFont);
            setComponentWidth(componente, (int) (componenteWidth * widthFactor));
            setComponentHeight(componente, (int) (componenteHeight * heightFactor));
        }
    }

    /**
     * Keeps the current preferred height. Because width is set before height, setComponentHeight
     * then reads back the width just stored.
     */
    private void setComponentWidth(Component componente, int width) {
        int componenteHeight = (int) componente.getPreferredSize().getHeight();
        componente.setPreferredSize(new Dimension(width, componenteHeight));
    }

    private void setComponentHeight(Component componente, int height) {
        int componenteWidth = (int) componente.getPreferredSize().getWidth();
        componente.setPreferredSize(new Dimension(componenteWidth, height));
    }

    /**
     * Only the direct children of container are touched, meaning labels, fields and wrapper
     * panels, not the fields inside a wrapper.
     */
    public void setEnabledComponents(boolean habilitar) {
        // Components already disabled before disabling the form stay disabled when it is re-enabled
        for (Component componente : container.getComponents()) {
            if ((habilitar == false && componente.isEnabled() == false)) {
                componentesPreDesabilitados.add(componente);
            } else {
                if (habilitar == true && componentesPreDesabilitados.contains(componente) == false) {
                    componente.setEnabled(habilitar);
                } else {
                    if (habilitar == false) {
                        componente.setEnabled(habilitar);
                    }
                }
            }

        }

        // The remembered set is cleared once it has been used, and focus moves to the first usable
        // field.
        if (habilitar) {
            componentesPreDesabilitados.clear();
            insereFocoNoPrimeiroComponente();
        }
    }

    /**
     * A single label object may appear in two entries when two fields share it.
     */
    public static class ComponentLabelEntry {

        public Component component;
        public JLabel label;

        public ComponentLabelEntry(Component component, JLabel label) {
            this.component = component;
            this.label = label;
        }
    }

    /**
     * The label is found through getLabel, so a field inside a nested FormPanel also has its label
     * hidden or shown.
     */
    public void setVisibleComponent(Component componente, boolean visivel) {
        componente.setVisible(visivel);
        JLabel label = this.getLabel(componente);
        if (label != null) {
            label.setVisible(visivel);
        }
    }

    /**
     * Returns the live list itself, so callers' changes affect later lookups and resizes.
     */
    public List<ComponentLabelEntry> getComponentLabelList() {
        return componentLabelList;
    }
}
