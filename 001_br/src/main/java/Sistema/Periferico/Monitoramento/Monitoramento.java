/*
 * Serves as the PDV's single entry point for monitoring events: each public method forwards to the
 * provider given at construction. It fills in the current user from PdvControl and uses the
 * operation's getNumeroChaveAcessoNfce as the coupon code. Coupon-level calls are dropped when
 * that code is null or zero. Non-fiscal document types get a receipt opened by inicioOperacao and
 * closed, with their payments, by fimOperacao, so those two are expected in that order. It also
 * offers a static text routine keyed on its caller.
 */
package Sistema.Periferico.Monitoramento;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.List;

public class Monitoramento {

	/**
	 * Set once in the constructor and never checked, so a null provider fails on the first
	 * forwarded call.
	 */
	private IProvedorMonitoramento provedor;

	public Monitoramento(IProvedorMonitoramento provedor) {

		this.provedor = provedor;
	}

	/**
	 * Only sales reach the provider here; payments of non-fiscal receipts go through fimOperacao
	 * instead.
	 */
	public void meioPagamentoVenda(TipoOperacao tipoOperacao, DetalhePagamento detalhePagamento, boolean pagamentoTotal) {

		if(!tipoOperacao.isVenda())
			return;

		this.provedor.formaPagamento(detalhePagamento, pagamentoTotal);
	}

	private static Integer getCodigoCupom(Operacao operacao) {

		return operacao.getNumeroChaveAcessoNfce();
	}

	public void abreCupomFiscal(Operacao operacao) {

		Integer codigoCupom = getCodigoCupom(operacao);

		if(Util.intNullOuZero(codigoCupom))
			return;

		this.provedor.abreCupom(codigoCupom, this.getUsuario());
	}

	public void fechaCupomFiscal(Operacao operacao) {

		Integer codigoCupom = getCodigoCupom(operacao);

		if(Util.intNullOuZero(codigoCupom))
			return;

		// The client is reported before the coupon is closed, and only when the name or the
		// document is non-empty; both values are passed even if one of them is empty.
		if(!Util.stringNullOrEmpty(operacao.getConsumidorNome()) || !Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj()))
			this.provedor.informaCliente(operacao.getConsumidorNome(), operacao.getConsumidorCpfCnpj());

		this.provedor.fechaCupom(codigoCupom, this.getUsuario(), operacao.getValorLiquido());
	}

	public void cancelaCupomFechado(Operacao operacao) {

		Integer codigoCupom = getCodigoCupom(operacao);

		if(Util.intNullOuZero(codigoCupom))
			return;

		this.provedor.cancelaCupomFechado(operacao.getPdv(), codigoCupom, this.getUsuario(), operacao.getValorLiquido());
	}

	public void cancelaCupomAberto(Operacao operacao) {

		Integer codigoCupom = getCodigoCupom(operacao);

		if(Util.intNullOuZero(codigoCupom))
			return;

		this.provedor.cancelaCupomAberto(codigoCupom, this.getUsuario(), operacao.getValorLiquido());
	}

	public void supervisor(UsuarioPdv usuario) {

		this.provedor.informaSupervisor(usuario.getNome(), usuario.getCodigo());
	}

	public void acrescimoDescontoSubtotal(Operacao operacao, BigDecimal desconto, BigDecimal acrescimo) {

		// The whole call is skipped when desconto is null or zero, even if acrescimo is non-zero,
		// e.g. desconto 0 and acrescimo 5 send nothing.
		if(Util.bigDecimalNullOrZero(desconto))
			return;

		this.provedor.descontoAcrescimoSubtotal(getCodigoCupom(operacao), this.getUsuario(), desconto, acrescimo);
	}

	/**
	 * Only these four operation types count as non-fiscal; every other type returns false.
	 */
	private boolean isDocumentoNaoFiscal(TipoOperacao tipoOperacao) {

		switch(tipoOperacao) {

		case RECEBIMENTO:
		case VALE_GAS:
		case RECARGA_CELULAR:
		case TICKET_REFEICAO:
			return true;
		default:
			return false;
		}
	}

	public void inicioOperacao(Operacao operacao, BigDecimal totalVenda) {

		if(this.isDocumentoNaoFiscal(operacao.getTipo()))
			this.provedor.abreComprovanteNaoFiscal(operacao.getTipo(), totalVenda);
	}

	public void fimOperacao(Operacao operacao, List<DetalhePagamento> pagamentos) {

		if(!this.isDocumentoNaoFiscal(operacao.getTipo()))
			return;

		// Each payment is sent with pagamentoTotal false, and the receipt is closed even when the
		// list is null or empty.
		if(!Util.listNullOrEmpty(pagamentos))
			for(DetalhePagamento detalhePagamento : pagamentos)
				this.provedor.formaPagamento(detalhePagamento, false);

		this.provedor.fechaComprovanteNaoFiscal();
	}

	public void abreGaveta() {

		this.provedor.abreGaveta();
	}

	public void acrescimoItem(DetalheItem acrescimoItem) {

		this.provedor.acrescimoItem(acrescimoItem);
	}

	public void cancelaItem(DetalheItem itemCancelado) {

		this.provedor.cancelaItem(itemCancelado);
	}

	public void consultaProduto(ProdutoPdv produto) {

		this.provedor.consultaProduto(produto);
	}

	public void descontoItem(DetalheItem desconto) {

		this.provedor.descontoItem(desconto);
	}

	public void logout() {

		this.provedor.logout();
	}

	public void inicializa() {

		this.provedor.inicializaPdv();
	}

	public void finaliza() {

		this.provedor.finalizaPdv();
	}

	public void login(UsuarioPdv usuario) {

		this.provedor.login(usuario);
	}

	public void sangria(FinalizadorPdv sangria, BigDecimal valor, boolean abrirGaveta) {

		this.provedor.sangria(sangria, this.getUsuario(), valor, abrirGaveta);
	}

	public void suprimento(FinalizadorPdv suprimento, BigDecimal valor, boolean abrirGaveta) {

		this.provedor.suprimento(suprimento, this.getUsuario(), valor, abrirGaveta);
	}

	public void vendeItem(DetalheItem detalheItem) {

		this.provedor.vendeItem(detalheItem);
	}

	/**
	 * The user is read on every call, so events carry whoever is logged in at that moment.
	 */
	private UsuarioPdv getUsuario() {

		return PdvControl.getPdvControl().getUsuario();
	}

	public void produtoNaoCadastrado(String codigoBarrasInexistente) {

		this.provedor.produtoNaoCadastrado(codigoBarrasInexistente);
	}

	public void subtotalVenda(Operacao operacao, BigDecimal totalVenda) {

		this.provedor.subtotalVenda(getCodigoCupom(operacao), this.getUsuario(), totalVenda);
	}

	public void pesoBalanca(BigDecimal peso) {

		this.provedor.pesoBalanca(peso);
	}

	/**
	 * The key is the caller's method name followed by its class name, e.g. "m" in "a.B" gives
	 * "ma.B". The text is walked from its last char back to the first. Each pair of chars shares
	 * one key char: the later one is XORed with it and 93, the earlier with it and 82. The key
	 * moves back one char per pair and wraps to its end. For text length 3 and key length 2,
	 * indices 2 and 1 use key index 1, and index 0 uses key index 0.
	 */
	public static String decodificaTexto(Object textoCodificado) {

		// A chave é formada pelo nome do método e da classe que fez a chamada
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;

		final int mascaraPrimeira = 93;
		final int mascaraSegunda = 82;

		String texto = (String) textoCodificado;
		// The output has the input's length, so an empty text returns an empty string.
		char[] decodificado = new char[texto.length()];

		int indiceChave = ultimoIndiceChave;
		int indiceTexto = texto.length() - 1;

		while(indiceTexto >= 0) {

			decodificado[indiceTexto] = (char) (mascaraPrimeira ^ (texto.charAt(indiceTexto) ^ chave.charAt(indiceChave)));
			indiceTexto--;

			if(indiceTexto < 0)
				break;

			decodificado[indiceTexto] = (char) (mascaraSegunda ^ (texto.charAt(indiceTexto) ^ chave.charAt(indiceChave)));
			indiceTexto--;
			indiceChave--;

			if(indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}

		return new String(decodificado);
	}


	/**
	 * Returns its argument cast to String, so a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
