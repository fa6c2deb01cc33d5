/*
 * Builds the parameter window that generates a SPED Fiscal file for the session's branch. Its
 * widgets are built lazily by getters and placed into grouped forms by getFormPanelParametros.
 * Listeners enable or disable dependent fields: the inventory fields follow the "final period"
 * radio button, the Bloco K options follow the Bloco K choice, and the register 1601 combos follow
 * their checkbox. executar reads every widget, checks average-cost data for the chosen inventory
 * mode, and validates the period, file name and folder. It then calls gerarRemessa inside a
 * transaction with fetch size on, commits, saves the screen view and extracts the generated file
 * to the chosen path.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.GeracaoSpedFiscalRN;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.Tipo1601;
import br.telnerio.commons.sped.fiscal.TipoBlocoK;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoGeracaoInventario;
import br.telnerio.commons.sped.fiscal.TipoImpressao1601;
import br.telnerio.commons.sped.fiscal.TipoOperacao1601;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class GeracaoSpedFiscalView extends JanelaRelatorio2 {
   
    /**
     * Start and end of the generation period. Both must fall in the same month and year, which is
     * enforced by a validator on the end-date field and again in executar.
     */
    private UnicoPeriodoComponente editPeriodo;
    
    private UnicoEnumComboBox<FinalidadeArquivo> cbxFinalidadeArquivo;

    /**
     * Full path of the output file. executar checks its extension and requires its parent folder
     * to exist; selecionaArquivos overwrites it with the chosen folder plus a fixed suffix.
     */
    private UnicoTextField txtNomeArquivo;
    
    /**
     * Inventory date, enabled only while the "final period" radio is selected; executar passes it
     * as both start and end of the average-cost check in that mode.
     */
    private UnicoDateField editDataInventario;
    
    private UnicoCheckBox checkCst900;
    
    private UnicoCheckBox checkCartaoCreditoDebito;

    private UnicoCheckBox checkRegistro1601;
    
    private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;

    private UnicoEnumComboBox<MotivoInventario> comboMotivoInventario;

    private UnicoCheckBox checkEnviarInativos;
    
    private UnicoCheckBox checkGeraRegistro1400;
    
    private UnicoButton escolhercaminho;
    
    /**
     * The three stock radios are mapped by executar to TipoGeracaoInventario; this one,
     * NAO_INFORMAR, is the one selected at creation.
     */
    private UnicoRadioButton radioEstoqueNaoInformar;
    
    private UnicoRadioButton radioEstoqueFinalPeriodo;
    
    private UnicoRadioButton radioEstoqueCadastroInventario;
    
    private UnicoButtonGroup buttonGroup;

    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
    
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProdutoBlocoK;
    
    private UnicoCheckBox checkEnviarInativosBlocoK;
    
    private UnicoCheckBox checkGerar0210;
    
    private UnicoCheckBox checkValidarSaltoNumeracao;

    private UnicoCheckBox checkDesmontagemBlocoK;

    private UnicoCheckBox checkEnviarCodigoBarras0220;

    /**
     * Bloco K mode; its item listener decides which of the four Bloco K fields are enabled and
     * clears those it disables.
     */
    private UnicoEnumButtonGroup<TipoBlocoK> comboTipoBlocoK;

    private UnicoEnumComboBox<TipoOperacao1601> comboTipoOperacao1601;

    private UnicoEnumCheckBoxListComboBox<Tipo1601> comboTipo1601;

    private UnicoEnumComboBox<TipoImpressao1601> comboImpressao1601;

    /**
     * Cached "others" form; unlike the other sections, which getFormPanelParametros rebuilds on
     * every call, this one is built once and reused.
     */
    private UnicoForm formOutros;

    public GeracaoSpedFiscalView() {
        // Both constructors pass null and false to the parent window; this one takes its title
        // from a fixed lookup instead of the caller.
        super(null, ChamadaMenu.IIiiIiiiiIIii(""), false);
    }

    public GeracaoSpedFiscalView(String titulo) {
        super(null, titulo, false);
    }

    @Override
    protected void eventoDepoisDeAbrirJanela() {
        // Parent opening logic runs first, then the inventory product-type list is preselected,
        // while staying disabled until "final period" is chosen.
        super.eventoDepoisDeAbrirJanela();
        
        // The preselected types come from ProdutoCommonRN for the context branch, so they can
        // differ from branch to branch.
        getCheckListTipoProduto().setValor(ProdutoCommonRN.getInstance().buscarListaTipoProdutoInventario(Contexto.getInstance().getFilial()));
    }
    
    @Override
    protected void setPermiteGravarVisaoTela(boolean permite, int idPrograma) {
        // The arguments are ignored: saving the screen view is always enabled for this window's
        // own program id through the three-argument parent overload, which lets gravarVisaoTela
        // run after a successful generation.
        super.setPermiteGravarVisaoTela(true, this.getIdPrograma(), true);
    };
    
    @Override
    protected boolean isUtilizaFetchSizeComoPadrao() {
        // Fetch size is not switched on by default; executar turns it on explicitly only around
        // the generation call.
        return false;
    }
    
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // A mutable list holding only the session branch, used solely as the branch argument of
        // the average-cost validations below.
        List filiais = new ArrayList<>(Collections.singletonList(Contexto.getInstance().getSessao().getFilial()));
        LocalDate localDate = getEditPeriodo().getDataInicial();
        LocalDate localDate2 = getEditPeriodo().getDataFinal();
        String nomeArquivo = getTxtNomeArquivo().getText();
        FinalidadeArquivo finalidadeArquivo = (FinalidadeArquivo) getCbxFinalidadeArquivo().getSelectedItem();
        boolean geraRegistro1400 = getCheckGeraRegistro1400().isSelected();
        boolean cartaoCreditoDebito = getCheckCartaoCreditoDebito().isSelected();
        TipoCalculoCusto tipoCalculo = (TipoCalculoCusto) getComboCalculoCusto().getSelectedItem();
        MotivoInventario motivoInventario = getComboMotivoInventario().getValor();
        LocalDate dataInventario = getEditDataInventario().getLocalDate();
        boolean enviarInativosRegistro1300 = getCheckEnviarInativos().isSelected();
        // When the GESTAO_CUSTO_PRECO functionality is active, every average-cost validation in
        // this method is skipped.
        boolean custoPrecoDia = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
        TipoGeracaoInventario tipoGeracaoInventario = null;
        // The inventory mode comes from whichever radio is selected; if none is,
        // tipoGeracaoInventario stays null. These checks run before the period and file checks, so
        // an average-cost error can appear first.
        if (getRadioEstoqueFinalPeriodo().isSelected()) {
            tipoGeracaoInventario = TipoGeracaoInventario.FINAL_PERIODO;
            if (!custoPrecoDia) {
                // Only the single inventory day is validated, because dataInventario is passed as
                // both start and end, together with the calculation type chosen in the combo.
                CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculo, dataInventario, dataInventario, filiais);
            }
        }else if (getRadioEstoqueNaoInformar().isSelected()) {
            tipoGeracaoInventario = TipoGeracaoInventario.NAO_INFORMAR;
        } else if (getRadioEstoqueCadastroInventario().isSelected()) {
            tipoGeracaoInventario = TipoGeracaoInventario.CADASTRO;
            if (!custoPrecoDia) {
                // In CADASTRO mode, inventory records are looked up by the period's start date and
                // the session branch. Each record is then validated with its own date and
                // calculation type; a null or empty list validates nothing.
                List<InventarioSped> lista = InventarioSpedRN.getInstance().buscaListaPorPeriodo(localDate, Contexto.getInstance().getSessao().getFilial().getId(), false);
                if (!Util.listNullOrEmpty(lista)) {
                    for (InventarioSped i : lista) {
                        CustoMedioDiarioRN.getInstance().validarCustoMedio(i.getTipoCalculo(), i.getDataInventario(), i.getDataInventario(), filiais);
                    }
                }
            }
        }
        Remessa remessa = null;
        // The File is built from the typed text before any validation; only its parent folder is
        // used, for the existence check further down.
        File arquivoGerado = new File(nomeArquivo);
        if (localDate == null) {
            throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
        if (localDate2 == null) {
            throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
        // Example: a start in one month and an end in the next is rejected, and so is the same
        // month in two different years. Focus moves to the start-date field before the message is
        // thrown.
        if (localDate.getYear() != localDate2.getYear() || localDate.getMonthValue() != localDate2.getMonthValue()) {
            getEditPeriodo().getTxtDataInicio().requestFocus();
            throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        } else {
            if (Util.stringNullOrEmpty(nomeArquivo)) {
                throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            }
            String extensao = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
            // The text after the last dot must contain the expected extension; with no dot,
            // lastIndexOf gives -1 and the whole name is tested.
            if (!nomeArquivo.substring(nomeArquivo.lastIndexOf('.') + 1).contains(extensao)) {
                throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            } else {
                // Only the parent folder must already exist; the file itself is written later, by
                // the extraction after commit.
                if (!arquivoGerado.getParentFile().exists()) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii("") + arquivoGerado.getParent() + ChamadaMenu.IIiiIiiiiIIii(""));
                }
                
                // When register 1601 is checked, at least one Tipo1601 must be chosen; a null or
                // empty selection is rejected.
                if (getCheckRegistro1601().isSelected() && Util.listNullOrEmpty(getComboTipo1601().getValor())) {
                    throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
                
                // Records whether this call actually turned fetch size on, so the finally block
                // only ends what this call started.
                boolean fetchSize = false;
                try {
                    fetchSize = ConnectionSql.iniciarFetchSize();
                    // The transaction begins after fetch size is set, and is committed only once
                    // gerarRemessa returns. gravarVisaoTela then persists the chosen options.
                    ConnectionSql.inicioTransacao();
                    remessa = gerarRemessa(localDate, localDate2, nomeArquivo, finalidadeArquivo, cartaoCreditoDebito, tipoCalculo, motivoInventario, dataInventario, tipoGeracaoInventario, enviarInativosRegistro1300, geraRegistro1400, Contexto.getInstance().getSessao(), getCheckCst900().isSelected(), getCheckListTipoProduto().getValor(), getCheckListTipoProdutoBlocoK().getValor(), getCheckEnviarInativosBlocoK().isSelected(), getCheckGerar0210().isSelected(), getCheckValidarSaltoNumeracao().isSelected(), getCheckDesmontagemBlocoK().isSelected(), getCheckEnviarCodigoBarras0220().isSelected(), getCheckRegistro1601().isSelected(), getComboTipoBlocoK().getValor(), getComboTipo1601().getValor(), getComboTipoOperacao1601().getValor(), getComboImpressao1601().getValor());
                    ConnectionSql.commit();
                    gravarVisaoTela();
                } catch (Throwable e) {
                    // A SpedException is rolled back and shown in an error dialog, and execution
                    // then continues with remessa still null, so the method ends by returning
                    // null. If the failing class carries RegistroSpedFiscalAnotacao, the message
                    // is prefixed with that register's code and description.
                    if (e instanceof SpedException) {
                        String mensagemErro;
                        if (((SpedException) e).getClasse().isAnnotationPresent(RegistroSpedFiscalAnotacao.class)) {
                            RegistroSpedFiscalAnotacao rs = ((SpedException) e).getClasse().getAnnotation(RegistroSpedFiscalAnotacao.class);
                            mensagemErro = UnicoTratamentoExcecao.IIiiIiiiiIIii("") + rs.registro() + ChamadaMenu.IIiiIiiiiIIii("") + rs.descricao()
                                    + UnicoTratamentoExcecao.IIiiIiiiiIIii("") + ((SpedException) e).getMensagemSemCodigoDeErro();
                        } else {
                            mensagemErro = ((SpedException) e).getMensagemSemCodigoDeErro();
                        }
                        ConnectionSql.rollback();
                        MensagemSistema.showMensagemErro(ChamadaMenu.IIiiIiiiiIIii(""), mensagemErro);
                    } else {
                        // Any other Throwable is logged as fatal and rethrown wrapped in a user
                        // message, so the steps after the finally block do not run.
                        LogSistema.escreveStackTrace(Log.ERROFATAL, e);
                        throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), e);
                    }
                } finally {
                    // Runs on success and on both failure paths, ending fetch size only if this
                    // call began it.
                    if (fetchSize) {
                        ConnectionSql.finalizarFetchSize();
                    }
                }
                // Reloads the session branch from the database and refreshes the context; this
                // runs after success and after a handled SpedException alike.
                atualizaContextoFilial(FilialCommonRN.getInstance().buscarPorId(Contexto.getInstance().getSessao().getFilial().getId()));
                if (remessa != null) {
                    // The entry named by the file path is extracted from the malote to that same
                    // path on disk.
                    remessa.getMalote().extrai(nomeArquivo, new File(nomeArquivo));
                    // If the malote contains one particular entry, the remessa is returned to the
                    // caller; otherwise a message naming the written path is shown and null is
                    // returned.
                    if (remessa.getMalote().contem(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))) {
                        return remessa;
                    } else {
                        MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii("") + nomeArquivo);
                    }
                }
                return null;
            }
        }
    }
    
    /**
     * Protected seam that maps the widget values onto GeracaoSpedFiscalRN.geraArquivo so a
     * subclass can change the call. The RN takes cst900 before geraRegistro1400, the reverse of
     * this method's parameter order, and receives fixed false values at four other positions.
     */
    protected Remessa gerarRemessa(LocalDate localDate, LocalDate localDate2, String nomeArquivo, FinalidadeArquivo finalidadeArquivo, boolean cartaoCreditoDebito, TipoCalculoCusto tipoCalculo, MotivoInventario motivoInventario, LocalDate dataInventario, TipoGeracaoInventario tipoGeracaoInventario, boolean enviarInativosRegistro1300, boolean geraRegistro1400, Sessao sessao, boolean cst900, List<TipoProduto> tipoProduto, List<TipoProduto> tipoProdutoK, boolean enviarInativosRegistroK280, boolean gerarRegistro0210, boolean validarSaltoNumeracao, boolean desmontagemBlocoK, boolean envia0220, boolean registro1601, TipoBlocoK tipoBlocoK, List<Tipo1601> lista1601, TipoOperacao1601 tipoOperacao1601, TipoImpressao1601 impressao1601) throws UnicoMensagemUsuarioException {
        return GeracaoSpedFiscalRN.getInstance().geraArquivo(localDate, localDate2, nomeArquivo, finalidadeArquivo, cartaoCreditoDebito, tipoCalculo, motivoInventario, dataInventario, tipoGeracaoInventario, enviarInativosRegistro1300, cst900, geraRegistro1400, sessao, false, tipoProduto, tipoProdutoK, enviarInativosRegistroK280, gerarRegistro0210, false, false, validarSaltoNumeracao, desmontagemBlocoK, envia0220, registro1601, tipoBlocoK, lista1601, tipoOperacao1601, impressao1601, false);
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Sections are added in this order: main data, inventory, Bloco K, register 1601, then
        // others. Each call builds new forms except the cached "others" form, while the widgets
        // themselves are always the cached getter instances.
        UnicoFormPanel<?> formPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getCbxFinalidadeArquivo(), 35, true);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtNomeArquivo(), 50, false);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getBtnEscolherCaminho(), 3, true);
        // The CST 900 checkbox is placed only for Simples Nacional branches. For any other branch
        // it is never shown but stays unchecked, so executar passes false.
        if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(Contexto.getInstance().getFilial().getTipoEnquadramento()))  {
            form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", this.getCheckCst900(), 40, true);
        }
        formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);
        
        UnicoForm form2 = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
        form2.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, this.getButtonGroup(), 40, true);
        form2.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getCheckListTipoProduto(), 50, false, true);
        form2.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getComboCalculoCusto(), 36, false, false);
        form2.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getEditDataInventario(), 15, true);
        form2.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), this.getComboMotivoInventario(), 30, false, false);
        form2.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", this.getCheckEnviarInativos(), 40, true);
        formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form2, true);
        formPanel.add(ChamadaMenu.IIiiIiiiiIIii(""), this.getFormBlocoK(), true);

        UnicoForm form3 = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        form3.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckRegistro1601(), 70, true);
        form3.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipo1601(), 54, true);
        form3.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoOperacao1601(), 30, true);
        form3.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboImpressao1601(), 24, true);
        formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form3, true);

        formPanel.add(ChamadaMenu.IIiiIiiiiIIii(""), this.getFormOutros(), true);

        return formPanel;
    }

    /**
     * Built on first call and then returned as the same instance, so components added to it later
     * persist.
     */
    public UnicoForm getFormOutros() {
        if (formOutros == null) {
            formOutros = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            formOutros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckEnviarCodigoBarras0220(), 100, true);
            formOutros.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getCheckGeraRegistro1400(), 70, true);
            formOutros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckCartaoCreditoDebito(), 100, true);
            formOutros.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getCheckValidarSaltoNumeracao(), 70, true);
        }
        return formOutros;
    }
        
    
    /**
     * Builds a new form on each call, but the getters return cached widgets, so repeated calls
     * reuse the same components and their state.
     */
    protected UnicoForm getFormBlocoK(){
        UnicoForm formBlocoK = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
        formBlocoK.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getComboTipoBlocoK(), 70, true);
        formBlocoK.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getCheckListTipoProdutoBlocoK(),50, false, false);
        formBlocoK.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getCheckEnviarInativosBlocoK(),40, true);
        formBlocoK.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getCheckGerar0210(),70, true);
        formBlocoK.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckDesmontagemBlocoK(),70, true);
        return formBlocoK;
    }

    /**
     * Starts disabled; the Bloco K listener enables it only for COMPLETO and unchecks it for every
     * other mode.
     */
    public UnicoCheckBox getCheckDesmontagemBlocoK() {
        if (checkDesmontagemBlocoK == null) {
            checkDesmontagemBlocoK = new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "");
            checkDesmontagemBlocoK.setEnabled(false);
        }

        return checkDesmontagemBlocoK;
    }

    /**
     * Starts disabled; the Bloco K listener enables it for every mode except SALDO_ESTOQUE and
     * NAO_ENVIAR and unchecks it for those two.
     */
    public UnicoCheckBox getCheckGerar0210() {
        if (checkGerar0210 == null) {
            checkGerar0210 = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
            checkGerar0210.setEnabled(false);
        }

        return checkGerar0210;
    }
        
    /**
     * Starts disabled and is enabled only while the selected Bloco K mode reports isGerarBlocoK.
     */
    public UnicoCheckBox getCheckEnviarInativosBlocoK() {
        if (checkEnviarInativosBlocoK == null) {
            checkEnviarInativosBlocoK = new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "");
            checkEnviarInativosBlocoK.setEnabled(false);
        }
        
        return checkEnviarInativosBlocoK;
    }
    
    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProdutoBlocoK() {
        if (checkListTipoProdutoBlocoK == null) {
            checkListTipoProdutoBlocoK = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, ChamadaMenu.IIiiIiiiiIIii(""));
            // Preselected with TipoProduto.getListaBlocloK and left disabled until a Bloco K mode
            // that generates the block is chosen.
            checkListTipoProdutoBlocoK.setValor(TipoProduto.getListaBlocloK());
            checkListTipoProdutoBlocoK.setEnabled(false);
        }
        return checkListTipoProdutoBlocoK;
    }

    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
        if (checkListTipoProduto == null) {
            checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // Left empty here; eventoDepoisDeAbrirJanela fills its selection after the window
            // opens.
            checkListTipoProduto.setEnabled(false);
        }
        return checkListTipoProduto;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            // Defaults to the first and last day of the current month as given by DataHoraFactory,
            // which already satisfies the same-month rule.
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setObrigatorio(true);
            // The validator ignores its lambda arguments and re-reads both date fields, so it
            // always compares the current start with the current end.
            editPeriodo.getTxtDataFinal().addValidador((di, d) -> validarData(getEditPeriodo().getTxtDataInicio().getLocalDate(), getEditPeriodo().getTxtDataFinal().getLocalDate()));
        }
        return editPeriodo;
    }
    
    private void validarData(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        // If either date is null the check passes silently; the required flag and executar handle
        // missing dates.
        if (dataInicial != null && dataFinal != null && (dataInicial.getMonthValue() != dataFinal.getMonthValue() || dataInicial.getYear() != dataFinal.getYear())) {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
    }

    public UnicoEnumComboBox<FinalidadeArquivo> getCbxFinalidadeArquivo() {
        if (cbxFinalidadeArquivo == null) {
            cbxFinalidadeArquivo = new UnicoEnumComboBox(FinalidadeArquivo.class, ChamadaMenu.IIiiIiiiiIIii(""));
         
        }
        return cbxFinalidadeArquivo;
    }

    public UnicoTextField getTxtNomeArquivo() {
        if (txtNomeArquivo == null) {
            txtNomeArquivo = new UnicoTextField(300, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // Initial path comes from Util.getArquivo applied to a fixed name.
            txtNomeArquivo.setText(Util.getArquivo(ChamadaMenu.IIiiIiiiiIIii("")));
        }
        return txtNomeArquivo;
    }

    public UnicoButton getBtnEscolherCaminho() {
        if (escolhercaminho == null) {
            escolhercaminho = new UnicoButton(null, UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            // Not focusable, so keyboard navigation moves from the file-name field straight past
            // this button.
            escolhercaminho.setFocusable(false);
            escolhercaminho.addActionListener((ActionEvent e) -> {
                selecionaArquivos();
            });
        }
        return escolhercaminho;
    }

    public UnicoCheckBox getCheckCst900() {
        if (checkCst900 == null) {
            checkCst900 = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
        }
        return checkCst900;
    }

    public UnicoCheckBox getCheckGeraRegistro1400() {
        if (checkGeraRegistro1400 == null) {
            checkGeraRegistro1400 = new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return checkGeraRegistro1400;
    }

    public UnicoCheckBox getCheckEnviarCodigoBarras0220() {
        if (checkEnviarCodigoBarras0220 == null) {
            checkEnviarCodigoBarras0220 = new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "");
        }
        return checkEnviarCodigoBarras0220;
    }
    
    private void atualizarComponentesInventario() {
        // All five inventory fields follow only the "final period" radio, so CADASTRO and
        // NAO_INFORMAR both disable them. Each radio's action and every change in the motive combo
        // call this method.
        boolean selected = getRadioEstoqueFinalPeriodo().isSelected();
        
        getCheckListTipoProduto().setEnabled(selected);
        getEditDataInventario().setEnabled(selected);
        getComboCalculoCusto().setEnabled(selected);
        getComboMotivoInventario().setEnabled(selected);
        getCheckEnviarInativos().setEnabled(selected);
    }

    public UnicoDateField getEditDataInventario() {
        if (editDataInventario == null) {
            editDataInventario = new UnicoDateField("");
            editDataInventario.setEnabled(false);
        }
        return editDataInventario;
    }

    public UnicoCheckBox getCheckCartaoCreditoDebito() {
        if (checkCartaoCreditoDebito == null) {
            checkCartaoCreditoDebito = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        }
        return checkCartaoCreditoDebito;
    }
    
    public UnicoCheckBox getCheckRegistro1601() {
        if (checkRegistro1601 == null) {
            checkRegistro1601 = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
            // Toggles all three 1601 combos together with the checkbox. comboTipo1601 starts
            // disabled, but the other two are not disabled at creation and only follow the
            // checkbox after its first change.
            checkRegistro1601.addItemListener((ItemEvent e) -> {
                getComboTipo1601().setEnabled(checkRegistro1601.isSelected());
                getComboTipoOperacao1601().setEnabled(checkRegistro1601.isSelected());
                getComboImpressao1601().setEnabled(checkRegistro1601.isSelected());
            });
        }
        return checkRegistro1601;
    }
    
    public UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
        if (comboCalculoCusto == null) {
            comboCalculoCusto = new UnicoEnumComboBox(TipoCalculoCusto.class, "");
            comboCalculoCusto.setEnabled(false);
        }
        return comboCalculoCusto;
    }

    public UnicoEnumComboBox<MotivoInventario> getComboMotivoInventario() {
        if (comboMotivoInventario == null) {
            comboMotivoInventario = new UnicoEnumComboBox(MotivoInventario.class, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            comboMotivoInventario.setEnabled(false);
            // Four motives are removed, so only the remaining MotivoInventario values can be
            // picked here.
            comboMotivoInventario.removeItem(MotivoInventario.TRIBUTACAO);
            comboMotivoInventario.removeItem(MotivoInventario.BAIXA);
            comboMotivoInventario.removeItem(MotivoInventario.REGIME);
            comboMotivoInventario.removeItem(MotivoInventario.FISCO);
            // Item changes re-run atualizarComponentesInventario. The combo's own enabled state
            // depends only on the radio, so this reapplies the current state.
            comboMotivoInventario.addItemListener((ItemEvent e) -> {
                atualizarComponentesInventario();
            });
        }
        return comboMotivoInventario;
    }

    public UnicoCheckBox getCheckEnviarInativos() {
        if (checkEnviarInativos == null) {
            checkEnviarInativos = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
            checkEnviarInativos.setEnabled(false);
        }
        return checkEnviarInativos;
    }

    private void selecionaArquivos() {
        // Opens in the application directory and allows only folders. On approval, the folder's
        // absolute path plus a fixed suffix replaces the file name, and a cancel leaves the field
        // untouched.
        JFileChooser chooser = new JFileChooser(Util.getDiretorioAplicacao());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File arq = chooser.getSelectedFile();
            String nome = arq.getAbsolutePath() + UnicoTratamentoExcecao.IIiiIiiiiIIii("");
            txtNomeArquivo.setText(nome);
        }
    }
    
    public UnicoRadioButton getRadioEstoqueCadastroInventario() {
        if (radioEstoqueCadastroInventario == null) {
            radioEstoqueCadastroInventario = new UnicoRadioButton(TipoGeracaoInventario.CADASTRO.getDescricao(), TipoGeracaoInventario.CADASTRO.getDescricao());
            radioEstoqueCadastroInventario.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizarComponentesInventario();
                }
            });
        }
        return radioEstoqueCadastroInventario;
    }

    public UnicoRadioButton getRadioEstoqueFinalPeriodo() {
        if (radioEstoqueFinalPeriodo == null) {
            radioEstoqueFinalPeriodo = new UnicoRadioButton(TipoGeracaoInventario.FINAL_PERIODO.getDescricao(), TipoGeracaoInventario.FINAL_PERIODO.getDescricao());
            radioEstoqueFinalPeriodo.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizarComponentesInventario();
                }
            });
        }
        return radioEstoqueFinalPeriodo;
    }

    public UnicoRadioButton getRadioEstoqueNaoInformar() {
        if (radioEstoqueNaoInformar == null) {
            radioEstoqueNaoInformar = new UnicoRadioButton(TipoGeracaoInventario.NAO_INFORMAR.getDescricao(), TipoGeracaoInventario.NAO_INFORMAR.getDescricao());
            // Selected at creation so the inventory fields, which all start disabled, are
            // consistent with the initial mode. setSelected fires no ActionEvent, so the listener
            // is not invoked here.
            radioEstoqueNaoInformar.setSelected(true);
            radioEstoqueNaoInformar.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    atualizarComponentesInventario();
                }
            });
        }
        return radioEstoqueNaoInformar;
    }

    public UnicoCheckBox getCheckValidarSaltoNumeracao() {
        if (checkValidarSaltoNumeracao == null) {
            checkValidarSaltoNumeracao = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // Checked by default, so numbering-gap validation is requested unless the user clears
            // it.
            checkValidarSaltoNumeracao.setSelected(true);
        }
        return checkValidarSaltoNumeracao;
    }

    public UnicoButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            // The three stock radios are added in fixed order for the inventory section; executar
            // reads their states directly rather than the group.
            buttonGroup = new UnicoButtonGroup(null);
            buttonGroup.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRadioEstoqueNaoInformar(), 15, false);
            buttonGroup.addRadioButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getRadioEstoqueFinalPeriodo(), 20, false);
            buttonGroup.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRadioEstoqueCadastroInventario(), 20, false);
        }
        return buttonGroup;
    }

    public UnicoEnumButtonGroup<TipoBlocoK> getComboTipoBlocoK() {
        if (comboTipoBlocoK == null) {
            comboTipoBlocoK = new UnicoEnumButtonGroup<>(TipoBlocoK.class);
            // Defaults to NAO_ENVIAR, matching the disabled Bloco K fields. The value is set
            // before the listener is attached, so no event runs at creation.
            comboTipoBlocoK.setValor(TipoBlocoK.NAO_ENVIAR);
            comboTipoBlocoK.addItemListener(e -> {
                // A null value changes nothing. Example: switching from COMPLETO to SALDO_ESTOQUE
                // disables and unchecks both 0210 and desmontagem, so stale choices are not sent
                // to the generation.
                if(comboTipoBlocoK.getValor() != null){
                    getCheckListTipoProdutoBlocoK().setEnabled(comboTipoBlocoK.getValor().isGerarBlocoK());
                    getCheckEnviarInativosBlocoK().setEnabled(comboTipoBlocoK.getValor().isGerarBlocoK());
                    if(!TipoBlocoK.SALDO_ESTOQUE.equals(comboTipoBlocoK.getValor()) && !TipoBlocoK.NAO_ENVIAR.equals(comboTipoBlocoK.getValor())){
                        getCheckGerar0210().setEnabled(true);
                    } else {
                        getCheckGerar0210().setEnabled(false);
                        getCheckGerar0210().setSelected(false);
                    }
                    if(TipoBlocoK.COMPLETO.equals(comboTipoBlocoK.getValor())) {
                        getCheckDesmontagemBlocoK().setEnabled(true);
                    } else {
                        getCheckDesmontagemBlocoK().setEnabled(false);
                        getCheckDesmontagemBlocoK().setSelected(false);

                    }
                }
                });
        }
        return comboTipoBlocoK;
    }

    public UnicoEnumCheckBoxListComboBox<Tipo1601> getComboTipo1601() {
        if (comboTipo1601 == null) {
            comboTipo1601 = new UnicoEnumCheckBoxListComboBox<>(Tipo1601.class, "");
            comboTipo1601.setEnabled(false);
        }

        return comboTipo1601;
    }

    public UnicoEnumComboBox<TipoOperacao1601> getComboTipoOperacao1601() {
        if (comboTipoOperacao1601 == null) {
            comboTipoOperacao1601 = new UnicoEnumComboBox<>(TipoOperacao1601.class, "");
            // VENDA is the default operation type offered for register 1601.
            comboTipoOperacao1601.setValorDefault(TipoOperacao1601.VENDA);
        }

        return comboTipoOperacao1601;
    }

    public UnicoEnumComboBox<TipoImpressao1601> getComboImpressao1601() {
        if (comboImpressao1601 == null) {
            comboImpressao1601 = new UnicoEnumComboBox<>(TipoImpressao1601.class, "");
        }

        return comboImpressao1601;
    }

}
