/*
 * Cancels a sale item. The fiscal printer cancels it first; then the item is marked cancelled and
 * saved, monitoring and supervisor records are updated, discounts and promotions are recomputed,
 * and the sale total is adjusted by the item's value. The two public entry points differ only in
 * the supervisor: one takes it from PdvControl, and the other passes null for a cancellation made
 * by the system.
 */
package Sistema.RN.Operacao;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.UsuarioPdv;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CancelaItem {
	private final PdvControl pc = PdvControl.getPdvControl();

	public void gravaImprime(DetalheItem detalheItem) {
		gravaImprime(detalheItem, pc.getSupervisor());
	}

	public void gravaImprimePeloSistema(DetalheItem detalhe) {
		gravaImprime(detalhe, null);
	}

	/**
	 * Se o supervisor for nulo, foi cancelada pelo sistema
	 */
	private void gravaImprime(DetalheItem detalheAdi2ionado, UsuarioPdv supervisor) {
		// If the printer refuses, the fatal error carries the printer's message, and nothing on
		// the item or the sale is changed.
		if (!pc.getImpressoraFiscal().cancelaItem(detalheAdi2ionado)) {
			pc.erroFatal(TecladoFactory.decodeString(""), pc.getImpressoraFiscal().getMensagemErro());
			return;
		}
		Item item = detalheAdi2ionado.getItem();
		item.setCancelado(true);
		item.setSupervisorCancelamento(supervisor != null ? supervisor.getCodigo() : null);

		new AlteraItem(item).alterar();
		pc.getMonitoramento().cancelaItem(detalheAdi2ionado);

		// Only a cancellation approved by a supervisor is recorded as a CANCELA_ITEM release.
		if (supervisor != null) {
			GravaSupervisorControlePdv.gravar(supervisor, pc.getOperacaoContexto().getOperacao().getId(), item.getId(),
					TipoLiberacaoSupervisorPdv.CANCELA_ITEM);
		}
		// Para gerenciar o descontoItem e promocoes apos um cancelamento
		new TotalizaDescontoPromocoes().totalizar();

		// This is read after the totalization, so the discount reflects the recalculated
		// promotions. For example, a gross price of 10.00 with a discount of 1.255 (rounded to
		// 1.26) and a surcharge of 0.50 gives 9.24.
		BigDecimal descontoItem = item.getDescontoItemMaisPromocao().setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal valorVenda = item.getPrecoBruto().subtract(descontoItem).add(item.getAcrescimoItem());

		atualizarUltimoItemLancado(detalheAdi2ionado);

		SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(valorVenda, false, ItemUtil.getInstance().getNumeroItens(detalheAdi2ionado),
				detalheAdi2ionado);
	}

	/**
	 * Replaces the context's last entered item with the cancelled detail only when both items
	 * share the same non-null uuid; otherwise the context is left unchanged.
	 */
	private void atualizarUltimoItemLancado(DetalheItem itemCancelado) {
		DetalheItem ultimoItem = pc.getOperacaoContexto().getUltimoItemLancado();
		if (ultimoItem == null) {
			return;
		} else if (ultimoItem.getItem().getUuid() == null) {
			return;
		} else if (!ultimoItem.getItem().getUuid().equals(itemCancelado.getItem().getUuid())) {
			return;
		}
		pc.getOperacaoContexto().setUltimoItemLancado(itemCancelado);
	}

	// Decodifica o texto usando o nome da classe e do método chamadores como chave
	public static String decodeString(Object a) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The class name followed by the method name forms the key, and the masks are specific to
		// this class.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) a;
		int length = text.length();
		char[] chars = new char[length];
		int secondMask = 46;
		int firstMask = 9;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (firstMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0)
				break;
			chars[index] = (char) (secondMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}
		return new String(chars);
	}

}
