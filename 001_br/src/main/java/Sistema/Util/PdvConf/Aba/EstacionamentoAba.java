/*
 * Wraps an EstacionamentoPdvConfForm in a tab. The form is created once, its getForm result is
 * added in the constructor, and the getter returns that same instance.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.Operacao.ProximaSequencia;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class EstacionamentoAba extends Aba {

    /**
     * The field initializer runs before the constructor body, so the form exists when add is
     * called.
     */
    private final EstacionamentoPdvConfForm formEstacionamento = new EstacionamentoPdvConfForm();
    
    public EstacionamentoAba() {
        super(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        add(ProximaSequencia.IIiiIiiIIiIi(""), formEstacionamento.getForm(), true);
    }

    public EstacionamentoPdvConfForm getFormEstacionamento() {
        return formEstacionamento;
    }
    
}
