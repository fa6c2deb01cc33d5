/*
 * Checks billing items against the minimum-price rule and, if any fail, either gets a supervisor's
 * approval or stops the operation with a user-message exception. The constructor does all the
 * work, so building an instance is the check itself, and a caller goes on only if the constructor
 * returns normally. Items that fail are listed in a yes/no prompt built by getMsgPrecoMinimo.
 * Approval by a supervisor or administrator writes that user's id onto itensSupervisor, which may
 * be a different list from itens.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.vendas.regranegocio.BuscarSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

public class ValidadorPrecoMinimoDesktop<E extends AbstractFaturamentoItem> {

	public ValidadorPrecoMinimoDesktop(List<E> itens, List<E> itensSupervisor, Component focus) throws UnicoMensagemUsuarioException {
		validarPrecoMinimo(itens, itensSupervisor, focus);
	}

	private void validarPrecoMinimo(List<E> itens, List<E> itensSupervisor, Component focus) throws UnicoMensagemUsuarioException {
		// Keeps the items for which isPrecoMinimoValido returns false. It is given the current
		// branch and user, the item's prices, pauta, promotion and discount entity, the brinde
		// flag as a boolean (1 gives true), the sum of desconto and descontoSubTotal, and the
		// quantity.
		List<E> fora = itens.stream().filter(item -> !ProdutoRN.getInstance().isPrecoMinimoValido(Contexto.getInstance().getFilial().getId(),
				Contexto.getInstance().getUsuario(), item.getPreco(), item.getPrecoMinimoVenda(), item.getPautaPreco(), item.getIdPromocao(),
				item.getIdEntidadeDesconto(), item.getBrinde() == 1 ? true : false,
				item.getDesconto().add(item.getDescontoSubTotal()), item.getQuantidade())).collect(Collectors.toList());

		boolean valido = fora.size() == 0;

		if (valido == false) {
			// A supervisor lookup happens only when the prompt returns 0. Any other answer leaves
			// valido false and ends in the exception below.
			if (MensagemSistema.showMensagemPerguntaYESNO(ShortCutUtil.IIiiIiiiiIIii(""), getMsgPrecoMinimo(fora)) == 0) {
				Usuario supervisor = BuscarSupervisor.usuarioSupervisor();
				if (supervisor != null) {
					// A user who is found but is neither flagged as supervisor (1) nor an
					// administrator does not authorize anything.
					if (supervisor.getSupervisor() == 1 || supervisor.isAdministrador()) {
						valido = true;
						// The id is written onto every entry of itensSupervisor, not only onto the
						// items that failed.
						itensSupervisor.forEach(x -> x.setIdSupervisorVenda(supervisor.getId()));
					}
				}
			}
		}

		if (valido == false) {
			// A null focus skips moving the focus, but the exception is still thrown.
			if (focus != null) {
				UtilDesktop.setFocoNoComponente(focus);
			}
			throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					ShortCutUtil.IIiiIiiiiIIii(""));
		}

	}

	private String getMsgPrecoMinimo(List<E> fora) {
		StringBuilder msg = new StringBuilder();
		// Each item that failed becomes one line made of its product, a separator and its name,
		// joined with Util.newLine(). A single item shows only its product. The list must not be
		// empty because of get(0), and validarPrecoMinimo calls this only when at least one item
		// failed.
		if (fora.size() > 1) {
			msg.append(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			msg.append(fora.stream().map(x -> x.getProduto() + ShortCutUtil.IIiiIiiiiIIii("") + x.getNomeProduto()).collect(Collectors.joining(Util.newLine())));
		} else {
			msg.append(ShortCutUtil.IIiiIiiiiIIii(""));
			msg.append(fora.get(0).getProduto());
			msg.append(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return msg.toString();
	}

	// Decodifica o texto com XOR, alternando duas chaves a partir do ultimo caractere
	public static String decifrar(Object object) {
		// Anything that is not a String fails on this cast, and null fails at toCharArray.
		String codigo = (String) object;
		char[] nomeCharArray = codigo.toCharArray();
		char par = (char) 111;
		char impar = (char) 124;
		int i = codigo.length() - 1;
		// Indices run from the end, so the last character always uses par. For example, with
		// length 4, index 3 uses par, 2 uses impar, 1 uses par and 0 uses impar.
		while (i >= 0) {
			nomeCharArray[i] = (char) (codigo.charAt(i--) ^ par);
			// For an odd length the loop ends on a par step, and this break stops it from reading
			// index -1.
			if (i < 0) {
				break;
			}
			nomeCharArray[i] = (char) (codigo.charAt(i--) ^ impar);
		}
		return new String(nomeCharArray);
	}


	/**
	 * Returns its argument cast to String without changing it, as decodificarTexto and
	 * getTextoValidador also do.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}

	public static String getTextoValidador(Object texto) {
		return (String) texto;
	}
}
