/*
 * Drives a point-of-sale product lookup screen: it configures the menu keys, reads a free-text
 * search, builds a database query through USelect and lists the matching products in
 * PainelSelecaoProduto for the user to pick from. setaPdvControl must run before executa, because
 * it creates the panel and reads the configured search key that the menu and key handlers use.
 * Typed text goes through trataEntradaDados, which stores it in pesquisaInicial; select() then
 * feeds that field, the match mode and the filters into the static getUselect. ESC returns control
 * to the calling action, but only once a search has finished displaying its results.
 */
package Sistema.Control;

import Sistema.Model.ControleSelecaoProduto;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.View.PainelSelecaoProduto;
import Sistema.View.SaldoEstoqueFilialView;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;

import tellevia.jni.FISCAL;

import java.awt.event.KeyEvent;
import java.util.List;

public class SelecaoProdutoAcao extends ControleSelecaoProduto {

  private static final String MSG_PRODUTO_OK = FISCAL.IIiiIiiIIiIi("");

  /**
   * Menu option codes compared with the key passed to trataRequisicaoFuncao; the select-product
   * key is not among them but is read from configuration in setaPdvControl.
   */
  private static final int TECLA_PAGINA_ANTERIOR = 1;

  private static final int TECLA_PROXIMA_PAGINA = 2;

  private static final int TECLA_TROCA_COMBINACAO = 5;

  private static final int TECLA_SALDO_FILIAL = 6;

  private  PainelSelecaoProduto painelSelecaoProduto;

  /**
   * Starts true so ESC works before any search; cleared while a search runs and set again in
   * exibeProdutos, so ESC is ignored until results are on screen.
   */
  private boolean podeCancelar;

  private int teclaPesquisa;
  
  private String pesquisaInicial;
  
  /**
   * Boxed so that null means the caller gave no choice; true matches the start of the text
   * (COMECE_COM), false matches anywhere (CONTEM).
   */
  private Boolean combinarInicio;

  private boolean permiteVenderTodosTiposProduto;

  private boolean vendeProdutoInativo;

  /**
   * Null or zero means no group filter, as checked by Util.longNullOuZero in getUselect.
   */
  private Long filtroIDGrupoEvlarix;

  public SelecaoProdutoAcao(final Acao retorno, String pesquisaInicial, Boolean combinarInicio) {
    // Delegates with a null group, so no group filter is applied.
    this(retorno, pesquisaInicial, combinarInicio, null);
  }
  public SelecaoProdutoAcao(final Acao retorno, String pesquisaInicial, Boolean combinarInicio, Long filtroIDGrupoEvlarix) {
    super(retorno, true);
    this.pesquisaInicial = pesquisaInicial;
    this.combinarInicio = combinarInicio;
    this.filtroIDGrupoEvlarix = filtroIDGrupoEvlarix;
    this.podeCancelar = true;
  }

  @Override
  public void setaPdvControl(final PdvControl pc) {
    // Because this key is tested first in trataRequisicaoFuncao, a configured value equal to one
    // of the constant codes would make that key select instead.
    this.teclaPesquisa = getPC().getConfiguracao().getInt(FISCAL.IIiiIiiIIiIi(""));
    // Only a caller-supplied null is resolved here; a configured 1 gives prefix matching, and any
    // other value or a missing entry (default 0) gives substring matching.
    if (combinarInicio == null) {
      combinarInicio = 
          getPC().getConfiguracao().getInt(ProcessaCfe.IIiiIiiIIiIi(""), 0) == 1;
    }
    this.permiteVenderTodosTiposProduto = 
        PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 157);
    // Inactive products are offered only when the configured value is exactly 1; the default 0
    // keeps the inactive filter in getUselect.
    this.vendeProdutoInativo = 
        getPC().getConfiguracao().getInt(FISCAL.IIiiIiiIIiIi(""), 0) == 1;
    painelSelecaoProduto = new PainelSelecaoProduto(this);
  }

  @Override
  public void executa() {
    getPC().getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), getClass().getSimpleName());
    getPC().getPainelMenu().iniciaMenu();
    getPC().getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
    habilitaOpcoes();
    getPC().getPainelEntradaSaida().
      leituraAlfanumerica(ProcessaCfe.IIiiIiiIIiIi(""), 20);
    getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    getPC().mostraPainelProdutoVendido(false);
    getPC().ampliaPainelAreaDisplay();
    getPC().setaAreaDisplay(painelSelecaoProduto);
    // A non-empty starting text triggers a search right away; an empty one leaves the screen
    // waiting for input.
    if (!pesquisaInicial.isEmpty()) {
      trataEntradaDados(pesquisaInicial);
    }
  }

  private String getTextoBotaoCombinacao() {
    if (combinarInicio) {
    	return FISCAL.IIiiIiiIIiIi("");
    }
    return ProcessaCfe.IIiiIiiIIiIi("");
  }

  @Override
  public void trataRequisicaoFuncao(final int tecla) {
    // With an empty list, getProdutoAtual may give null, and that value is passed on to seleciona
    // unchanged.
    if(tecla == teclaPesquisa) {
      seleciona(painelSelecaoProduto.getProdutoAtual());
    }
    else if (tecla == TECLA_TROCA_COMBINACAO) {
      // Flips the mode, relabels the button and writes the new mode to configuration; it takes
      // effect at the next search.
      combinarInicio = !combinarInicio;
      getPC().getPainelMenu().trocaTextoBotao(tecla, getTextoBotaoCombinacao());
      getPC().getConfiguracao().setaPropriedade(FISCAL.IIiiIiiIIiIi(""),
          combinarInicio ? ProcessaCfe.IIiiIiiIIiIi("") : FISCAL.IIiiIiiIIiIi(""));
    }
    else if (tecla == TECLA_PAGINA_ANTERIOR) {
      // Paging is done by the inherited methods, and each page goes through exibeProdutos so input
      // is re-armed afterwards.
      mostrarProdutoSW(()-> paginaAnterior(), l -> exibeProdutos(l));
    }
    else if (tecla == TECLA_PROXIMA_PAGINA) {
      mostrarProdutoSW(()-> proximaPagina(), l -> exibeProdutos(l));
    }
    else if (tecla == TECLA_SALDO_FILIAL) {
      mostrarSaldoPorFilial();
    }
  }

  @Override
  public void trataEntradaDados(final String pesquisa) {
    // An empty entry is accepted (setAceitaAlfanumericoVazio) and means "pick the highlighted
    // product" rather than "search".
    if (!pesquisa.isEmpty()) {
      podeCancelar = false;
      getPC().limpaVisor();
      getPC().getPainelInfo().setaMensagem(ProcessaCfe.IIiiIiiIIiIi(""));
      // Stored before buscar() so that any query select() builds during that call uses this text.
      pesquisaInicial = pesquisa;
      exibeProdutos(buscar());
    }
    else {
      seleciona(painelSelecaoProduto.getProdutoAtual());
    }
  }

  @Override
  public void trataRequisicaoControle(final int requisicao) {
    switch(requisicao) {
      case KeyEvent.VK_ESCAPE: {
        if(podeCancelar) {
          // A product launch in progress under LancaProdutoEvlarixAcao is aborted so it does not
          // stay half-done after ESC.
          if (retorno instanceof LancaProdutoEvlarixAcao) {
            ((LancaProdutoEvlarixAcao) retorno).abortarLancamento();
          }
          // The output listener and the enlarged display set up in executa are undone before
          // control passes back.
          getPC().getPainelEntradaSaida().setEscreveSaidaListener(null);
          getPC().restauraPainelAreaDisplay();
          getPC().executaAcao(retorno);
        }
        break;
      }
      case KeyEvent.VK_DOWN: {
        painelSelecaoProduto.moveParaBaixo();
        break;
      }
      case KeyEvent.VK_UP: {
        painelSelecaoProduto.moveParaCima();
        break;
      }
      default:
        break;
    }
  }

  private void habilitaOpcoes() {
    getPC().getPainelMenu().habilitaOpcao(TECLA_PAGINA_ANTERIOR, FISCAL.IIiiIiiIIiIi(""));
    getPC().getPainelMenu().habilitaOpcao(TECLA_PROXIMA_PAGINA, ProcessaCfe.IIiiIiiIIiIi(""));
    getPC().getPainelMenu().habilitaOpcao(teclaPesquisa, FISCAL.IIiiIiiIIiIi(""));
    getPC().getPainelMenu().habilitaOpcao(TECLA_TROCA_COMBINACAO, getTextoBotaoCombinacao());
    // The branch-stock option is enabled only when its configuration value equals 1.
    getPC().getPainelMenu().habilitaOpcao(
        TECLA_SALDO_FILIAL,
        ProcessaCfe.IIiiIiiIIiIi(""),
        (getPC().getConfiguracao().getInt(FISCAL.IIiiIiiIIiIi("")) == 1));
  }

  /**
   * Shared end point of searches and paging: it shows the list, allows ESC again and restarts the
   * text input.
   */
  private void exibeProdutos(final List<ProdutoPdv> produtos) {
    painelSelecaoProduto.exibeLista(produtos);
    podeCancelar = true;
    getPC().limpaVisor();
    getPC().getPainelEntradaSaida().
      leituraAlfanumerica(ProcessaCfe.IIiiIiiIIiIi(""), 20);
    getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
  }
  @Override
  public USelect select() {
    // A limit of 0 leaves the query unbounded.
    return getUselect(pesquisaInicial, filtroIDGrupoEvlarix, permiteVenderTodosTiposProduto, vendeProdutoInativo, combinarInicio, 0);
  }
  
  public static USelect getUselect(String pesquisaInicial, Long groupId, boolean permiteVenderTodosTiposProduto,
      boolean vendeProdutoInativo, boolean combinarInicio, int limite) {
    // Accents are stripped so the text can be compared with the column, which is wrapped in
    // REMOVER_ACENTO only when the database has the unaccent extension.
    pesquisaInicial = Util.removerAcentos(pesquisaInicial);

    final USelect uSelect = new USelect(FISCAL.IIiiIiiIIiIi(""));
    uSelect.add(new ColunaSQL(ProcessaCfe.IIiiIiiIIiIi("")));
    uSelect.add(new Referencia(FISCAL.IIiiIiiIIiIi("")));
    uSelect.add(new Referencia(ProcessaCfe.IIiiIiiIIiIi("")));
    uSelect.add(new Referencia(
        UnicoSistema.isPossuiExtensaoUnaccent()
            ? Funcao.REMOVER_ACENTO : null,
        FISCAL.IIiiIiiIIiIi(""), ProcessaCfe.IIiiIiiIIiIi("")));

    uSelect.add(new Condicao(FISCAL.IIiiIiiIIiIi(""), Operador.DIFERENTE,
      ProcessaCfe.IIiiIiiIIiIi("")));

    // For example, a groupId of null or 0L adds neither the reference nor the equality condition.
    if( !Util.longNullOuZero(groupId)) {
      uSelect.add(new Referencia(FISCAL.IIiiIiiIIiIi("")));
      uSelect.add(new Condicao(ProcessaCfe.IIiiIiiIIiIi(""), Operador.IGUAL, groupId));
    }
    
    // In restaurant mode with Evlarix active, results are further limited to rows whose flag
    // equals 1.
    if (PdvControl.getPdvControl().isRestaurante()
            && PdvControl.getPdvControl().getPdv().isModoEvlarix()) {
      uSelect.add(new Referencia(FISCAL.IIiiIiiIIiIi("")));
      uSelect.add(new Condicao(ProcessaCfe.IIiiIiiIIiIi(""), Operador.IGUAL, 1));
    }

    if (combinarInicio) {
      uSelect.add(new Condicao(FISCAL.IIiiIiiIIiIi(""), Operador.COMECE_COM, pesquisaInicial));
    }
    else {
      // In substring mode, two replacements are applied to the text before it becomes the CONTEM
      // value.
      pesquisaInicial = pesquisaInicial.replace(ProcessaCfe.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""))
          .replace(ProcessaCfe.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
      uSelect.add(new Condicao(ProcessaCfe.IIiiIiiIIiIi(""), Operador.CONTEM, pesquisaInicial));
    }

    // The parentheses keep the OR inside this clause. With both filters on, the query gets "...
    // AND (type IS NULL OR type IN (three ids)) AND (flag IS NULL OR flag = 0)".
    if (!permiteVenderTodosTiposProduto) {
      String[] tipoProduto = new String[3];
      tipoProduto[0] = TipoProduto.MERCADORIA_PARA_REVENDA.getId();
      tipoProduto[1] = TipoProduto.PRODUTO_ACABADO.getId();
      tipoProduto[2] = TipoProduto.SERVICOS.getId();
      uSelect.add(new Condicao(OperadorLogico.E));
      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
      uSelect.add(new Condicao(FISCAL.IIiiIiiIIiIi(""), Operador.IS_NULL));
      uSelect.add(new Condicao(OperadorLogico.OU));
      uSelect.add(new Condicao(ProcessaCfe.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, tipoProduto));
      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
    }
    
    // A null flag counts as active, so rows where it was never set still appear.
    if (!vendeProdutoInativo) {
      uSelect.add(new Condicao(OperadorLogico.E));
      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
      uSelect.add(new Condicao(FISCAL.IIiiIiiIIiIi(""), Operador.IS_NULL));
      uSelect.add(new Condicao(OperadorLogico.OU));
      uSelect.add(new Condicao(ProcessaCfe.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
    }
    
    filtroPorEmpresa(uSelect);
    
    // Only a positive limit is applied; zero or negative means no LIMIT.
    if (limite > 0){
      uSelect.setLimit(limite);
    }

    uSelect.add(new Ordem(FISCAL.IIiiIiiIIiIi("")));
    return uSelect;
  }
  
  private static void filtroPorEmpresa(USelect uSelect) {
    // Only when the PRODUTO_EMPRESA feature is active: an inner join keeps just the products
    // linked to the company of the session's branch.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
      uSelect.add(new Referencia(ProcessaCfe.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""), EnumJoin.INNER_JOIN,
          ProcessaCfe.IIiiIiiIIiIi("")));
      uSelect.add(new Condicao(FISCAL.IIiiIiiIIiIi(""), Operador.IGUAL,
              PdvControl.getPdvControl().getSessao().getFilial().getIdEmpresa()));
    }
  }
  
  private void mostrarSaldoPorFilial() {
    ProdutoPdv produto = painelSelecaoProduto.getProdutoAtual();
    // Nothing happens when no product is highlighted, such as on an empty list.
    if (produto == null) return;
    final SaldoEstoqueFilialView tela = new SaldoEstoqueFilialView();
    // A load failure is shown as a user message and the window is not opened.
    try {
      tela.carregar(produto.getId());
      tela.setVisible(true);
    } catch (UnicoMensagemUsuarioException e) {
      getPC().exibeMensagem(e);
    }
  }
  
  @Override
  public int getQtdRegistroPorPagina() {
    // The page size comes from configuration, with no default passed.
    return getPC().getConfiguracao().getInt(ProcessaCfe.IIiiIiiIIiIi(""));
  }
}
