/*
 * Declares the MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO feature for GNIO, UNIPLUS_START and
 * UNIPLUS. It is the only feature in these classes that lists UNIPLUS_START. It adds no menu
 * program, shortcut, invisible preference or task. Its single contribution is one user-visible
 * integer preference, and activation needs both the license and the feature flag.
 */
package br.telnerio.commons.modulo.financeiro.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeManipularDatasFinanceiro implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS});
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu atalho) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// The value class Integer.class and the type PropriedadeTipo.INTEIRO agree on a whole
		// number. Unlike the combos in FuncionalidadeDesconto, this property has no option list.
		// Like those combos, it takes an empty license array.
		propriedades.add(new Propriedade(450, Vendedor.IiIIiiiiiiIiiI(""), "", Integer.class, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, "", new ProdutoLicenca[]{}));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Both checks must be true, and && skips isFuncionalidadeAtivo when isLicenciado already
		// returned false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// This returns null instead of an empty list, so any caller that iterates the aggregated
		// features must handle null.
		return null;
	}
}
