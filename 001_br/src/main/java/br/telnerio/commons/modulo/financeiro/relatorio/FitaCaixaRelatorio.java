/*
 * Builds a cash-register tape report for one branch. It loads fiscal coupon operations and their
 * payment finalizers from the database, can attach the sold items, then sorts the operations and
 * prints them through UViewer. getRelatorio copies the filters into fields that both query methods
 * and the parameter header read, so it must run before them. getCuponsFiscais fills mapOperacoes
 * keyed by operation id, and getItensCupom attaches items only to ids already in that map, which
 * is why coupons are loaded first. imprimirRelatorio writes one row per finalizer of each
 * operation, followed by a nested item block when the operation has items.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report driven by instance state: the filters stored by getRelatorio and the operations
 * accumulated by the two query methods.
 */
public class FitaCaixaRelatorio extends AbstractRelatorio
{
    /**
     * Operations keyed by the id read from each coupon row. A HashMap has no defined iteration
     * order, so imprimirRelatorio copies and sorts the values before printing.
     */
    private Map<Long, OperacaoFitaCaixa> mapOperacoes = new HashMap<>();
    
    /**
     * Optional period bounds; a null bound adds no date condition to either query.
     */
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    /**
     * Branch filter. It is dereferenced unconditionally in both queries and in the parameter
     * header, so it must not be null.
     */
    private Filial    filial;
    /**
     * Optional user filter; null means every user and also omits the user parameter line.
     */
    private Usuario   usuario;
    /**
     * PDV filter; only values above zero restrict the queries and print a parameter, so zero or a
     * negative value means all PDVs.
     */
    private int       pdv;
    
    /**
     * Stores the filters, loads coupon operations, loads items only when itens is true, and
     * returns the rendered Remessa. The item step must follow the coupon step because items are
     * matched against operations already in mapOperacoes.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, Filial filial, LocalDate periodoInicial, LocalDate periodoFinal, Usuario usuario, int pdv, boolean itens) throws UnicoMensagemUsuarioException
    {
        this.periodoInicial = periodoInicial;
        this.periodoFinal   = periodoFinal;
        this.filial         = filial;
        this.usuario        = usuario;
        this.pdv            = pdv;
        
        // Must run before getItensCupom, which drops any item whose operation id is not yet in the
        // map.
        this.getCuponsFiscais();
        
        // Without items each operation prints only its finalizer rows and no nested block.
        if (itens)
        {
            this.getItensCupom();
        }
        
        // Reads only mapOperacoes and the filter fields set above.
        return this.imprimirRelatorio(saida);
    }
    
    /**
     * Sorts the collected operations, writes the parameters and the 13 column titles, then emits
     * the rows. An empty map still yields a report with header and titles only.
     */
    private Remessa imprimirRelatorio(SaidaRelatorio saida) throws UnicoMensagemUsuarioException
    {
        List<OperacaoFitaCaixa> list;
        
        // The two key arrays are allocated once and refilled on every comparison instead of being
        // created per call.
        Comparable[] comparable1 = new Comparable[3];
        Comparable[] comparable2 = new Comparable[3];
        
        (list = new ArrayList<OperacaoFitaCaixa>(this.mapOperacoes.values())).sort((a, b) ->
        {
            // Each operation is compared as the triple usuario, data, id through
            // Util.compararObjetos. Ids are the map keys, so no two operations share the same
            // triple.
            comparable1[0] = a.getUsuario();
            comparable1[1] = a.getData();
            comparable1[2] = a.getId();
            
            comparable2[0] = b.getUsuario();
            comparable2[1] = b.getData();
            comparable2[2] = b.getId();
            return Util.compararObjetos(comparable1, comparable2);
        });
        
        // The 13 widths match the 13 titles written below and the 13 columns that every row in
        // escreverOperacoes writes. Adding a column means changing all three places.
        UViewer viewer = new UViewer(saida,
                                     DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), 
                                     new int[] { 10, 15, 15, 15, 20, 20, 15, 15, 15, 15, 10, 20, 15 });
        
        // Font and landscape orientation are set before inicioRelatorio starts the output.
        viewer.setFonte(new Font(Font.HELVETICA, 7.0F, Font.NORMAL));
        viewer.setPaisagem(true);
        viewer.inicioRelatorio();
        // Parameters go out before the title block opens.
        this.escreveParametros(viewer);
        viewer.inicioTitulo();
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("",true);
        viewer.escreveTitulo("",true);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
        
        for (OperacaoFitaCaixa operacao : list)
        {
            // An operation without finalizers still gets one line, with blank finalizer columns.
            if (operacao.isFinalizadoresVazios())
            {
                this.escreverOperacoes(viewer, operacao, null, 1);
            }
            else
            {
                // Counter passed as tipo: 1 for the first finalizer gives the full operation row,
                // and 2 or more gives continuation rows. For example, an operation paid with two
                // finalizers prints one full row and one row with only the last two columns
                // filled.
                int i = 1;
                
                for (FinalizadorFitaCaixa finalizadorFitaCaixa : operacao.getFinalizadores().values())
                {
                    this.escreverOperacoes(viewer, operacao, finalizadorFitaCaixa, i++);
                }
            }
        }
        
        // A blank line ends the last block, fimRelatorio closes the output and getRemessa returns
        // the result.
        viewer.saltaLinha();
        viewer.fimRelatorio();
        
        return viewer.getRemessa();
    }
    
    /**
     * Writes one 13-column row for an operation. With tipo 1 it writes every operation field plus
     * the given finalizer, or blanks when the finalizer is null. With tipo above 1 the first
     * eleven columns stay blank. When the operation has items, a blank line comes before the row
     * and the item block follows it.
     */
    private void escreverOperacoes(UViewer viewer, OperacaoFitaCaixa operacaoFitaCaixa, FinalizadorFitaCaixa finalizadorFitaCaixa, int tipo)
    {
        // A blank line separates an operation that carries an item block from the output before
        // it.
        if (!operacaoFitaCaixa.isItensVazios())
        {
            viewer.saltaLinha();
        }
        
        viewer.inicioLinha();
        if (tipo > 1)
        {
            // demais finalizadores da mesma operacao: apenas as colunas do finalizador
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            viewer.escreveColuna("");
            // On continuation rows finalizadorFitaCaixa is not null, because tipo above 1 only
            // comes from the finalizer loop.
            viewer.escreveColuna(finalizadorFitaCaixa.getNome());
            viewer.escreveColuna(finalizadorFitaCaixa.getValor(), 2);
        }
        else
        {
            // Looks up the stored type code in TipoOperacao. An unknown code yields null, and the
            // description column then falls back to a fixed label.
            TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, Integer.valueOf(operacaoFitaCaixa.getTipo()));
            
            viewer.escreveColuna(operacaoFitaCaixa.getPdv());
            viewer.escreveColuna(operacaoFitaCaixa.getUsuario());
            viewer.escreveColuna(operacaoFitaCaixa.getData());
            // Start time is formatted with a fixed pattern through Util.formataDataHora.
            viewer.escreveColuna(Util.formataDataHora(operacaoFitaCaixa.getHoraInicial(),FeeDetail.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna((tipoOperacao != null) ? tipoOperacao.getDescricao() : DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            viewer.escreveColuna(operacaoFitaCaixa.getDocumento());
            viewer.escreveColuna(operacaoFitaCaixa.getValorBruto(), 2);
            viewer.escreveColuna(operacaoFitaCaixa.getDescontos(), 2);
            viewer.escreveColuna(operacaoFitaCaixa.getAcrescimos(), 2);
            viewer.escreveColuna(operacaoFitaCaixa.getValorLiquido(), 2);
            // The canceled label prints only for the exact value 1; any other value prints the
            // other label, whereas items use a greater-than-zero test.
            viewer.escreveColuna(operacaoFitaCaixa.getCancelado() == 1 ? FeeDetail.IiIIiiiiiiIiiI("") : DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // Tipo 1 with a null finalizer comes from operations that have no finalizers, so the
            // two finalizer columns stay blank.
            if (finalizadorFitaCaixa != null)
            {
                viewer.escreveColuna(finalizadorFitaCaixa.getNome());
                viewer.escreveColuna(finalizadorFitaCaixa.getValor(), 2);
            }
            else
            {
                viewer.escreveColuna("");
                viewer.escreveColuna("");
            }
        }
        // The row is closed before the nested item level opens.
        viewer.fimLinha();
        
        if (!operacaoFitaCaixa.isItensVazios())
        {
            this.escreverItens(viewer, operacaoFitaCaixa.getItens());
        }
    }
    
    /**
     * Writes items in a nested level with its own 11 widths, 11 titles and one 11-column row per
     * item, in the order getItensCupom added them. inicioNivel and fimNivel must stay paired.
     */
    private void escreverItens(UViewer viewer, List<ItemFitaCaixa> itens)
    {
        viewer.inicioNivel(new int[] { 7, 10, 30, 5, 5, 10, 10, 10, 10, 10, 10 });
        viewer.inicioLinha();
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false, 20);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FeeDetail.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        viewer.fimLinha();
        
        for (ItemFitaCaixa item : itens)
        {
            viewer.inicioLinha();
            // The counter is unboxed and printed as a plain int.
            viewer.escreveColuna(item.getContador().intValue());
            viewer.escreveColuna(item.getCodigoProduto());
            viewer.escreveColuna(item.getNomeProduto());
            viewer.escreveColuna(item.getUnidadeMedida());
            viewer.escreveColuna(item.getTributacao());
            // Quantity and unit price are passed without a decimal count because their scale was
            // already fixed in getItensCupom.
            viewer.escreveColuna(item.getQuantidade());
            viewer.escreveColuna(item.getPrecoUnitario());
            // Discount, surcharge and net value are written with two decimals.
            viewer.escreveColuna(item.getValorDesconto(), 2);
            viewer.escreveColuna(item.getValorAcrescimo(), 2);
            viewer.escreveColuna(item.getValorLiquido(), 2);
            // Any positive canceled value marks the item.
            viewer.escreveColuna(item.getCancelado() > 0 ? FeeDetail.IiIIiiiiiiIiiI("") : DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            viewer.fimLinha();
        }
        
        viewer.fimNivel();
    }
    
    /**
     * The header lines mirror the query filters: branch and period always print, PDV only when
     * above zero and user only when set.
     */
    private void escreveParametros(UViewer viewer)
    {
        viewer.escreveParametro(FeeDetail.IiIIiiiiiiIiiI(""), this.filial.toString());
        // getDataPeriodo is inherited from AbstractRelatorio and receives both bounds, either of
        // which may be null.
        viewer.escreveParametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), this.getDataPeriodo(this.periodoInicial, this.periodoFinal));
        
        if (this.pdv > 0)
        {
            viewer.escreveParametro(FeeDetail.IiIIiiiiiiIiiI(""), String.valueOf(this.pdv));
        }
        if (this.usuario != null)
        {
            viewer.escreveParametro(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), this.usuario.getCodigo());
        }
    }
    
    /**
     * Runs the coupon query and folds its rows into mapOperacoes. The first row of each operation
     * id creates the operation, and every row with a positive finalizer id adds to that finalizer,
     * so several rows may share one operation id.
     */
    private void getCuponsFiscais()
    {
        // Copied into an ArrayList because the list returned by Arrays.asList is fixed-size, and
        // add on it would throw UnsupportedOperationException.
        List<Integer> statusAutorizados = new ArrayList<>(Arrays.asList(StatusNfce.getStatusAutorizadasRelatorio()));
        
        // The canceled status joins the accepted statuses, so canceled coupons appear in the
        // report with their canceled flag.
        statusAutorizados.add(StatusNfce.CANCELADA.getId());
        
        USelect SQL = new USelect(FeeDetail.IiIIiiiiiiIiiI(""));
        
        // The index comments record the select order only; the loop below reads values by string
        // key.
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));                                                                                                                    //-- 0
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));                                                                                     //-- 1
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));                                                                           //-- 2
        
        SQL.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,                                                                                         //-- 3
                              new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,                                                                                         //-- 4
                              new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 5
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL("", "",                                                                   //-- 6
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 7
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""), //-- 8
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 9
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""), //-- 10
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 11
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""), //-- 12
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 13
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL("", "",                                                                   //-- 14
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), //-- 15
                              EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""), //-- 16
                              EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""),                                                                                       //-- 17
                              DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),                                                                           //-- 18
                              FeeDetail.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""), //-- 19
                              DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),                                                                         //-- 20
                               FeeDetail.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        SQL.add(new Referencia(new Coalesce(FeeDetail.IiIIiiiiiiIiiI(""),""),                                                                      //-- 21
                               DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, FeeDetail.IiIIiiiiiiIiiI("")));
        
        // An in-list status filter, followed by the mandatory branch equality.
        SQL.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                             statusAutorizados.toArray(new Integer[statusAutorizados.size()])));
        SQL.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
        
        // These optional filters match the ones in getItensCupom, so both queries cover the same
        // operations.
        if (this.periodoInicial != null)
        {
            SQL.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        }
        if (this.periodoFinal != null)
        {
            SQL.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        }
        if (this.usuario != null)
        {
            SQL.add(new Condicao("", Operador.IGUAL, this.usuario.getCodigo()));
        }
        if (this.pdv > 0)
        {
            SQL.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.pdv));
        }
        
        // Sql wraps the built select; executaQuery runs it and next advances one row at a time.
        final Sql sql = new Sql(SQL);
        
        sql.executaQuery();
        
        // Each row is either skipped by the sign test below or merged into the map.
        while (sql.next())
        {
            // isSoma is assigned in the left operand of the OR, so it is evaluated on every row
            // and is definitely assigned when the document branch reads it.
            final boolean isSoma;
            
            // registros de soma com tipo negativo sao ignorados
            if (!(isSoma = sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) == 1) || sql.getInt(FeeDetail.IiIIiiiiiiIiiI("")) >= 0)
            {
                final Long id;
                
                OperacaoFitaCaixa operacaoFitaCaixa;
                
                // A map hit means an earlier row already built this operation, so its header
                // values are not read again and only the finalizer part below runs.
                if ((operacaoFitaCaixa = this.mapOperacoes.get(id = sql.getLong(""))) == null)
                {
                    final BigDecimal descontos;
                    final BigDecimal acrescimos;
                    
                    operacaoFitaCaixa = new OperacaoFitaCaixa();
                    operacaoFitaCaixa.setId(id);
                    
                    operacaoFitaCaixa.setTipo(sql.getInt(FeeDetail.IiIIiiiiiiIiiI("")));
                    operacaoFitaCaixa.setUsuario(sql.getString(""));
                    operacaoFitaCaixa.setData(sql.getDate(""));
                    operacaoFitaCaixa.setHoraInicial(sql.getDateTime(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                    operacaoFitaCaixa.setPdv(sql.getInt(FeeDetail.IiIIiiiiiiIiiI("")));
                    operacaoFitaCaixa.setCancelado(sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                    operacaoFitaCaixa.setValorBruto(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                    operacaoFitaCaixa.setValorLiquido(sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                    
                    // Discounts are the sum of three columns and surcharges the sum of two. For
                    // example, 2.00, 0.50 and 0.00 give 2.50 in discounts, and 1.00 and 0.25 give
                    // 1.25 in surcharges.
                    descontos = sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI(""))
                                   .add(sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")))
                                   .add(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                    
                    acrescimos = sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                                    .add(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                    
                    operacaoFitaCaixa.setDescontos(descontos);
                    operacaoFitaCaixa.setAcrescimos(acrescimos);
                    
                    // Sum-type rows build the document from series and number; other rows use an
                    // integer column converted to text.
                    if (isSoma)
                    {
                        String serie = sql.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
                        String numero = sql.getString(FeeDetail.IiIIiiiiiiIiiI(""));
                        
                        // With no series the document is the number alone; otherwise the series
                        // goes in front of the number.
                        if (Util.stringNullOrEmpty(serie))
                        {
                            operacaoFitaCaixa.setDocumento(numero);
                        }
                        else
                        {
                            operacaoFitaCaixa.setDocumento(new StringBuilder().insert(0, serie).append("").append(numero).toString());
                        }
                    }
                    else
                    {
                        operacaoFitaCaixa.setDocumento(String.valueOf(sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))));
                    }
                    
                    // Stored once per id, so the first row's header values stand for the whole
                    // operation.
                    this.mapOperacoes.put(id, operacaoFitaCaixa);
                }
                
                final int idFinalizador;
                
                // Rows with a finalizer id of zero or below add nothing beyond the operation
                // itself.
                if ((idFinalizador = sql.getInt(FeeDetail.IiIIiiiiiiIiiI(""))) > 0)
                {
                    FinalizadorFitaCaixa finalizadorFitaCaixa;
                    
                    // The name is read only when the finalizer id first appears for this
                    // operation; later rows with the same id reuse the object.
                    if ((finalizadorFitaCaixa = operacaoFitaCaixa.getFinalizadores().get(idFinalizador)) == null)
                    {
                        finalizadorFitaCaixa = new FinalizadorFitaCaixa();
                        finalizadorFitaCaixa.setNome(sql.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                        operacaoFitaCaixa.getFinalizadores().put(idFinalizador, finalizadorFitaCaixa);
                    }
                    // Called on every matching row, including the first, so all rows with one
                    // finalizer id feed the same object.
                    finalizadorFitaCaixa.somarValor(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                }
            }
        }
        
        // The cursor is closed after the loop finishes.
        sql.close();
    }
    
    /**
     * Runs the item query with the same branch, period, user and PDV filters and attaches each
     * item to its loaded operation. An item is dropped when its operation is not in the map, for
     * example when the coupon sign test skipped it or its status was not accepted.
     */
    private void getItensCupom()
    {
        USelect SQL = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        
        SQL.add(new ColunaSQL("", FeeDetail.IiIIiiiiiiIiiI(""))); //0
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //1
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""))); //2
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //3
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""))); //4
        SQL.add(new ColunaSQL("")); //5
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //6
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //7
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //8
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //9
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //10
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //11
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //12
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //13
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //14
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //15
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //16
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //17
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); //18
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI("")));  //19
        
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),                   //20
                              FeeDetail.IiIIiiiiiiIiiI(""),
                              new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") }));
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""),                   //21
                              DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
                              new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),        //22
                              FeeDetail.IiIIiiiiiiIiiI(""),
                              new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        SQL.add(new ColunaSQL(FeeDetail.IiIIiiiiiiIiiI(""),        //23
                              DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
                              new String[] { FeeDetail.IiIIiiiiiiIiiI(""),
                                             DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        SQL.add(new Referencia(FeeDetail.IiIIiiiiiiIiiI(""), 
                               DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))); 
        SQL.add(new Referencia("", "",
                               new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        SQL.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
                               FeeDetail.IiIIiiiiiiIiiI(""),
                               new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        SQL.add(new Referencia("", "",
                               new String[] { FeeDetail.IiIIiiiiiiIiiI("") })); 
        
        SQL.add(new Referencia("", "",
                               new String[] { DescricaoMercadoLivre.IiIIiiiiiiIiiI("") })); 
        
        // Only the SEM_KIT and KIT_COMPONENTE kit types pass this filter, so every other TipoKit
        // value is excluded.
        SQL.add(new Condicao(FeeDetail.IiIIiiiiiiIiiI(""),              //0
                             Operador.CONTIDO_EM,  
                             new Integer[] { TipoKit.SEM_KIT.getId(),
                                             TipoKit.KIT_COMPONENTE.getId() }));
        
        // Branch equality is mandatory here, as in the coupon query.
        SQL.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));  //1
        
        if (this.periodoInicial != null)
        {
            SQL.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial)); 
        }
        if (this.periodoFinal != null)
        {
            SQL.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal)); 
        }
        if (this.usuario != null)
        {
            SQL.add(new Condicao("", Operador.IGUAL, this.usuario.getCodigo()));
        }
        if (this.pdv > 0)
        {
            SQL.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.pdv));
        }
        
        // The query is built and executed the same way as in getCuponsFiscais.
        final Sql sql = new Sql(SQL);
        
        sql.executaQuery();
        
        while (sql.next())
        {
            final OperacaoFitaCaixa operacaoFitaCaixa;
            
            // Looks up the operation by the row's operation id; a miss skips the row entirely.
            if ((operacaoFitaCaixa = this.mapOperacoes.get(sql.getLong(FeeDetail.IiIIiiiiiiIiiI("")))) != null)
            {
                String cstIcms;
                
                // When this flag is 1, the tax code comes from cstPis or cstCofins; otherwise it
                // comes from a single code column.
                if (sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) == 1)
                {
                    String cstPis    = sql.getString(FeeDetail.IiIIiiiiiiIiiI(""));
                    String cstCofins = sql.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
                    
                    BigDecimal aliquotaCofins = sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI(""));
                    
                    // cstPis wins when it is non-empty; an empty or null cstPis falls back to
                    // cstCofins.
                    cstIcms = !Util.stringNullOrEmpty(cstPis) ? cstPis : cstCofins;
                    
                    // For one specific code, or for another code when aliquotaCofins is above
                    // zero, the rate text is appended to the code after a separator.
                    if (cstIcms.equals(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) || 
                        (cstIcms.equals(FeeDetail.IiIIiiiiiiIiiI("")) && aliquotaCofins.compareTo(BigDecimal.ZERO) > 0))
                    {
                        // cstPis is reused here to hold the rate's text with one substring
                        // replaced.
                        cstPis = aliquotaCofins.toString().replace(FeeDetail.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
                        
                        cstIcms = new StringBuilder().insert(0, cstIcms).append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(cstPis).append("").toString();
                    }
                }
                else
                {
                    cstIcms = sql.getString(FeeDetail.IiIIiiiiiiIiiI(""));
                }
                
                // Gross value, three discount columns and two surcharge columns are combined into
                // the item's net value below.
                final BigDecimal valorBruto   = sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
                final BigDecimal descontos    = sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI(""))
                                                   .add(sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")))
                                                   .add(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                
                final BigDecimal acrescimos = sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                                                 .add(sql.getBigDecimal(FeeDetail.IiIIiiiiiiIiiI("")));
                
                final ItemFitaCaixa item = new ItemFitaCaixa();
                
                item.setContador(sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                item.setCodigoProduto(sql.getString(FeeDetail.IiIIiiiiiiIiiI("")));
                item.setNomeProduto(sql.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
                // Unit label is derived by Util.getUnidadeMedidaEmbalagem from a unit string, a
                // decimal and an integer column of the row.
                item.setUnidadeMedida(Util.getUnidadeMedidaEmbalagem(sql.getString(FeeDetail.IiIIiiiiiiIiiI("")), 
                                                                         sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), 
                                                                         sql.getInt(FeeDetail.IiIIiiiiiiIiiI(""))));
                // Price and quantity are rounded with HALF_EVEN to a scale read from the row. For
                // example, 1.225 at scale 2 becomes 1.22 and 1.235 becomes 1.24.
                item.setPrecoUnitario(sql.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).setScale(sql.getInt(FeeDetail.IiIIiiiiiiIiiI("")),RoundingMode.HALF_EVEN));
                item.setQuantidade(sql.getBigDecimal("").setScale(sql.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),RoundingMode.HALF_EVEN));
                item.setCancelado(sql.getInt(FeeDetail.IiIIiiiiiiIiiI("")));
                item.setValorDesconto(descontos);
                item.setValorAcrescimo(acrescimos);
                // Net value is gross minus discounts plus surcharges. For example, 100.00 gross
                // with 6.00 discounts and 2.00 surcharges gives 96.00.
                item.setValorLiquido(valorBruto.subtract(descontos).add(acrescimos));
                item.setTributacao(cstIcms);
                
                // Items are appended in the order the query returns them, and escreverItens prints
                // them in that order.
                operacaoFitaCaixa.getItens().add(item);
            }
        }
        
        // The item cursor is closed after all rows are attached.
        sql.close();
    }
}
