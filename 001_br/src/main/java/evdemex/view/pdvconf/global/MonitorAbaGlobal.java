/*
 * Builds a PdvConfAba tab whose only panel is a form of four text fields, added by the
 * constructor. getMsgSegundoMonitor creates the form and gets each field through its lazy getter.
 * The public getters therefore return the same instances the form displays.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.awt.Component;

import evdemex.view.pdvconf.PdvConfAba;

@SuppressWarnings("serial")
public class MonitorAbaGlobal extends PdvConfAba {

    /**
     * Each field is created once by its getter and then reused, so reading through a getter reads
     * the field on screen.
     */
    private UnicoTextField txtInicializacao;
    private UnicoTextField txtCaixaDisponivel;
    private UnicoTextField txtCaixaOcupado;
    private UnicoTextField txtFimOperacao;

    public MonitorAbaGlobal() {
        super(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        // The trailing flag is -(-1) != 0, which is true.
        add(ParametrosLF.IIiiIiiiiIIii(""), getMsgSegundoMonitor(), -(-1) != 0);

    }

    private Component getMsgSegundoMonitor() {

        UnicoForm form = new UnicoForm(ActionAtualizacaoInternetTransacao
                .IIiiIiiiiIIii(""));
        // All four rows pass 40 and true. 0x78 & 0x2F, 0x6F & 0x38 and 0x6C & 0x3B each give 0x28,
        // and 5 >> 2, -(-1) and 3 & 5 each equal 1.
        form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                getTxtInicializacao(), 0x78 & 0x2F, 5 >> 2 != 0);
        form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                getTxtCaixaDisponivel(), 0x6F & 0x38, -(-1) != 0);
        form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ActionAtualizacaoInternetTransacao
                        .IIiiIiiiiIIii(""),
                getTxtCaixaOcupado(), 0x6F & 0x38, -(-1) != 0);
        form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
                ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                getTxtFimOperacao(), 0x6C & 0x3B, (3 & 5) != 0);

        return form;
    }

    public UnicoTextField getTxtInicializacao() {
        if (this.txtInicializacao == null) {
            // Every field gets the same first argument. This mask and the other three (0x6FFF &
            // 0x10FF, 0x4EFF & 0x31FF, 0x1FFF & 0x60FF) each leave 0xFF, which is 255.
            this.txtInicializacao = new UnicoTextField(0xCFF & 0x73FF, ParametrosLF
                    .IIiiIiiiiIIii(""));
        }
        return this.txtInicializacao;
    }

    public UnicoTextField getTxtCaixaDisponivel() {
        if (this.txtCaixaDisponivel == null) {
            this.txtCaixaDisponivel = new UnicoTextField(0x6FFF & 0x10FF,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return this.txtCaixaDisponivel;
    }

    public UnicoTextField getTxtCaixaOcupado() {
        if (this.txtCaixaOcupado == null) {
            this.txtCaixaOcupado = new UnicoTextField(0x4EFF & 0x31FF, ParametrosLF
                    .IIiiIiiiiIIii(""));
        }
        return this.txtCaixaOcupado;
    }

    public UnicoTextField getTxtFimOperacao() {
        if (this.txtFimOperacao == null) {
            this.txtFimOperacao = new UnicoTextField(0x1FFF & 0x60FF,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return this.txtFimOperacao;
    }

}
