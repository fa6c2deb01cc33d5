/*
 * A dialog that applies one set of field values to many Cliente/Fornecedor records at once.
 * criarContentPanel builds a form panel bound to EntidadeAlteracaoEmMassa. Which sections and
 * fields it shows depends on licence, module and feature flags and on the entity type the subclass
 * returns from getTipoEntidade. Each field widget is created lazily by its own getter and cached
 * in a field, so the panel and any listener share the same instance. On save, gravarObjeto reads
 * the bound object from the panel, attaches the ids given at construction and passes it to
 * EntidadeRN inside a transaction. Key listeners keep the standard and special credit limits
 * mutually exclusive.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EntidadeAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTomadorServico;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoEntidadeOperacaoFiscalRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.CaptacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoExtraComponenteAlterarEmMassa;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCategoriaCliente;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Tela para editar vários registros de Cliente/Fornecedor.
 */
public abstract class JanelaAlterarEntidadesEmMassa extends UnicoDialog {

    /**
     * Assigned only in criarContentPanel and read in gravarObjeto, so the content panel must be
     * built before a save is attempted, or getObjeto is called on null.
     */
    private UnicoFormPanel<EntidadeAlteracaoEmMassa> formPrincipal;

    /**
     * Each widget field below stays null until its getter first runs. Fields whose section is
     * hidden by a licence, module or feature check may never be created at all.
     */
    private UnicoEntidadeComponente componenteVendedor;
    private UnicoEntidadeComponente componenteVendedor2;
    private UnicoEntidadeComponente componenteVendedor3;
    private UnicoEntidadeComponente componenteTransportadora;
    private UnicoAutoCompletionComboBox comboTipoDocumento;
    private UnicoAutoCompletionComboBox comboCondicaoPagamento;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoNumberField txtDiaLimite;
    private UnicoNumberField txtDiaVencimento;
    private UnicoNumberField txtRenda;
    private UnicoEnumComboBox<EnumSimNao> chkInativo;
    private UnicoEnumComboBox<EnumSimNao> comboCliente;
    private UnicoEnumComboBox<EnumSimNao> comboFornecedor;
    private UnicoEnumComboBox<EnumSimNao> comboRepresentante;
    private UnicoEnumComboBox<EnumSimNao> comboTecnico;
    private UnicoEnumComboBox<EnumSimNao> comboTransportadora;
    private UnicoEnumComboBox<EnumSimNao> comboComprador;
    private UnicoEnumComboBox<EnumSimNao> comboFabricante;
    private UnicoEnumComboBox<EnumSimNao> comboMotorista;
    private UnicoEnumComboBox<EnumSimNao> comboRepositor;
    private UnicoEnumComboBox<EnumSimNao> comboPortador;
    private UnicoEnumComboBox<EnumSimNao> comboDestacarIcmsSt;
    private UnicoEnumComboBox<EnumSimNao> comboLiberarClienteComAtraso;
    private UnicoEnumComboBox<EnumSimNao> comboBloquearCredito;
    private UnicoEnumComboBox<EnumSimNao> comboProdutorRural;
    private UnicoEnumComboBox<EnumSimNao> comboSeguradora;
    private UnicoAutoCompletionComboBox comboCaptacao;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoAutoCompletionComboBox comboTipoClienteOperacaoFiscal;
    private UnicoPromptTextFieldCategoriaCliente txtCategoriaCliente;
    private UnicoNumberField txtLeadTimeCompra;
    private UnicoNumberField txtCicloCompras;
    private UnicoNumberField txtPrazoEntregaCompras;
    private UnicoEnumComboBox<TipoTomadorServico> comboTipoTomadorServico;
    private UnicoTextArea txtObs;
    private UnicoTextArea txtInformacaoPDV;
    private UnicoEnumComboBox<EnumSimNao> comboEnviarMercos;
    /**
     * These two fields are package-private, unlike most of the others, so code in the same package
     * can reach them directly as well as through their final getters.
     */
    UnicoNumberField txtValorLimiteCreditoPretendido;
    UnicoNumberField txtValorLimiteCreditoPretendidoEspecial;
    private UnicoDateField txtDataLiberacaoEspecialInicial;
    private UnicoDateField txtDataLiberacaoEspecialFinal;
    private UnicoAutoCompletionComboBox comboRegiao;

    /**
     * The ids of the records to change, stored as the reference passed in. gravarObjeto attaches
     * them to the edited object, so every record in the list gets the same values.
     */
    private final List<Long> listaIDEntidade;

    /**
     * Package-private constructor, so only subclasses in this package can be created. Each of them
     * supplies the entity type.
     */
    JanelaAlterarEntidadesEmMassa(List<Long> listaIDEntidade) {
        super(ProcessoManager.IIiiIiiiiIIii(""));
        this.listaIDEntidade = listaIDEntidade;
    }

    /**
     * The concrete entity type decides which sections appear and which type flag is disabled in
     * criarComboEnumSimNao. It also picks the extra-field table in getFormInformacoesAdicionais.
     * It is called while widgets are built, so it must already return a value then.
     */
    public abstract TipoEntidade getTipoEntidade();

    /**
     * Steps: take the object the form filled in, add the id list, open a transaction, hand it to
     * EntidadeRN, commit. If the business call throws, the exception propagates to the caller
     * before commit is reached.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        EntidadeAlteracaoEmMassa entidadeAlteracaoEmMassa = formPrincipal.getObjeto();
        // The ids must be set before the business call, because the form object carries only field
        // values and has no notion of which records are selected.
        entidadeAlteracaoEmMassa.setListaIdsEntidades(listaIDEntidade);

        // The transaction is opened only after the form object has been read, so a failure in
        // getObjeto leaves no transaction started.
        ConnectionSql.inicioTransacao();
        EntidadeRN.getInstance().gravarAlteracaoEmMassa(Contexto.getInstance().getSessao(), entidadeAlteracaoEmMassa);
        ConnectionSql.commit();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected JPanel criarContentPanel() {
        // setClasseGenerica tells the panel which type to build when getObjeto is later called in
        // gravarObjeto.
        formPrincipal = new UnicoFormPanel<EntidadeAlteracaoEmMassa>(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
        formPrincipal.setClasseGenerica(EntidadeAlteracaoEmMassa.class);

        // Status section: the inactive flag applies to every entity type, while the region combo
        // is added only for clients when the REGIAO feature is active.
        UnicoForm formStatus = new UnicoForm();
        formStatus.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getChkInativo(), 8, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGIAO) && getTipoEntidade().equals(TipoEntidade.CLIENTE)) {
            formStatus.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboRegiao(), 50, true);
        }

        formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formStatus, true);

        // The section of Sim/Não type flags is added for every entity type. Its contents vary by
        // licence, see getFormTiposEntidade.
        formPrincipal.add(ProcessoManager.IIiiIiiiiIIii(""), getFormTiposEntidade(), true);

        // The captação section depends only on the EVLARIX module, not on the entity type.
        if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
            UnicoForm formAdicionais = new UnicoForm("");
            formAdicionais.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboCaptacao(), 50, true);

            formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formAdicionais, true);
        }

        // Preferences (due day, limit day, price list, payment condition, sellers, carrier,
        // document type) apply only to clients and only when the PREFERENCIA_ENTIDADE feature is
        // on. The carrier component always appears inside this section, while the second and third
        // sellers and the document type have further checks of their own.
        if (getTipoEntidade().equals(TipoEntidade.CLIENTE) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PREFERENCIA_ENTIDADE)) {
            UnicoForm formPreferencia = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtDiaVencimento(), 8, false);
            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtDiaLimite(), 8, false);
            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboPautaPreco(), 25, true, true);

            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboCondicaoPagamento(), 55, true, true);

            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComponenteVendedor(), 70, true, true);

            // Extra seller slots need both the R2D2REST module and the mobile sales licence, see
            // isMobileVendasAtivo.
            if (isMobileVendasAtivo()) {
                formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComponenteVendedor2(), 70, true, true);
                formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComponenteVendedor3(), 70, true, true);
            }

            formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComponenteTransportadora(), 70, true, true);

            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.TIPO_DOCUMENTO_FINANCEIRO_CLIENTE)) {
                formPreferencia.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboTipoDocumento(), 40, true, true);
            }

            formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formPreferencia, true);
        }

        // The renda field is added for every entity type. For clients, the credit block combo is
        // added only when HISTORICO_BLOQUEIO_CLIENTE is off, and the release-with-delay combo is
        // always added.
        UnicoForm formCredito = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));

        formCredito.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtRenda(), 20, false);
        if (getTipoEntidade().equals(TipoEntidade.CLIENTE)) {
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE)) {
                formCredito.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboBloquearCredito(), 8, false);
            }
            formCredito.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboLiberarClienteComAtraso(), 8, true);
        }
        formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formCredito, true);

        // Client credit limit: a nested preliminary form holds the standard intended limit. A
        // second nested form, with the special limit and its two dates, is added only when
        // LIMITE_CREDITO is active. The key listeners on these fields disable one side when the
        // other has a value.
        if (getTipoEntidade().equals(TipoEntidade.CLIENTE)) {
            UnicoForm formLimiteCredito = new UnicoForm(ProcessoManager.IIiiIiiiiIIii(""));
            UnicoForm formLimitePreliminar = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));
            formLimitePreliminar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtValorLimiteCreditoPretendido(), 15, true);
            formLimiteCredito.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), formLimitePreliminar, false);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)) {
                UnicoForm formLimiteEspecial = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));
                formLimiteEspecial.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtValorLimiteCreditoPretendidoEspecial(), 15, false);
                formLimiteEspecial.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtDataLiberacaoEspecialInicial(), 15, false);
                formLimiteEspecial.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtDataLiberacaoEspecialFinal(), 15, false);
                formLimiteCredito.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), formLimiteEspecial, false);
            }
            formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formLimiteCredito, true);
        }

        // A new tab is opened at this point, before the complementary section and the later
        // optional sections are added.
        formPrincipal.addNovaTab(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
        UnicoForm formComplementar = new UnicoForm("");
        // Everything in this block applies to clients only. Only the purchase fields after it can
        // reach other entity types.
        if (getTipoEntidade().equals(TipoEntidade.CLIENTE)) {
            // isEcommerce is checked first, so the Mercos configuration lookup runs only when the
            // e-commerce module is active.
            if (isEcommerce() && isMercos()) {
                formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboEnviarMercos(), 10, true);
            }
            if (isNfseUnico()) {
                formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboTipoTomadorServico(), 30, false);
            }
            formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboDestacarIcmsSt(), 8, false);

            // Unlike most other calls, this one and the route combo pass an extra numeric argument
            // before the boolean.
            formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboProdutorRural(), 8, 4, true);

            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboRota(), 50, 4, true);
            }
            formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtCategoriaCliente(), 20, false);
            // Places the category field's display component next to the field itself, with a null
            // second argument. The field and its display are therefore two separate form entries.
            formComplementar.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getTxtCategoriaCliente().getTextDisplay(), 40, false, true);

            if (utilizaOperacaoFiscal()) {
                formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboOperacaoFiscal(), 40, true);
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MVA_PAUTA_ESTADO)) {
                formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboTipoClienteOperacaoFiscal(), 40, true);
            }
        }
        // The branches are exclusive: cycle and delivery time appear with the purchase-management
        // licence. Lead time appears only when that licence is absent and RESUMO_VENDA is active.
        if (LicencaManager.getInstance().isGestaoCompras()) {
            formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtCicloCompras(), 20, true);
            formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtPrazoEntregaCompras(), 20, true);
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RESUMO_VENDA)) {
            formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getTxtLeadTimeCompra(), 20, false);
            // This call passes no widget, only two strings and a boolean, so it adds no editable
            // field to the section.
            formComplementar.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), true);
        }
        // The complementary section is attached only if something was added to it. For example, a
        // supplier without the purchase-management licence and without RESUMO_VENDA leaves the map
        // empty, and the section is skipped.
        if (!Util.mapNullOrEmpty(formComplementar.getMapItens())) {
            formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), formComplementar, true);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXTRA_COMPONENTES_ENTIDADE)) {
            formPrincipal.add(ProcessoManager.IIiiIiiiiIIii(""), getFormInformacoesAdicionais(), true);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OBSERVACOES_ENTIDADE)) {
            formPrincipal.add(CPServidor.IIiiIiiiiIIii(""), getFormObservacoes(), true);
        }

        // Every number field registered in the panel is switched to return null when blank instead
        // of a number. A field left empty can then be told apart from one set to zero. This runs
        // last so it covers fields added by all the branches above.
        formPrincipal.getComponentesForm().entrySet().stream().filter((entrada) -> (entrada.getValue().getComponent() instanceof UnicoNumberField)).forEach((entrada) -> {
            ((UnicoNumberField) entrada.getValue().getComponent()).setRetornarNullSeBranco(true);
        });

        return formPrincipal;
    }

    /**
     * Same lazy pattern as the other getters: create on first call, then reuse. The seller
     * components are limited to REPRESENTANTE entities.
     */
    private UnicoEntidadeComponente getComponenteVendedor() {
        if (componenteVendedor == null) {
            componenteVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return componenteVendedor;
    }

    /**
     * A separate instance from the first seller, so the three seller slots hold independent
     * values.
     */
    private UnicoEntidadeComponente getComponenteVendedor2() {
        if (componenteVendedor2 == null) {
            componenteVendedor2 = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return componenteVendedor2;
    }

    private UnicoEntidadeComponente getComponenteVendedor3() {
        if (componenteVendedor3 == null) {
            componenteVendedor3 = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return componenteVendedor3;
    }

    /**
     * Restricted to TRANSPORTADORA entities, so only carriers can be picked here.
     */
    private UnicoEntidadeComponente getComponenteTransportadora() {
        if (componenteTransportadora == null) {
            componenteTransportadora = new UnicoEntidadeComponente(TipoEntidade.TRANSPORTADORA);
        }
        return componenteTransportadora;
    }

    /**
     * Contents come from a listener that asks TipoDocumentoFinanceiroRN for receivable document
     * types, using the current session each time it runs.
     */
    private UnicoAutoCompletionComboBox getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), null);
            comboTipoDocumento.setCarregarComboboxListener(() -> {
                return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
            });
        }
        return comboTipoDocumento;
    }

    /**
     * The listener wraps the sales-scope payment conditions for the current session in a new
     * UnicoComboboxControler.
     */
    private UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
        if (comboCondicaoPagamento == null) {
            comboCondicaoPagamento = new UnicoAutoCompletionComboBox(CPServidor.IIiiIiiiiIIii(""), 12);
            comboCondicaoPagamento.setCarregarComboboxListener(() -> {
                return new UnicoComboboxControler(CondicaoPagamentoRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.VENDA));
            });
        }
        return comboCondicaoPagamento;
    }

    /**
     * A null entry is inserted at index 0 and selected, so the combo starts with no price list
     * chosen. With setRetornarZeroSeNenhumSelecionado(false), that empty choice is not turned into
     * zero.
     */
    private UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco();
            comboPautaPreco.insertItemAt(null, 0);
            comboPautaPreco.setSelectedIndex(0);
            comboPautaPreco.setRetornarZeroSeNenhumSelecionado(false);
        }
        return comboPautaPreco;
    }

    private UnicoNumberField getTxtRenda() {
        if (txtRenda == null) {
            txtRenda = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
        }
        return txtRenda;
    }

    /**
     * The validator rejects any value whose integer conversion exceeds 31. For example, "32" gives
     * 32 > 31 and throws, while "31" and "0" pass.
     */
    private UnicoNumberField getTxtDiaLimite() {
        if (txtDiaLimite == null) {
            txtDiaLimite = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            txtDiaLimite.addValidador((UnicoFormComponent componente, String valor) -> {
                if (Util.string2int(valor) > 31) {
                    throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
                }
            });
        }
        return txtDiaLimite;
    }

    /**
     * Same day-of-month check as the limit day: any value above 31 throws
     * UnicoMensagemUsuarioException.
     */
    private UnicoNumberField getTxtDiaVencimento() {
        if (txtDiaVencimento == null) {
            txtDiaVencimento = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
            txtDiaVencimento.addValidador((UnicoFormComponent component, String valor) -> {
                if (Util.string2int(valor) > 31) {
                    throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
                }
            });
        }
        return txtDiaVencimento;
    }

    /**
     * Builds a Sim/Não combo. When tipoDesabilitar equals the dialog's own entity type, the combo
     * is disabled. For example, in a subclass returning FORNECEDOR, getComboFornecedor is disabled
     * while the client combo stays enabled. Passing null leaves the combo enabled.
     */
    private UnicoEnumComboBox<EnumSimNao> criarComboEnumSimNao(String label, TipoEntidade tipoDesabilitar) {
        UnicoEnumComboBox<EnumSimNao> combo = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, label);

        if (tipoDesabilitar != null) {
            combo.setEnabled(!getTipoEntidade().equals(tipoDesabilitar));
        }

        return combo;
    }

    /**
     * Built directly rather than through criarComboEnumSimNao, so no entity type disables it.
     * Public, so other classes can reach the inactive flag.
     */
    public UnicoEnumComboBox<EnumSimNao> getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, CPServidor.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

    /**
     * Disabled when the dialog edits clients, since the tipoDesabilitar check matches CLIENTE.
     */
    private UnicoEnumComboBox<EnumSimNao> getComboCliente() {
        if (comboCliente == null) {
            comboCliente = criarComboEnumSimNao("", TipoEntidade.CLIENTE);
        }
        return comboCliente;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboSeguradora() {
        if (comboSeguradora == null) {
            comboSeguradora = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), TipoEntidade.SEGURADORA);
        }
        return comboSeguradora;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboFornecedor() {
        if (comboFornecedor == null) {
            comboFornecedor = criarComboEnumSimNao("", TipoEntidade.FORNECEDOR);
        }
        return comboFornecedor;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboRepresentante() {
        if (comboRepresentante == null) {
            comboRepresentante = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), TipoEntidade.REPRESENTANTE);
        }
        return comboRepresentante;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboTecnico() {
        if (comboTecnico == null) {
            comboTecnico = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), TipoEntidade.TECNICO);
        }
        return comboTecnico;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboTransportadora() {
        if (comboTransportadora == null) {
            comboTransportadora = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), TipoEntidade.TRANSPORTADORA);
        }
        return comboTransportadora;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboComprador() {
        if (comboComprador == null) {
            comboComprador = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), TipoEntidade.COMPRADOR);
        }
        return comboComprador;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboFabricante() {
        if (comboFabricante == null) {
            comboFabricante = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), TipoEntidade.FABRICANTE);
        }
        return comboFabricante;

    }

    private UnicoEnumComboBox<EnumSimNao> getComboMotorista() {
        if (comboMotorista == null) {
            comboMotorista = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), TipoEntidade.MOTORISTA);
        }
        return comboMotorista;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboRepositor() {
        if (comboRepositor == null) {
            comboRepositor = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), TipoEntidade.REPOSITOR);
        }
        return comboRepositor;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboPortador() {
        if (comboPortador == null) {
            comboPortador = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), TipoEntidade.PORTADOR);
        }
        return comboPortador;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboDestacarIcmsSt() {
        if (comboDestacarIcmsSt == null) {
            comboDestacarIcmsSt = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), null);
        }
        return comboDestacarIcmsSt;
    }

    /**
     * Optional field whose items come from CaptacaoRN through setRegraNegocio, not through a load
     * listener.
     */
    private UnicoAutoCompletionComboBox getComboCaptacao() {
        if (comboCaptacao == null) {
            comboCaptacao = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), 544);
            comboCaptacao.setObrigatorio(false);
            comboCaptacao.setRegraNegocio(CaptacaoRN.getInstance());
        }
        return comboCaptacao;
    }

    /**
     * Builds new extra-field widgets on every call; nothing is cached. Loop indices 1 to 16 each
     * create one component bound to the entity type's extra table, numbered by suffixing i. Each
     * component goes into the group form found or created under its key. The groups are then
     * added, in insertion order thanks to LinkedHashMap, as entries of one outer form.
     */
    private UnicoForm getFormInformacoesAdicionais() {
        Map<String, UnicoForm> mapaAdicionais = new LinkedHashMap<>(2);
        UnicoForm formAdicionais;

        for (int i = 1; i <= 16; i++) {

            String chaveGrupo = CPServidor.IIiiIiiiiIIii("") + (i <= 8 ? "" : "");
            // A group form is created the first time its key appears, with zero margins, and
            // reused for later indices with the same key.
            formAdicionais = mapaAdicionais.get(chaveGrupo);
            if (formAdicionais == null) {
                formAdicionais = new UnicoForm();
                formAdicionais.setMargem(0, 0, 0, 0);
                mapaAdicionais.put(chaveGrupo, formAdicionais);
            }

            // The last argument comes from the current user's preferences and is fixed for this
            // build of the form, see isUsuarioPermitidoAlterarLabel.
            UnicoExtraComponenteAlterarEmMassa extraComponente = new UnicoExtraComponenteAlterarEmMassa(ProcessoManager.IIiiIiiiiIIii("") + i, getTipoEntidade().getTabelaExtra(), CPServidor.IIiiIiiiiIIii("") + i, isUsuarioPermitidoAlterarLabel());
            String labelComponente = ProcessoManager.IIiiIiiiiIIii("") + i;
            formAdicionais.addFormComponente(labelComponente, extraComponente, true);
        }

        UnicoForm formAbas = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));

        for (Map.Entry<String, UnicoForm> entrada : mapaAdicionais.entrySet()) {
            formAbas.addFormComponente(entrada.getKey(), entrada.getValue(), false);
        }

        return formAbas;
    }

    /**
     * Reads the preference from the logged-in user held in Contexto.
     */
    private boolean isUsuarioPermitidoAlterarLabel() {
        return Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarCamposAdicionais();
    }

    /**
     * The client, supplier, carrier and representative flags are added for every licence. Técnico,
     * comprador, fabricante, portador, motorista, repositor and seguradora depend on licence,
     * property or feature checks. A fresh form is built on each call, but the combos inside are
     * the cached ones.
     */
    private UnicoForm getFormTiposEntidade() {
        UnicoForm formTiposEntidades = new UnicoForm("");

        formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getComboCliente(), 8, false);
        formTiposEntidades.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboFornecedor(), 8, false);
        formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboTransportadora(), 8, false);

        formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboRepresentante(), 8, false);

        // Técnico requires menu release for one of four ProdutoLicenca values. The next block uses
        // a list of three of them.
        if (LicencaManager.getInstance().liberarMenu(Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.OS, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO))) {
            formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboTecnico(), 8, false);
        }

        if (LicencaManager.getInstance().liberarMenu(Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO))) {
            formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboComprador(), 8, true);
            formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboFabricante(), 8, false);
            formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getComboPortador(), 8, false);
        }

        // The repositor label gets a prefix that is cleared when the motorista combo is shown. The
        // repositor text therefore reads differently depending on whether motorista appears.
        String parentesesRepositor = ProcessoManager.IIiiIiiiiIIii("");
        if (EntidadeRN.getInstance().isExibirMotorista()) {
            parentesesRepositor = "";
            formTiposEntidades.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboMotorista(), 8, false);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
            String labelRepositor = parentesesRepositor + CPServidor.IIiiIiiiiIIii("");
            formTiposEntidades.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), labelRepositor, getComboRepositor(), 8, false);
        }

        // Seguradora appears only with the MDFE licence.
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.MDFE)) {
            formTiposEntidades.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getComboSeguradora(), 8, false);
        }

        return formTiposEntidades;
    }

    /**
     * Helper called with null, so this combo is never disabled by entity type. The same holds for
     * the credit block, rural producer, ICMS ST and Enviar Mercos combos.
     */
    private UnicoEnumComboBox<EnumSimNao> getComboLiberarClienteComAtraso() {
        if (comboLiberarClienteComAtraso == null) {
            comboLiberarClienteComAtraso = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), null);
        }
        return comboLiberarClienteComAtraso;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboBloquearCredito() {
        if (comboBloquearCredito == null) {
            comboBloquearCredito = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), null);
        }
        return comboBloquearCredito;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboProdutorRural() {
        if (comboProdutorRural == null) {
            comboProdutorRural = criarComboEnumSimNao(CPServidor.IIiiIiiiiIIii(""), null);
        }
        return comboProdutorRural;
    }

    /**
     * Items come from RotaCommonRN. This field is only added when the EXPEDICAO module is active.
     */
    private UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            comboRota = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), 1341);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return comboRota;
    }

    /**
     * Cached because it is read twice while the form is built: once for the field and once for its
     * display component.
     */
    private UnicoPromptTextFieldCategoriaCliente getTxtCategoriaCliente() {
        if (txtCategoriaCliente == null) {
            txtCategoriaCliente = new UnicoPromptTextFieldCategoriaCliente();
        }
        return txtCategoriaCliente;
    }

    /**
     * Lead time is shown only in the RESUMO_VENDA branch, when the purchase-management licence is
     * absent.
     */
    private UnicoNumberField getTxtLeadTimeCompra() {
        if (txtLeadTimeCompra == null) {
            txtLeadTimeCompra = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
        }
        return txtLeadTimeCompra;
    }

    /**
     * Public getter; shown only with the purchase-management licence.
     */
    public UnicoNumberField getTxtCicloCompras() {
        if (txtCicloCompras == null) {
            txtCicloCompras = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
        }
        return txtCicloCompras;
    }

    public UnicoNumberField getTxtPrazoEntregaCompras() {
        if (txtPrazoEntregaCompras == null) {
            txtPrazoEntregaCompras = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
        }
        return txtPrazoEntregaCompras;
    }

    /**
     * Nullable enum combo over TipoTomadorServico, added only when isNfseUnico holds.
     */
    private UnicoEnumComboBox<TipoTomadorServico> getComboTipoTomadorServico() {
        if (comboTipoTomadorServico == null) {
            comboTipoTomadorServico = new UnicoEnumComboBox<TipoTomadorServico>(TipoTomadorServico.class, true, ProcessoManager.IIiiIiiiiIIii(""));
        }
        return comboTipoTomadorServico;
    }

    /**
     * Builds both text areas into one section. It is called only when OBSERVACOES_ENTIDADE is
     * active.
     */
    private UnicoForm getFormObservacoes() {
        UnicoForm formObservacoes = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));

        formObservacoes.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtObs(), 100, 3, true);
        formObservacoes.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), getTxtInformacaoPDV(), 100, 3, true);

        return formObservacoes;
    }

    /**
     * The border is removed; the enclosing form supplies the framing.
     */
    private UnicoTextArea getTxtObs() {
        if (txtObs == null) {
            txtObs = new UnicoTextArea(ProcessoManager.IIiiIiiiiIIii(""));
            txtObs.setBorder(null);
        }
        return txtObs;
    }

    private UnicoTextArea getTxtInformacaoPDV() {
        if (txtInformacaoPDV == null) {
            txtInformacaoPDV = new UnicoTextArea(CPServidor.IIiiIiiiiIIii(""));
            txtInformacaoPDV.setBorder(null);
        }
        return txtInformacaoPDV;
    }

    private UnicoEnumComboBox<EnumSimNao> getComboEnviarMercos() {
        if (comboEnviarMercos == null) {
            comboEnviarMercos = criarComboEnumSimNao(ProcessoManager.IIiiIiiiiIIii(""), null);
        }
        return comboEnviarMercos;
    }

    /**
     * On every key release, a null or zero value re-enables the special limit and both dates. Any
     * other value disables them and sets them to null. For example, typing 500 clears and locks
     * the special fields, and erasing back to blank unlocks them again, but empty. Programmatic
     * setValor fires no key event, so it does not trigger this.
     */
    final UnicoNumberField getTxtValorLimiteCreditoPretendido() {
        if (txtValorLimiteCreditoPretendido == null) {
            txtValorLimiteCreditoPretendido = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            txtValorLimiteCreditoPretendido.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent evt) {
                    if (Util.bigDecimalNullOrZero(txtValorLimiteCreditoPretendido.getValor())) {
                        getTxtValorLimiteCreditoPretendidoEspecial().setEnabled(true);

                        getTxtDataLiberacaoEspecialInicial().setEnabled(true);

                        getTxtDataLiberacaoEspecialFinal().setEnabled(true);
                    } else {
                        getTxtValorLimiteCreditoPretendidoEspecial().setEnabled(false);
                        getTxtValorLimiteCreditoPretendidoEspecial().setValor(null);

                        getTxtDataLiberacaoEspecialInicial().setEnabled(false);
                        getTxtDataLiberacaoEspecialInicial().setValor(null);

                        getTxtDataLiberacaoEspecialFinal().setEnabled(false);
                        getTxtDataLiberacaoEspecialFinal().setValor(null);
                    }
                }
            });
        }
        return txtValorLimiteCreditoPretendido;
    }

    /**
     * The mirror of the standard-limit listener: a non-zero special limit disables the standard
     * limit and sets it to null, and a null or zero value re-enables it. Together the two
     * listeners let only one limit hold a value at a time through typing.
     */
    final UnicoNumberField getTxtValorLimiteCreditoPretendidoEspecial() {
        if (txtValorLimiteCreditoPretendidoEspecial == null) {
            txtValorLimiteCreditoPretendidoEspecial = new UnicoNumberField("", ProcessoManager.IIiiIiiiiIIii(""));
            txtValorLimiteCreditoPretendidoEspecial.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent evt) {
                    if (Util.bigDecimalNullOrZero(txtValorLimiteCreditoPretendidoEspecial.getValor())) {
                        getTxtValorLimiteCreditoPretendido().setEnabled(true);
                    } else {
                        getTxtValorLimiteCreditoPretendido().setEnabled(false);
                        getTxtValorLimiteCreditoPretendido().setValor(null);
                    }
                }
            });
        }
        return txtValorLimiteCreditoPretendidoEspecial;
    }

    /**
     * The start and end dates are only enabled and cleared by the standard-limit listener; they
     * have no listener of their own.
     */
    final UnicoDateField getTxtDataLiberacaoEspecialInicial() {
        if (txtDataLiberacaoEspecialInicial == null) {
            txtDataLiberacaoEspecialInicial = new UnicoDateField(CPServidor.IIiiIiiiiIIii(""));
        }
        return txtDataLiberacaoEspecialInicial;
    }

    final UnicoDateField getTxtDataLiberacaoEspecialFinal() {
        if (txtDataLiberacaoEspecialFinal == null) {
            txtDataLiberacaoEspecialFinal = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
        }
        return txtDataLiberacaoEspecialFinal;
    }

    /**
     * Items come from RegiaoEntidadeRN. This combo is shown only for clients when REGIAO is
     * active.
     */
    private UnicoAutoCompletionComboBox getComboRegiao() {
        if (comboRegiao == null) {
            comboRegiao = new UnicoAutoCompletionComboBox(CPServidor.IIiiIiiiiIIii(""), null);
            comboRegiao.setRegraNegocio(RegiaoEntidadeRN.getInstance());
        }
        return comboRegiao;
    }

    /**
     * True only when the NFS-e licence is present and the current branch's NFSE parameters use
     * ModeloNfse.UNICO. Because && short-circuits, the parameters are read only when the licence
     * check passes. Calling equals on the constant tolerates a null model.
     */
    private boolean isNfseUnico() {
        return LicencaManager.getInstance().isNfse()
                && ModeloNfse.UNICO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse());
    }

    /**
     * True when either of two boolean properties of the current branch is set. Public, so other
     * classes can apply the same rule.
     */
    public boolean utilizaOperacaoFiscal() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)
                || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747);
    }

    /**
     * The listener loads the fiscal operations and then adds one extra ItemComboBox with id 0L, so
     * a choice with id 0 is offered alongside the real records.
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox(ProcessoManager.IIiiIiiiiIIii(""), null);
            comboOperacaoFiscal.setCarregarComboboxListener(() -> {
                UnicoComboboxControler combo = OperacaoFiscalRN.getInstance().getComboCarregaInicio(true);
                ItemComboBox itemEmpty = new ItemComboBox();
                itemEmpty.setDescricao(CPServidor.IIiiIiiiiIIii(""));
                itemEmpty.setId(0L);
                combo.add(itemEmpty);
                return combo;
            });
        }
        return comboOperacaoFiscal;
    }

    /**
     * Same pattern as the fiscal-operation combo: the entries come from
     * TipoEntidadeOperacaoFiscalRN for the current session, plus an added item with id 0L.
     */
    public UnicoAutoCompletionComboBox getComboTipoClienteOperacaoFiscal() {
        if (comboTipoClienteOperacaoFiscal == null) {
            comboTipoClienteOperacaoFiscal = new UnicoAutoCompletionComboBox(CPServidor.IIiiIiiiiIIii(""), null);
            comboTipoClienteOperacaoFiscal.setCarregarComboboxListener(() -> {
                UnicoComboboxControler combo = TipoEntidadeOperacaoFiscalRN.getInstance().getCombo(
                        Contexto.getInstance().getSessao());

                ItemComboBox itemEmpty = new ItemComboBox();
                itemEmpty.setDescricao(ProcessoManager.IIiiIiiiiIIii(""));
                itemEmpty.setId(0L);
                combo.add(itemEmpty);
                return combo;
            });
        }
        return comboTipoClienteOperacaoFiscal;
    }

    /**
     * True when an e-commerce configuration of type TipoIntegracaoEcommerce.MERCOS exists.
     */
    private boolean isMercos() {
        return ConfiguracaoEcommerceCommonRN.getInstance().existeConfiguracaoPorTipo(TipoIntegracaoEcommerce.MERCOS);
    }

    private boolean isEcommerce() {
        return ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);
    }

    /**
     * Requires the R2D2REST module first; the licence check runs only when that module is active.
     */
    private boolean isMobileVendasAtivo() {
        return ModuloManager.getInstance().isAtivo(Modulo.R2D2REST)
                && LicencaManager.getInstance().isUniMobileVendas();
    }

}
