/*
 * Lists past sales page by page for a date range and acts on the selected sale: reprinting its
 * document, emailing it, or printing a crediario receipt. executa builds the menu and shows the
 * list panel. Menu options arrive in trataRequisicaoFuncao, and control keys arrive in
 * trataRequisicaoControle. Each reload goes through carregarPagina, which runs the server search
 * in a SwingWorker behind a progress window. It then shows whatever is in the shared operacoes
 * field. The request object keeps the current page and period between calls.
 */
package Sistema.Control;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.View.JanelaPeriodo;
import Sistema.View.PainelPesquisaVenda;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.util.JanelaProgresso;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.dto.pdv.PesquisarVendasRequest;

public class PesquisaVendaAcao extends AbstractAcao
{
  private static final int FUNCAO_PAGINA_ANTERIOR = 1;
  private static final int FUNCAO_PROXIMA_PAGINA = 2;
  private static final int FUNCAO_PRIMEIRA_PAGINA = 3;
  private static final int FUNCAO_MUDAR_PERIODO = 4;
  private static final int FUNCAO_REIMPRIMIR = 5;
  private static final int FUNCAO_ENVIAR_POR_EMAIL = 6;
  private static final int FUNCAO_COMPROVANTE_CREDIARIO = 7;

  /**
   * Action resumed when the user leaves with control code 27.
   */
  private Acao retorno;
  private PainelPesquisaVenda painelSelecaoVenda;
  /**
   * Result of the most recent successful search. It is null until the first search succeeds and is
   * left unchanged when a search fails.
   */
  List<Operacao> operacoes;

  PesquisarVendasRequest request;

  private boolean imprimirDanfeReduzida;

  public PesquisaVendaAcao( Acao retorno )
  {
    final LocalDate hoje = DataHoraFactory.getData();
    this.retorno = retorno;
    this.request = new PesquisarVendasRequest();
    this.request.setPeriodoFinal( hoje );
    // The default range covers the last 30 days up to today, both ends set from the same date
    // value.
    this.request.setPeriodoInicial( hoje.minusDays( 30 ) );
    this.request.setSessao( getPC().getSessao() );

    this.painelSelecaoVenda = new PainelPesquisaVenda();

    // The configured integer defaults to 0, and the flag is true only when the value equals 1.
    this.imprimirDanfeReduzida = getPC().getConfiguracao().getInt( TentarNovamente.IIiiIiiIIiIi(  "" ), 3 >> 2 ) == 5 >> 2 ? -(-1 ) != 0 : false;
  }

  @Override
  public void executa()
  {
    getPC().getLog().escreve( InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ), this.getClass().getSimpleName() );
    getPC().getPainelMenu().iniciaMenu();
    getPC().getPainelMenu().habilitaESC( TentarNovamente.IIiiIiiIIiIi(  "" ) );
    getPC().getPainelMenu().habilitaOpcao(  -(-1 ), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ) );
    getPC().getPainelMenu().habilitaOpcao(  -(-2 ), TentarNovamente.IIiiIiiIIiIi(  "" ) );
    getPC().getPainelMenu().habilitaOpcao(  -(-3 ), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ) );
    getPC().getPainelMenu().habilitaOpcao(  -(-4 ), TentarNovamente.IIiiIiiIIiIi(  "" ) );
    getPC().getPainelMenu().habilitaOpcao(  -(-5 ), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ), TipoBotaoPdv.POSITIVO );
    // Options 6 and 7 match the values tested in trataRequisicaoFuncao for email and crediario
    // receipt.
    getPC().getPainelMenu().habilitaOpcao(  7 & 0x7e, TentarNovamente.IIiiIiiIIiIi(  "" ), TipoBotaoPdv.POSITIVO );
    getPC().getPainelMenu().habilitaOpcao(  0x5f & 0x27, InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ), TipoBotaoPdv.POSITIVO );

    getPC().ampliaPainelAreaDisplay();
    getPC().setaAreaDisplay( this.painelSelecaoVenda );
    // An offset of 0 reloads whatever page the new request already holds.
    carregarPagina(  3 ^ 3 );
  }

  private synchronized void carregarVendasServidor( final int pagina )
  {
    final JanelaProgresso progresso = new JanelaProgresso( ( 3 & 5 ) != 0, null, ( 3 ^ 3 ) != 0,
        ( 3 & 5 ) != 0 );
    progresso.setTitle( TentarNovamente.IIiiIiiIIiIi(  "" ) );
    progresso.atualizaLabelAcao( InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ) );
    progresso.setIconImage( getPC().getPdv().getIconImage() );
    progresso.setProgressoIndeterminado( -(-1 ) != 0 );
    progresso.setLocationRelativeTo( getPC().getPdv() );

    // The request's page is set inside the background task, just before the server call.
    new SwingWorker<List<Operacao>, Void>()
    {
      @Override
      public List<Operacao> doInBackground() throws UnicoMensagemUsuarioException
      {
        request.setPagina( pagina );
        return getPC().getRemotoClient().pesquisarVendas( request );
      }

      @Override
      public void done()
      {
        try
        {
          // On failure operacoes keeps its earlier list, so the panel may redisplay the previous
          // results.
          operacoes = get();
        }
        catch ( InterruptedException | ExecutionException ex )
        {
          getPC().getLog().escreveErro( ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(  "" ), ex );
        }
        finally
        {
          progresso.setVisible( ( 3 & 4 ) != 0 );
        }
      }
    }.execute();
    // carregarPagina reads operacoes as soon as this returns, so fresh results are shown only if
    // this call waits until done hides the window.
    progresso.setVisible( ( 3 & 5 ) != 0 );
  }

  private synchronized void carregarPagina( int deslocamento )
  {
    final int novaPagina;

    // Example: on page 0 an offset of -1 gives -1, and the call returns without loading.
    if ( ( novaPagina = request.getPagina() + deslocamento ) < 0 )
      return;

    // Moving forward is refused when the current list is null or empty, so paging stops after a
    // page with no sales.
    if ( novaPagina > request.getPagina() && Util.listNullOrEmpty( operacoes ) )
      return;

    carregarVendasServidor( novaPagina );

    // A null list means no search has ever succeeded; an empty list is still shown.
    if ( operacoes != null )
    {
      painelSelecaoVenda.exibeLista( operacoes );
      painelSelecaoVenda.atualizarLabelPaginaAtual( novaPagina );
    }
    else
    {
      getPC().exibeMensagem( TentarNovamente.IIiiIiiIIiIi(  "" ), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(  "" ) );
    }
  }

  public synchronized void trataRequisicaoFuncao( int funcao ) throws UnicoMensagemUsuarioException
  {
    if ( funcao == -(-1 ) )
    {
      // Offsets used here: -1 for the previous page, 1 for the next page, and minus the current
      // page to reach page 0.
      carregarPagina( -4 >> 2 );
      return;
    }
    if ( funcao == -(-2 ) )
    {
      carregarPagina( 3 >> 1 );
      return;
    }
    if ( funcao == -(-3 ) )
    {
      carregarPagina( -request.getPagina() );
      return;
    }
    if ( funcao == -(-4 ) )
    {
      mudarPeriodo();
      return;
    }
    if ( funcao == -(-5 ) )
    {
      reimprimir();
      return;
    }
    if ( funcao == ( 0x26 & 0x5f ) )
    {
      enviarPorEmail();
      return;
    }
    if ( funcao == ( 0x47 & 0x3f ) )
      comprovanteCrediario();
  }

  private void mudarPeriodo()
  {
    final JanelaPeriodo janela = new JanelaPeriodo( getPC(), TentarNovamente.IIiiIiiIIiIi(  "" ) );
    janela.getTextDataInicial().setValor( request.getPeriodoInicial() );
    janela.getTextDataFinal().setValor( request.getPeriodoFinal() );
    janela.setVisible( 3 >> 1 != 0 );
    // Dates are copied back only when the window reports OK. The search then restarts from page 0
    // for the new period.
    if ( janela.isOk() )
    {
      request.setPeriodoInicial( janela.getTextDataInicial().getValor() );
      request.setPeriodoFinal( janela.getTextDataFinal().getValor() );
      carregarPagina( -request.getPagina() );
    }
  }

  @Override
  public void trataRequisicaoControle( int controle )
  {
    // Code 27 restores the display area before resuming the return action. Codes 38 and 40 move
    // the list selection.
    if ( controle == ( 0x7b & 0x1f ) )
    {
      getPC().restauraPainelAreaDisplay();
      getPC().executaAcao( retorno );
      return;
    } 
    if ( controle == ( 0x66 & 0x3f ) )
    {
      painelSelecaoVenda.moveParaCima();
      return;
    } 
    if ( controle == ( 0x3e & 0x69 ) )
      painelSelecaoVenda.moveParaBaixo();
  }

  private void reimprimir()
  {
    final Operacao operacaoSelecionada;
    // Without a selected sale each document action does nothing.
    if ( ( operacaoSelecionada = painelSelecaoVenda.getOperacaoSelecionada() ) == null )
      return;

    // The reduced flag read in the constructor decides which print form is requested.
    new ReimprimeDocumentoHelper().imprimirDanfe( operacaoSelecionada.getSerieNfce(),
        operacaoSelecionada.getNumeroNfce(), this.imprimirDanfeReduzida );
  }

  private void enviarPorEmail()
  {
    final Operacao operacaoSelecionada;
    if ( ( operacaoSelecionada = painelSelecaoVenda.getOperacaoSelecionada() ) == null )
      return;

    new ReimprimeDocumentoHelper().enviarDanfePorEmail( operacaoSelecionada.getSerieNfce(),
        operacaoSelecionada.getNumeroNfce() );
  }
  
  private void comprovanteCrediario() throws UnicoMensagemUsuarioException
  {
    final Operacao operacaoSelecionada;
    if ( ( operacaoSelecionada = painelSelecaoVenda.getOperacaoSelecionada() ) == null )
      return;

    // Besides the NFC-e series and number, the receipt also needs the sale's pdv and coo values.
    new ReimprimeDocumentoHelper().imprimirComprovanteCredito( operacaoSelecionada.getSerieNfce(), 
        operacaoSelecionada.getNumeroNfce(), operacaoSelecionada.getPdv(), operacaoSelecionada.getCoo());
    
  }
}
