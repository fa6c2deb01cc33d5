/*
 * Lets the user bind keyboard keys to the functions listed in MapaTeclasEnum, holding the bindings
 * in a MapaTeclado. A key pressed while the dialog has focus is captured by formKeyPressed into
 * the shared field tecla and echoed in lblTecla. The memorize button then puts or removes the
 * binding for that key code and resets the form through inicializa. The clear button calls limpar
 * on the map and resets the form, and the save button calls gravar and hides the dialog.
 */
package Sistema.Util.PdvConf;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Componentes.ComboBoxEnum;
import Sistema.Componentes.Dialog;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import evdemex.pdvconf.MapaTeclasEnum;

public class PdvConfMapaTeclas extends Dialog {

    /**
     * Bindings from key code to function id; its size() is what the status label reports after
     * every reset.
     */
    private MapaTeclado mapaTeclado;
    /**
     * Key code of the last captured key; 0 means nothing captured yet, and
     * btnMemorizarActionPerformed does nothing while it is not positive.
     */
    private int tecla;
    private JButton btnGravar;
    private JButton btnMemorizar;
    private JButton btnZerar;
    private JComboBox cmbFuncao;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblStatus;
    private JLabel lblTecla;

    /**
     * Order matters: initComponents must create the labels and combo, and mapaTeclado must exist,
     * before inicializa writes to the widgets and reads mapaTeclado.size().
     */
    public PdvConfMapaTeclas(Frame parent) {
        super(parent, ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""), false, true);
        initComponents();
        setLocationRelativeTo(null);
        mapaTeclado = new MapaTeclado(CargaBaseLocal.IIiiIiiIIiIi(""));
        inicializa();
    }

    /**
     * Returns the form to its waiting state: resets the key label, selects the first combo entry,
     * sets tecla back to 0 and rebuilds the status text around the current number of bindings.
     */
    private void inicializa() {
        lblTecla.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        cmbFuncao.setSelectedIndex(0);
        tecla = 0;
        lblStatus.setText(new StringBuilder().append(CargaBaseLocal.IIiiIiiIIiIi("")).append(mapaTeclado.size()).append(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")).toString());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new JPanel();
        btnMemorizar = new JButton();
        // Filled from MapaTeclasEnum; btnMemorizarActionPerformed casts the selected item back to
        // that enum, so the combo must keep holding only its constants.
        cmbFuncao = new ComboBoxEnum(MapaTeclasEnum.class);
        lblTecla = new JLabel();
        jPanel2 = new JPanel();
        btnGravar = new JButton();
        btnZerar = new JButton();
        lblStatus = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The listener sits on the dialog itself, so only key presses delivered to the dialog are
        // captured.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(CargaBaseLocal.IIiiIiiIIiIi("")));

        btnMemorizar.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        // Buttons and combo are made non-focusable so a click does not move keyboard focus away
        // from the dialog whose listener records the keys.
        btnMemorizar.setFocusable(false);
        btnMemorizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMemorizarActionPerformed(evt);
            }
        });

        cmbFuncao.setFocusable(false);

        lblTecla.setHorizontalAlignment(JLabel.CENTER);
        lblTecla.setText(CargaBaseLocal.IIiiIiiIIiIi(""));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(151, 151, 151)
                            .addComponent(btnMemorizar))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(20, 20, 20)
                            .addComponent(cmbFuncao, 0, 354, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(lblTecla, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)))
                    .addContainerGap())
            );
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addComponent(lblTecla)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(cmbFuncao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnMemorizar)
                    .addContainerGap(21, Short.MAX_VALUE))
            );

            jPanel2.setBorder(BorderFactory.createTitledBorder(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("")));

            btnGravar.setText(CargaBaseLocal.IIiiIiiIIiIi(""));
            btnGravar.setFocusable(false);
            btnGravar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnGravarActionPerformed(evt);
                }
            });

            btnZerar.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
            btnZerar.setFocusable(false);
            btnZerar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btnZerarActionPerformed(evt);
                }
            });

            lblStatus.setText(CargaBaseLocal.IIiiIiiIIiIi(""));

            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(btnGravar)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 240, Short.MAX_VALUE)
                            .addComponent(btnZerar))
                        .addComponent(lblStatus))
                    .addContainerGap())
            );
            jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblStatus)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnGravar)
                        .addComponent(btnZerar))
                    .addContainerGap())
            );

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
            );

            // Sizes the dialog to the preferred sizes of the layout above; setLocationRelativeTo
            // in the constructor runs after this, so centring uses the packed size.
            pack();
        }

    /**
     * Stores the raw key code and shows its readable name, a separator text and the number; for
     * example F5 gives code 116, shown as the F5 name followed by 116. consume() marks the event
     * as handled.
     */
    private void formKeyPressed(KeyEvent evt) {
        tecla = evt.getKeyCode();
        lblTecla.setText(KeyEvent.getKeyText(tecla) + ValidaFechamentoMesmoPdv.IIiiIiiIIiIi("") + tecla);
        evt.consume();
    }

    /**
     * Calls limpar and then resets the form, so the status shows the binding count reported right
     * after clearing.
     */
    private void btnZerarActionPerformed(ActionEvent evt) {
        mapaTeclado.limpar();
        inicializa();
    }

    /**
     * Saves the current bindings through gravar, then hides the dialog without disposing it.
     */
    private void btnGravarActionPerformed(ActionEvent evt) {
        mapaTeclado.gravar();
        setVisible(false);
    }

    /**
     * Acts only when a key has been captured, but the form is reset in every case, so a click with
     * no key captured just clears the selection. Example: with tecla 116 and a selected function
     * whose id is 3, the map gets 116 mapped to 3.
     */
    private void btnMemorizarActionPerformed(ActionEvent evt) {
        if (tecla > 0) {
            // The function id comes from the selected enum constant, read as a primitive int.
            int funcao = ((MapaTeclasEnum) ((ComboBoxEnum) cmbFuncao).getSelectedItem()).getId().intValue();
            // função 0 desfaz o mapeamento da tecla
            if (funcao == 0) {
                mapaTeclado.remove(tecla);
            } else {
                mapaTeclado.put(tecla, funcao);
            }
        }
        inicializa();
    }

}
