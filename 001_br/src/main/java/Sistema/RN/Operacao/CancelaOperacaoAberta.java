/*
 * Cancels the sale currently held in the PDV's operation context. It flags the operation as
 * cancelled and not concluded, clears its NFC-e identifiers, marks a self-checkout counter account
 * for cancellation, and rebuilds totals from the stored items when needed. A linked RPS found by
 * OperacaoRN gets the same treatment. Monitoring is then notified, the supervisor release is
 * recorded and both operations go to ProcessamentoOperacao.
 */
package Sistema.RN.Operacao;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Model.NovoParamComprovanteCredito;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

public class CancelaOperacaoAberta {

	private PdvControl pdvControl;
	private OperacaoContexto operacaoContexto;
	
	/**
	 * The control and context are captured once here, so cancelar acts on whichever operation the
	 * context holds when it runs.
	 */
	public CancelaOperacaoAberta() {
		this.pdvControl = PdvControl.getPdvControl();
		this.operacaoContexto = this.pdvControl.getOperacaoContexto();
	}
	
	public void cancelar(String historico, UsuarioPdv usuario) {
		
		Operacao operacao = this.operacaoContexto.getOperacao();
		// The type is replaced by its not-concluded counterpart, and the NFC-e number, series,
		// model and access key are blanked below, so the cancelled record carries no fiscal
		// document identity.
		operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
		operacao.setHistorico(historico);
		operacao.setCancelado(true);
		operacao.setCanceladoData(DataHoraFactory.getDataHora());
		operacao.setCanceladoUsuario(usuario.getCodigo());
		operacao.setNumeroNfce("");
		operacao.setSerieNfce("");
		operacao.setModeloNfce("");
		operacao.setChaveAcessoNfce("");
		
		// Runs before replication so the cancelarConta flag it may set travels with the operation
		// to ProcessamentoOperacao.
		this.tratarCancelementoBalcao(operacao);
				
		this.calcularTotais(operacao);
				
		// The RPS gets the same cancel fields but keeps its NFC-e fields; when none is found, null
		// is passed to replicaOuProcessaOperacao.
		Operacao rps = OperacaoRN.getInstance().buscarRps(operacao);
		
		if (rps != null) {
			rps.setTipo(rps.getTipo().getTipoNaoConcluido());
			rps.setHistorico(historico);
			rps.setCancelado(true);
			rps.setCanceladoData(DataHoraFactory.getDataHora());
			rps.setCanceladoUsuario(usuario.getCodigo());
			this.calcularTotais(rps);
		}
		
		this.pdvControl.getMonitoramento().cancelaCupomAberto(operacao);
		
		// Any Throwable ends in erroFatal, errors included; if recording the supervisor release
		// fails, the operation is neither replicated nor processed.
		try {
			GravaSupervisorControlePdv.gravar(usuario, operacao.getId(), null, TipoLiberacaoSupervisorPdv.CANCELA_VENDA_ABERTA);
			new ProcessamentoOperacao().replicaOuProcessaOperacao(operacao, rps);
		} catch (Throwable e) {
			this.pdvControl.erroFatal(ProximaSequencia.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi(""), e);
		}
				
	}
	
	private void tratarCancelementoBalcao(Operacao operacao) {
		// Applies only in gourmet self-checkout mode with an account hash; a missing account or an
		// order type other than BALCAO leaves the operation unchanged.
		if (this.pdvControl.isGourmetSelfCheckout() && operacao.getHashContaCliente() != null) {
			ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
			if (conta != null && conta.getTipoPedido() == TipoPedidoEvlarix.BALCAO) {
				this.pdvControl.getLog().escreve(ProximaSequencia.IIiiIiiIIiIi(""), new StringBuilder().append(NovoParamComprovanteCredito.IIiiIiiIIiIi("")).append(conta.getNumeroConta()).append(ProximaSequencia.IIiiIiiIIiIi("")).toString());				
				operacao.setCancelarConta(true);
			}
		}
	}
	
	private void calcularTotais(Operacao operacao) {
		
		// Totals are rebuilt only when the gross value is zero or negative; an operation with a
		// positive gross keeps its stored totals and its items untouched.
		if (operacao.getValorBruto().compareTo(BigDecimal.ZERO) > 0) {
			return;
		}
		
		CalculoImpostoOperacao calc = new CalculoImpostoOperacao(this.pdvControl.getSessao());
		
		BigDecimal valorBruto = BigDecimal.ZERO;
		BigDecimal valorLiquido = BigDecimal.ZERO;
		BigDecimal descontoItem = BigDecimal.ZERO;
		BigDecimal descontoPromocao = BigDecimal.ZERO;
		BigDecimal acrescimoItem = BigDecimal.ZERO;
		BigDecimal frete = BigDecimal.ZERO;
		BigDecimal totalProdutos = BigDecimal.ZERO;
		BigDecimal totalServicos = BigDecimal.ZERO;
		BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;
		BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
		
		List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
		
		for (Item item : itens) {
			
			// Each item is recalculated and saved before the skip checks, so cancelled items and
			// kit parents are updated even though they add nothing to the sums.
			calc.calcular(item);
			
			new AlteraItem(item).alterar();
						
			if (item.isCancelado()) {
				continue;
			}
			
			if (item.getKit().equals(TipoKit.KIT_PAI)) {
				continue;
			}
			
			valorBruto = valorBruto.add(item.getPrecoBruto());
			valorLiquido = valorLiquido.add(item.getPrecoLiquido());
			descontoItem = descontoItem.add(item.getDescontoItem());
			descontoPromocao = descontoPromocao.add(item.getDescontoPromocao()).add(item.getDescontoPromocaoSubtotal());
			acrescimoItem = acrescimoItem.add(item.getAcrescimoItem());
			frete = frete.add(item.getFrete());
			baseIcmsEfetivo = baseIcmsEfetivo.add(item.getBaseIcmsEfetivo());
			valorIcmsEfetivo = valorIcmsEfetivo.add(item.getValorIcmsEfetivo());
			
			// Net price is split by type: items with net 10 as PRODUTO and 5 as another type give
			// totalProdutos 10, totalServicos 5 and valorLiquido 15.
			if (item.getTipo() == TipoRegistroProduto.PRODUTO) {
				totalProdutos = totalProdutos.add(item.getPrecoLiquido());
			} else {
				totalServicos = totalServicos.add(item.getPrecoLiquido());
			}
		}
		
		operacao.setValorBruto(valorBruto);
		operacao.setValorLiquido(valorLiquido);
		operacao.setFrete(frete);
		operacao.setDescontoItem(descontoItem);
		operacao.setDescontoPromocao(descontoPromocao);
		operacao.setAcrescimoItem(acrescimoItem);
		operacao.setTotalProdutos(totalProdutos);
		operacao.setTotalServicos(totalServicos);
		operacao.setBaseIcmsEfetivo(baseIcmsEfetivo);
		operacao.setValorIcmsEfetivo(valorIcmsEfetivo);
		
		// Receives the whole item list, including the cancelled and kit-parent items skipped
		// above.
		operacao.accumulateAllIbsCbsIs(itens);
		
	}
	
	// Decodifica o texto percorrendo-o do fim para o inicio, alternando duas mascaras XOR
	public static String IIiiIiiIIiIi(Object codificado) {
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];

		// Output keeps the input length; with an odd length the first character also gets
		// mascaraUltimo, and an empty input gives an empty string.
		int mascaraUltimo = 41;
		int mascaraPenultimo = 77;
		int indice = tamanho - 1;
		while (indice >= 0) {
			caracteres[indice] = (char) (texto.charAt(indice) ^ mascaraUltimo);
			indice--;
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (texto.charAt(indice) ^ mascaraPenultimo);
			indice--;
		}
		return new String(caracteres);
	}
	

	/**
	 * Returns the argument cast to String unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
