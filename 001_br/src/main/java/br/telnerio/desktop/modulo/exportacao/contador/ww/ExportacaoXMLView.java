/*
 * Collects a filter for exporting fiscal XML files (NFe, NFSe, NFCe and CTe sections, each shown
 * only when its module or license is active). It then either runs the export at once or saves the
 * filter as JSON so it can run later on a schedule. The constructor builds one UnicoFormPanel
 * bound to FiltroExportacaoXML from lazily created field getters. It then wires the export button,
 * whose listener reads the panel into a filter, sets flags and calls
 * ExportacaoXMLRN.processarEnvio, copying the returned files to a chosen folder when asked.
 * configurarFormFiltro switches the visible and required fields between export and schedule mode,
 * and needs formFiltro and btnExportar to exist first. When boolean property 712 is on,
 * verificarSeExisteAgendamento reloads a stored schedule from property 719 into the form.
 */
package br.telnerio.desktop.modulo.exportacao.contador.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.exportacao.contador.ExportacaoDanfeInterface;
import br.telnerio.commons.modulo.exportacao.contador.ExportacaoXMLRN;
import br.telnerio.commons.modulo.exportacao.contador.FiltroExportacaoXML;
import br.telnerio.commons.modulo.exportacao.contador.RetornoExportacaoXML;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.util.ValidadorEmail;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.FolderChooser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;

public class ExportacaoXMLView extends Janela {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoCheckBox chkNfeEntrada;
    private UnicoCheckBox chkNfeSaidaAutorizado;
    private UnicoCheckBox chkNfeSaidaCancelado;
    private UnicoCheckBox chkNfeInutilizado;
    private UnicoCheckBox chkNfeCartaCorrecao;
    private UnicoCheckBox chkEnviarDANFE;
    private UnicoCheckBox chkNfseAutorizado;
    private UnicoCheckBox chkNfseCancelado;
    private UnicoCheckBox chkNfceAutorizada;
    private UnicoCheckBox chkNfceCancelado;
    private UnicoCheckBox chkNfceInutilizado;
    private UnicoCheckBox chkCteEntrada;
    private UnicoCheckBox chkCteSaidaAutorizado;
    private UnicoCheckBox chkCteSaidaCancelado;
    private UnicoCheckBox chkCteInutilizado;
    private UnicoTextField txtEmailContador;
    private UnicoTextField txtDiretorio;
    private UnicoButton btnEscolherDiretorio;
    private UnicoRadioButton radioButtonEmail;
    private UnicoRadioButton radioButtonDiretorio;
    private UnicoPromptTextFieldEntidade txtCliente;
    private UnicoCheckBox checkSepararEmArquivosDiarios;
    private UnicoRadioButton radioButtonExportar;
    private UnicoRadioButton radioButtonAgendar;
    private UnicoNumberField txtDiaMesAgendamento;
    private UnicoComboBox comboHorarioAgendamento;
    /**
     * Created at field initialisation, so it exists before the constructor body runs. validaForm,
     * getObjeto and populaView move data between its forms and a FiltroExportacaoXML bean.
     */
    private UnicoFormPanel<FiltroExportacaoXML> panelPrincipal = new UnicoFormPanel<>();
    private UnicoButton btnExportar;
    private UnicoButton btnExcluirAgendamento;

    public ExportacaoXMLView() {
        super("", ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // Binds the panel to the filter class, so getObjeto in the export listener yields a
        // FiltroExportacaoXML and populaView can take one back.
        this.panelPrincipal.setClasseGenerica(FiltroExportacaoXML.class);

        // The export/schedule radio pair gets a group and a place on the panel only when boolean
        // property 712 is true for the current filial. Otherwise the radios are never shown,
        // radioButtonExportar stays selected from its getter, and the window always exports
        // immediately.
        if(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712)){
            UnicoButtonGroup buttons = new UnicoButtonGroup("");
            buttons.addRadioButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getRadioButtonExportar(), 32, false, false);
            buttons.addRadioButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), this.getRadioButtonAgendar(), 50, false, true);
            // Any change in the group re-runs configurarFormFiltro, so field visibility, required
            // flags and the export button text follow the chosen mode.
            buttons.addChangeListener(e -> configurarFormFiltro());

            this.panelPrincipal.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), buttons, true);
        }

        // Kept in the formFiltro field because configurarFormFiltro repacks it after hiding or
        // showing fields. The field has no initializer, so its later declaration position does not
        // matter.
        UnicoForm formFiltro = this.formFiltro = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // The period field and the schedule day/hour fields share this form; configurarFormFiltro
        // hides whichever group the current mode does not use.
        formFiltro.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), this.getEditPeriodo(), 67, false, true);
        
        formFiltro.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), this.getTxtDiaMesAgendamento(), 12, false);
        formFiltro.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), this.getComboHorarioAgendamento(), 15, true);

        formFiltro.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);
        formFiltro.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getTxtCliente(), 15, false);
        // The client prompt's display component is placed as its own field next to the code field
        // added on the line above.
        formFiltro.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null,
                this.getTxtCliente().getTextDisplay(), 50, false, true);
        this.panelPrincipal.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), formFiltro, true);

        // Each document section is added only under a module or license condition. The export
        // listener sets the matching filtra flag under the same condition, so a section missing
        // from the window is also not requested. NFSe is nested here and, in the listener,
        // likewise needs NOTAFISCAL plus the NFSe license.
        if (ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL)) {
            UnicoForm formNFe = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            formNFe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfeEntrada(), 35, true);
            formNFe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkNfeSaidaAutorizado(), 35, true);
            formNFe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfeSaidaCancelado(), 35, true);
            formNFe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkNfeInutilizado(), 35, true);
            formNFe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfeCartaCorrecao(), 35, true);
            formNFe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkEnviarDANFE(), 50, true);
            this.panelPrincipal.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), formNFe, true);

            if (LicencaManager.getInstance().isNfse()) {
                UnicoForm formNFSe = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
                formNFSe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfseAutorizado(), 35, true);
                formNFSe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkNfseCancelado(), 35, true);
                this.panelPrincipal.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), formNFSe, true);
            }
        }

        if (LicencaManager.getInstance().temLicencaUniNfcePlus() || LicencaManager.getInstance().temLicencaUniSatPlus()) {
            UnicoForm formNFCe = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            formNFCe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfceAutorizada(), 35, true);
            formNFCe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkNfceCancelado(), 35, true);
            formNFCe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkNfceInutilizado(), 35, true);
            this.panelPrincipal.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), formNFCe, true);
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
            UnicoForm formCTe = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            formCTe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkCteEntrada(), 35, true);
            formCTe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkCteSaidaAutorizado(), 35, true);
            formCTe.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", this.getChkCteSaidaCancelado(), 35, true);
            formCTe.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), "", this.getChkCteInutilizado(), 35, true);
            this.panelPrincipal.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), formCTe, true);
        }

        UnicoForm formEnvioDiretorio = new UnicoForm("");
        formEnvioDiretorio.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, this.getCheckSepararEmArquivosDiarios(), 50, true);
        formEnvioDiretorio.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getRadioButtonEmail(), 32, false);
        formEnvioDiretorio.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, this.getTxtEmailContador(), 76, true);
        formEnvioDiretorio.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getRadioButtonDiretorio(), 32, false);
        formEnvioDiretorio.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, this.getTxtDiretorio(), 70, false);
        formEnvioDiretorio.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, this.getBtnEscolherDiretorio(), 5, false, true);

        // A plain ButtonGroup makes email and directory mutually exclusive. Their item listeners
        // then enable and require only the field of the chosen destination.
        ButtonGroup optGroup = new ButtonGroup();
        optGroup.add(this.getRadioButtonEmail());
        optGroup.add(this.getRadioButtonDiretorio());
        this.panelPrincipal.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), formEnvioDiretorio, true);

        // Packs the forms only after every conditional section has been added, so the layout
        // covers exactly the sections present.
        this.panelPrincipal.packAllForms();
        this.addPainelTrabalho(this.panelPrincipal);

        UnicoButton btnExportar = this.btnExportar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
        btnExportar.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        btnExportar.addActionListener(actionEvent -> {
            try {
                ExportacaoXMLView me = ExportacaoXMLView.this;
                me.panelPrincipal.validaForm();

                FiltroExportacaoXML filtro = me.panelPrincipal.getObjeto();
                // Filial ids are taken straight from the chooser rather than through the panel
                // binding. Exactly one id is accepted: zero or two selected filiais raise a user
                // message and stop. The single filial is relied on later, where
                // getFiliais().get(0) supplies the CNPJ for a renamed file.
                filtro.setIdsFiliais(me.getCbxFilial().getIdsFiliais());
                if(filtro.getIdsFiliais().size() != 1){
                    throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                }

                // Module and license flags are set on the filter here instead of coming from the
                // form, using the same conditions that decided which sections were built.
                if (ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL)) {
                    filtro.setFiltraNfe(true);
                }

                if (LicencaManager.getInstance().temLicencaUniNfcePlus() || LicencaManager.getInstance().temLicencaUniSatPlus()) {
                    filtro.setFiltraNfce(true);
                }

                if (ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL) && LicencaManager.getInstance().isNfse()) {
                    filtro.setFiltraNfse(true);
                }

                if (ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
                    filtro.setFiltraCte(true);
                }

                // Export mode copies the period. Schedule mode copies the day of month as an int
                // and the combo's display text. For example, picking the ninth combo entry stores
                // "08" plus the combo's suffix as the hour.
                if(me.getRadioButtonExportar().isSelected()){
                    filtro.setDataInicial(me.getEditPeriodo().getDataInicial());
                    filtro.setDataFinal(me.getEditPeriodo().getDataFinal());
                } else if(me.getRadioButtonAgendar().isSelected()){
                    filtro.setDiaAgendamento(me.getTxtDiaMesAgendamento().getValor().intValue());
                    filtro.setHoraAgendamento(me.getComboHorarioAgendamento().getTextoSelecionado());
                }

                // Immediate export. It builds the DANFE callback, optionally warns about pending
                // NFCe transmissions, runs processarEnvio, copies files to the folder if
                // requested, and shows the result messages.
                if(me.getRadioButtonExportar().isSelected()){
                    // Callback handed to processarEnvio; the RN decides when to call it. For a
                    // given access key it asks NfeManagerView to generate the DANFE, then reads
                    // the file at a path built from a prefix, the key and a suffix. It returns the
                    // bytes, or null when no such file exists.
                    ExportacaoDanfeInterface exportacaoDanfe = chaveNota -> {
                        NfeManagerView.getInstance().gerarDanfe(chaveNota, 1);
                        String fname = Util.getArquivo(new StringBuilder().append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(chaveNota).append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
                        File file = new File(fname);
                        if (file.exists()) {
                            return Util.file2ByteArray(file);
                        }
                        return null;
                    };

                    // The pending-transmission check runs only when authorised or voided NFCe are
                    // requested. It uses the session's filial code, not the id picked in
                    // cbxFilial, over the chosen period. A response of 1 to the question throws a
                    // user message, which the catch below shows; the window stays open.
                    if (filtro.isNfceAutorizada() || filtro.isNfceInutilizado()) {
                        List<String> codigosFiliais = Collections.singletonList(Contexto.getInstance().getSessao().getCodigoFilial());
                        boolean temNfceNaoTransmitidaForaPrazo = OperacaoNfceRN.getInstance()
                                .existePendenciaTransmissao(codigosFiliais, filtro.getDataInicial(), filtro.getDataFinal());
                        if (temNfceNaoTransmitidaForaPrazo) {
                            int resposta = MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                            if (resposta == 1) {
                                throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                            }
                        }
                    }

                    // Receives the session, the complete filter and the DANFE callback. Its result
                    // supplies the file list, the report and the message map used below.
                    RetornoExportacaoXML retornoExportacao = ExportacaoXMLRN.getInstance().processarEnvio(Contexto.getInstance().getSessao(), filtro, exportacaoDanfe);


                    // Copying and the report preview happen only when a directory destination was
                    // set and at least one file came back. With an empty list, only the messages
                    // are shown.
                    if(filtro.isGravarEmDiretorio() && !retornoExportacao.getArquivos().isEmpty()){
                        String pastaDiretorioDestino = filtro.getDiretorio();
                        try{
                            for (File arquivo : retornoExportacao.getArquivos()) {
                                String nomeArquivoDestino = arquivo.getName();
                                // Files with one particular extension are renamed to a fixed
                                // prefix, the filial CNPJ without its mask, and a suffix. Names
                                // containing a marker are cut at the first index of a marker
                                // string and given a suffix. All other files keep their names.
                                if(FilenameUtils.getExtension(nomeArquivoDestino).equalsIgnoreCase(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))){
                                    nomeArquivoDestino = new StringBuilder().append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filtro.getFiliais().get(0).getCnpj())).append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString();
                                }
                                else {
                                    if (nomeArquivoDestino.contains(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))) {
                                        nomeArquivoDestino = new StringBuilder().append(nomeArquivoDestino.substring(0, nomeArquivoDestino.indexOf(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")))).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).toString();
                                    }
                                }
                                // The destination is the folder plus the platform separator plus
                                // the name. REPLACE_EXISTING overwrites an existing file, so two
                                // files of the renamed extension both map to the one CNPJ-based
                                // name and only the last copied survives.
                                Files.copy(arquivo.toPath(), Paths.get(new StringBuilder().append(pastaDiretorioDestino).append(Util.fileSeparator).append(nomeArquivoDestino).toString()), StandardCopyOption.REPLACE_EXISTING);
                            }
                        } catch (IOException ex){
                            throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), new StringBuilder()
                                    .append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(retornoExportacao.getArquivos().get(0).getName()).append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
                        }
                        // The report preview opens only after every file was copied without error.
                        JanelaRelatorio2.visualizar(retornoExportacao.getRel().getRemessa());
                    }

                    // Shown for both email and directory destinations, whenever processarEnvio
                    // returned without throwing.
                    MensagemSistema.showMensagemMapInformacao(retornoExportacao.getMensagens());
                } else {
                    // Schedule mode: the whole filter is serialised to JSON and saved as property
                    // 719 for the session. verificarSeExisteAgendamento reads the same property
                    // back the next time the window opens.
                    JSONObject jsonObject = JSONUtil.getJSONObject(filtro);
                    PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 719, jsonObject.toString(), true);
                    MensagemSistema.showMensagemInformacao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
                }
                // Reached only when no user message was thrown. On such an exception the catch
                // shows it and the window stays open for correction.
                me.fechar();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
        // F10 runs the same action as clicking the export button.
        configuraTeclaAtalho(KeyEvent.VK_F10, btnExportar.getActionPerformed());
        this.addButtonAcao(btnExportar);

        // The removal button is always created, but it reaches the action bar only through
        // verificarSeExisteAgendamento when a stored schedule exists. Its F4 shortcut is
        // registered either way.
        this.btnExcluirAgendamento = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
        btnExcluirAgendamento.setNomeAcao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        btnExcluirAgendamento.addActionListener(actionEvent -> {
            try {
                ExportacaoXMLView me = ExportacaoXMLView.this;
                // Saving an empty string makes Util.stringNullOrEmpty in
                // verificarSeExisteAgendamento treat the schedule as absent. The listener then
                // resets the schedule label, returns to export mode and reconfigures the form.
                PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 719, "", true);
                me.getRadioButtonAgendar().setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                me.getRadioButtonExportar().setSelected(true);
                me.configurarFormFiltro();

                MensagemSistema.showMensagemInformacao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
        configuraTeclaAtalho(KeyEvent.VK_F4, btnExcluirAgendamento.getActionPerformed());

        // Must come after btnExportar and formFiltro are assigned, since configurarFormFiltro sets
        // the button text and repacks the form.
        this.configurarFormFiltro();

        // Reads the same property 712 that decides whether the mode radios exist, so a stored
        // schedule is loaded only when schedule mode is offered.
        boolean viaAgendamentoContador = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712);
        if(viaAgendamentoContador){
            this.verificarSeExisteAgendamento();
        }
    }

    private UnicoForm formFiltro;

    /**
     * Period and filial chooser are visible only in export mode. Day and hour are visible and
     * required only in schedule mode. repack redoes the layout after these changes. If neither
     * radio is selected, the button text is left as it was.
     */
    private void configurarFormFiltro() {
        this.getEditPeriodo().setVisivel(this.getRadioButtonExportar().isSelected());
        this.getCbxFilial().setVisivel(this.getRadioButtonExportar().isSelected());

        this.getTxtDiaMesAgendamento().setVisible(this.getRadioButtonAgendar().isSelected());
        this.getComboHorarioAgendamento().setVisible(this.getRadioButtonAgendar().isSelected());
        this.getTxtDiaMesAgendamento().setObrigatorio(this.getRadioButtonAgendar().isSelected());
        this.getComboHorarioAgendamento().setObrigatorio(this.getRadioButtonAgendar().isSelected());

        this.formFiltro.repack();

        if(this.getRadioButtonExportar().isSelected()){
            this.btnExportar.setText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        } else if(this.getRadioButtonAgendar().isSelected()){
            this.btnExportar.setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
    }

    /**
     * If property 719 holds text, schedule mode is selected and configured before the JSON is
     * parsed and pushed into the panel. The filial ids are restored on the multi-filial combo
     * separately, mirroring how the export listener reads them apart from the binding. The label
     * then gets an extra suffix and the removal button is shown. Any Throwable is only logged, so
     * a failure part way through leaves the steps already done in place.
     */
    private void verificarSeExisteAgendamento() {
        String filtroExportacaoLogado = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 719);
        if(!Util.stringNullOrEmpty(filtroExportacaoLogado)){
            try {
                this.getRadioButtonAgendar().setSelected(true);
                this.configurarFormFiltro();

                FiltroExportacaoXML bean = JSONUtil.getObject(filtroExportacaoLogado, FiltroExportacaoXML.class);
                this.panelPrincipal.populaView(bean);
                this.getCbxFilial().getComboMultiFilial().setValor(bean.getIdsFiliais());

                this.getRadioButtonAgendar().setText(this.getRadioButtonAgendar().getText() + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
                this.addButtonAcao(this.btnExcluirAgendamento);
            } catch (Throwable ex){
                UnicoTratamentoExcecao.logar(ex);
            }
        }
    }

    /**
     * Each document checkbox is created once on first access and starts selected, so a fresh
     * window requests every document type of the sections shown. The DANFE option is the exception
     * and starts unselected.
     */
    private UnicoCheckBox getChkNfeEntrada() {
        if (chkNfeEntrada == null) {
            chkNfeEntrada = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfeEntrada.setSelected(true);
        }
        return chkNfeEntrada;
    }

    private UnicoCheckBox getChkNfeSaidaAutorizado() {
        if (chkNfeSaidaAutorizado == null) {
            chkNfeSaidaAutorizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfeSaidaAutorizado.setSelected(true);
        }
        return chkNfeSaidaAutorizado;
    }

    private UnicoCheckBox getChkNfeSaidaCancelado() {
        if (chkNfeSaidaCancelado == null) {
            chkNfeSaidaCancelado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfeSaidaCancelado.setSelected(true);
        }
        return chkNfeSaidaCancelado;
    }

    private UnicoCheckBox getChkNfseAutorizado() {
        if (chkNfseAutorizado == null) {
            chkNfseAutorizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfseAutorizado.setSelected(true);
        }
        return chkNfseAutorizado;
    }

    private UnicoCheckBox getChkNfseCancelado() {
        if (chkNfseCancelado == null) {
            chkNfseCancelado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfseCancelado.setSelected(true);
        }
        return chkNfseCancelado;
    }

    private UnicoCheckBox getChkNfeInutilizado() {
        if (chkNfeInutilizado == null) {
            chkNfeInutilizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfeInutilizado.setSelected(true);
        }
        return chkNfeInutilizado;
    }

    private UnicoCheckBox getChkNfeCartaCorrecao() {
        if (chkNfeCartaCorrecao == null) {
            chkNfeCartaCorrecao = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfeCartaCorrecao.setSelected(true);
        }
        return chkNfeCartaCorrecao;
    }

    private UnicoCheckBox getChkNfceAutorizada() {
        if (chkNfceAutorizada == null) {
            chkNfceAutorizada = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfceAutorizada.setSelected(true);
        }
        return chkNfceAutorizada;
    }

    private UnicoCheckBox getChkNfceCancelado() {
        if (chkNfceCancelado == null) {
            chkNfceCancelado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfceCancelado.setSelected(true);
        }
        return chkNfceCancelado;
    }

    private UnicoCheckBox getChkNfceInutilizado() {
        if (chkNfceInutilizado == null) {
            chkNfceInutilizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkNfceInutilizado.setSelected(true);
        }
        return chkNfceInutilizado;
    }

    private UnicoCheckBox getChkCteEntrada() {
        if (chkCteEntrada == null) {
            chkCteEntrada = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkCteEntrada.setSelected(true);
        }
        return chkCteEntrada;
    }

    private UnicoCheckBox getChkCteSaidaAutorizado() {
        if (chkCteSaidaAutorizado == null) {
            chkCteSaidaAutorizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkCteSaidaAutorizado.setSelected(true);
        }
        return chkCteSaidaAutorizado;
    }

    private UnicoCheckBox getChkCteSaidaCancelado() {
        if (chkCteSaidaCancelado == null) {
            chkCteSaidaCancelado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkCteSaidaCancelado.setSelected(true);
        }
        return chkCteSaidaCancelado;
    }

    private UnicoCheckBox getChkCteInutilizado() {
        if (chkCteInutilizado == null) {
            chkCteInutilizado = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkCteInutilizado.setSelected(true);
        }
        return chkCteInutilizado;
    }

    private UnicoCheckBox getChkEnviarDANFE() {
        if (chkEnviarDANFE == null) {
            chkEnviarDANFE = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            chkEnviarDANFE.setSelected(false);
        }
        return chkEnviarDANFE;
    }

    /**
     * Required and checked by ValidadorEmail, and prefilled from the current filial's accountant
     * e-mail. The email radio's item listener later toggles its enabled and required state.
     */
    private UnicoTextField getTxtEmailContador() {
        if (txtEmailContador == null) {
            txtEmailContador = new UnicoTextField(200, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtEmailContador.setObrigatorio(true);
            txtEmailContador.addValidador(new ValidadorEmail());

            String email = Contexto.getInstance().getFilial().getContador().getEmail();
            txtEmailContador.setText(email);
        }
        return txtEmailContador;
    }

    /**
     * Defaults to the previous calendar month. For any day in month M, the start is day 1 of M
     * minus one month, and the end is one day before day 1 of M, which is the last day of the
     * previous month whether it has 28, 29, 30 or 31 days.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getData().minusMonths(1).withDayOfMonth(1));
            editPeriodo.setDataFinal(DataHoraFactory.getData().withDayOfMonth(1).minusDays(1));
            editPeriodo.setRetornarValorMinimoMaximoSeNulo(true);
        }
        return editPeriodo;
    }

    public UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    /**
     * Starts disabled; the directory radio's listener enables it. The chooser opens at the path
     * currently typed. Approving sets the text to the chosen folder, or clears it when nothing is
     * returned. Cancelling leaves the text unchanged.
     */
    private UnicoButton getBtnEscolherDiretorio() {
        if (btnEscolherDiretorio == null) {
            btnEscolherDiretorio = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolherDiretorio.setFocusable(false);
            btnEscolherDiretorio.setEnabled(false);
            btnEscolherDiretorio.addActionListener((ActionEvent e) -> {
                ExportacaoXMLView me = ExportacaoXMLView.this;
                FolderChooser folderChooser = new FolderChooser();
                folderChooser.setCurrentDirectory(new File(me.getTxtDiretorio().getText()));
                int returnValue = folderChooser.showOpenDialog(me.btnEscolherDiretorio.getTopLevelAncestor());
                if (returnValue == FolderChooser.APPROVE_OPTION) {
                    File folder = folderChooser.getSelectedFile();
                    if (folder != null) {
                        me.getTxtDiretorio().setText(folder.toString());
                    } else {
                        me.getTxtDiretorio().setText("");
                    }
                }
            });
        }
        return btnEscolherDiretorio;
    }

    /**
     * Starts disabled with a 256-character size and is enabled only while the directory radio is
     * selected.
     */
    public UnicoTextField getTxtDiretorio() {
        if (txtDiretorio == null) {
            txtDiretorio = new UnicoTextField(256, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            txtDiretorio.setEnabled(false);
        }
        return txtDiretorio;
    }

    /**
     * Selected before its listener is attached, so the listener does not fire for this first
     * selection. The email field's initial required state comes from its own getter instead.
     */
    private UnicoRadioButton getRadioButtonEmail() {
        if (radioButtonEmail == null) {
            radioButtonEmail = new UnicoRadioButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            radioButtonEmail.setSelected(true);
            radioButtonEmail.addItemListener(itemEvent -> {
                ExportacaoXMLView me = ExportacaoXMLView.this;
                me.getTxtEmailContador().setEnabled(me.radioButtonEmail.isSelected());
                me.getTxtEmailContador().setObrigatorio(me.radioButtonEmail.isSelected());
            });
        }
        return radioButtonEmail;
    }

    /**
     * Enables and requires the directory text and enables the chooser button together, so in
     * directory mode all three follow the selection.
     */
    private UnicoRadioButton getRadioButtonDiretorio() {
        if (radioButtonDiretorio == null) {
            radioButtonDiretorio = new UnicoRadioButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            radioButtonDiretorio.addItemListener(itemEvent -> {
                ExportacaoXMLView me = ExportacaoXMLView.this;
                me.getTxtDiretorio().setEnabled(me.radioButtonDiretorio.isSelected());
                me.getTxtDiretorio().setObrigatorio(me.radioButtonDiretorio.isSelected());
                me.getBtnEscolherDiretorio().setEnabled(me.radioButtonDiretorio.isSelected());
            });
        }
        return radioButtonDiretorio;
    }

    public UnicoPromptTextFieldEntidade getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE});
        }
        return txtCliente;
    }

    private UnicoCheckBox getCheckSepararEmArquivosDiarios() {
        if(checkSepararEmArquivosDiarios == null){
            checkSepararEmArquivosDiarios = new UnicoCheckBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return checkSepararEmArquivosDiarios;
    }

    private UnicoRadioButton getRadioButtonAgendar() {
        if(radioButtonAgendar == null){
            radioButtonAgendar = new UnicoRadioButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        return radioButtonAgendar;
    }

    /**
     * Preselected, so export mode applies even when property 712 is off and the radios never
     * appear on the panel.
     */
    private UnicoRadioButton getRadioButtonExportar() {
        if(radioButtonExportar == null){
            radioButtonExportar = new UnicoRadioButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            radioButtonExportar.setSelected(true);
        }
        return radioButtonExportar;
    }

    /**
     * The validator accepts only days 1 to 28 inclusive, a range that exists in every month. For
     * example, 29 or 0 raises a user message.
     */
    private UnicoNumberField getTxtDiaMesAgendamento() {
        if(txtDiaMesAgendamento == null){
            txtDiaMesAgendamento = new UnicoNumberField("", CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            txtDiaMesAgendamento.addValidador((UnicoFormComponent componenteForm, String valor) -> {
                int numero = Util.string2int(valor);
                if(!(numero >= 1 && numero <= 28)){
                    throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
                }
            });
        }
        return txtDiaMesAgendamento;
    }

    /**
     * Adds 24 entries, each the hour zero-padded to two digits plus a fixed suffix: index 0 gives
     * "00" and index 23 gives "23". The selected text is stored as the hour of the schedule.
     */
    private UnicoComboBox getComboHorarioAgendamento() {
        if (comboHorarioAgendamento == null) {
            comboHorarioAgendamento = new UnicoComboBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            for (int i = 0; i < 24; i++) {
                comboHorarioAgendamento.addItem(new StringBuilder().append(Util.zeroEsquerda(i, 2)).append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
            }
        }
        return comboHorarioAgendamento;
    }
}
