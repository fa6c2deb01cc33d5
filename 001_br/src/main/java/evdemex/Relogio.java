/*
 * Shows the current time in a label, refreshed by a Swing timer that start creates, using the
 * pattern held in sdf.
 */
package evdemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.Timer;

import evlarix.integracao.food99.json.OtherFee;

public class Relogio implements ActionListener {

    private final SimpleDateFormat sdf = new SimpleDateFormat(OtherFee.IiIIiiiiiiIiiI(""));
    private JLabel label = null;

    public Relogio(JLabel label) {
        this.label = label;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Calendar c = Calendar.getInstance();
        label.setText(sdf.format(c.getTime()));
    }

    public void start() {
        // 0x67ee & 0x1bf9 is 1000, so the label updates every second, and an initial delay of 3 >>
        // 2 = 0 makes the first update immediate.
        Timer t = new Timer(0x67ee & 0x1bf9, this);
        t.setInitialDelay(3 >> 2);
        t.start();
    }

} // fim classe
