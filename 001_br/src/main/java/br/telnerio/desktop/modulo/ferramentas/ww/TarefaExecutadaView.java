/*
 * Lays out one form that shows a single executed Task: description, status, start and end
 * date-times, and four large text areas for metadata, parameters, return and stack trace. The
 * constructor calls initComponents once. That method pulls each component through its lazy getter
 * and adds it to the form, so the form and the getters share the same instances. The finished form
 * is added to the panel only after all eight components are in place.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.domain.pojo.batch.Task;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

public class TarefaExecutadaView extends UnicoFormPanel<Task> {

    /**
     * Each component field stays null until its getter first runs. Code should reach them through
     * the getters, as initComponents does, rather than reading the fields directly.
     */
    private UnicoTextField textDescricao;
    private UnicoTextField textStatus;
    private UnicoDateTimeField textInicio;
    private UnicoDateTimeField textFim;
    private UnicoTextArea textRetorno;
    private UnicoTextArea textMetaData;
    private UnicoTextArea textParametros;
    private UnicoTextArea textStackTrace;

    public TarefaExecutadaView() {
        initComponents();
    }


    private void initComponents() {
        UnicoForm formGeral = new UnicoForm("");

        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextDescricao(),
                50,
                true);
        // 1 >> 1 is 0, so this boolean argument is false. With the trailing true it uses the
        // six-argument form of addFormComponente, while the description above uses the
        // five-argument form.
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextStatus(),
                50,
                1 >> 1 != 0,
                true);
        // Start and end pass 20 where the two text fields pass 50. Start ends with false and end
        // ends with true, the same pattern as the description and status pair.
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextInicio(),
                20,
                false);
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextFim(),
                20,
                true);
        // -(-5) evaluates to 5 and 1 >= 0 to true. All four text areas are added with the same
        // 100, 5, true arguments, so they are laid out alike.
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextMetaData(),
                100,
                -(-5),
                true);
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextParametros(),
                100,
                -(-5),
                1 >= 0);
        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextRetorno(),
                100,
                -(-5),
                1 >= 0);

        formGeral.addFormComponente(
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""),
                getTextStackTrace(),
                100,
                -(-5),
                1 >= 0);

        // 5 >> 1 is 2, so the boolean passed along with the form is true.
        add(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                formGeral, 5 >> 1 != 0);
    }

    /**
     * Lazy getter: it creates the field on the first call and returns the same instance
     * afterwards. It is private, while the status and start getters are public, so other classes
     * can reach those two components.
     */
    private UnicoTextField getTextDescricao() {
        if (textDescricao == null) {
            textDescricao = new UnicoTextField("");
        }
        return textDescricao;
    }

    public UnicoTextField getTextStatus() {
        if (textStatus == null) {
            // Only the status field is built with the extra 256 argument. The other text field
            // uses the single-string constructor.
            textStatus = new UnicoTextField(256, "");
        }
        return textStatus;
    }


    public UnicoDateTimeField getTextInicio() {
        if (textInicio == null) {
            textInicio = new UnicoDateTimeField("");
        }
        return textInicio;
    }

    private UnicoDateTimeField getTextFim() {
        if (textFim == null) {
            textFim = new UnicoDateTimeField("");
        }
        return textFim;
    }


    /**
     * Every text area getter passes 1024000 to setTamanhoMaximo and turns line wrap on. Both -(-1)
     * != 0 and 5 >> 2 != 0 (5 >> 2 is 1) evaluate to true.
     */
    private UnicoTextArea getTextRetorno() {
        if (textRetorno == null) {
            textRetorno = new UnicoTextArea("");
            textRetorno.setTamanhoMaximo(1024000);
            textRetorno.setLineWrap(-(-1) != 0);
        }
        return textRetorno;
    }

    private UnicoTextArea getTextMetaData() {
        if (textMetaData == null) {
            textMetaData = new UnicoTextArea("");
            textMetaData.setTamanhoMaximo(1024000);
            textMetaData.setLineWrap(5 >> 2 != 0);
        }
        return textMetaData;
    }

    private UnicoTextArea getTextStackTrace() {
        if (textStackTrace == null) {
            textStackTrace = new UnicoTextArea("");
            textStackTrace.setTamanhoMaximo(1024000);
            textStackTrace.setLineWrap(5 >> 2 != 0);
        }
        return textStackTrace;
    }

    private UnicoTextArea getTextParametros() {
        if (textParametros == null) {
            textParametros = new UnicoTextArea("");
            textParametros.setTamanhoMaximo(1024000);
            textParametros.setLineWrap(-(-1) != 0);
        }
        return textParametros;
    }

}
