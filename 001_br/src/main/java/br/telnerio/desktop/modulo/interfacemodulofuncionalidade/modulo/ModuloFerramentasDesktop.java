/*
 * Maps numeric program identifiers of the tools module to either a window or a Swing action, and
 * registers the module's maintenance patches. For every known id, getPrograma sets one of janela
 * or action, leaves the other null, and passes both to getChamadaMenu. Windows are constructed
 * during the call itself. Actions only build their dialog, shut down or start work when they are
 * triggered. carregarPatchs appends PatchModel entries to a list supplied by the caller; each
 * entry has a label obtained from a helper call, and some entries name the license products they
 * apply to.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.documentosfiscais.util.GeradorCadeiaCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.ferramentas.agendamento.util.Agendador;
import br.telnerio.desktop.bdtuning.JanelaBDTuning;
import br.telnerio.desktop.configurador.ConfiguradorTransacao;
import br.telnerio.desktop.domain.ww.ConfiguracaoImpressoraWW;
import br.telnerio.desktop.importacao.JanelaImportaDataBase;
import br.telnerio.desktop.licenca.GerenciadorLicenca;
import br.telnerio.desktop.licenca.JanelaUsuariosAtivos;
import br.telnerio.desktop.modulo.cadastros.ww.ArquivoRecursoExternoWW;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.exportacao.contador.ww.ExportacaoXMLNovaTransacao;
import br.telnerio.desktop.modulo.exportacao.contador.ww.ExportacaoXMLView;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionVerificadorPK;
import br.telnerio.desktop.modulo.ferramentas.patches.AnularChavesEstrangeirasZeradas;
import br.telnerio.desktop.modulo.ferramentas.patches.ImplantacaoChaveEstrangeira;
import br.telnerio.desktop.modulo.ferramentas.patches.PatchVerificadorFK;
import br.telnerio.desktop.modulo.ferramentas.patches.ZerarVisoes;
import br.telnerio.desktop.modulo.ferramentas.relatorio.AuditoriaRelatorioView;
import br.telnerio.desktop.modulo.ferramentas.ww.BackupAgendadoTransacao;
import br.telnerio.desktop.modulo.ferramentas.ww.CaixaEmailWW;
import br.telnerio.desktop.modulo.ferramentas.ww.EventoSistemaView;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefasYodaWW;
import br.telnerio.desktop.modulo.produto.ww.ExportacaoImagemTransacao;
import br.telnerio.desktop.modulo.r2d2rest.ww.SessaoUnimobileWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.StatusServicoPdvYodaWW;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.AlterarSenha;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.ConfiguraConexao;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.PendenciaSistemaTransacao;
import br.telnerio.desktop.sistema.PreferenciasTransacao;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.sistema.SobreView;
import br.telnerio.desktop.sql.JanelaUsuarioSenhaBancoDados;
import br.telnerio.desktop.tools.EditorSQLWW;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizacaoInternetTransacao;
import br.telnerio.desktop.util.BackupTransacao;
import br.telnerio.desktop.util.ConfiguracaoBalancaTransacao;
import br.telnerio.desktop.util.ConfiguradorFontes;
import br.telnerio.desktop.util.JanelaBuscarPrograma;
import br.telnerio.desktop.util.JanelaNovidades;
import br.telnerio.desktop.util.JanelaTrocarLocalTrabalho;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.RestaurarBaseTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.wiki.ProgramaArtigoWiki;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;

public class ModuloFerramentasDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int idPrograma) throws UnicoMensagemUsuarioException {
        // At most one of these two locals is set for a given id; the one left null is still passed
        // on to getChamadaMenu.
        Janela janela = null;
        AbstractAction action = null;
        switch (idPrograma) {
            case 19:
                // Shutdown happens only when the menu action fires, not when getPrograma is
                // called. A UnicoMensagemUsuarioException goes to the common error handler instead
                // of escaping from the action.
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            SairSistema.getInstance().shutDown(true);
                        } catch (UnicoMensagemUsuarioException e1) {
                            UnicoTratamentoExcecao.tratarErro(e1);
                        }
                    }
                };
                break;
            case 507:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The password dialog receives the id of the user currently held in the
                        // shared Contexto, read at the moment the action fires.
                        new AlterarSenha(Contexto.getInstance().getUsuario().getId()).setVisible(true);
                    }
                };
                break;
            case 5002:
                action = new AbstractAction() {

                    // As with the other action cases, the About window is created on each trigger,
                    // not once per getPrograma call.
                    public void actionPerformed(ActionEvent e) {
                        new SobreView().setVisible(true);

                    }
                };
            	break;
            case 509:
                janela = new RestaurarBaseTransacao();
                break;

            case 503:
            	// With short-circuit evaluation, tarefaJaAgendada is queried only while scheduling
            	// is active. Active scheduling with the backup task already scheduled gives
            	// BackupTransacao. Inactive scheduling, or an active scheduler without that task,
            	// gives BackupAgendadoTransacao.
            	Boolean agendamentoAtivo = Agendador.isAgendamentoAtivo();
                if(!agendamentoAtivo || !Agendador.tarefaJaAgendada(Agendador.ID_TAREFA_BACKUP)) {
                	janela = new BackupAgendadoTransacao();
                }else {
                	janela = new BackupTransacao();
                }                
                break;

            case 504:
                janela = new AtualizacaoInternetTransacao();
                break;

            case 502:
                janela = new PreferenciasTransacao();
                break;

            case 144:
                janela = new ConfiguradorTransacao();
                break;

            case 528:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new ConfiguradorFontes().setVisible(true);
                    }
                };
                break;

            case 522:
                janela = new ConfiguracaoBalancaTransacao();
                break;
                               
            case 512:
                janela = new EditorSQLWW();
                break;

            case 1478:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The String result type has no real value here: the processar listener
                        // does the certificate chain generation and returns null. The processado
                        // listener then shows an information message built from two
                        // helper-supplied texts. Both listeners must be set before iniciar is
                        // called, since iniciar starts the sequence.
                        ProcessoManager<String> processoManager = new ProcessoManager<>(ControleFactory.IIiiIiiiiIIii(""), false);
                        processoManager.setProcessarListener(() -> {
                            GeradorCadeiaCertificado.gerar();
                            return null;
                        });
                        processoManager.setProcessadoListener((resposta) -> {
                            MensagemSistema.showMensagemInformacao(SenhaMagicaDialog.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
                        });
                        processoManager.iniciar();
                    }
                };
                break;

            case 508:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The license manager window is built only when the action fires, so no
                        // licence state is read while the menu is being assembled.
                        new GerenciadorLicenca().setVisible(true);
                    }
                };

                break;

            case 516:
                janela = new EventoSistemaView();
                break;

            // This id and 1000056 below sit far outside the range of the other ids but are matched
            // the same way.
            case 1000049:
                janela = new PendenciaSistemaTransacao();
                break;

            case 517:
                janela = new CaixaEmailWW();
                break;

            case 514:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new JanelaTrocarLocalTrabalho().setVisible(true);

                    }
                };
                break;
                
            case 541:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new JanelaUsuariosAtivos().setVisible(true);

                    }
                };
                break;
                
            case 1381:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new JanelaBuscarPrograma().setVisible(true);

                    }
                };
                break;
                
            case 5006:
            	action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    	ProgramaArtigoWiki.abrirAjuda();
                    }
                };
                break;
            case 5007:
                janela = new JanelaNovidades();
                break;
            case 46:
                janela = new AuditoriaRelatorioView();
                break;

            case 527:
                action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The connection settings dialog opens only when
                        // SenhaMagicaDialog.isSenhaOK() returns true; otherwise the action does
                        // nothing. setSairSistema(false) is applied before setVisible so the flag
                        // is already in place when the dialog appears.
                        if(SenhaMagicaDialog.isSenhaOK()){
                            ConfiguraConexao configuraConexao = new ConfiguraConexao();
                            configuraConexao.setSairSistema(false);
                            configuraConexao.setVisible(true);
                        }
                    }
                };
                break;
            case 142:
                janela = new ConfiguracaoImpressoraWW();
                break;
            case 539:
                janela = new SessaoUnimobileWW();
                break;
                
            case 6006:
            	janela = new StatusServicoPdvYodaWW();
                break;
            
            case 1000056:
                janela = new ExportacaoImagemTransacao();
                break;
                
            case 1457:
            	action = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new JanelaBDTuning().setVisible(true);
                    }
                };
            	break;
            case 1458:
            	janela = new ArquivoRecursoExternoWW();
            	break;	
            	
            case 1508:
            	// The same class serves two program ids and differs only in its constructor flag:
            	// false for 1508 here, true for 1509 below.
            	janela = new ExportacaoXMLNovaTransacao(false);
            	break;	
            	
            case 1509:
            	janela = new ExportacaoXMLNovaTransacao(true);
            	break;
            case 1373:
            	janela = new ExportacaoXMLView();
                break;
            case 1510:
                janela = new GerenciadorTarefasYodaWW();
                break;                
                
            // Any unlisted id leaves both janela and action null.
            default:
                janela = null;
                break;                
        }

        // For an unknown id, both of the last two arguments are null.
        return getChamadaMenu(idPrograma, janela, action);
    }

    @Override
    public void carregarPatchs(List<PatchModel> listaLocal) {
        // Each patch pairs a label text obtained from a helper call with the code that runs it.
        // The first two wrap aplicar(null) so that a UnicoMensagemUsuarioException reaches the
        // common handler instead of leaving the listener. Both are limited to the same three
        // license products.
        String str = CPTerminalProtocolo.IIiiIiiiiIIii("");
        ActionListener actionListener = evento -> {
            try {
                new ImplantacaoChaveEstrangeira().aplicar(null);
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        };
        // Entries are appended in a fixed order, nine per call. Nothing already in listaLocal is
        // inspected, so calling this twice adds duplicates.
        listaLocal.add(new PatchModel(str, actionListener, ProdutoLicenca.UNIPLUS, ProdutoLicenca.MANAGER, ProdutoLicenca.GNIO));

        String str1 = ControleFactory.IIiiIiiiiIIii("");
        ActionListener actionListener1 = evento -> {
            try {
                new AnularChavesEstrangeirasZeradas().aplicar(null);
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        };
        // Same pattern as the previous patch: a caught exception is handed to the common handler,
        // and the entry is tied to the same three products.
        listaLocal.add(new PatchModel(str1, actionListener1, ProdutoLicenca.UNIPLUS, ProdutoLicenca.MANAGER, ProdutoLicenca.GNIO));

        // These next entries pass an action object directly and give no ProdutoLicenca arguments,
        // unlike the first two and the last two.
        listaLocal.add(new PatchModel(CPTerminalProtocolo.IIiiIiiiiIIii(""), new ActionAtualizacaoInternetTransacao()));

        listaLocal.add(new PatchModel(ControleFactory.IIiiIiiiiIIii(""), new ActionVerificadorPK()));
        
        listaLocal.add(new PatchModel(CPTerminalProtocolo.IIiiIiiiiIIii(""), new PatchVerificadorFK()));

        // ZerarVisoes is passed as a Class instead of an instance, so no object of it is created
        // while the patch list is built.
        listaLocal.add(new PatchModel(ControleFactory.IIiiIiiiiIIii(""), ZerarVisoes.class)) ;
        
        listaLocal.add(new PatchModel(CPTerminalProtocolo.IIiiIiiiiIIii(""), new ActionCadastrarTempoLogarQuery())) ;
        
    	// The last two patches only open a dialog when triggered, and each is tied to a single
    	// license product.
    	String str2 = ControleFactory.IIiiIiiiiIIii("");
        ActionListener actionListener2 = evento -> {
        	new JanelaUsuarioSenhaBancoDados().setVisible(true);
        };
        listaLocal.add(new PatchModel(str2, actionListener2, ProdutoLicenca.GNIO));
        
        String str3 = CPTerminalProtocolo.IIiiIiiiiIIii("");
        ActionListener actionListener3 = evento -> {
        	new JanelaImportaDataBase().setVisible(true);
        };
        listaLocal.add(new PatchModel(str3, actionListener3, ProdutoLicenca.GNIO));
        
    }




    /**
     * Identifies this implementation as the tools module.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.FERRAMENTAS;
    }

}
