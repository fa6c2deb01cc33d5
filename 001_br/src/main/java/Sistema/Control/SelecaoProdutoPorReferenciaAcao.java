/*
 * Lets the operator find a product by typing the start of its reference, shows the matches in a
 * selection panel, and hands the chosen product back to the action that opened this one.
 * setaPdvControl must run before executa, because it reads the settings and creates the panel that
 * every other method uses. Typed text goes through trataEntradaDados to mostraProdutos, which
 * fills the panel from the inherited buscar(). select() feeds getUselect with the current text, no
 * row limit and the two filters. Choosing a product, or Enter on empty input, goes through
 * seleciona, which passes the product to retorno and runs it.
 */
package Sistema.Control;

import Sistema.Model.ControleSelecaoProduto;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.InicioOperacao;
import Sistema.Terceiros.Serasa;
import Sistema.View.PainelSelecaoProduto;
import Sistema.evlarix.LancaProdutoEvlarixAcao;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.awt.event.KeyEvent;

public class SelecaoProdutoPorReferenciaAcao extends ControleSelecaoProduto implements Acao {

    private static final String MSG_PRODUTO_OK = Serasa.IIiiIiiIIiIi("");

    private PdvControl pdvControl;
    private PainelSelecaoProduto<SelecaoProdutoPorReferenciaAcao> painelSelecaoProduto;
    private boolean podeCancelar;
    private int teclaPesquisa;
    /**
     * Holds the text of the current search; it starts as the constructor argument and is replaced
     * by each non-empty entry, so select() always queries the latest text typed.
     */
    private String pesquisaInicial;
    private boolean permiteVenderTodosTiposProduto;
    private boolean vendeProdutoInativo;

    /**
     * Seleciona produto por referência. Volta para a Acao indicada ao finalizar.
     */
    public SelecaoProdutoPorReferenciaAcao(Acao acaoRetorno, String pesquisaInicial) {
        // The inherited constructor keeps acaoRetorno as the retorno field that seleciona and ESC
        // return to.
        super(acaoRetorno, false);
        this.pesquisaInicial = pesquisaInicial;
        // Cancelling is allowed from the start; it is turned off only while a typed search is
        // running.
        this.podeCancelar = true;
    }

    @Override
    public void setaPdvControl(final PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        // The function key that confirms the highlighted product comes from the PDV configuration,
        // so trataRequisicaoFuncao only reacts to that key number.
        teclaPesquisa = pdvControl.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi(""));
        // This branch-level property decides whether getUselect skips the product-type filter.
        permiteVenderTodosTiposProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 157);
        // A missing setting defaults to 0, so inactive products are filtered out unless the
        // setting is exactly 1.
        vendeProdutoInativo = pdvControl.getConfiguracao().getInt(
                ControladorReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;
        // The panel is built here rather than in the constructor, because it needs this action
        // fully set up with its PdvControl.
        painelSelecaoProduto = new PainelSelecaoProduto<>(this);
    }

    @Override
    public void executa() {

        pdvControl.getLog().escreve(Serasa.IIiiIiiIIiIi(""), ControladorReducaoZPdv.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(Serasa.IIiiIiiIIiIi(""));
        habilitaOpcoes();

        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ControladorReducaoZPdv.IIiiIiiIIiIi(""),
                20);
        pdvControl.getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
        pdvControl.mostraPainelProdutoVendido(false);

        pdvControl.ampliaPainelAreaDisplay();
        pdvControl.setaAreaDisplay(painelSelecaoProduto);
        // pesquisaInicial must not be null here; a non-empty value runs the search at once, as if
        // the operator had typed it.
        if(!pesquisaInicial.isEmpty()) {
        	trataEntradaDados(pesquisaInicial);
        }

    }

    @Override
    public void trataRequisicaoFuncao(int nr) {
        if (nr == teclaPesquisa) {
            seleciona(painelSelecaoProduto.getProdutoAtual());
        }
    }

    @Override
    public void seleciona(ProdutoPdv p) {
        if (p != null) {
            String codigo = p.getCodigo();
            // The checks are independent ifs rather than else-ifs, so the product is passed to
            // every return type that retorno matches.
            if (retorno instanceof VendaAcao) {
                ((VendaAcao) retorno).setVoltandoSelecaoProduto(true);
                ((VendaAcao) retorno).setaProduto(p.getId(), codigo);
            }
            if (retorno instanceof ConsultaPrecoAcao) {
                ((ConsultaPrecoAcao) retorno).setProdutoAtual(p);
            }
			if (retorno instanceof LancaProdutoEvlarixAcao) {
				((LancaProdutoEvlarixAcao) retorno).setCodigoProdutoDigitado(codigo);
			}
            if (retorno instanceof EditarKitAcao) {
                ((EditarKitAcao) retorno).setCodigoProdutoSelecionado(codigo);
            }
            // From standby there is no sale to return to, so a new sale operation is started and
            // retorno is replaced by a fresh VendaAcao that opens with this product's code.
            if (retorno instanceof StandbyAcao) {
                new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
                VendaAcao vendaAcao = new VendaAcao(codigo, false);
                vendaAcao.setaPdvControl(pdvControl);
                retorno = vendaAcao;
            }
        }
        // This also runs when p is null, so an empty panel simply goes back to retorno with
        // nothing passed on.
        pdvControl.restauraPainelAreaDisplay();
        pdvControl.executaAcao(retorno);
    }

    @Override
    public void trataEntradaDados(final String entrada) {
        // Empty input means confirm the highlighted product rather than search again.
        if (!entrada.isEmpty()) {
            // ESC is ignored until mostraProdutos finishes and sets the flag back to true.
            this.podeCancelar = false;
            pdvControl.limpaVisor();
            pdvControl.getPainelInfo().setaMensagem(Serasa.IIiiIiiIIiIi(""));
            pesquisaInicial = entrada;
            mostraProdutos();
        } else {
            seleciona(this.painelSelecaoProduto.getProdutoAtual());
        }
    }
    
    @Override
    public void trataRequisicaoControle(int nr) {
        switch (nr) {
            case KeyEvent.VK_DOWN:
                painelSelecaoProduto.moveParaBaixo();
                break;
            case KeyEvent.VK_UP:
                painelSelecaoProduto.moveParaCima();
                break;
            case KeyEvent.VK_ESCAPE:
                if (podeCancelar) {
                    // A pending Evlarix product entry is aborted first, so it does not stay
                    // half-finished when control goes back to it.
                    if (retorno instanceof LancaProdutoEvlarixAcao) {
                        ((LancaProdutoEvlarixAcao) retorno).abortarLancamento();
                    }
                    // The output listener is cleared before leaving, so this screen no longer
                    // receives echoed input.
                    pdvControl.getPainelEntradaSaida().setEscreveSaidaListener(null);
                    pdvControl.restauraPainelAreaDisplay();
                    pdvControl.executaAcao(retorno);
                }
                break;
        }
    }

    private void habilitaOpcoes() {
        pdvControl.getPainelMenu().habilitaOpcao(teclaPesquisa, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
    }

    private void mostraProdutos() {
        // After the list is shown, the input field is reset for another search while the results
        // stay on display.
        painelSelecaoProduto.exibeLista(buscar());
        podeCancelar = true;
        pdvControl.limpaVisor();
        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(Serasa.IIiiIiiIIiIi(""),
                20);
        pdvControl.getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    }

    @Override
    public USelect select() {
        // A limit of 0 leaves the query unlimited, and paging is done through
        // getQtdRegistroPorPagina.
        return getUselect(pesquisaInicial, permiteVenderTodosTiposProduto, vendeProdutoInativo, 0);
    }

    /**
     * Monta a consulta de produtos pelo texto de busca, filtrando tipo e situação
     * conforme os parâmetros. Um limite maior que zero restringe a quantidade de registros.
     */
    public static USelect getUselect(final String campoBusca,
    							  final boolean permiteVenderTodosTiposProduto,
    							  final boolean vendeProdutoInativo, 
    							  final int limite) {
    	// These product types are the only ones allowed when the branch does not permit selling
    	// every type.
    	final String[] mercadoriasPermitidas =  new String[] {
            TipoProduto.MERCADORIA_PARA_REVENDA.getId(),
            TipoProduto.PRODUTO_ACABADO.getId(),
            TipoProduto.SERVICOS.getId() };
    	
        USelect select = new USelect(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Serasa.IIiiIiiIIiIi("")));
        select.add(new Referencia(ControladorReducaoZPdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(Serasa.IIiiIiiIIiIi("")));
        select.add(new Referencia(Funcao.UPPER, ControladorReducaoZPdv.IIiiIiiIIiIi(""),
                Serasa.IIiiIiiIIiIi(""), new Object[0]));
        select.add(new Referencia(Funcao.UPPER, ControladorReducaoZPdv.IIiiIiiIIiIi(""),
                Serasa.IIiiIiiIIiIi(""), new Object[0]));
        select.add(new Condicao(ControladorReducaoZPdv.IIiiIiiIIiIi(""), Operador.DIFERENTE, Serasa.IIiiIiiIIiIi("")));
        // The search text is uppercased and matched as a prefix, so typing "ab" becomes a
        // starts-with test on "AB".
        select.add(new Condicao(ControladorReducaoZPdv.IIiiIiiIIiIi(""), Operador.COMECE_COM, campoBusca.toUpperCase()));
        // Conditions are added as tokens in order, so each optional block adds AND plus a balanced
        // parenthesised OR group, (column IS NULL OR column IN the allowed types), which keeps a
        // null column from excluding the product.
        if (!permiteVenderTodosTiposProduto) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Serasa.IIiiIiiIIiIi(""),
                    Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ControladorReducaoZPdv.IIiiIiiIIiIi(""), Operador.CONTIDO_EM,
                    mercadoriasPermitidas));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Same pattern for activity: the product passes if the column is null or equal to 0.
        if (!vendeProdutoInativo) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Serasa.IIiiIiiIIiIi(""),
                    Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ControladorReducaoZPdv.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // For example, limite 50 caps the result at 50 rows, while 0 or a negative value adds no
        // limit.
        if (limite > 0) {
            select.setLimit(limite);
        }
        select.add(new Ordem(Serasa.IIiiIiiIIiIi("")));
        return select;
    }

    @Override
    public int getQtdRegistroPorPagina() {
        // The page size for the selection panel is read from the PDV configuration on each call.
        return this.getPC().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
    }
}
