/*
 * Form panel for a department record with two required fields, an integer code and a description.
 * The getters create the fields lazily. initComponents, called from the constructor, builds both
 * fields through them and places them in one form, and later getter calls return those same
 * instances. The code field serves as both the default component and the sequencer.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Departamento;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class DepartamentoView
    extends UnicoFormPanel<Departamento> {

    private static final long serialVersionUID = 1L;
    private UnicoNumberField editCodigo;

    private UnicoTextField editDescricao;

    public DepartamentoView () {

        // initComponents has to run after the super constructor because it adds the form to this
        // panel.
        super(CPTerminalProtocolo.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));

        this.initComponents();
    }

    @Override
    public void populaView(Departamento pojo)
        throws UnicoMensagemUsuarioException {

        super.populaView(pojo);

    }

    private void initComponents ()
    {
        this.setComponentDefault(this.getEditCodigo());
        this.setComponenteSequenciador(this.getEditCodigo());
        UnicoForm panelDepartamento = new UnicoForm("");

        panelDepartamento.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), "Código",
                this.getEditCodigo(), 10, true);
        panelDepartamento.addFormComponente("descricao", TesteImpressao.IIiiIiiiiIIii(""),
                this.getEditDescricao(), 50, true);

        this.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), panelDepartamento, true);
    }

    public UnicoNumberField getEditCodigo ()
    {
        // The first call, made from initComponents, builds and configures the field. Every later
        // call returns that instance.
        if (this.editCodigo == null) {
            this.editCodigo = new UnicoNumberField("INTEIRO", "Código");
            this.editCodigo.setObrigatorio(true);
        }
        return this.editCodigo;
    }

    public UnicoTextField getEditDescricao ()
    {
        if (this.editDescricao == null) {
            // The required flag, the ban on accented characters and typing behaviour 2 are applied
            // only once, when the field is first created.
            this.editDescricao = new UnicoTextField(12, TesteImpressao.IIiiIiiiiIIii(""));
            this.editDescricao.setObrigatorio(true);
            this.editDescricao.setNaoPermitirAcentos(true);
            this.editDescricao.setComportamentoDigitacao(2);
        }
        return this.editDescricao;
    }
}
