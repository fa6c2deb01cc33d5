/*
 * Builds a PdvConfAba tab with a single form holding a TipoProvedorMonitoramento enum combo and
 * two text fields. The constructor adds that form. getFormGeral fetches each component through its
 * lazy getter, so callers of the public getters act on the displayed instances.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import evdemex.pdvconf.TipoProvedorMonitoramento;
import evdemex.view.pdvconf.PdvConfAba;

/**
 * aba de monitoramento do servidor global
 * 
 */
@SuppressWarnings("serial")
public class MonitoramentoAbaGlobal extends PdvConfAba {

    private UnicoEnumComboBox<TipoProvedorMonitoramento> cmbProvedor;
    private UnicoTextField ipServidor;
    private UnicoTextField portaServidor;

    public MonitoramentoAbaGlobal() {
        super(PendenciaRpsMultiplosVendedores
                .IIiiIiiiiIIii(""));

        // The flag is (3 & 5) != 0, which is true.
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormGeral(),
                (3 & 5) != 0);

    }

    private UnicoForm getFormGeral() {

        UnicoForm form = new UnicoForm();
        // The combo and the IP field both pass 25, since 0x3D & 0x5B and 0x59 & 0x3F give 0x19.
        // The port field passes 12, since 0x6E & 0x1D gives 0x0C. All three flags are true.
        form.addFormComponente(
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getCmbProvedor(),
                0x3D & 0x5B, (4 ^ 5) != 0);
        form.addFormComponente(
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTextIPServidor(),
                0x59 & 0x3F, 5 >> 2 != 0);
        form.addFormComponente(
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                getTextPortaServidor(), 0x6E & 0x1D, (4 ^ 5) != 0);
        return form;
    }

    public UnicoEnumComboBox<TipoProvedorMonitoramento> getCmbProvedor() {
        if (this.cmbProvedor == null) {
            // Built once from the TipoProvedorMonitoramento class and cached, so later calls
            // return the same combo.
            this.cmbProvedor = new UnicoEnumComboBox<TipoProvedorMonitoramento>(
                    TipoProvedorMonitoramento.class, PendenciaRpsMultiplosVendedores
                            .IIiiIiiiiIIii(""));
        }
        return this.cmbProvedor;
    }

    public UnicoTextField getTextIPServidor() {
        if (this.ipServidor == null) {
            // 0x2E & 0x79 works out to 0x28, which is 40. The port field below gets -(-5), which
            // is 5.
            this.ipServidor = new UnicoTextField(0x2E & 0x79, "");
        }
        return this.ipServidor;
    }

    public UnicoTextField getTextPortaServidor() {
        if (this.portaServidor == null) {
            this.portaServidor = new UnicoTextField(-(-5),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return this.portaServidor;
    }

}
