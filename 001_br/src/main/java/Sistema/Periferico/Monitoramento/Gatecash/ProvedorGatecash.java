/*
 * Forwards cash-register events (session start and end, operator login, coupons, items, discounts,
 * payments, cash withdrawals and deposits, drawer) to a native monitoring library through the
 * GCPlugProxy logging wrapper. The constructor loads the library and sets gc, and every event
 * method then calls one or two GATECASH functions on it. inicializaPdv needs the library's
 * directory and the configured server address, both taken when the object is built. The last three
 * events make no library call.
 */
package Sistema.Periferico.Monitoramento.Gatecash;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.Monitoramento.ANSITypeMapper;
import Sistema.Periferico.Monitoramento.IProvedorMonitoramento;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.ponte.Ponte32;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;

import com.sun.jna.Native;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class ProvedorGatecash implements IProvedorMonitoramento
{

    private final PdvControl PC = PdvControl.getPdvControl();
    private final String caminhoBase;
    /**
     * Field initializers run in textual order, so PC is already assigned when ipServidor and pdv
     * read the configuration and the register number from it.
     */
    private final String ipServidor = PC.getConfiguracao().
            getString(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""),
                    CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
    private final int pdv = PC.getNumeroPdvInt();
    private GCPlug gc;

    public ProvedorGatecash() throws UnicoMensagemUsuarioException
    {
        // The parent directory of the library file that buscarDLL returns becomes caminhoBase,
        // which inicializaPdv passes to the library.
        File arquivo = buscarDLL(getNomeBiblioteca());
        this.caminhoBase = arquivo.getParent();

        // The same one-entry options map, holding an ANSITypeMapper, is used by both loading paths
        // below.
        Map opcoes = Collections.singletonMap(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), new ANSITypeMapper());

        if (Util.isLinux())
        {
            // On Linux JNA loads the library file directly. Elsewhere Ponte32 loads it with
            // ISO-8859-1 as the charset. Either way gc ends up as the logging proxy, not the raw
            // library.
            GCPlug biblioteca = Native.load(arquivo.getAbsolutePath(), GCPlug.class, opcoes);
            this.gc = GCPlugProxy.getInstancia(biblioteca);
        }
        else
        {
            GCPlug biblioteca = Ponte32.carregar(arquivo.toString(), GCPlug.class, opcoes, StandardCharsets.ISO_8859_1);
            this.gc = GCPlugProxy.getInstancia(biblioteca);
        }
    }

    private String getNomeBiblioteca()
    {
        // The library file name depends on the operating system and must match the loading path
        // chosen in the constructor.
        if (Util.isLinux())
        {
            return CancelaCompraCresceVendas.IIiiIiiIIiIi("");
        }
        return FormaPagamentoEstacionamento.IIiiIiiIIiIi("");
    }

    @Override
    public void inicializaPdv()
    {
        gc.GATECASH_InicializaEx(caminhoBase, ipServidor, pdv);
    }

    @Override
    public void login(UsuarioPdv usuario)
    {
        gc.GATECASH_AbrePdvEx(usuario.getNome(), usuario.getCodigo());
    }

    @Override
    public void logout()
    {
        gc.GATECASH_FechaPdv();
    }

    @Override
    public void finalizaPdv()
    {
        gc.GATECASH_Finaliza();
    }

    @Override
    public void sangria(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean cancelado)
    {
        gc.GATECASH_Sangria(finalizador.getNome(), valor.doubleValue());
    }

    @Override
    public void suprimento(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean cancelado)
    {
        gc.GATECASH_Suprimento(finalizador.getNome(), "", valor.doubleValue());
    }

    @Override
    public void abreGaveta()
    {
        gc.GATECASH_Gaveta(1);
    }

    @Override
    public void abreCupom(Integer pdv, UsuarioPdv usuario)
    {
        gc.GATECASH_AbreCupom(pdv);
        // The operator name and code come from PdvControl's current user, not from the usuario
        // parameter.
        gc.GATECASH_InformaOperador(PC.getUsuario().getNome(), PC.getUsuario().getCodigo());
    }

    @Override
    public void abreComprovanteNaoFiscal(TipoOperacao tipo, BigDecimal valor)
    {
        gc.GATECASH_AbreDocumento(tipo.getDescricao());
    }

    @Override
    public void fechaCupom(Integer cupom, UsuarioPdv usuario, BigDecimal valorTotal)
    {
        gc.GATECASH_FechaDocumentoCod(cupom);
    }

    @Override
    public void cancelaCupomAberto(Integer pdv, UsuarioPdv usuario, BigDecimal valorTotal)
    {
        // The operator is sent before the cancellation, so the library already has the operator
        // when the cancel call arrives.
        gc.GATECASH_InformaOperador(usuario.getNome(), usuario.getCodigo());
        gc.GATECASH_CancelaCupomEx(pdv);
    }

    @Override
    public void cancelaCupomFechado(int pdv, Integer cupom, UsuarioPdv usuario, BigDecimal valorTotal)
    {
        gc.GATECASH_InformaOperador(usuario.getNome(), usuario.getCodigo());
        gc.GATECASH_AnulaCupom(pdv, cupom);
    }

    @Override
    public void informaCliente(String nome, String documento)
    {
        gc.GATECASH_InformaClienteEx(nome, documento);
    }

    @Override
    public void informaSupervisor(String usuario, String senha)
    {
        gc.GATECASH_InformaSupervisor(usuario, senha);
    }

    @Override
    public void descontoAcrescimoSubtotal(Integer cupom, UsuarioPdv usuario, BigDecimal desconto, BigDecimal acrescimo)
    {
        gc.GATECASH_DiferencaCupom(desconto.doubleValue());
    }

    @Override
    public void vendeItem(DetalheItem detalhe)
    {
        ProdutoPdv produto = detalhe.getProduto();
        Item item = detalhe.getItem();
        Integer contador = item.getContador();
        String codigoDoProduto = produto.getCodigoVendavel(PC);
        String descricao = detalhe.getDescricao();
        BigDecimal quantidade = item.getQuantidade();
        BigDecimal valorUnitario = item.getPrecoUnitario();
        // cancelado is true for any product that is not weighable. GATECASH_Multiplica is sent
        // before the sale only in that case with a quantity above one: 3 units of a non-weighable
        // product call Multiplica and then VendeItemEx with 3.0, while 1 unit, or 2.5 of a
        // weighable product, skips Multiplica.
        boolean cancelado = !produto.isPesavel();
        boolean multiplicaItem = !item.isDigitado();

        if (cancelado && quantidade.compareTo(BigDecimal.ONE) > 0)
        {
            gc.GATECASH_Multiplica();
        }

        gc.GATECASH_VendeItemEx(contador, codigoDoProduto, descricao, quantidade.doubleValue(), valorUnitario.doubleValue(), cancelado, multiplicaItem);
    }

    @Override
    public void consultaProduto(ProdutoPdv produto)
    {
        gc.GATECASH_ConsultaProduto(produto.getCodigo(), produto.getDescricao(), produto.getPrecoPautaSemComDesconto().doubleValue());
    }

    @Override
    public void cancelaItem(DetalheItem item)
    {
        gc.GATECASH_CancelaItem(item.getItem().getContador());
    }

    @Override
    public void acrescimoItem(DetalheItem detalheItem)
    {
        Item item = detalheItem.getItem();
        gc.GATECASH_DiferencaItem(item.getContador(), item.getAcrescimoItem().doubleValue());
    }

    @Override
    public void descontoItem(DetalheItem detalheItem)
    {
        Item item = detalheItem.getItem();
        // The discount is negated before sending, so a 2.50 discount goes out as -2.50, while
        // acrescimoItem sends its value positive through the same GATECASH_DiferencaItem call.
        double desconto = item.getDesconto().negate().doubleValue();
        MotivoDesconto motivoDesconto;

        // The lookup runs only when the item has a non-null, non-zero discount reason code. If no
        // MotivoDesconto is found, the plain call without a reason name is used.
        if (!Util.intNullOuZero(item.getMotivoDescontoItem()) && (motivoDesconto = MotivoDescontoRN.getInstance().
                buscarPorCodigo(item.getMotivoDescontoItem())) != null)
        {
            gc.GATECASH_DiferencaItemEx(item.getContador(), desconto, motivoDesconto.getNome());
        }
        else
        {
            gc.GATECASH_DiferencaItem(item.getContador(), desconto);
        }
    }

    @Override
    public void formaPagamento(DetalhePagamento detalhePagamento, boolean cancelado)
    {
        Pagamento pagamento = detalhePagamento.getPagamento();
        String finalizador = detalhePagamento.getFinalizador().getNome();
        String comprovante = pagamento.getDocumento();
        // The value sent is the total plus change: a 50.00 payment with 10.00 change sends 60.00.
        // The cancelado flag only picks between the cancel call and the payment call, which take
        // the same arguments.
        BigDecimal valorComTroco = pagamento.getValorTotal().add(pagamento.getTroco());

        if (cancelado)
        {
            gc.GATECASH_CancelaPagamento(finalizador, comprovante, valorComTroco.doubleValue());
        }
        else
        {
            gc.GATECASH_FormaPagamento(finalizador, comprovante, valorComTroco.doubleValue());
        }
    }

    @Override
    public void fechaComprovanteNaoFiscal()
    {
        gc.GATECASH_FechaDocumento();
    }

    @Override
    public void produtoNaoCadastrado(String codigo)
    {
    }

    @Override
    public void subtotalVenda(Integer cupom, UsuarioPdv usuario, BigDecimal valor)
    {
    }

    @Override
    public void pesoBalanca(BigDecimal peso)
    {
    }
}
