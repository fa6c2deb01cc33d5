/*
 * Collects a person type, a CNPJ or CPF and a preserve-settings choice, then, on confirmation,
 * asks LogManager for an installation for that document using the user token given to the
 * constructor, and installs what comes back. gravarObjeto runs a fixed sequence: read the
 * demonstration state, validate, capture the current licenses, back up, request, check branches,
 * install the main license and then the list, deactivate unlicensed branches, restore or rewrite
 * settings, show a report and shut the system down. When a non-demonstration main license is
 * already installed, the constructor locks the document inputs to its values.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloFuncionalidadeBackupRNSimplificada;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.modulo.pdv.patches.RegistrarKitPaiDasContasCliente;
import br.telnerio.desktop.modulo.preco.ww.PrecificacaoViewHelper;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ItemEvent;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import unico.pojo.Licenca;

public class JanelaPedidoInstalacao extends UnicoDialog{

    private static final long serialVersionUID = 1L;

    private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa ;
    private UnicoLabel labelCNPJ;
    private UnicoMaskField txtCNPJ;
    private UnicoCheckBox chkPreservarConfiguracoes;
    /**
     * Sent together with the document in the installation request; fixed at construction.
     */
    private final String tokenUsuario;
    private UnicoFormPanel<?> panelCliente;

    /**
     * With a main license whose CNPJ is not the demonstration one, the person type is taken from
     * the current branch and both inputs are disabled, so the request can only be made for the
     * installed document; otherwise the fields stay editable.
     */
    JanelaPedidoInstalacao(String tokenUsuario) {
        super (PrecificacaoViewHelper.IIiiIiiiiIIii(""));

        this.setModal(true);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.tokenUsuario = tokenUsuario;

        Licenca licenca = LicencaManager.getInstance().getLicencaPrincipal();

        if (licenca != null){
            if (!LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licenca)){
                this.getComboTipoPessoa().setEnabled(false);
                this.getComboTipoPessoa().setValor(Contexto.getInstance().getFilial().getTipoPessoa());
                this.getTxtCNPJ().setEnabled(false);
                this.getBotaoOk().requestFocus();

                // Queued on the event thread so the text is written after the constructor returns,
                // following any mask change the setValor call above may trigger through the
                // combo's listener.
                SwingUtilities.invokeLater(() -> JanelaPedidoInstalacao.this.getTxtCNPJ().setText(licenca.getCnpj()));
            }
        }

    }

    @Override
    protected JPanel criarContentPanel() {
        // Builds one form with the person type, the label naming the document, the document field
        // and the checkbox; the enclosing panel is kept because gravarObjeto validates through it.
        UnicoForm formEmpresa = new UnicoForm ();

        formEmpresa.addFormComponente(RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""),
                PrecificacaoViewHelper.IIiiIiiiiIIii(""),
                this.getComboTipoPessoa(), 15, true);

        formEmpresa.addFormComponente(RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""),
                this.getLabelCNPJ(), false);

        formEmpresa.addFormComponente(PrecificacaoViewHelper.IIiiIiiiiIIii(""), null, this.getTxtCNPJ(), 25, true);

        formEmpresa.addFormComponente(RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""), null, this.getChkPreservarConfiguracoes(), 100, true);

        this.panelCliente = new UnicoFormPanel<>();
        this.panelCliente.setTitulo (PrecificacaoViewHelper.IIiiIiiiiIIii(""));
        this.panelCliente.add(RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""), formEmpresa, true);

        return this.panelCliente;
    }

    /**
     * Starts with the CNPJ mask and is marked required for form validation; the combo's listener
     * may later swap the mask.
     */
    public UnicoMaskField getTxtCNPJ(){
        if (this.txtCNPJ == null){
            this.txtCNPJ = new UnicoMaskField (TipoMascara.CNPJ.getId(), PrecificacaoViewHelper.IIiiIiiiiIIii(""));

            this.txtCNPJ.setObrigatorio(true);
        }
        return this.txtCNPJ;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException{
        // The demonstration state is read before anything is installed, since the steps below
        // change which licenses exist; a main license carrying the demonstration CNPJ also counts
        // as demonstration.
        boolean isDemonstracao = LicencaManager.getInstance().isDemonstracao();

        Licenca licenca = LicencaCommonRN.getInstance().buscarLicencaPrincipal();

        if ((licenca != null) && (LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licenca))){
            isDemonstracao = true;
        }

        // Validation comes before the backup and the remote request, so any exception it raises
        // stops the save before anything changes.
        this.panelCliente.validaForm ();

        String cnpjCliente = this.getTxtCNPJ().getValorString();
        boolean preservarConfiguracoes = this.getChkPreservarConfiguracoes().isSelected ();

        // Captured before installation so aplicarConfiguradorPreservando receives the licenses
        // that were in place beforehand.
        Set<Licenca> licencasAtuais = LicencaManager.getInstance ().getConjuntoLicencas ();

        // The backup is generated for the current session before any license is touched.
        ConfiguradorModuloFuncionalidadeBackupRNSimplificada.getInstance ().gerarBackup (Contexto.getInstance ().getSessao ());

        RetornoPedidoInstalacao retorno = LogManager.getInstance ().pedidoInstalacao (cnpjCliente, this.tokenUsuario);

        // Branches are checked against the returned list before any license is installed.
        FilialRN.getInstance ().validarFiliais (cnpjCliente, retorno.getLicencas (), Contexto.getInstance ().getSessao ());

        if (retorno.getLicencaPrincipal () != null){
            // The fourth argument tells the installer whether the response carried no additional
            // licenses; a demonstration setup that receives only a main license then has its base
            // restarted.
            InstalarLicencaView.getInstance ().instalarLicenca (retorno.getRazaoSocialClienteFinal (), cnpjCliente, retorno.getLicencaPrincipal (), Util.listNullOrEmpty (retorno.getLicencas ()), preservarConfiguracoes);

            if ((isDemonstracao) && Util.listNullOrEmpty (retorno.getLicencas ())){
                LicencaView.getInstance ().reiniciarBase ();
            }
        }

        if (!Util.listNullOrEmpty (retorno.getLicencas ())){
            // Additional licenses are installed after the main one, using the demonstration flag
            // captured at the start.
            InstalarLicencaView.getInstance ().instalarListaLicencas (retorno.getRazaoSocialClienteFinal (), cnpjCliente, retorno.getLicencas (), false, isDemonstracao, preservarConfiguracoes);
        }

        String msgErro = FilialRN.getInstance ().inativarFilialSemLicenca (Contexto.getInstance ().getSessao ());

        // A non-empty returned text is treated as a notice: it is logged at INFO and shown after a
        // fixed prefix, with 5 as the display time argument.
        if (!Util.stringNullOrEmpty (msgErro)){
            LogSistema.escreve (Log.INFO, msgErro);

            MensagemSistema.showMensagemInformacaoComTempo (RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""), PrecificacaoViewHelper.IIiiIiiiiIIii("") + msgErro, 5);
        }

        // Preserving reapplies the configuration using the licenses captured before installation;
        // otherwise every property is written again for the session.
        if (preservarConfiguracoes){
            LicencaManager.getInstance ().aplicarConfiguradorPreservando (Contexto.getInstance ().getSessao (), licencasAtuais);
        }else{
            PropriedadeRN.getInstance ().gravarTodasPropriedades (Contexto.getInstance ().getSessao ());
        }

        MensagemSistema.showMensagemInformacao (RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""), PrecificacaoViewHelper.IIiiIiiiiIIii(""));

        JanelaRelatorio2.visualizar (ConfiguradorModuloFuncionalidadeBackupRNSimplificada.getInstance ().gerarRelatorio (Contexto.getInstance ().getSessao (), preservarConfiguracoes));

        // After the confirmation message and the report, the system is shut down, with false as
        // the shutDown argument.
        SairSistema.getInstance ().shutDown (false);
    }

    /**
     * Starts on JURIDICA, matching the CNPJ mask the document field is created with; on each
     * selection the mask becomes CPF for FISICA and CNPJ for any other value.
     */
    public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
        if (comboTipoPessoa == null) {
            comboTipoPessoa = new UnicoEnumComboBox<>(TipoPessoa.class, RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""));
            comboTipoPessoa.setValor(TipoPessoa.JURIDICA);

            this.comboTipoPessoa.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED){
                    TipoMascara tipo = TipoPessoa.FISICA.equals(JanelaPedidoInstalacao.this.comboTipoPessoa.getValor())? TipoMascara.CPF :  TipoMascara.CNPJ ;

                    // The mask and label change only when the format actually differs, compared
                    // ignoring case. Moving from JURIDICA to FISICA swaps the CNPJ mask for CPF
                    // and sets the label to the CPF description in upper case, while a selection
                    // that maps to the mask already in place leaves field and label alone.
                    if (!tipo.getId().equalsIgnoreCase(JanelaPedidoInstalacao.this.getTxtCNPJ().getFormato())){
                        JanelaPedidoInstalacao.this.getTxtCNPJ().setMascara(tipo.getId(), true);
                        JanelaPedidoInstalacao.this.getLabelCNPJ().setText(tipo.getDescricao().toUpperCase());
                    }
                }
            });
        }
        return comboTipoPessoa;
    }

    private UnicoLabel getLabelCNPJ() {
        if(labelCNPJ == null) {
            labelCNPJ = new UnicoLabel(PrecificacaoViewHelper.IIiiIiiiiIIii(""));
        }
        return labelCNPJ;
    }

    public UnicoCheckBox getChkPreservarConfiguracoes() {
        // Checked by default, so unless the user clears it, gravarObjeto takes the preserving
        // path.
        if (this.chkPreservarConfiguracoes == null){
            this.chkPreservarConfiguracoes = new UnicoCheckBox(RegistrarKitPaiDasContasCliente.IIiiIiiiiIIii(""), PrecificacaoViewHelper.IIiiIiiiiIIii(""));
            this.chkPreservarConfiguracoes.setSelected(true);
        }
        return this.chkPreservarConfiguracoes;

    }
}
