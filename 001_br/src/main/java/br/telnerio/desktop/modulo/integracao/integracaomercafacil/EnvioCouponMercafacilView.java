/*
 * Form panel holding a single period field for sending coupons to Mercafacil; the field is created
 * lazily and preset to a one-day range.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;

@SuppressWarnings("serial")
public class EnvioCouponMercafacilView extends UnicoFormPanel {

    private UnicoPeriodoComponente textPeriodo;

    public EnvioCouponMercafacilView() {
        initComponents();
    }

    private void initComponents() {

        EnvioCouponMercafacilView ev = this;
        UnicoForm form = new UnicoForm("");
        // 0x7f & 0x32 is 0x32 (50); (0x5 >> 0x3) is 0 and (0x5 >> 0x2) is 1, so the flags are
        // false and true.
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""),
                ev.getTextPeriodo(), 0x7f & 0x32, (0x5 >> 0x3) != 0, (0x5 >> 0x2) != 0);
        ev.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form);
    }

    public UnicoPeriodoComponente getTextPeriodo() {
        EnvioCouponMercafacilView ev = EnvioCouponMercafacilView.this;
        // Built once; later calls return the same component with whatever period the user has set.
        if (ev.textPeriodo == null) {
            ev.textPeriodo = new UnicoPeriodoComponente();
            // The same date from DataHoraFactory.getData() is used as both start and end, so the
            // default period covers one day.
            LocalDate data = DataHoraFactory.getData();
            ev.textPeriodo.setDataInicial(data);
            ev.textPeriodo.setDataFinal(data);
        }
        return ev.textPeriodo;
    }
}
