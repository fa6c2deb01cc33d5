/*
 * Builds a desktop form panel, typed on ExportacaoXMLFiltro, where the user picks which fiscal XML
 * documents to export and how to deliver them, by email or to a directory. The mode is fixed when
 * the panel is constructed. Immediate mode asks for a date period and a company/branch; scheduled
 * mode asks for a day of the month and an hour, and adds PIS/COFINS report options. Every
 * component is created by its getter on first call and cached in its field, so initComponents lays
 * the panel out just by calling getters, and later callers get the same instances. Licence checks
 * decide which document sections appear. Listeners link the components: picking a client locks the
 * numbering check, the radio buttons switch the email and directory fields on and off, and
 * choosing a company fills in the accountant's email.
 */
package br.telnerio.desktop.modulo.exportacao.contador.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FilialContador;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.util.ValidadorEmail;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import com.jidesoft.swing.FolderChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;

/**
 * The type parameter is the only link to ExportacaoXMLFiltro in this class; the code here builds
 * and wires components but never reads or fills a filter object itself.
 */
public class ExportacaoXMLNovaView extends UnicoFormPanel<ExportacaoXMLFiltro> {

    /**
     * Set once in the constructor and never changed. initComponents branches on it to pick the
     * layout, and atualizarRadioButton branches on it to pick which radio button controls the
     * email field.
     */
    private final boolean agendamento;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    UnicoPromptTextFieldEntidade txtCliente;
    private UnicoCheckBox chkSepararPorDia;
    private UnicoCheckBox chkCteEntrada;
    private UnicoCheckBox chkCteSaidaCartaCorrecao, chkCteSaidaAutorizado,
            chkCteSaidaCancelado, chkCteSaidaDenegado, chkCteSaidaInutilizado,
            chkNfceAutorizado, chkNfceCancelado, chkNfceDenegado, chkNfceInutilizado;
    private UnicoCheckBox chkNfeEntrada;
    private UnicoCheckBox chkNfeSaidaCartaCorrecao, chkNfeSaidaAutorizado,
            chkNfeSaidaCancelado, chkNfeSaidaDenegado, chkNfeSaidaInutilizado, chkNfeDanfe;
    private UnicoCheckBox chkNfseSaidaAutorizado, chkNfseImpressaoPadrao, chkNfseSaidaCancelado;
    private UnicoNumberField txtDiaMesAgendamento;
    private UnicoComboBox comboHorarioAgendamento;
    private UnicoTextField txtEmailContador;
    private UnicoTextField txtDiretorio;
    private UnicoButton btnEscolherDiretorio;
    private UnicoRadioButton radioButtonEmail;
    private UnicoRadioButton radioButtonDiretorio;
    private UnicoCheckBox chkSepararEmArquivosDiarios;
    private UnicoCheckBox chkValidarSaltoNumeracao;
    private UnicoRadioButton radioButtonEmailContador;
    private UnicoRadioButton radioButtonEmailInformado;
    private UnicoCheckBox chkImprimeRelatorioPisCofins;
    private UnicoEnumComboBox<TipoImpressaoExportacaoXML> comboTipoRelatorioPisCofins;
    private UnicoEnumComboBox<TipoImpressaoExportacaoXML> comboTipoImpressaoExportacaoXML;

    /**
     * initComponents must run after agendamento is assigned because every layout branch reads it;
     * since the flag is final, the panel is never rebuilt for the other mode.
     */
    public ExportacaoXMLNovaView(boolean agendamento) {
        this.agendamento = agendamento;
        initComponents();
    }

    private void initComponents() {
        // The licence answers are read once, while the panel is built. The NFCe check uses the
        // branch held by Contexto at that moment, not the one the user later picks in cbxFilial,
        // so a later change of branch does not add or remove the NFCe section.
        boolean cte = LicencaManager.getInstance().isCte();
        boolean nfse = LicencaManager.getInstance().isNfse();
        boolean nfce = LicencaManager.getInstance().isNfce(Contexto.getInstance().getFilial());

        final UnicoForm formFiltro = new UnicoForm();
        // In scheduled mode getCbxFilial is never called, so the company combo and its listener
        // that fills the accountant email are never created in that mode.
        if (agendamento) {
            // The trailing boolean evaluates to false here (5 >> 3 is 0) and to true on the next
            // call (-(-1) is 1).
            formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtDiaMesAgendamento(), 0x2d & 0x5e, 5 >> 3 != 0);
            formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboHorarioAgendamento(), 0x1f & 0x6f, -(-1) != 0);
        } else {
            // In immediate mode the period and the company/branch chooser take the place of the
            // day and hour fields.
            formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditPeriodo(), 0x5b & 0x67, 5 >> 3 != 0, (2 ^ 3) != 0);
            formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getCbxFilial(), 3 >> 2, 3 >> 2 != 0, -(-1) != 0);
        }
        // The prompt field and, on the next call, its display component are added as two separate
        // entries, so both show on the form.
        formFiltro.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getTxtCliente(), 0x1f & 0x6f, (3 ^ 3) != 0);
        formFiltro.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 0x7a & 0x37, (2 & 5) != 0, (4 ^ 5) != 0);
        formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboTipoImpressaoExportacaoXML(), 0x6f & 0x1f, (4 ^ 5) != 0);
        // The PIS/COFINS print check box and its report type combo are added only in scheduled
        // mode; their getters are still callable in immediate mode but the components are not
        // placed on the panel.
        if (agendamento) {
            formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkImprimeRelatorioPisCofins(), 0x23 & 0x7f, (3 ^ 3) != 0);
            formFiltro.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getComboTipoRelatorioPisCofins(), 0x4f & 0x3f, 5 >> 2 != 0);
        }
        formFiltro.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkValidarSaltoNumeracao(), 0x67 & 0x3b, (2 & 5) != 0);
        formFiltro.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkSepararEmArquivosDiarios(), 0x7e & 0x33, (4 ^ 5) != 0);
        // Sections appear on the panel in the order of these add calls: filter, entry documents,
        // optional NFSe, NFe output, optional CTe output, optional NFCe, then delivery.
        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formFiltro, (4 ^ 5) != 0);

        final UnicoForm formCTes = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        formCTes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkCteEntrada(), 0x2b & 0x77, (2 ^ 3) != 0);
        formCTes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfeEntrada(), 0x3b & 0x67, -(-1) != 0);
        // The trailing flag is true only when nfse is false, which is when no NFSe section
        // follows. formNFes below does the same with cte, so the flag is set on a section only
        // when the next optional section is absent.
        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formCTes, !nfse ? -(-1) != 0 : false);

        // The NFSe section is built only with an NFSe licence; its check boxes are never placed
        // otherwise.
        if (nfse) {
            final UnicoForm formNFSe = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            formNFSe.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfseSaidaAutorizado(), 0x6f & 0x33, 3 >> 1 != 0);
            formNFSe.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfseSaidaCancelado(), 0x67 & 0x3b, -(-1) != 0);
            formNFSe.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfseImpressaoPadrao(), 0x7f & 0x23, true);
            add(ConfiguracaoVendas.IIiiIiiiiIIii(""), formNFSe, true);
        }

        final UnicoForm formNFes = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        formNFes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfeSaidaAutorizado(), 0x6b & 0x37, true);
        formNFes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfeSaidaCancelado(), 35, true);
        formNFes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfeSaidaDenegado(), 35, true);
        formNFes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfeSaidaInutilizado(), 35, true);
        formNFes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfeSaidaCartaCorrecao(), 35, true);
        formNFes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfeDanfe(), 35, true);
        // Same pattern as the entry section: the flag is true only when there is no CTe licence,
        // so no CTe output section follows.
        add(ConfiguracaoVendas.IIiiIiiiiIIii(""), formNFes, !cte);
        // The CTe output section is built only with a CTe licence, and NFCe below only when the
        // NFCe check passed for the current branch.
        if (cte) {
            final UnicoForm formCTesSaida = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            formCTesSaida.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkCteSaidaAutorizado(), 35, true);
            formCTesSaida.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkCteSaidaCancelado(), 35, true);
            formCTesSaida.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkCteSaidaDenegado(), 35, true);
            formCTesSaida.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkCteSaidaInutilizado(), 35, true);
            formCTesSaida.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkCteSaidaCartaCorrecao(), 35, true);
            add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formCTesSaida, true);
        }
        if (nfce) {
            final UnicoForm formNFCes = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
            formNFCes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfceAutorizado(), 35, true);
            formNFCes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfceCancelado(), 35, true);
            formNFCes.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkNfceDenegado(), 35, true);
            formNFCes.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getChkNfceInutilizado(), 35, true);
            add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formNFCes, true);
        }

        // Delivery section. In both modes the radio buttons share one ButtonGroup, so selecting
        // one deselects the others. Each radio's item listener calls atualizarRadioButton, which
        // keeps the email and directory fields in step with the choice.
        final UnicoForm formGerar = new UnicoForm("");
        if (agendamento) {
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getRadioButtonEmailContador(), 32, true);
            formGerar.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getRadioButtonEmailInformado(), 32, false);
            // In scheduled mode the email field sits under the informed-email radio.
            // atualizarRadioButton ties its enabled and required states to that radio, not to the
            // accountant radio.
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getTxtEmailContador(), 76, true);
            formGerar.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getRadioButtonDiretorio(), 32, false);
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getTxtDiretorio(), 70, false);
            formGerar.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getBtnEscolherDiretorio(), -(-5), false, true);
            // Only scheduled mode caps the directory text at 256 with setTamanhoMaximo; immediate
            // mode keeps the limit given to the field's constructor.
            getTxtDiretorio().setTamanhoMaximo(256);

            final ButtonGroup rbBigGroup = new ButtonGroup();
            rbBigGroup.add(getRadioButtonEmailContador());
            rbBigGroup.add(getRadioButtonEmailInformado());
            rbBigGroup.add(getRadioButtonDiretorio());
        } else {
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getRadioButtonEmail(), 32, false);
            formGerar.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getTxtEmailContador(), 76, true);
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getRadioButtonDiretorio(), 32, false);
            formGerar.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getTxtDiretorio(), 70, false);
            formGerar.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, getBtnEscolherDiretorio(), -(-5), false, true);

            // Immediate mode has only two choices, email or directory.
            final ButtonGroup rbSmallGroup = new ButtonGroup();
            rbSmallGroup.add(getRadioButtonEmail());
            rbSmallGroup.add(getRadioButtonDiretorio());
        }
        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), formGerar, true);
    }

    /**
     * Created on first call. The default range runs from the first to the last day of the month
     * before today's date, as given by DataHoraFactory.getData().
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // minusMonths(5 >> 2) is minusMonths(1) and withDayOfMonth(3 >> 1) is
            // withDayOfMonth(1). For a today of 15 March this gives 1 February.
            editPeriodo.setDataInicial(DataHoraFactory.getData().minusMonths(5 >> 2).withDayOfMonth(3 >> 1));
            // withDayOfMonth(1) goes to the first of the current month and minusDays(1) steps back
            // one day. For 15 March this gives the last day of February, whether that is the 28th
            // or the 29th.
            editPeriodo.setDataFinal(DataHoraFactory.getData().withDayOfMonth(-(-1)).minusDays(-(-1)));
            // Both flags evaluate to true: the period is required, and
            // setRetornarValorMinimoMaximoSeNulo is switched on.
            editPeriodo.setRetornarValorMinimoMaximoSeNulo(-(-1) != 0);
            editPeriodo.setObrigatorio(-(-1) != 0);
        }
        return editPeriodo;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
            // The listener is attached to the inner company combo, not to the chooser itself, so
            // only a change of company triggers carregaEmailContador.
            cbxFilial.getComboEmpresa().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    carregaEmailContador();
                }
            });
        }
        return cbxFilial;
    }

    public UnicoPromptTextFieldEntidade getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR});
            // A client can be set in two ways. Picking one from the prompt passes the selection
            // straight in; typing and then leaving the field goes through focusLost below. Both
            // end in atualizarCliente.
            txtCliente.setAcaoSelecaoPromptListener((origem, selecionado) -> atualizarCliente((Entidade) selecionado));
            txtCliente.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    // getValor can be null after the field is cleared, and that null branch is
                    // what enables the numbering check box again.
                    atualizarCliente(txtCliente.getValor());
                }
            });
        }
        return txtCliente;
    }

    // Com um cliente/fornecedor informado, a validação do salto de numeração fica desmarcada e bloqueada
    final void atualizarCliente(Entidade entidade) {
        if (entidade != null) {
            // (3 & 4) and 3 >> 2 both evaluate to 0, so both calls pass false.
            getChkValidarSaltoNumeracao().setValor((3 & 4) != 0);
            getChkValidarSaltoNumeracao().setEnabled(3 >> 2 != 0);
        } else {
            // Clearing the client enables the box again but does not tick it back on; the user
            // must tick it again.
            getChkValidarSaltoNumeracao().setEnabled(-(-1) != 0);
        }
    }

    /**
     * Like every check box getter below, this creates the box on its first call and returns the
     * cached instance after that.
     */
    public UnicoCheckBox getChkSepararPorDia() {
        if (chkSepararPorDia == null) {
            chkSepararPorDia = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkSepararPorDia;
    }

    public UnicoCheckBox getChkCteEntrada() {
        if (chkCteEntrada == null) {
            chkCteEntrada = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteEntrada;
    }

    public UnicoCheckBox getChkCteSaidaCartaCorrecao() {
        if (chkCteSaidaCartaCorrecao == null) {
            chkCteSaidaCartaCorrecao = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteSaidaCartaCorrecao;
    }

    public UnicoCheckBox getChkCteSaidaAutorizado() {
        if (chkCteSaidaAutorizado == null) {
            chkCteSaidaAutorizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteSaidaAutorizado;
    }

    public UnicoCheckBox getChkCteSaidaCancelado() {
        if (chkCteSaidaCancelado == null) {
            chkCteSaidaCancelado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteSaidaCancelado;
    }

    public UnicoCheckBox getChkCteSaidaDenegado() {
        if (chkCteSaidaDenegado == null) {
            chkCteSaidaDenegado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteSaidaDenegado;
    }

    public UnicoCheckBox getChkCteSaidaInutilizado() {
        if (chkCteSaidaInutilizado == null) {
            chkCteSaidaInutilizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkCteSaidaInutilizado;
    }

    public UnicoCheckBox getChkNfceAutorizado() {
        if (chkNfceAutorizado == null) {
            chkNfceAutorizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfceAutorizado;
    }

    public UnicoCheckBox getChkNfceCancelado() {
        if (chkNfceCancelado == null) {
            chkNfceCancelado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfceCancelado;
    }

    public UnicoCheckBox getChkNfceDenegado() {
        if (chkNfceDenegado == null) {
            chkNfceDenegado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfceDenegado;
    }

    public UnicoCheckBox getChkNfceInutilizado() {
        if (chkNfceInutilizado == null) {
            chkNfceInutilizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfceInutilizado;
    }

    public UnicoCheckBox getChkNfeEntrada() {
        if (chkNfeEntrada == null) {
            chkNfeEntrada = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeEntrada;
    }

    public UnicoCheckBox getChkNfeSaidaCartaCorrecao() {
        if (chkNfeSaidaCartaCorrecao == null) {
            chkNfeSaidaCartaCorrecao = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeSaidaCartaCorrecao;
    }

    public UnicoCheckBox getChkNfeSaidaAutorizado() {
        if (chkNfeSaidaAutorizado == null) {
            chkNfeSaidaAutorizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeSaidaAutorizado;
    }

    public UnicoCheckBox getChkNfeSaidaCancelado() {
        if (chkNfeSaidaCancelado == null) {
            chkNfeSaidaCancelado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeSaidaCancelado;
    }

    public UnicoCheckBox getChkNfeSaidaDenegado() {
        if (chkNfeSaidaDenegado == null) {
            chkNfeSaidaDenegado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeSaidaDenegado;
    }

    public UnicoCheckBox getChkNfeSaidaInutilizado() {
        if (chkNfeSaidaInutilizado == null) {
            chkNfeSaidaInutilizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeSaidaInutilizado;
    }

    public UnicoCheckBox getChkNfeDanfe() {
        if (chkNfeDanfe == null) {
            chkNfeDanfe = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfeDanfe;
    }

    public UnicoCheckBox getChkNfseSaidaAutorizado() {
        if (chkNfseSaidaAutorizado == null) {
            chkNfseSaidaAutorizado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfseSaidaAutorizado;
    }

    public UnicoCheckBox getChkNfseImpressaoPadrao() {
        if (chkNfseImpressaoPadrao == null) {
            chkNfseImpressaoPadrao = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfseImpressaoPadrao;
    }

    public UnicoCheckBox getChkNfseSaidaCancelado() {
        if (chkNfseSaidaCancelado == null) {
            chkNfseSaidaCancelado = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkNfseSaidaCancelado;
    }

    /**
     * The day of the month for scheduled mode, with a validator limiting the value to a range.
     */
    public UnicoNumberField getTxtDiaMesAgendamento() {
        if (txtDiaMesAgendamento == null) {
            txtDiaMesAgendamento = new UnicoNumberField("", ConfiguracaoVendas.IIiiIiiiiIIii(""));
            txtDiaMesAgendamento.addValidador((UnicoFormComponent componente, String valor) -> {
                // 4 ^ 5 is 1 and 0x5d & 0x3e is 28, so the accepted range is 1 to 28 inclusive.
                // For example, "29" or "0" fails and "15" passes. The value is parsed twice with
                // Util.string2int, once for each bound.
                if (!(Util.string2int(valor) >= (4 ^ 5) && Util.string2int(valor) <= (0x5d & 0x3e))) {
                    // The validator reports failure only by throwing
                    // UnicoMensagemUsuarioException; returning normally means the value is
                    // accepted.
                    throw new UnicoMensagemUsuarioException(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                }
            });
        }
        return txtDiaMesAgendamento;
    }

    public UnicoComboBox getComboHorarioAgendamento() {
        if (comboHorarioAgendamento == null) {
            comboHorarioAgendamento = new UnicoComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            // x starts at 2 & 5, which is 0, and stops before 24, giving 24 entries for hours 0 to
            // 23.
            for (int x = 2 & 5; x < 24; x++) {
                // insert(3 & 4, ...) inserts at offset 0 of an empty builder, which is the same as
                // appending. The hour goes through Util.zeroEsquerda with 5 >> 1, which is 2, and
                // a suffix string is appended after it.
                comboHorarioAgendamento.addItem(new StringBuilder().insert(3 & 4, Util.zeroEsquerda(x, 5 >> 1)).
                        append(ConfiguracaoVendas.IIiiIiiiiIIii("")).toString());
            }
        }
        return comboHorarioAgendamento;
    }

    public UnicoTextField getTxtEmailContador() {
        if (txtEmailContador == null) {
            txtEmailContador = new UnicoTextField(0x29e9 & 0x56de, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            // (3 & 5) evaluates to 1, so the email field starts out required. ValidadorEmail then
            // checks whatever is typed into it.
            txtEmailContador.setObrigatorio((3 & 5) != 0);
            txtEmailContador.addValidador(new ValidadorEmail());
        }
        return txtEmailContador;
    }

    public UnicoTextField getTxtDiretorio() {
        if (txtDiretorio == null) {
            txtDiretorio = new UnicoTextField(0x5677 & 0x2d88, ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // (2 & 5) evaluates to 0, so the directory field starts disabled; only
            // atualizarRadioButton enables it, when the directory radio is selected.
            txtDiretorio.setEnabled((2 & 5) != 0);
        }
        return txtDiretorio;
    }

    public UnicoButton getBtnEscolherDiretorio() {
        if (btnEscolherDiretorio == null) {
            btnEscolherDiretorio = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            // Both flags evaluate to false, so the button starts unfocusable and disabled until
            // the directory radio enables it.
            btnEscolherDiretorio.setFocusable((3 ^ 3) != 0);
            btnEscolherDiretorio.setEnabled(3 >> 2 != 0);
            btnEscolherDiretorio.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    FolderChooser escolhaPasta = new FolderChooser();
                    // The chooser opens at whatever path is currently typed in the directory
                    // field.
                    escolhaPasta.setCurrentDirectory(new File(getTxtDiretorio().getText()));
                    int codigoAcao = escolhaPasta.showOpenDialog(btnEscolherDiretorio.getTopLevelAncestor());
                    // 4 ^ 4 is 0, the value FolderChooser inherits from JFileChooser as
                    // APPROVE_OPTION. Cancelling or closing the dialog leaves the field's text
                    // unchanged.
                    if (codigoAcao == (4 ^ 4)) {
                        File pasta;
                        if ((pasta = escolhaPasta.getSelectedFile()) != null) {
                            getTxtDiretorio().setText(pasta.toString());
                        } else {
                            // An approved dialog with no folder selected clears the field rather
                            // than keeping the old path.
                            getTxtDiretorio().setText("");
                        }
                    }
                }
            });
        }
        return btnEscolherDiretorio;
    }

    public UnicoCheckBox getChkSepararEmArquivosDiarios() {
        if (chkSepararEmArquivosDiarios == null) {
            chkSepararEmArquivosDiarios = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkSepararEmArquivosDiarios;
    }

    public UnicoCheckBox getChkValidarSaltoNumeracao() {
        if (chkValidarSaltoNumeracao == null) {
            chkValidarSaltoNumeracao = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return chkValidarSaltoNumeracao;
    }

    public UnicoRadioButton getRadioButtonEmail() {
        if (radioButtonEmail == null) {
            radioButtonEmail = new UnicoRadioButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            // (4 ^ 5) is 1, so email is preselected in immediate mode. The item listener is added
            // after this call, so this preselection does not run atualizarRadioButton; the email
            // field keeps the enabled and required state set in its getter.
            radioButtonEmail.setSelected((4 ^ 5) != 0);
            radioButtonEmail.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    atualizarRadioButton();
                }
            });
        }
        return radioButtonEmail;
    }

    public UnicoRadioButton getRadioButtonDiretorio() {
        if (radioButtonDiretorio == null) {
            radioButtonDiretorio = new UnicoRadioButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            radioButtonDiretorio.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    atualizarRadioButton();
                }
            });
        }
        return radioButtonDiretorio;
    }

    /**
     * The scheduled-mode radio buttons are created unselected. Until the user picks one, the field
     * states set in the getters hold: email enabled and required, directory and button disabled.
     */
    public UnicoRadioButton getRadioButtonEmailContador() {
        if (radioButtonEmailContador == null) {
            radioButtonEmailContador = new UnicoRadioButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            radioButtonEmailContador.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    atualizarRadioButton();
                }
            });
        }
        return radioButtonEmailContador;
    }

    public UnicoRadioButton getRadioButtonEmailInformado() {
        if (radioButtonEmailInformado == null) {
            radioButtonEmailInformado = new UnicoRadioButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            radioButtonEmailInformado.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    atualizarRadioButton();
                }
            });
        }
        return radioButtonEmailInformado;
    }

    /**
     * Recomputes the enabled and required states from the current selection, so it gives the same
     * result no matter how often it runs. An item listener fires for both the radio being
     * deselected and the one being selected, so a single switch usually runs this twice. Example
     * in scheduled mode: selecting the directory radio disables the email field and makes it
     * optional, and enables the directory field (now required) and the folder button. Selecting
     * the accountant-email radio disables both text fields.
     */
    private void atualizarRadioButton() {
        if (agendamento) {
            getTxtEmailContador().setEnabled(getRadioButtonEmailInformado().isSelected());
            getTxtEmailContador().setObrigatorio(getRadioButtonEmailInformado().isSelected());
        } else {
            getTxtEmailContador().setEnabled(getRadioButtonEmail().isSelected());
            getTxtEmailContador().setObrigatorio(getRadioButtonEmail().isSelected());
        }
        getTxtDiretorio().setEnabled(getRadioButtonDiretorio().isSelected());
        getTxtDiretorio().setObrigatorio(getRadioButtonDiretorio().isSelected());
        getBtnEscolherDiretorio().setEnabled(getRadioButtonDiretorio().isSelected());
    }

    public UnicoEnumComboBox<TipoImpressaoExportacaoXML> getComboTipoImpressaoExportacaoXML() {
        if (comboTipoImpressaoExportacaoXML == null) {
            comboTipoImpressaoExportacaoXML = new UnicoEnumComboBox<>(TipoImpressaoExportacaoXML.class, ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // Both enum combos default to RESUMIDO.
            comboTipoImpressaoExportacaoXML.setValorDefault(TipoImpressaoExportacaoXML.RESUMIDO);
        }
        return comboTipoImpressaoExportacaoXML;
    }

    public UnicoCheckBox getChkImprimeRelatorioPisCofins() {
        if (chkImprimeRelatorioPisCofins == null) {
            chkImprimeRelatorioPisCofins = new UnicoCheckBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // The report type combo is enabled only by this action listener, so its state follows
            // the check box only after the user clicks the box; before that it has whatever state
            // the combo is created with.
            chkImprimeRelatorioPisCofins.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getComboTipoRelatorioPisCofins().setEnabled(chkImprimeRelatorioPisCofins.isSelected());
                    getComboTipoRelatorioPisCofins().repaint();
                    repaint();
                }
            });
        }
        return chkImprimeRelatorioPisCofins;
    }

    public UnicoEnumComboBox<TipoImpressaoExportacaoXML> getComboTipoRelatorioPisCofins() {
        if (comboTipoRelatorioPisCofins == null) {
            comboTipoRelatorioPisCofins = new UnicoEnumComboBox<>(TipoImpressaoExportacaoXML.class, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            comboTipoRelatorioPisCofins.setValorDefault(TipoImpressaoExportacaoXML.RESUMIDO);
        }
        return comboTipoRelatorioPisCofins;
    }

    /**
     * Called from the company combo listener. It reads the chosen company id as a Long and stops
     * on null or zero. It loads the branch through FilialRN and copies its accountant's email into
     * the email field.
     */
    private void carregaEmailContador() {
        Long filialId;
        if (!Util.longNullOuZero(filialId = getCbxFilial().getComboEmpresa().getValorLong())) {
            Filial filial;
            if ((filial = FilialRN.getInstance().buscarPorId(filialId)) != null) {
                FilialContador contador;
                // If the branch, its accountant or the email is missing or empty, the field is
                // left untouched. An email loaded for a previous company, or typed by the user,
                // stays in place.
                if ((contador = filial.getContador()) != null && !Util.stringNullOrEmpty(contador.getEmail())) {
                    getTxtEmailContador().setValor(contador.getEmail());
                }
            }
        }
    }

}
