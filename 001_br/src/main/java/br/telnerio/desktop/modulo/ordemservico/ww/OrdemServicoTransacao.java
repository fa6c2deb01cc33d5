/*
 * Drives the desktop window that creates, copies, edits and saves service orders (OrdemServico),
 * on top of JanelaTransacao with OrdemServicoView as its form. Loading goes through setIdBinding,
 * which fills the form for the current mode and takes a snapshot of the discount percentage.
 * Saving goes through verificaGravar and consisteVerificaGravar (totals, discount permission,
 * negative stock, file path), then getObjeto (status from mode, orçamento and agendamento),
 * gravarObjeto, and depoisGravar (server files, optional start of the OS, prints, item counters).
 * Item edits can persist the OS first through preGravar, which saves without closing and keeps a
 * clone in ordemServicoPreGravada. Later gravarObjeto calls then reuse that id and code as an
 * alteration. The instance state shared across these steps is idOs, ordemServicoPreGravada,
 * incluindoItem and percentualIniciaDescontos.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.commons.domain.regranegocio.OrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ValorCampoExtraCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaResolverCriticasFaturamento;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.io.FilenameUtils;

/**
 * getModo values follow the marks in getObjeto: 0 is include, 7 is include by copy and 1 is alter;
 * other values such as 4 are only tested, not named.
 */
public class OrdemServicoTransacao extends JanelaTransacao<OrdemServicoView> {

    /**
     * Id of the OS last bound by setIdBinding; getObjeto stores it as idOsOrigem when a copy (mode
     * 7) is saved, so it must be set before saving a copy.
     */
    private Long idOs;

    private OrdemServico ordemServicoPreGravada;// OS ja gravada por preGravar(); as gravacoes seguintes reaproveitam seu id e codigo
    /**
     * Read once in the constructor from the session's filial. When true, depoisGravar shows an
     * extra message for new OS, and eventoAntesDeFecharJanela forces a save whenever the item
     * tables have rows.
     */
    private final boolean aplicaRegrasDoPaf;
    /**
     * Per-filial configuration loaded once in the constructor; consulted in mode 4 to enable the
     * file controls and in depoisGravar to decide whether the credit limit is checked before
     * starting the OS.
     */
    private final ConfiguracaoOrdemServico configuracaoOrdemServico;
    private boolean incluindoItem; //aponta se está incluindo um item, pois nesta situacao temos que bypassar algumas verificacoes.
    /**
     * Discount percentage captured at the end of setIdBinding. consisteVerificaGravar asks
     * Desconto for permission only when the current percentage differs from it, so an unchanged
     * discount on a loaded OS is not rechecked. In mode 0, setIdBinding returns before updating
     * it, so a new OS compares against zero and any positive discount counts as changed.
     */
    private BigDecimal percentualIniciaDescontos = BigDecimal.ZERO;

    public OrdemServicoTransacao(String titulo, String descricao) throws UnicoMensagemUsuarioException {
        super(titulo, descricao);
        aplicaRegrasDoPaf = FilialRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao());
        configurarBotaoFechar(ChamadaMenu.IIiiIiiiiIIii("") , LicencaView.IIiiIiiiiIIii("") , IconesFactory.Botoes.FECHAR);
        setVerificaTimeMillis(false);
        this.configuracaoOrdemServico = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());

        setFormPanel(new OrdemServicoView());
        setRegraNegocio(OrdemServicoRN.getInstance());

        getBtnGravar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // leva o foco ao botao gravar assim que o mouse entra nele
                getBtnGravar().requestFocus();
                super.mouseEntered(e);
            }
        });

    }

    /**
     * Loads the OS with its child records by id; the cast requires the caller to pass a Long.
     */
    @Override
    protected AbstractPojo buscarObjeto(Object ob) {
        return OrdemServicoRN.getInstance().buscarPorIdComFilhos((Long) ob);
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The form's carregandoOSEmTela flag is raised before the base binding and lowered at the
        // end of the method.
        getFormPanel().setCarregandoOSEmTela(true);
        super.setIdBinding(id);

        idOs = (Long) id;
        // The items come from the object the base binding has just put in the form, so this step
        // must follow super.setIdBinding.
        List ordemServicoItens = getFormPanel().getObjeto().getItens();
        getFormPanel().carregaItensOrdemServico((Long) id, ordemServicoItens);

        // Mode 0 only stamps today's date as the opening date and returns, skipping the rest,
        // including the discount snapshot.
        if (this.getModo() == 0) {
            getFormPanel().getTxtAbertura().setValor(DataHoraFactory.getData());
            return;
        } else if (this.getModo() != 0) {
            OrdemServico ordemServico = getFormPanel().getObjeto();
            // Vehicle data for the OS's idProduto is loaded only when integer filial property 232
            // equals 1.
            if (PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 232) == 1) {
                getFormPanel().carregaDadosVeiculo(ordemServico.getIdProduto());
            }
            getFormPanel().getComboPautaPreco().setValor(ordemServico.getPautaPreco());

        }
        // A copy gets the current date-time as its opening and an empty document field, so it does
        // not carry the source's document.
        if (this.getModo() == 7) {
            getFormPanel().getTxtAbertura().setValor(DataHoraFactory.getDataHora());
            getFormPanel().getTxtDocumento().setValor(null);
        }
        if (this.getModo() == 4) {
            // Queued on the event thread so it runs after the current event finishes, once the
            // binding has set up the components; it re-enables the image table and viewer button,
            // plus the file table and open button when the configuration uses files.
            SwingUtilities.invokeLater(() -> {
                getFormPanel().getTableImagens().setEnabled(Boolean.TRUE);
                getFormPanel().getUnicoImagePanel().getBtnVisualizarImagem().setEnabled(Boolean.TRUE);

                if (configuracaoOrdemServico.isUsarArquivos()) {
                    getFormPanel().getCadastroArquivos().getTable().setEnabled(true);
                    getFormPanel().getBtnAbrirArquivo().setEnabled(true);
                }
            });
        }
        // Snapshot compared later in consisteVerificaGravar to detect a changed discount.
        percentualIniciaDescontos = calculaPercentualDesconto();
        getFormPanel().setCarregandoOSEmTela(false);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // Starts from the object the base class built from the form and fills what the form does
        // not hold directly: status, filial, copy resets, totals, items and supervisor releases.
        OrdemServico os = (OrdemServico) super.getObjeto();

        if (this.getModo() == 0 || this.getModo() == 7) { // incluir ou incluir por copia

            // The date is filled first because the agendamento comparison below needs a non-null
            // date.
            if (os.getData() == null) {
                os.setData(DataHoraFactory.getDataHora());
            }
            // Status for a new or copied OS is chosen in priority order: an orçamento that is not
            // approved becomes ORCAMENTO, then an agendamento later than the date becomes
            // AGENDADA, otherwise ABERTA. For example, date today 10:00 with agendamento tomorrow
            // gives AGENDADA, and an agendamento equal to the date gives compareTo 0, so ABERTA.
            if (os.isOrcamento() && !EnumSituacaoOrcamento.APROVADO.equals(os.getOrcamentoAprovado())) {
                os.setStatus(StatusOrdemServico.ORCAMENTO.getId());
            } else if (os.getAgendamento() != null && os.getAgendamento().compareTo(os.getData()) > 0) {
                os.setStatus(StatusOrdemServico.AGENDADA.getId());
            } else {
                os.setStatus(StatusOrdemServico.ABERTA.getId());
            }
            os.setIdFilial(Contexto.getInstance().getFilial().getId());
            if (this.getModo() == 7) { // copiar
                // The copy gets a null id so it is inserted as a new record, links to its source
                // through idOsOrigem, and drops the source's pickup date-time, delivering user and
                // responsible person.
                os.setId(null);
                os.setIdOsOrigem(idOs);
                os.setDataHoraRetirada(null);
                os.setIdUsuarioEntrega(null);
                os.setNomeResponsavelRetirada(null);
            }
        } else if (this.getModo() == 1) { // alterar
            // When the original status is ABERTA, the OS can move to AGENDADA (agendamento after
            // date) or to ORCAMENTO (newly marked as orçamento). If instead the current status is
            // ORCAMENTO, it returns to ABERTA when the orçamento was just approved (today becomes
            // the approval date) or is no longer marked. Any other status is kept.
            OrdemServico osOriginal = getFormPanel().getObjetoOriginal();
            if (StatusOrdemServico.ABERTA.getId().equals(osOriginal.getStatus())) {
                if (os.getAgendamento() != null && os.getAgendamento().compareTo(os.getData()) > 0) {
                    os.setStatus(StatusOrdemServico.AGENDADA.getId());
                } else if (!osOriginal.isOrcamento() && os.isOrcamento()) {
                    os.setStatus(StatusOrdemServico.ORCAMENTO.getId());
                }
            } else if (StatusOrdemServico.ORCAMENTO.getId().equals(os.getStatus())) {
                if (!EnumSituacaoOrcamento.APROVADO.equals(osOriginal.getOrcamentoAprovado())
                        && EnumSituacaoOrcamento.APROVADO.equals(os.getOrcamentoAprovado())) {
                    os.setStatus(StatusOrdemServico.ABERTA.getId());
                    os.setAprovacaoOrcamento(DataHoraFactory.getData());
                } else if (osOriginal.isOrcamento() && !os.isOrcamento()) {
                    os.setStatus(StatusOrdemServico.ABERTA.getId());
                }
            }
        }

        // Set to the logged user on every call, in every mode.
        os.setIdusuarioaprovacaoorcamento(Contexto.getInstance().getUsuario().getId());
        os.setPercentualDescontoSubtotal(getFormPanel().getTxtPercDescontoSubTotal().getValor());
        os.setDescontoSubTotal(getFormPanel().getTxtDescontoSubTotal().getValor());
        // Totals are taken from the same form fields that consisteVerificaGravar compares, not
        // recomputed from the items.
        os.setValor(getFormPanel().getTxtValorLiquido().getValor());
        os.setItens(getFormPanel().getItens());
        os.setValorBrinde(getFormPanel().getTotalBrindes());
        // Supervisor releases already stored on the OS are kept; only a null or zero id is filled
        // from the form's release control, for overdue client and credit-limit overrun
        // respectively.
        if (Util.longNullOuZero(os.getIdUsuarioLiberouAtraso())) {
            os.setIdUsuarioLiberouAtraso(getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO));
        }
        if (Util.longNullOuZero(os.getIdUsuarioLiberouLimite())) {
            os.setIdUsuarioLiberouLimite(getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO));
        }
        return os;
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // The order of the steps that follow is fixed: server files, optional start of an ABERTA
        // OS, saved-code message, prints for new OS, then item counters.
        super.depoisGravar();

        // Runs first; if it throws, none of the later steps run.
        this.verificarImagensServidor();

        // Only an OS saved as ABERTA offers to be started; any other status, or a NO answer, just
        // shows the saved code.
        if (StatusOrdemServico.ABERTA.getId().equals(getObjetoGravado().getStatus())
                && MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            JanelaIniciaOrdemServico janela = new JanelaIniciaOrdemServico(getObjetoGravado().getId());
            janela.setVisible(true);
            // Cancelling the start window also ends with only the saved-code message.
            if (janela.isOk()) {
                Long idUsuario = janela.getTecnico();
                LocalDateTime dataHoraInicioOS = janela.getDataInicioOS();
                // The credit check here runs only when the configuration does not already validate
                // the credit limit, LimiteCreditoRN says this OS needs it, and the form has not
                // checked it yet, so the same OS is not checked twice.
                try {
                    /* Validando Limite Credito */
                    if (!configuracaoOrdemServico.isValidarLimiteCredito()
                            && LimiteCreditoRN.getInstance().isVerificarLimiteCredito(Contexto.getInstance().getSessao(), getObjetoGravado())
                            && !getFormPanel().isLimiteCreditoJaVerificado()) {
                        LimiteCreditoRN.getInstance().validarLimiteCredito(Contexto.getInstance().getSessao(), getObjetoGravado(), null, getFormPanel().isValidarDocumentosEmAtraso());
                    }

                    // The start runs and commits in its own transaction; an exception before the
                    // commit goes to the handlers below, which only show messages.
                    ConnectionSql.inicioTransacao();
                    OrdemServicoRN.getInstance().iniciarOrdemServico(Contexto.getInstance().getSessao(), getObjetoGravado().getId(), idUsuario, dataHoraInicioOS);
                    ConnectionSql.commit();
                    MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii("") , LicencaView.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + ChamadaMenu.IIiiIiiiiIIii(""));
                } catch (UnicoPerguntaUsuarioException e) {
                    // A question exception from the credit check or the start lets the user
                    // choose: NO reports the saved code only, while YES retries the start under
                    // the supervisor who released the credit-limit overrun.
                    if (MensagemSistema.showMensagemPerguntaYESNO(LicencaView.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro()) != JOptionPane.YES_OPTION) {
                        MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + ChamadaMenu.IIiiIiiiiIIii(""));
                    } else {
                        //RECUPERANDO USUARIO DE LIBERACAO.
                        //CASO EXISTA USUARIO DE LIBERACAO IRA ENVIAR ELE JUNTO
                        //CASO NAO EXISTA, ENTAO NÃO TEM COMO LIBERAR COM USUARIO DE LIBERACAO.
                        //ENTAO COLOCAR UMA MENSAGEM DE ADVERTENCIA.
                        boolean verificaUsuarioSupervisor = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                        Long idUsuarioLimite = getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                        // Without a passing supervisor check and without a release id the override
                        // cannot be recorded. The exception thrown here leaves depoisGravar,
                        // because a sibling catch block does not handle it.
                        if (!verificaUsuarioSupervisor && Util.longNullOuZero(idUsuarioLimite)) {
                            throw new UnicoMensagemUsuarioException(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                        }
                        // Stored on the saved object in memory; the retry below passes only the OS
                        // id to iniciarOrdemServico.
                        getObjetoGravado().setIdUsuarioLiberouLimite(idUsuarioLimite);

                        ConnectionSql.inicioTransacao();
                        OrdemServicoRN.getInstance().iniciarOrdemServico(Contexto.getInstance().getSessao(), getObjetoGravado().getId(), idUsuario, dataHoraInicioOS);
                        ConnectionSql.commit();
                        MensagemSistema.showMensagemInformacao(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + LicencaView.IIiiIiiiiIIii(""));
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    // Any message exception from the check or the start is shown together with the
                    // saved code; the save itself already happened and stands.
                    MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + ChamadaMenu.IIiiIiiiiIIii("") + Util.lineSeparator + e.getMessage());
                }
            } else {
                MensagemSistema.showMensagemInformacao(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + LicencaView.IIiiIiiiiIIii(""));
            }

        } else {
            MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + ChamadaMenu.IIiiIiiiiIIii(""));
        }
        // Prints and the PAF message apply only to new and copied OS (modes 0 and 7).
        if (this.getModo() == 0 || this.getModo() == 7) {
            if (aplicaRegrasDoPaf) {
                MensagemSistema.showMensagemInformacao(LicencaView.IIiiIiiiiIIii(""),
                        ChamadaMenu.IIiiIiiiiIIii("") + OrdemServicoRN.getInstance().getCodigoDavFormatado(getObjetoGravado().getCodigo()) + LicencaView.IIiiIiiiiIIii(""));
            }
            try {
                // Boolean filial property 84 enables printing the ORDEMSERVICO model; a print
                // failure is only shown as a warning and the following steps still run.
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 84)) {
                    ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), TipoModelo.ORDEMSERVICO, new Long[]{getObjetoGravado().getId()});
                }
            } catch (UnicoMensagemUsuarioException e) {
                MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")
                        + e.getMessage());
            }
            // The equipment delivery receipt is skipped for an OS saved as ORCAMENTO; otherwise
            // boolean filial property 323 decides.
            if (!StatusOrdemServico.ORCAMENTO.getId().equals(getObjetoGravado().getStatus())) {
                try {
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 323)) {
                        ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), TipoModelo.RECIBO_ENTREGA_EQUIPAMENTO, new Long[]{getObjetoGravado().getId()});
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("")
                            + e.getMessage());
                }
            }
        }
        // Counters are refreshed in every mode, after all the steps above.
        atualizarContatorItensOrdemServico();
    }

    private void verificarImagensServidor() throws UnicoMensagemUsuarioException {
        // Acts only when filial property 426 selects SERVIDOR storage. Each image of the saved OS
        // and each file in the form's file table that still holds bytes is written under a folder
        // built from string property 427 and the OS code. Its path is then stored, its bytes
        // released and its record altered.
        TipoArmazenamentoArquivo tipoArmazenamentoArquivo = (TipoArmazenamentoArquivo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 426);
        if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamentoArquivo)) {
            String caminho = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 427);

            final String pathOS = caminho + ChamadaMenu.IIiiIiiiiIIii("") + getObjetoGravado().getCodigo() + LicencaView.IIiiIiiiiIIii("");
            File fileDirectory = new File(pathOS);
            // Util.excluirDiretorio is called on the folder before any write; the exists check
            // below creates it again when there is something to write.
            Util.excluirDiretorio(pathOS);

            List<OrdemServicoImagem> imagens = new ArrayList<>();
            // Saved images and form files go into one list, so both kinds pass through the same
            // write loop.
            if (!Util.listNullOrEmpty(getObjetoGravado().getImagens())) {
                imagens.addAll(getObjetoGravado().getImagens());
            }
            if (getFormPanel().getCadastroArquivos() != null && !Util.listNullOrEmpty(getFormPanel().getCadastroArquivos().getTable().getFonteDados())) {
                imagens.addAll(getFormPanel().getCadastroArquivos().getTable().getFonteDados());
            }
            if (!Util.listNullOrEmpty(imagens)) {
                // The folder is created only when the list is not empty; failing to create it
                // aborts with a message.
                if (!fileDirectory.exists() && !fileDirectory.mkdirs()) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                }
                for (OrdemServicoImagem ordemServicoImagem : imagens) {
                    // Entries without bytes are skipped, so they keep their stored path and are
                    // not altered.
                    if (ordemServicoImagem.getArquivo() != null) {
                        String pathImagem = "";
                        // Images are named from the current time in milliseconds; other files keep
                        // the file name taken from their current caminho.
                        if (ordemServicoImagem.getTipoArquivo().equals(TipoArquivoOS.IMAGEM)) {
                            pathImagem = pathOS + System.currentTimeMillis() + ChamadaMenu.IIiiIiiiiIIii("");
                        } else {
                            pathImagem = pathOS + FilenameUtils.getName(ordemServicoImagem.getCaminho());
                        }
                        // The new path is stored and the bytes dropped only after a successful
                        // write; an IOException aborts the loop with a message, leaving later
                        // entries unwritten.
                        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pathImagem))) {
                            out.write(ordemServicoImagem.getArquivo());
                            ordemServicoImagem.setCaminho(pathImagem);
                            ordemServicoImagem.setArquivo(null);
                        } catch (IOException ex) {
                            throw new UnicoMensagemUsuarioException(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), ex);
                        }

                        // Each written entry is persisted at once with its new path and null
                        // bytes.
                        OrdemServicoImagemCommonRN.getInstance().alterar(ordemServicoImagem, Contexto.getInstance().getSessao());
                    }
                }
            }
        }
    }

    @Override
    protected OrdemServico getObjetoGravado() {
        // Narrows the base class's saved object to OrdemServico for the callers here.
        return (OrdemServico) super.getObjetoGravado();
    }

    /**
     * Executa pre-gravacao do objeto, informando as acoes que desejam efetuar
     * antes de gravar o objeto abstrato.
     *
     * @throws UnicoMensagemUsuarioException caso algum passo da pre-gravacao
     * seja nao logico, e deveria interromper o processo de gravacao.
     */
    OrdemServico preGravar() throws UnicoMensagemUsuarioException {

        try {
            // Saves through the normal verificaGravar path with closing and after-save steps
            // switched off and incluindoItem raised. The window therefore stays open, and
            // consisteVerificaGravar skips the user discount-permission check.
            setFecharAoGravar(false);
            setExecutarDepoisDeGravar(false);
            this.incluindoItem = true;

            this.verificaGravar();

            this.incluindoItem = false;
            // After the save, the RegistroD4 item lists of both the product and the service panels
            // are emptied.
            getFormPanel().getOrdemServicoViewItemProduto().getRegistroD4().getItens().clear();
            getFormPanel().getOrdemServicoViewItemServico().getRegistroD4().getItens().clear();

            // A clone is kept so later changes to the saved object do not alter the id and code
            // that gravarObjeto reuses; its time millis become the base class's original value for
            // the next save.
            ordemServicoPreGravada = (OrdemServico) this.getObjetoGravado().clonar();
            setMillisOriginal(ordemServicoPreGravada.getCurrentTimeMillis());
            setFecharAoGravar(true);
            setExecutarDepoisDeGravar(true);

        } catch (UnicoMensagemUsuarioException ex) {
            throw ex;
        } finally {
            // Runs on every path, including a failed save, so the window closes and runs
            // after-save steps again on the next normal save.
            setFecharAoGravar(true);
            setExecutarDepoisDeGravar(true);
        }

        return ordemServicoPreGravada;
    }

    // operacao: 0 = incluir, 1 = alterar, 2 = excluir
    void preGravar(Sessao sessao, OrdemServicoItem abstractItem, int operacao, boolean depoisDeGravar, boolean transacaoUnica, boolean verificaComponente, TipoRegistroProduto registroProduto) throws UnicoMensagemUsuarioException {

        // Persists one item change. First come the total and stock checks for this item's product,
        // but only for include or alter and when verificaComponente is set. Then the item is
        // included, altered or deleted, its kit children are written, the whole OS is optionally
        // saved, and the commit and D4 cleanup follow. The OS discount validation runs last.
        if (verificaComponente && (0 == operacao || 1 == operacao)) {
            consisteVerificaGravar(abstractItem.getIdProduto());
        }

        // When transacaoUnica is false the caller owns the transaction and its commit.
        if (transacaoUnica) {
            ConnectionSql.inicioTransacao();
        }
        // The item takes the code and id of the OS as getObjeto rebuilds it from the form at this
        // moment.
        OrdemServico ordemServico = (OrdemServico) getObjeto();
        abstractItem.setCodigoOrdemServico(ordemServico.getCodigo());

        // Under PAF rules the item receives the RegistroD4 of the panel matching its product type;
        // a null registroProduto attaches nothing.
        if (getFormPanel().isAplicaRegraPafEcfOuPafNfce()) {
            if (registroProduto != null) {
                if (TipoRegistroProduto.PRODUTO.equals(registroProduto)) {
                    abstractItem.setRegistroD4(getFormPanel().getOrdemServicoViewItemProduto().getRegistroD4());
                } else {
                    abstractItem.setRegistroD4(getFormPanel().getOrdemServicoViewItemServico().getRegistroD4());
                }
            }

        }

        // Include always inserts and stamps today's date and the OS id. Alter and delete need a
        // saved id, and an item whose id is null or zero is passed over silently for those two.
        if (0 == operacao) {
            abstractItem.setDataInclusao(DataHoraFactory.getData());
            abstractItem.setIdOrdemServico(ordemServico.getId());
            OrdemServicoItemCommonRN.getInstance().incluir(abstractItem, sessao);
        } else if (1 == operacao) {
            if (!Util.longNullOuZero(abstractItem.getId())) {
                OrdemServicoItemCommonRN.getInstance().alterar(abstractItem, sessao);
            }
        } else if (2 == operacao) {
            if (!Util.longNullOuZero(abstractItem.getId())) {
                OrdemServicoItemCommonRN.getInstance().excluir(abstractItem, sessao);
            }
        }

        // Kit children are written only for include and alter. On alter, a child with an id is
        // altered and one without is inserted; on include, all children are inserted.
        if ((0 == operacao || 1 == operacao) && !Util.listNullOrEmpty(abstractItem.getFilhosKit())) {
            for (ItemKit itemKit : abstractItem.getFilhosKit()) {
                OrdemServicoItem item = (OrdemServicoItem) itemKit;
                item.setIdOrdemServico(ordemServico.getId());
                if (1 == operacao) {
                    if (!Util.longNullOuZero(item.getId())) {
                        OrdemServicoItemCommonRN.getInstance().alterar(item, sessao);
                    } else {
                        OrdemServicoItemCommonRN.getInstance().incluir(item, sessao);
                    }
                } else {
                    OrdemServicoItemCommonRN.getInstance().incluir(item, sessao);
                }
            }
        }

        // When requested, the whole OS is saved through grava inside the same transaction, before
        // the commit.
        if (depoisDeGravar) {
            this.grava(Contexto.getInstance().getSessao());
        }

        if (transacaoUnica) {
            ConnectionSql.commit();
        }

        // The panel's D4 list is cleared after the commit so the next item starts empty.
        if (registroProduto != null) {
            if (TipoRegistroProduto.PRODUTO.equals(registroProduto)) {
                getFormPanel().getOrdemServicoViewItemProduto().getRegistroD4().getItens().clear();
            } else {
                getFormPanel().getOrdemServicoViewItemServico().getRegistroD4().getItens().clear();
            }
        }

        // Runs after the commit, on the OS rebuilt once more from the form; with transacaoUnica
        // set, an exception here comes after the item is already committed.
        OrdemServicoCommonRN.getInstance().validarDescontosOrdemServico((OrdemServico) getObjeto());
    }

    private boolean isValidarUsuarioAoGravar() {
        // True only when both the product and the service panels' subtotal discount fields ask for
        // validation on save.
        if (getFormPanel().getOrdemServicoViewItemProduto().getTxtPercDescontoSubTotal().isValidaComponenteAoGravar()
                && getFormPanel().getOrdemServicoViewItemServico().getTxtPercDescontoSubTotal().isValidaComponenteAoGravar()) {
            return true;
        }
        return false;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Local checks run before the base verification, with a null product so stock is checked
        // for every item.
        consisteVerificaGravar(null);

        super.verificaGravar();
    }

    /**
     * A null or zero idProduto checks stock for every item; a product id limits the stock check to
     * items with that product, as the item-level preGravar does.
     */
    private void consisteVerificaGravar(Long idProduto) throws UnicoMensagemUsuarioException {

        BigDecimal totalDesconto = getFormPanel().getTxtDescontoSubTotal().getValor();
        // With a discount on the overall subtotal, the net value must equal products total minus
        // discount exactly. For example, 100.00 with a discount of 10.00 needs a net of 90.00, and
        // 89.99 fails; compareTo ignores scale, so 90 and 90.00 match.
        if (totalDesconto.compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal totalSemDesconto = getFormPanel().getTxtTotalProdutos().getValor();
            BigDecimal totalLiquido = getFormPanel().getTxtValorLiquido().getValor();
            if (totalLiquido.compareTo(totalSemDesconto.subtract(totalDesconto)) != 0) {
                throw new UnicoMensagemUsuarioException(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));

            }
        } else {
            // Without an overall discount, the same net = total − discount rule is checked
            // separately for the products panel and the services panel, each only when its own
            // discount is positive.
            BigDecimal descontoProduto = getFormPanel().getOrdemServicoViewItemProduto().getTxtDescontoSubTotal().getValor();
            if (descontoProduto.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal valorSemDescontoProduto = getFormPanel().getOrdemServicoViewItemProduto().getTxtTotalGeral().getValor();
                BigDecimal valorComDescontoProduto = getFormPanel().getOrdemServicoViewItemProduto().getTxtValorLiquido().getValor();
                if (valorComDescontoProduto.compareTo(valorSemDescontoProduto.subtract(descontoProduto)) != 0) {
                    throw new UnicoMensagemUsuarioException(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
            }
            BigDecimal descontoServico = getFormPanel().getOrdemServicoViewItemServico().getTxtDescontoSubTotal().getValor();
            if (descontoServico.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal valorSemDescontoServico = getFormPanel().getOrdemServicoViewItemServico().getTxtTotalGeral().getValor();
                BigDecimal valorComDescontoServico = getFormPanel().getOrdemServicoViewItemServico().getTxtValorLiquido().getValor();
                if (valorComDescontoServico.compareTo(valorSemDescontoServico.subtract(descontoServico)) != 0) {
                    throw new UnicoMensagemUsuarioException(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
            }
            BigDecimal percentualDesconto;
            // The permission check is skipped while a pre-save includes an item, when either panel
            // does not ask for validation, or when the percentage is zero. The percentage is
            // computed only once the first two conditions pass.
            if (!incluindoItem && isValidarUsuarioAoGravar() && (percentualDesconto = calculaPercentualDesconto()).compareTo(BigDecimal.ZERO) > 0) {

                if (percentualDesconto.compareTo(percentualIniciaDescontos) != 0) {//so verifica se houve alteracao dos descontos
                    //verifica se usuario pode dar esse desconto.
                    Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), percentualDesconto, getFormPanel().getTxtCliente().getValor());
                }

            }
        }

        // When altering, approving an orçamento whose validity date is before today asks for
        // confirmation; any answer but YES returns from this method, so the stock and file checks
        // below are not run.
        if (this.getModo() == 1) {
            OrdemServico osOriginal = getFormPanel().getObjetoOriginal();
            OrdemServico os = getFormPanel().getObjeto();
            if (!EnumSituacaoOrcamento.APROVADO.equals(osOriginal.getOrcamentoAprovado()) && EnumSituacaoOrcamento.APROVADO.equals(os.getOrcamentoAprovado())) {
                if (os.getValidadeOrcamento() != null && os.getValidadeOrcamento().compareTo(DataHoraFactory.getData()) < 0) {
                    int opcao = MensagemSistema.showMensagemPerguntaYESNO(LicencaView.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                    if (opcao != JOptionPane.YES_OPTION) {
                        return;
                    }
                }

            }
        }

        // Stock is validated only when filial property 1006 is BLOQUEAR and the form's orçamento
        // box is not checked.
        TipoConfiguracaoEstoqueNegativo estoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 1006);
        if (estoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR) && !getFormPanel().getChkOrcamento().isSelected()) {
            List<OrdemServicoItem> itens = getFormPanel().getItens();
            ValidacaoSaldoEstoque saldoEstoque = new ValidacaoSaldoEstoque(1006, itens);
            // The same two caches are passed to every validaEstoque call of this loop.
            HashMap cacheEstoque = new HashMap<>();
            HashMap cacheLotes = new HashMap<>();
            Long idLocalEstoque = null;
            // The user's working local stock is passed only when the LOCAL_ESTOQUE feature is
            // active; otherwise null.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                idLocalEstoque = Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho();
            }
            if (itens != null) {
                // index counts every item, including the services and kit parents skipped below,
                // so it stays the item's position in the list.
                Integer index = -1;
                for (OrdemServicoItem item : itens) {
                    index++;

                    TipoRegistroProduto tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, ProdutoRN.getInstance().buscarValorPorID(item.getIdProduto(), LicencaView.IIiiIiiiiIIii("")));
                    // Services and kit parents are not checked; the product type is read from the
                    // product record, not from the item.
                    if (TipoRegistroProduto.SERVICO.equals(tipoRegistroProduto) || TipoKit.KIT_PAI.getId().intValue() == item.getTipoKit()) {
                        continue;
                    }

                    // A null or zero idProduto checks every remaining item; otherwise only the
                    // items with that product.
                    if (Util.longNullOuZero(idProduto) || idProduto.equals(item.getIdproduto())) {
                        saldoEstoque.setDadosOS(getObjeto().getId(),
                                CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop()),
                                Contexto.getInstance().getFilial().getId(),
                                idLocalEstoque,
                                index,
                                item.getIdProduto(),
                                item.getIdUnidadeMedida(),
                                item.getIdEmbalagem(),
                                item.getTipoKit(),
                                item.getQuantidade(),
                                item.getLotes(),
                                item.getVariacoes());
                        EstoqueNegativoRN.getInstance().validaEstoque(Contexto.getInstance().getSessao(), saldoEstoque, cacheEstoque, cacheLotes);
                    }
                }
            }
        }

        // When there are images or files and property 426 selects SERVIDOR, string property 427
        // must be filled, because verificarImagensServidor builds the folder path from it.
        if (!Util.listNullOrEmpty(getFormPanel().getTableImagens().getFonteDados())
                || getFormPanel().getCadastroArquivos() != null && !Util.listNullOrEmpty(getFormPanel().getCadastroArquivos().getTable().getFonteDados())) {
            TipoArmazenamentoArquivo tipoArmazenamentoArquivo = (TipoArmazenamentoArquivo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 426);
            if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamentoArquivo)) {
                String caminho = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 427);
                if (Util.stringNullOrEmpty(caminho)) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
                }
            }
        }
    }

    @Override
    protected void gravarObjeto(int operacao, AbstractPojo abstractPojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        // se a OS ja foi pre-gravada, reaproveita o id e o codigo dela
        if (ordemServicoPreGravada != null) {
            abstractPojo.setId(ordemServicoPreGravada.getId());
            ((OrdemServico) abstractPojo).setCodigo(ordemServicoPreGravada.getCodigo());
            // Forcing 1 makes the base save alter the pre-saved record instead of inserting
            // another one.
            operacao = 1;
        }
        // The user's working local stock is stamped on every save while LOCAL_ESTOQUE is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            ((OrdemServico) abstractPojo).setIdLocalEstoque(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
        }
        super.gravarObjeto(operacao, abstractPojo, sessao);
        // Extra-field values under program 602 follow the OS: they are deleted for operacao 2;
        // otherwise the OS's whole list is written for its id.
        if (operacao == 2) {
            ValorCampoExtraCommonRN.getInstance().excluirPorProgramaIdRegistro(Contexto.getInstance().getSessao(), 602, abstractPojo.getId());
            return;
        }
        ValorCampoExtraCommonRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), 602, abstractPojo.getId(), ((OrdemServico) abstractPojo).getValoresExtras());
    }

    /**
     * Exibe a transacao da ordem de servico a partir da OS informada.
     *
     * @param ordemServico OS utilizada como objeto
     * @throws UnicoMensagemUsuarioException execucao lancada caso as criticas
     * de faturamento nao sejam resolvidas
     */
    public void criarTransacaoPorObjeto(OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
        // Critiques are resolved before anything is shown; if they are not resolved, an exception
        // is thrown and the window is not opened.
        validarCriticasFaturamento(ordemServico);
        // Product and service data are filled on the items before the window is set up.
        OrdemServicoItemCommonRN.getInstance().buscarDadosProdutoServico(ordemServico.getItens());
        
        // Opens in mode 1 under program 602; the window is shown and the form prepared before
        // setIdBinding loads the OS by id.
        setModo(1);
        setIdPrograma(602);
        eventoExibirTransacao();
        getFormPanel().eventoMostraFormPanel(this);
        setIdBinding(ordemServico.getId());
    }

    private void validarCriticasFaturamento(OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
        List criticas;
        // A null or empty critique list lets the flow continue without opening any window.
        if (!Util.listNullOrEmpty(criticas = OrdemServicoItemRN.getInstance().gerarCriticasFaturamento(ordemServico.getItens()))) {
            JanelaResolverCriticasFaturamento janelaResolverCritica = new JanelaResolverCriticasFaturamento<>(criticas, OrdemServicoItemLote.class);
            janelaResolverCritica.setVisible(true);

            if (!janelaResolverCritica.isOk()) {
                throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii("") , LicencaView.IIiiIiiiiIIii(""));
            }
        }
    }

    @Override
    protected void eventoAntesDeFecharJanela() throws UnicoMensagemUsuarioException {
        // Counters are refreshed before closing. Under PAF rules, with any product or service row
        // present, save is clicked programmatically before the window closes.
        atualizarContatorItensOrdemServico();
        int qtdRegistro = getFormPanel().getOrdemServicoViewItemProduto().getTable().getFonteDados().size() + getFormPanel().getOrdemServicoViewItemServico().getTable().getFonteDados().size();
        if (aplicaRegrasDoPaf && qtdRegistro > 0) {
            getBtnGravar().doClick();
        }
    }

    private BigDecimal calculaPercentualDesconto(){
        // Percentage difference between the net value and the discount base, as returned by
        // Util.getPercentualDiferenca; both the snapshot and the change check use this method, so
        // the two sides are computed the same way.
        return Util.getPercentualDiferenca(getFormPanel().getTxtValorLiquido().getValor(),
                                           getFormPanel().getTxtBaseDescontoSubTotal().getValor(), false);
    }

    private void atualizarContatorItensOrdemServico() throws UnicoMensagemUsuarioException {
        // Does nothing without an OS in the form or when it has no items.
        if (getFormPanel().getObjeto() != null) {
            OrdemServico ordemServico = getFormPanel().getObjeto();
            if (ordemServico != null && !Util.listNullOrEmpty(ordemServico.getItens())) {
                JanelaProgresso janela = new JanelaProgresso();

                janela.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
                // The counter update runs on a SwingWorker while a progress window is shown.
                SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

                    @Override
                    protected Boolean doInBackground() throws UnicoMensagemUsuarioException {

                        // Runs off the event thread; an exception here is kept by the worker, and
                        // since done does not call get, it does not reach the caller.
                        OrdemServicoItemCommonRN.getInstance().atualizarContadorOrdemServicoItem(
                                Contexto.getInstance().getSessao(),
                                ordemServico.getItens(),
                                ordemServico);

                        return true;
                    }

                    @Override
                    protected void done() {
                        // Hides the progress window on the event thread once the background work
                        // ends, whatever its outcome.
                        janela.setVisible(false);
                    }

                };

                // The worker starts before the window is shown, so done can hide it whenever the
                // work finishes.
                worker.execute();
                janela.setVisible(true);
            }
        }
    }

}
