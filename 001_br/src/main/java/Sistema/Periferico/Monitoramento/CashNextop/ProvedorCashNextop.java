/*
 * Forwards point-of-sale events to a native monitoring library loaded through JNA. It turns domain
 * objects (items, payments, users, cash operations) into the flat strings, doubles and 0/1 ints
 * that the native calls take. The constructor finds the library file, reads the server address and
 * port from the PDV configuration, and wraps the loaded binding in LibCashProxy and then
 * LibCashSafe. The result goes into the cash field, which every callback uses. inicializaPdv must
 * run before the other calls, since it hands the server, port and PDV number to the library;
 * finalizaPdv sends the power-off event before shutting the library down.
 */
package Sistema.Periferico.Monitoramento.CashNextop;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.Monitoramento.ANSITypeMapper;
import Sistema.Periferico.Monitoramento.IProvedorMonitoramento;
import Sistema.Periferico.Monitoramento.CashNextop.LibCash.EspeciePagamento;
import Sistema.Periferico.Monitoramento.CashNextop.LibCash.EspecieTroco;
import Sistema.Periferico.Monitoramento.CashNextop.LibCash.TipoCaixa;
import Sistema.Periferico.Monitoramento.CashNextop.LibCash.TipoEventoCash;
import Sistema.Periferico.Monitoramento.CashNextop.LibCash.TipoOperacaoCash;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.sun.jna.Native;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

public class ProvedorCashNextop implements IProvedorMonitoramento
{

	/**
	 * Shared PdvControl singleton, used for configuration, the PDV number and resolving sellable
	 * product codes.
	 */
	private final PdvControl PC;
	/**
	 * Fallback port used both when the configuration has no value and when it holds 0.
	 */
	private static final int PORTA_PADRAO = 8090;
	private String ipServidor;
	private int    portaServidor;
	private int    pdv;
	/**
	 * Guarded wrapper around the loaded library; every callback calls through it, so the
	 * constructor must finish first.
	 */
	private LibCashSafe cash;

	public ProvedorCashNextop() throws UnicoMensagemUsuarioException
	{
		PC = PdvControl.getPdvControl();

		// The file name depends on the OS and JVM bitness; see getNomeDllLibCash.
		File dll = buscarDLL(getNomeDllLibCash());

		ipServidor = PC.getConfiguracao().getString(DestaxaResult.decodificar(""), PedidoAutorizacaoResponse.decodificar(""));
		// The getInt default only covers a missing key; an explicit 0 in the configuration is
		// replaced by the check below.
		portaServidor = PC.getConfiguracao().getInt(DestaxaResult.decodificar(""), PORTA_PADRAO);
		pdv = PC.getNumeroPdvInt();

		if (portaServidor == 0) portaServidor = PORTA_PADRAO;
		
        // The single-entry option map hands ANSITypeMapper to Native.loadLibrary, so the binding's
        // types are mapped through it.
        Map options = Collections.singletonMap(PedidoAutorizacaoResponse.decodificar(""), new ANSITypeMapper());
		// The raw JNA binding goes through LibCashProxy.getInstancia before LibCashSafe wraps it,
		// so callers never touch the raw binding.
		LibCash instancia = LibCashProxy.getInstancia(Native.loadLibrary(dll.toString(), LibCash.class, options));
		
		cash = new LibCashSafe(instancia);
		
	}
	
	/**
	 * On Linux one fixed name is used. Otherwise, a 64-bit JVM picks the alternate name only when
	 * the checked file exists in the application directory, and every other case falls back to the
	 * default name.
	 */
	private String getNomeDllLibCash()
	{
		if (Util.isLinux())
			return DestaxaResult.decodificar("");
		else 
		{ 
			if (Util.isJVM64bits() && Util.existeArquivo(new File(Util.getDiretorioAplicacao(), PedidoAutorizacaoResponse.decodificar(""))))
				return DestaxaResult.decodificar("");
			else
				return PedidoAutorizacaoResponse.decodificar("");
		}
	}
	
	@Override
	public void inicializaPdv()
	{
		// Server, port and PDV number must be passed before any event, so initialization comes
		// ahead of the power-on event.
		cash.TOPCASH_Inicializacao(ipServidor, portaServidor, pdv);
		TipoEventoCash te = TipoEventoCash.LIGAMENTO;
		cash.TOPCASH_EventoPdv(te.getId(), te.getDescricao());
	}

	@Override
	public void login(UsuarioPdv usuario)
	{
		
	}
	
	@Override
	public void logout()
	{	
		
	}

	@Override
	public void finalizaPdv()
	{
		// The power-off event is sent first so it goes out before TOPCASH_Finalizacao shuts the
		// library down.
		TipoEventoCash te = TipoEventoCash.DESLIGAMENTO;
		cash.TOPCASH_EventoPdv(te.getId(), te.getDescricao());
		
		cash.TOPCASH_Finalizacao();
	}

	@Override
	public void sangria(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean fechamentoCaixa)
	{
		String codUsuario = usuario.getCodigo();
		String nomeUsuario = usuario.getNome();
		// The closing flag chooses between the register-closing call and an ordinary withdrawal;
		// both send the user code, name and amount.
		if (fechamentoCaixa)
			cash.TOPCASH_FechamentoCaixa(codUsuario, nomeUsuario, valor.doubleValue());
		else
			cash.TOPCASH_SangriaCaixa(codUsuario, nomeUsuario, valor.doubleValue());
	}

	@Override
	public void suprimento(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean aberturaCaixa)
	{
		String codUsuario = usuario.getCodigo();
		String nomeUsuario = usuario.getNome();
		// Opening a register sends the opening amount and then marks the register type as NORMAL;
		// without the flag, the amount is reported as a fund call instead.
		if (aberturaCaixa)
		{
			cash.TOPCASH_AberturaCaixa(codUsuario, nomeUsuario, valor.doubleValue());
			
			TipoCaixa tipoCaixa = TipoCaixa.NORMAL;
			cash.TOPCASH_TipoCaixa(tipoCaixa.getId(), tipoCaixa.getDescricao());
		}
		else
			cash.TOPCASH_FundoCaixa(codUsuario, nomeUsuario, valor.doubleValue());
	}
	
	@Override
	public void abreGaveta()
	{
		cash.TOPCASH_AberturaGaveta();
	}

	@Override
	public void abreCupom(Integer cupom, UsuarioPdv usuario)
	{
		cash.TOPCASH_AberturaCupom(String.valueOf(cupom), usuario.getNome());
	}

	@Override
	public void abreComprovanteNaoFiscal(TipoOperacao op, BigDecimal valorFinalizador)
	{
		// Operations without a dedicated library type go out as PERSONALIZADO, carrying the
		// operation's own description instead of the library's.
		TipoOperacaoCash tipoCash = determinarTipoOperacao(op);
		String desc = tipoCash.getDescricao();
		if (tipoCash == TipoOperacaoCash.PERSONALIZADO)
			desc = op.getDescricao();
		
		cash.TOPCASH_TipoOperacao(tipoCash.getId(), desc, valorFinalizador.doubleValue());
	}

	/**
	 * Only RECEBIMENTO and RECARGA_CELULAR have specific mappings; every other operation returns
	 * PERSONALIZADO.
	 */
	private TipoOperacaoCash determinarTipoOperacao(TipoOperacao op)
	{
		switch (op)
		{
			case RECEBIMENTO:
				return TipoOperacaoCash.RECEBIMENTO;
			case RECARGA_CELULAR:
				return TipoOperacaoCash.RECARGA_CREDITO;
			default:
				return TipoOperacaoCash.PERSONALIZADO;
		}
	}

	@Override
	public void vendeItem(DetalheItem detalheItem)
	{
		ProdutoPdv produtoPdv = detalheItem.getProduto();
		BigDecimal pesoBruto = produtoPdv.getPesoBruto();
		Item item = detalheItem.getItem();
		String codigo = produtoPdv.getCodigoVendavel(PC);
		String descricao = detalheItem.getDescricao();
		BigDecimal quantidade = item.getQuantidade();
		BigDecimal precoUnitario = item.getPrecoUnitario();
		BigDecimal total = item.getPrecoBruto();
		String unidade = item.getUnidadeMedida();
		boolean pesavel = produtoPdv.isPesavel();
		
		// A nonzero gross weight selects the weighted-inclusion call. Example: 0.125 becomes 125,
		// while 0.0125 gives 12.5, which the int cast truncates to 12.
		if (!Util.bigDecimalNullOrZero(pesoBruto))
		{
			// peso bruto convertido para inteiro em milésimos
			int peso = (int) (pesoBruto.doubleValue() * 1000);
			// The typed and weighable flags are sent as 1 or 0.
			cash.TOPCASH_InclusaoItemComPeso(codigo, descricao, quantidade.doubleValue(), unidade, precoUnitario.doubleValue(), total.doubleValue(), item.isDigitado() ? 1 : 0, pesavel ? 1 : 0, peso);
		}
		else
			cash.TOPCASH_InclusaoItem(codigo, descricao, quantidade.doubleValue(), unidade, precoUnitario.doubleValue(), total.doubleValue(), item.isDigitado() ? 1 : 0, pesavel ? 1 : 0);
		
		// The seller is reported after the item and looked up by code; if the lookup returns null,
		// nothing extra is sent.
		if (!Util.stringNullOrEmpty(item.getVendedor()))
		{
			Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(item.getVendedor());
			if (vendedor != null)
				cash.TOPCASH_IdentificacaoVendedor(vendedor.getCodigo(), vendedor.getNome());
		}
	}

	@Override
	public void cancelaCupomAberto(Integer cupom, UsuarioPdv usuario, BigDecimal valorVenda)
	{
		cash.TOPCASH_CancelamentoVenda(String.valueOf(cupom), usuario.getNome(), valorVenda.doubleValue());
	}

	@Override
	public void cancelaCupomFechado(int cupomCancelado, Integer cupomNovo, UsuarioPdv usuario, BigDecimal valorVenda)
	{
		// The library gets the new coupon number (cupomNovo) as the coupon identifier.
		cash.TOPCASH_CancelamentoCupom(String.valueOf(cupomNovo), usuario.getNome(), valorVenda.doubleValue());
	}
	
	@Override
	public void formaPagamento(DetalhePagamento dp, boolean consumidorNaoIdentificado)
	{
		// When the consumer is unidentified, nothing is reported, not even change.
		if (consumidorNaoIdentificado)
			return;
		
		Pagamento pagamento = dp.getPagamento();
		BigDecimal troco = pagamento.getTroco();
		// The amount sent is the total plus change, i.e. the amount tendered. Example: total 47.50
		// with change 2.50 sends 50.00, then reports 2.50 as change.
		BigDecimal valor = pagamento.getValorTotal().add(troco);
		FinalizadorPdv finalizador = dp.getFinalizador();
		
		EspeciePagamento ep = determinarEspeciePagamento(finalizador);
		String desc = ep.getDescricao();
		if (ep == EspeciePagamento.PERSONALIZADA)
			desc = finalizador.getNome();
		
		cash.TOPCASH_Pagamento(ep.getId(), desc, valor.doubleValue());
		
		// Change is always reported with the DINHEIRO species, whatever finalizer was used.
		if (!Util.bigDecimalNullOrZero(troco))
		{
			EspecieTroco et = EspecieTroco.DINHEIRO;
			cash.TOPCASH_Troco(et.getId(), et.getDescricao(), troco.doubleValue());
		}
	}

	/**
	 * Predicates are tested in order and the first match wins, so a finalizer for which isDinheiro
	 * is true maps to DINHEIRO even if a later predicate would also be true. Unmatched finalizers
	 * become PERSONALIZADA, and their name is sent.
	 */
	private EspeciePagamento determinarEspeciePagamento(FinalizadorPdv fin)
	{
		if (fin.isDinheiro())
			return EspeciePagamento.DINHEIRO;
		else if (fin.isCartaoFidelidade())
			return EspeciePagamento.CARTAO_PROPRIO;
		else if (fin.isTefEPos())
			return EspeciePagamento.CARTAO_TERCEIROS;
		else if (fin.isCheque())
			return EspeciePagamento.CHEQUE_A_VISTA;
		else if (fin.isTicketRefeicao())
			return EspeciePagamento.TICKET_VALE;
		else if (fin.isContraVale())
			return EspeciePagamento.CONTRA_VALE;
		else
			return EspeciePagamento.PERSONALIZADA;
	}

	@Override
	public void consultaProduto(ProdutoPdv produtoPdv)
	{
		boolean pesavel = produtoPdv.isPesavel();
		// The typed flag comes from PC.isDigitado, not from an item, and the price sent is
		// getPrecoPautaSemComDesconto.
		cash.TOPCASH_ConsultaItem(produtoPdv.getCodigo(), produtoPdv.getDescricao(), produtoPdv.getUnidade(), produtoPdv.getPrecoPautaSemComDesconto().doubleValue(), PC.isDigitado() ? 1 : 0, pesavel ? 1 : 0);
	}
	
	@Override
	public void cancelaItem(DetalheItem detalheItem)
	{
		ProdutoPdv produtoPdv = detalheItem.getProduto();
		Item item = detalheItem.getItem();
		String codigo = produtoPdv.getCodigoVendavel(PC);
		String descricao = detalheItem.getDescricao();
		BigDecimal quantidade = item.getQuantidade();
		BigDecimal precoUnitario = item.getPrecoUnitario();
		BigDecimal total = item.getPrecoBruto();
		String unidade = item.getUnidadeMedida();
		// Sends the same code, description, quantity, unit and prices as vendeItem, without the
		// typed and weighable flags.
		cash.TOPCASH_CancelamentoItem(codigo, descricao, quantidade.doubleValue(), unidade, precoUnitario.doubleValue(), total.doubleValue());
	}

	@Override
	public void fechaCupom(Integer cupom, UsuarioPdv usuario, BigDecimal valorVenda)
	{
		cash.TOPCASH_FechamentoCupom(String.valueOf(cupom), usuario.getNome(), valorVenda.doubleValue());
	}

	@Override
	public void fechaComprovanteNaoFiscal()
	{
		
	}

	@Override
	public void produtoNaoCadastrado(String produto)
	{
		cash.TOPCASH_ItemNaoCadastrado(produto);
	}
	
	@Override
	public void subtotalVenda(Integer cupom, UsuarioPdv usuario, BigDecimal valorVenda)
	{
		cash.TOPCASH_SubTotal(String.valueOf(cupom), usuario.getNome(), valorVenda.doubleValue());
	}

	@Override
	public void acrescimoItem(DetalheItem detalheItem)
	{
		ProdutoPdv produtoPdv = detalheItem.getProduto();
		Item item = detalheItem.getItem();
		String codigo = produtoPdv.getCodigoVendavel(PC);
		String descricao = detalheItem.getDescricao();
		String unidade = item.getUnidadeMedida();
		double acrescimo = item.getAcrescimoItem().doubleValue();
		// Only the item surcharge amount is sent, with code, description and unit; quantity and
		// prices are not included.
		cash.TOPCASH_AcrescimoItem(codigo, descricao, unidade, acrescimo);
	}
	
	@Override
	public void informaCliente(String cnpjCpf, String nome)
	{
		// The library takes the name before the document, the reverse of this method's parameter
		// order.
		cash.TOPCASH_IdentificacaoCliente(nome, cnpjCpf);
	}

	@Override
	public void informaSupervisor(String cnpjCpf, String nome)
	{
		// Same name-then-document order as informaCliente.
		cash.TOPCASH_IdentificacaoAutorizador(nome, cnpjCpf);
	}

	@Override
	public void descontoItem(DetalheItem detalheItem)
	{
		ProdutoPdv produtoPdv = detalheItem.getProduto();
		Item item = detalheItem.getItem();
		String codigo = produtoPdv.getCodigoVendavel(PC);
		String descricao = detalheItem.getDescricao();
		String unidade = item.getUnidadeMedida();
		double desconto = item.getDesconto().doubleValue();
		// Mirrors acrescimoItem, sending the item discount instead of the surcharge.
		cash.TOPCASH_DescontoItem(codigo, descricao, unidade, desconto);
	}
	
	@Override
	public void descontoAcrescimoSubtotal(Integer cupom, UsuarioPdv usuario, BigDecimal acres, BigDecimal des)
	{
		// The sign of acres chooses the call. Example: acres -3.00 and des 5.00 call
		// TOPCASH_DescontoCupom with 5.00 and 3.00. An acres of 0 or more takes the surcharge
		// call, with des passed without abs.
		if (acres.compareTo(BigDecimal.ZERO) < 0)
			cash.TOPCASH_DescontoCupom(String.valueOf(cupom), usuario.getNome(), des.abs().doubleValue(), acres.abs().doubleValue());
		else
			cash.TOPCASH_AcrescimoCupom(String.valueOf(cupom), usuario.getNome(), des.doubleValue(), acres.abs().doubleValue());
	}
	
	@Override
	public void pesoBalanca(BigDecimal peso)
	{
		
	}
}
