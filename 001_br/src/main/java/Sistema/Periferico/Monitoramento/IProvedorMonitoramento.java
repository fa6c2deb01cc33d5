/*
 * Declares the events a monitoring provider receives from the PDV: items, coupons, subtotals,
 * payments, non-fiscal receipts, cash withdrawals and supplies, the drawer, login and scale
 * weight. Monitoramento forwards its calls here after its own checks.
 * ProvedorMonitoramentoDesativado answers them all with no action, and
 * ProvedorMonitoramentoFactory picks the implementation. The default buscarDLL helps
 * implementations find a native library beside the application.
 */
package Sistema.Periferico.Monitoramento;

import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.io.File;
import java.math.BigDecimal;

public interface IProvedorMonitoramento {

	void acrescimoItem(DetalheItem item);

	/**
	 * Monitoramento calls this only when the coupon code is neither null nor zero, the same as for
	 * both cancel methods and fechaCupom.
	 */
	void abreCupom(Integer codigoCupom, UsuarioPdv usuario);

	/**
	 * Unlike the other coupon calls, the code reaching here is not checked and may be null or
	 * zero.
	 */
	void subtotalVenda(Integer codigo, UsuarioPdv usuario, BigDecimal totalVenda);

	void abreComprovanteNaoFiscal(TipoOperacao tipoOperacao, BigDecimal totalOperacao);

	void cancelaCupomAberto(Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalVenda);

	void cancelaCupomFechado(int pdv, Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalVEnda);

	void cancelaItem(DetalheItem itemCancelado);

	void consultaProduto(ProdutoPdv produto);

	void descontoItem(DetalheItem desconto);

	/**
	 * Monitoramento calls this only when desconto is non-zero; acrescimo is passed through
	 * unchecked.
	 */
	void descontoAcrescimoSubtotal(Integer codigo, UsuarioPdv usuario, BigDecimal desconto, BigDecimal acrescimo);

	void finalizaPdv();

	void fechaComprovanteNaoFiscal();

	void fechaCupom(Integer codigoCupom, UsuarioPdv usuario, BigDecimal totalVenda);

	void inicializaPdv();

	/**
	 * Monitoramento passes the user's name and the value of its getCodigo() here.
	 */
	void informaSupervisor(String nome, String cpfSupervisor);

	void informaCliente(String nome, String cpf);

	void abreGaveta();

	void login(UsuarioPdv usuario);

	void logout();

	/**
	 * Monitoramento forwards the caller's flag for sales, and passes false for each payment of a
	 * non-fiscal receipt.
	 */
	void formaPagamento(DetalhePagamento detalhe, boolean pagamentoTotal);

	void produtoNaoCadastrado(String codigoBarrasInexistente);

	void sangria(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean ativarGaveta);

	void suprimento(FinalizadorPdv finalizador, UsuarioPdv usuario, BigDecimal valor, boolean ativarGaveta);

	void vendeItem(DetalheItem detalhe);

	void pesoBalanca(BigDecimal peso);

	/**
	 * Resolves nomeDll against the application directory. It throws a user-message exception,
	 * whose text includes nomeDll, when the file does not exist, so callers get either an existing
	 * file or an exception.
	 */
	default File buscarDLL(String nomeDll) throws UnicoMensagemUsuarioException {

		File dll = new File(Util.getDiretorioAplicacao(), nomeDll);

		if(!Util.existeArquivo(dll))
			throw new UnicoMensagemUsuarioException(LancaSangriaSuprimento.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi("") + nomeDll + LancaSangriaSuprimento.IIiiIiiIIiIi(""));

		return dll;
	}
}
