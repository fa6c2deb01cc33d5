/*
 * Implements every monitoring event with an empty body, so choosing it turns monitoring off.
 * Monitoramento still runs its own checks and forwarding unchanged. ProvedorMonitoramentoFactory
 * returns it for any provider type other than GATECASH and CASH_NEXTOP.
 */
package Sistema.Periferico.Monitoramento;

import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class ProvedorMonitoramentoDesativado implements IProvedorMonitoramento {

	/**
	 * No receipt is opened, so the matching fechaComprovanteNaoFiscal also has nothing to close.
	 */
	@Override
	public void abreComprovanteNaoFiscal(TipoOperacao tipoOperacao, BigDecimal totalOperacao) {

		;
	}

	/**
	 * No native library is looked up through buscarDLL here, so starting the PDV with this
	 * provider cannot raise a missing-file exception.
	 */
	@Override
	public void inicializaPdv() {

		;
	}

	@Override
	public void abreGaveta() {

		;
	}

	@Override
	public void login(UsuarioPdv usuario) {

		;
	}

	@Override
	public void logout() {

		;
	}

	@Override
	public void subtotalVenda(Integer codigo, UsuarioPdv usuario, BigDecimal totalVenda) {

		;
	}

	@Override
	public void finalizaPdv() {

		;
	}

	/**
	 * The drawer flag is ignored, so no drawer opens through monitoring on a withdrawal or supply.
	 */
	@Override
	public void sangria(FinalizadorPdv sangria, UsuarioPdv usuario, BigDecimal valor, boolean abrirGaveta) {

		;
	}

	@Override
	public void suprimento(FinalizadorPdv suprimento, UsuarioPdv usuario, BigDecimal valor, boolean abrirGaveta) {

		;
	}

	@Override
	public void fechaComprovanteNaoFiscal() {

		;
	}

	/**
	 * Coupon calls arrive here only with a non-zero code, but nothing is recorded either way.
	 */
	@Override
	public void fechaCupom(Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalCupom) {

		;
	}

	@Override
	public void cancelaCupomAberto(Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalCupom) {

		;
	}

	@Override
	public void cancelaCupomFechado(int pdv, Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalCupom) {

		;
	}

	@Override
	public void informaCliente(String nome, String documento) {

		;
	}

	@Override
	public void informaSupervisor(String supervisor, String loginSupervisor) {

		;
	}

	@Override
	public void pesoBalanca(BigDecimal peso) {

		;
	}

	/**
	 * The pagamentoTotal flag is ignored as well as the payment itself.
	 */
	@Override
	public void formaPagamento(DetalhePagamento detalhePagamento, boolean pagamentoTotal) {

		;
	}

	@Override
	public void vendeItem(DetalheItem detalheItem) {

		;
	}

	@Override
	public void consultaProduto(ProdutoPdv produto) {

		;
	}

	@Override
	public void cancelaItem(DetalheItem itemCancelado) {

		;
	}

	@Override
	public void acrescimoItem(DetalheItem acrescimoItem) {

		;
	}

	@Override
	public void descontoItem(DetalheItem iescontoItem) {

		;
	}

	@Override
	public void abreCupom(Integer codigoCupom, UsuarioPdv usuario) {

		;
	}

	@Override
	public void descontoAcrescimoSubtotal(Integer codigo, UsuarioPdv usuario, BigDecimal desconto, BigDecimal acrescimo) {

		;
	}

	/**
	 * Unknown barcodes are dropped without any notice.
	 */
	@Override
	public void produtoNaoCadastrado(String codigoBarrasInexistente) {

		;
	}
}
