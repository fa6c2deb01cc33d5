/*
 * Builds a configuration tab with one form holding a combo of TipoProvedorMonitoramento constants
 * and two text fields for the server IP and port. Each getter creates its component on the first
 * call and returns the same instance afterwards, so callers see the very components the
 * constructor placed in the form.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.Tef.ErroTef;

import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;

import evdemex.pdvconf.TipoProvedorMonitoramento;

/**
 * Aba para o painel de configuração
 */
@SuppressWarnings("unchecked")
public class MonitoramentoAba extends Aba {

    private UnicoEnumComboBox<TipoProvedorMonitoramento> cmbProvedor;
    private UnicoTextField ipServidor;
    private UnicoTextField portaServidor;

    public MonitoramentoAba() {
        super(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));

        // The form is a local variable, built and added once in the constructor, not cached in a
        // field.
        UnicoForm formMonitoramento = new UnicoForm();
        formMonitoramento.addFormComponente(ErroTef.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), getCmbProvedor(), 0x1b & 0x7d, (2 ^ 3) != 0);
        formMonitoramento.addFormComponente(ErroTef.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), getTextIPServidor(), 0x59 & 0x3f, (4 ^ 5) != 0);
        formMonitoramento.addFormComponente(ErroTef.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), getTextPortaServidor(), 0x4c & 0x3f, 3 >> 1 != 0);
        add(formMonitoramento);
    }

    public UnicoEnumComboBox<TipoProvedorMonitoramento> getCmbProvedor() {
        if (cmbProvedor == null) {
            cmbProvedor = new UnicoEnumComboBox(TipoProvedorMonitoramento.class, ErroTef.IIiiIiiIIiIi(""));
        }
        return cmbProvedor;
    }

    public UnicoTextField getTextIPServidor() {
        if (ipServidor == null) {
            ipServidor = new UnicoTextField(0x2d & 0x7a, "");
        }
        return ipServidor;
    }

    public UnicoTextField getTextPortaServidor() {
        if (portaServidor == null) {
            // -(-5) evaluates to 5.
            portaServidor = new UnicoTextField(-(-5), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        }
        return portaServidor;
    }

}
