/*
 * Swing transaction window for editing a filial record, built on JanelaTransacao with a FilialView
 * form and FilialRN as its business rule. setIdBinding loads the record and fills the view's
 * related lists: state inscriptions, signatories, CPOM cities, fiscal parameters, Simples Nacional
 * tables and IBS/CBS classifications. getObjeto copies those lists back from the view into the
 * Filial before saving. gravarObjeto stores the id returned by FilialRN in idFilialGravada, and
 * depoisGravar relies on that id to save the fiscal parameters. An optional button copies one
 * filial's price formations onto products in a background SwingWorker.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.FilialCidadeCPOMCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCsosnSNCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCstPisCofinsSNCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialParametroFiscalRN;
import br.telnerio.commons.domain.regranegocio.FilialTabelaSimplesNacionalCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialTabelaSimplesNacionalServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialTributacaoPafSNCommonRN;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.InscricaoEstadualContribuinteSubstitutoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.SignatarioRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.FilialClassificacaoTributariaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.licenca.JanelaEscolherFilial;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.RecursoExternoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The form type is FilialView, so getFormPanel() already returns the view's own accessors; the
 * explicit casts further down are redundant but harmless.
 */
public class FilialTransacao extends JanelaTransacao<FilialView>
{
    /**
     * Created lazily by its getter and placed on the button panel only by the constructor that
     * receives a mode, and only when that constructor's conditions hold.
     */
    private UnicoButton botaoReplicarPrecosParaProduto;
    /**
     * When true, the saved filial is flagged through setGravadoAoIncluirLicenca, the license check
     * is skipped, an information message follows validation, the state combo is enabled and the
     * Simples Nacional tab is disabled.
     */
    private boolean     abertoEmDialog;
    /**
     * Passed to FilialView; when it equals NFSE_NACIONAL, setIdBinding does not load the CPOM city
     * table.
     */
    private final ModeloNfse modeloNfse;
    /**
     * Holds the id returned by FilialRN.gravar in gravarObjeto, so depoisGravar can attach the
     * fiscal parameters to the record that was just written.
     */
    private Long idFilialGravada;

    /**
     * Builds the form in the superclass default mode and records the dialog flag that later
     * changes validation and license checks.
     */
    public FilialTransacao( final String chave, final String titulo, final boolean abertoEmDialog, final ModeloNfse modeloNfse )
        throws UnicoMensagemUsuarioException
    {
        super( chave, titulo );
        this.abertoEmDialog = abertoEmDialog;
        this.modeloNfse = modeloNfse;
        setTransacaoImprimivel( true );
        setFormPanel( new FilialView( modeloNfse ) );

        setRegraNegocio( FilialRN.getInstance() );

        // Without a key the window is shown at once with a null id, so setIdBinding decides what
        // to load, falling back to the context filial where a filial is in context.
        if ( chave == null )
        {
            eventoExibirTransacao();
            setIdBinding( null );
        }
        // The state combo is editable only under a demonstration license or when opened as a
        // dialog; in every other case the state cannot be changed from this screen.
        getFormPanel().getComboEstado().setEnabled(
            LicencaManager.getInstance().isDemonstracao() || abertoEmDialog );

        // Disables the Simples Nacional rates tab in dialog mode and enables it otherwise.
        getFormPanel().enableTabAliquotaSimplesNacional( !abertoEmDialog);
    }

    /**
     * Same setup as the other constructor but with an explicit mode; only this constructor can add
     * the price-copy button.
     */
    public FilialTransacao( final String chave, final String titulo, final int modo, final boolean abertoEmDialog, final ModeloNfse modeloNfse )
        throws UnicoMensagemUsuarioException
    {
        super( chave, titulo, modo );
        this.modeloNfse = modeloNfse;
        setTransacaoImprimivel( true );
        setFormPanel( new FilialView( modeloNfse ) );

        setRegraNegocio( FilialRN.getInstance() );

        if ( chave == null )
        {
            eventoExibirTransacao();
            setIdBinding( null );
        }

        getFormPanel().getComboEstado().setEnabled(
            LicencaManager.getInstance().isDemonstracao() || abertoEmDialog );

        getFormPanel().enableTabAliquotaSimplesNacional( !abertoEmDialog);

        // The button and its F7 shortcut appear only when neither GESTAO_CUSTO_PRECO nor
        // PRECO_POR_FILIAL is active and more than one filial exists. With a single filial the
        // list size is 1 and the button is left out.
        if ( !FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.GESTAO_CUSTO_PRECO )
            && !FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.PRECO_POR_FILIAL )
            && FilialRN.getInstance().getTodasFiliaisApenasCodigoNome().size() > 1 )
        {
            // BOTAO COPIAR PRECOS
            getPanelBotoes().addBotaoAcao( getbotaoReplicarPrecosParaProduto() );
            // F7 runs the same listener as a click, so both paths go through the confirmation
            // question.
            configuraTeclaAtalho( KeyEvent.VK_F7, getbotaoReplicarPrecosParaProduto().getActionPerformed() );
        }
    }

    /**
     * Runs the screen's extra validations before the superclass checks; any exception thrown here
     * stops the save.
     */
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException
    {
        // The extra checks run only in modes 0 and 1; other modes go straight to the superclass
        // check below.
        if ( getModo() == 1 || getModo() == 0 )
        {
            Filial fil = (Filial) getObjeto();
            if ( fil != null )
            {
                // Checks IBPT data for the filial being saved before any pricing rule is applied.
                RecursoExternoUtil.verificarIBPTPorFilial( fil );

                if ( FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.PRECIFICAO )
                    || FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.GESTAO_CUSTO_PRECO ) )
                {
                    // The pricing mode is read as a string property of the context filial, not of
                    // the filial being edited, and compared with the enum ids converted to text.
                    String idTipoMarkup =
                        PropriedadeRN
                            .getInstance().getPropriedadeString( Contexto.getInstance().getFilial(), 203 );
                    if ( ModoCalculoPreco.MARKUP.getId().toString().equals( idTipoMarkup ) )
                    {
                        // Rejects a minimum markup above a positive maximum. For example, minimum
                        // 40 with maximum 30 throws; a maximum of 0 skips the check, so any
                        // minimum passes.
                        if ( fil.getPercentualMarkupMaximo().compareTo( BigDecimal.ZERO ) > 0
                            && fil.getPercentualMarkupMinimo().compareTo( fil.getPercentualMarkupMaximo() ) > 0 )
                            throw new UnicoMensagemUsuarioException( ConsultaPreco.IIiiIiiiiIIii( "" ),
                                                                     CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) );
                    }
                    // Same rule applied to gross profit when the margin-of-contribution mode is
                    // set: minimum 25 with maximum 20 throws, while a maximum of 0 accepts any
                    // minimum.
                    if ( ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals( idTipoMarkup ) )
                    {
                        if ( fil.getLucroBrutoMaximo().compareTo( BigDecimal.ZERO ) > 0 && fil.getLucroBrutoMinimo().compareTo( fil.getLucroBrutoMaximo() ) > 0 )
                            throw new UnicoMensagemUsuarioException( ConsultaPreco.IIiiIiiiiIIii( "" ),
                                                                     CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) );
                    }
                }

                // GS1 data is loaded for filials with the FILIAL indicator before saving; unlike
                // setIdBinding, this path does not check the GS1 feature.
                if ( IndicadorFilial.FILIAL.equals( (fil.getIndicadorFilial() ) ) )
                {
                    FilialRN.getInstance().carregaDadosGS1( fil );
                }

                // In dialog mode an information message is shown after the checks pass and before
                // the superclass validation runs.
                if ( abertoEmDialog )
                {
                    MensagemSistema.showMensagemInformacao( ConsultaPreco.IIiiIiiiiIIii( "" ), CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) );
                }
            }
        }
        // Called in every mode, so the superclass validation still applies when the extra checks
        // are skipped.
        super.verificaGravar();
    }

    /**
     * After the superclass save, reloads the filial the session points to and refreshes the
     * context with it; nothing is refreshed when no session is given.
     */
    @Override
    protected void grava( Sessao opSessao ) throws UnicoMensagemUsuarioException
    {
        super.grava( opSessao );
        
        if( opSessao != null )
        {
            atualizaContextoFilial( FilialRN.getInstance().buscarPorId( opSessao.getIdFilial() ) );
        }
        
    }    

    /**
     * Writes the filial through FilialRN with true as the third argument and keeps the returned id
     * for depoisGravar.
     */
    @Override
    protected void gravarObjeto( final int modo, final AbstractPojo pojo, Sessao sessao )
        throws UnicoMensagemUsuarioException
    {
        final Filial filial = (Filial) pojo;
        // The saved record carries whether it was created from the dialog.
        filial.setGravadoAoIncluirLicenca( abertoEmDialog );
        idFilialGravada = FilialRN.getInstance().gravar( modo, filial, true, sessao );
    }
    
    /**
     * Loads the record lazily by id; the object received must be a Long.
     */
    @Override
    protected AbstractPojo buscarObjeto( final Object obj )
    {
        return getRegraNegocio().buscarPorIdLazy( (Long) obj );
    }

    /**
     * Binds the record id, then fills the view's related lists and controls from the stored
     * filial.
     */
    @Override
    public void setIdBinding( Object o ) throws UnicoMensagemUsuarioException
    {
        // In mode 1 a null id with a filial in context binds the context filial's id, so that mode
        // always edits the current filial when no id is given.
        if ( getModo() == 1 && o == null && Contexto.getInstance().getFilial() != null )
        {
            super.setIdBinding( Contexto.getInstance().getFilial().getId() );
        }
        else
        {
            super.setIdBinding( o );
        }

        // Decides whether the order number field can be edited; it stays false unless the owning
        // company uses decentralized SPED accounting.
        boolean gestaoCsosnTipoIndicadorPropriedade = false;
        // The id must be a Long or null; any other type fails this cast.
        Long idFilial = (Long) o;
        Object idFilialBusca = idFilial;

        // The lookup falls back to the context filial in every mode, while the binding above falls
        // back only in mode 1.
        if ( idFilialBusca == null && Contexto.getInstance().getFilial() != null )
        {
            idFilialBusca = Contexto.getInstance().getFilial().getId();
        }

        if ( idFilialBusca != null )
        {
            Filial filial = FilialRN.getInstance().buscarPorIdLazy( (Long) idFilialBusca );

            // Inscriptions, signatories and the company check load only in modes 1 and 2.
            if ( getModo() == 1 || getModo() == 2 )
            {
                ((FilialView)getFormPanel()).setInscricoes( InscricaoEstadualContribuinteSubstitutoRN.getInstance().buscaListaPorFilial( (Long) idFilialBusca ) );
                ((FilialView)getFormPanel()).setSignatarios( SignatarioRN.getInstance().buscaPorIdFilial( (Long) idFilialBusca ) );
                
                // Numero de ordem editavel apenas quando a empresa tem contabilizacao SPED descentralizada
                if ( filial != null && filial.getIdEmpresa() != null && !filial.getIdEmpresa().equals( 0L ) )
                {
                    // A company id of 0 is treated like a missing company, so the order number
                    // stays disabled.
                    Empresa empresa = EmpresaRN.getInstance().buscarPorId( filial.getIdEmpresa() );
                    if (empresa != null && TipoContabilizacaoSped.DESCENTRALIZADA.equals( empresa.getTipoContabilizacaoSped() ) )
                    {
                        gestaoCsosnTipoIndicadorPropriedade = true;
                    }
                }                
            }
            // The form fields below are filled in every mode except 0, and only when the record
            // was found.
            if ( ( getModo() != 0 ) && filial != null )
            {
                
                // GS1 data is loaded only when the GS1 feature is active and the indicator is
                // FILIAL; the prefix and sequence fields are filled either way.
                if ( FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.GS1 )
                    && IndicadorFilial.FILIAL.equals( ( filial.getIndicadorFilial() ) ) )
                {
                    FilialRN.getInstance().carregaDadosGS1( filial );
                }

                getFormPanel().getEditPrefixoGs1().setValor( filial.getPrefixoGS1() );
                getFormPanel().getEditSequenciaGs1().setValor( filial.getSequenciaGS1() );

                // Chooses the mask by comparing descriptions: when the filial's phone type matches
                // the TELEFONE description the short mask is used, and any other type gets the
                // nine-digit mask.
                TipoMascara formatoTelefone = TipoMascara.TELEFONE.getDescricao().equals( filial.getTipoTelefone().getDescricao() ) ? TipoMascara.TELEFONE : TipoMascara.TELEFONE_9_DIGITOS;
                getFormPanel().getTxtFone().setMascara( formatoTelefone.getId(), false );
                getFormPanel().getTxtFone().setValor( filial.getTelefone() );
                // The tooltip follows the same choice, so mask and hint stay consistent.
                getFormPanel().getTxtFone().setDica( formatoTelefone.getDescricao().equals( TipoTelefone.TELEFONE.getDescricao() ) ? ConsultaPreco.IIiiIiiiiIIii( "" )
                    : CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) );

                // The box is checked when the inactive id is greater than 0; a null value leaves
                // the box as it was.
                if ( filial.getInativo() != null )
                {
                    getFormPanel().getChkInativo().setSelected(
                        filial.getInativo().getId().intValue() > 0 ? true : false );
                }

                // CPOM cities load only under an NFS-e license when the NFS-e model is not the
                // national one, and the table is then told to repaint.
                if ( LicencaManager.getInstance().isNfse() && !ModeloNfse.NFSE_NACIONAL.equals(modeloNfse))
                {
                    ((FilialView)getFormPanel()).getTableCidadesCPOM().setFonteDados(
                        FilialCidadeCPOMCommonRN.getInstance().buscarListaCidadesPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableCidadesCPOM().fireTableDataChanged();
                }

                ((FilialView)getFormPanel()).getTableParametrosFiscais().setFonteDados(
                    FilialParametroFiscalRN.getInstance().buscarListaPorFilial( filial.getId() ) );

                // The five Simples Nacional tables are reloaded only for Simples Nacional filials;
                // for other regimes they are not touched here, yet getObjeto still copies all five
                // back.
                if ( TipoEnquadramentoFilial.SIMPLESNACIONAL.equals( filial.getTipoEnquadramento() ) )
                {
                    ((FilialView)getFormPanel()).getTableAliquotasSimplesNacional().setFonteDados(
                        FilialTabelaSimplesNacionalCommonRN.getInstance().buscarListaPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableAliquotasSimplesNacional().fireTableDataChanged();

                    ((FilialView)getFormPanel()).getTableAliquotasSimplesNacionalServico().setFonteDados(
                        FilialTabelaSimplesNacionalServicoCommonRN.getInstance().buscarListaPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableAliquotasSimplesNacionalServico().fireTableDataChanged();

                    ((FilialView)getFormPanel()).getTableCstPisCofins().setFonteDados(
                        FilialCstPisCofinsSNCommonRN.getInstance().buscarListaPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableCstPisCofins().fireTableDataChanged();

                    ((FilialView)getFormPanel()).getTableCsosn().setFonteDados(
                        FilialCsosnSNCommonRN.getInstance().buscarListaPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableCsosn().fireTableDataChanged();

                    ((FilialView)getFormPanel()).getTableTributacaoPaf().setFonteDados(
                        FilialTributacaoPafSNCommonRN.getInstance().buscarListaPorFilial( filial.getId() ) );
                    ((FilialView)getFormPanel()).getTableTributacaoPaf().fireTableDataChanged();

                }
                
                // IBS - CBS
                if( Contexto.getInstance().getUsuario() != null )
                {
                    // IBS/CBS classifications load only when a user is in context; getObjeto reads
                    // them back under the same condition.
                    getFormPanel().getPanelIbsCbs().setListaClassificacaoTributaria( FilialClassificacaoTributariaRN.getInstance().buscarPorIdFilial( filial.getId() ) );
                }
            }
        }


        // Copied into a final local so the lambda can capture it.
        final boolean gestaoIndicaCsosn = gestaoCsosnTipoIndicadorPropriedade;
        // The enable state is queued on the event thread, so it is applied after events already
        // waiting there.
        SwingUtilities.invokeLater(() -> 
        {
            getFormPanel().getEditNumeroOrdem().setEnabled( gestaoIndicaCsosn );
            getFormPanel().getBotaoIncrementaNumeroOrdem().setEnabled( gestaoIndicaCsosn );
        });        
    }

    /**
     * Takes the superclass object and adds to it the values the form panel keeps outside plain
     * field binding.
     */
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException
    {
        final Filial filial = (Filial) super.getObjeto();

        if ( filial != null )
        {
            // Inscriptions and signatories are always replaced with the lists held by the view.
            filial.setInscricoesEstaduaisSubstituto( ((FilialView)getFormPanel()).getInscricoesSubstituto() );
            filial.setSignatarios( ((FilialView)getFormPanel()).getSignatarios() );

            // The checkbox always sets the inactive flag, so an unchecked box writes NAO even when
            // the stored value was null.
            if ( getFormPanel().getChkInativo().isSelected() )
            {
                filial.setInativo( InativoFilial.SIM );
            }
            else
            {
                filial.setInativo( InativoFilial.NAO );
            }
            // CPOM cities are copied back whenever the NFS-e license is active.
            if ( LicencaManager.getInstance().isNfse() )
            {
                filial.setListaCidadesCPOM( ((FilialView)getFormPanel()).getTableCidadesCPOM().getFonteDados() );
            }

            // These lists are copied whatever the tax regime, so they carry whatever the view
            // tables currently hold.
            filial.setListaAliquotaSimplesNacional( ((FilialView)getFormPanel()).getTableAliquotasSimplesNacional().getFonteDados() );
            filial.setListaAliquotaSimplesNacionalServico( ((FilialView)getFormPanel()).getTableAliquotasSimplesNacionalServico().getFonteDados() );
            filial.setListaCstPisCofins( ((FilialView)getFormPanel()).getTableCstPisCofins().getFonteDados() );
            filial.setListaCsosn( ((FilialView)getFormPanel()).getTableCsosn().getFonteDados() );
            filial.setListaTributacaoPaf( ((FilialView)getFormPanel()).getTableTributacaoPaf().getFonteDados() );

            // IBS - CBS
            if( Contexto.getInstance().getUsuario() != null )
            {
                // Filled only when a user is in context, matching the condition used when loading.
                filial.setListaClassificacaoTributariaIbsCbs( getFormPanel().getPanelIbsCbs().getListaClassificacaoTributaria() );
            }            
            
        }

        return filial;
    }

    /**
     * Creates the button once and attaches its listener; later calls return the same instance.
     */
    public UnicoButton getbotaoReplicarPrecosParaProduto()
    {
        if ( botaoReplicarPrecosParaProduto == null )
        {
            botaoReplicarPrecosParaProduto =
                new UnicoButton( ConsultaPreco.IIiiIiiiiIIii( "" ), CompatibilidadeMacOs.IIiiIiiiiIIii( "" ), IconesFactory.Botoes.PROCESSAR );
            botaoReplicarPrecosParaProduto.setNomeAcao( ConsultaPreco.IIiiIiiiiIIii( "" ) );
            botaoReplicarPrecosParaProduto.addActionListener( ( ActionEvent ae ) ->
            {
                // The current context filial is the default source of prices.
                Long idFilialCopiar = Contexto.getInstance().getFilial().getId();
                if ( MensagemSistema.showMensagemPerguntaYESNO( ConsultaPreco.IIiiIiiiiIIii( "" ),
                                                                CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) ) == JOptionPane.YES_OPTION )
                {
                    // A null or zero id cancels the copy and shows an information message instead.
                    if ( !Util.longNullOuZero( idFilialCopiar ) )
                    {
                        List<Filial> listaFiliais = FilialRN.getInstance().getTodasFiliaisApenasCodigoNome();
                        // With at most one filial the current one is the source; otherwise the
                        // user picks one, and the copy runs only after OK with a non-null choice.
                        if ( listaFiliais.size() <= 1 )
                        {
                            replicarFormacaoPrecoParaProduto( idFilialCopiar );
                        }
                        else
                        {
                            JanelaEscolherFilial janela = new JanelaEscolherFilial();
                            janela.getTable().setFonteDados( listaFiliais );
                            janela.setTitle( ConsultaPreco.IIiiIiiiiIIii( "" ) );
                            janela.setVisible( true );

                            Filial filialRetorno = null;
                            boolean ret = janela.isOk();
                            if ( ret )
                            {
                                filialRetorno = janela.getFilial();
                                if ( filialRetorno != null )
                                {
                                    replicarFormacaoPrecoParaProduto( filialRetorno.getId() );
                                }
                            }
                        }
                    }
                    else
                    {
                        MensagemSistema.showMensagemInformacao( CompatibilidadeMacOs.IIiiIiiiiIIii( "" ),
                                                                ConsultaPreco.IIiiIiiiiIIii( "" ) );
                    }
                }
            } );
        }
        return botaoReplicarPrecosParaProduto;
    }

    /**
     * Applies every price formation of the given filial to its products on a background thread
     * while a progress window is shown.
     */
    private void replicarFormacaoPrecoParaProduto( final Long idFilialParaCopiar )
    {
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle( CompatibilidadeMacOs.IIiiIiiiiIIii( "" ) );
        progresso.getProgressBar().setStringPainted( true );
        // A determinate bar is used so the loop can report its position item by item.
        progresso.getProgressBar().setIndeterminate( false );

        // The worker returns true on success and throws a user message exception when there is
        // nothing to copy.
        SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>()
        {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException
            {
                progresso.atualizaTitulo( LogCampoItem.IIiiIiiiiIIii( "" ) );
                // Starts with a maximum of 2 and resets it to the list size once the formations
                // are loaded.
                progresso.getProgressBar().setMaximum( 2 );
                int progressoAtual = 0;

                List<FormacaoPrecoProduto> listaProdutosFilialDe = new ArrayList<>();
                // A null or zero id leaves the list empty, which leads to the exception below.
                if ( !Util.longNullOuZero( idFilialParaCopiar ) )
                {
                    listaProdutosFilialDe = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorFilial( idFilialParaCopiar );
                }

                if ( !Util.listNullOrEmpty( listaProdutosFilialDe ) )
                {
                    progresso.getProgressBar().setMaximum( listaProdutosFilialDe.size() );
                    progresso.atualizaTitulo( TemaCorUtil.IIiiIiiiiIIii( "" ) );
                    // The value is set before each item. With 3 formations the bar shows 0, 1 and
                    // 2 against a maximum of 3.
                    for ( FormacaoPrecoProduto formacaoPreco : listaProdutosFilialDe )
                    {
                        progresso.getProgressBar().setValue( progressoAtual++ );

                        // Atualiza o produto a partir da formacao de preco da filial selecionada
                        ProdutoRN.getInstance().atualizaProdutoComFormacaoPreco( 
                            Contexto.getInstance().getSessao(), formacaoPreco, null, true );
                    }

                    // Auditing is switched on after the loop finishes.
                    ConnectionSql.setUtilizaAuditoria( true, LogCampoItem.IIiiIiiiiIIii( "" ) );

                    // The progress window is hidden before the success message, so the two are
                    // never shown together.
                    progresso.setVisible( false );
                    MensagemSistema.showMensagemInformacao( TemaCorUtil.IIiiIiiiiIIii( "" ),
                                                            LogCampoItem.IIiiIiiiiIIii( "" ) );

                }
                else
                {
                    // An empty list of source formations ends the worker with this exception
                    // instead of a result.
                    throw new UnicoMensagemUsuarioException( TemaCorUtil.IIiiIiiiiIIii( "" ),
                                                             LogCampoItem.IIiiIiiiiIIii( "" ) );
                }
                return true;
            }
        };
        // The worker starts before the progress window is made visible.
        swingWorker.execute();
        progresso.setVisible( true );
    }

    /**
     * The license check is skipped in dialog mode.
     */
    @Override
    protected void verificaLicenca()
    {
        if ( !abertoEmDialog )
        {
            super.verificaLicenca();
        }
    }

    /**
     * Releasing the window also destroys the national NFS-e instance held by NfseManagerView.
     */
    @Override
    public void liberarJanela() {
        super.liberarJanela();
        NfseManagerView.getInstance().destroiInstanciaNfseNacional();
    }

    
    /**
     * Fiscal parameters are saved in every mode except 2, under the id that gravarObjeto stored.
     * The superclass post-save step runs afterwards.
     */
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException
    {
        if( getModo() != 2 )
        {
            FilialParametroFiscalRN.getInstance().gravarParametros( Contexto.getInstance().getSessao(), idFilialGravada, getFormPanel().getTableParametrosFiscais().getFonteDados() );
        }
        super.depoisGravar();
    }

}
