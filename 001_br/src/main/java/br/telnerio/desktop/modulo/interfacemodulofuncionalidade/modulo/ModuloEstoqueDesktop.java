/*
 * Maps stock-module action codes to the adjustment, registry and report windows they open, and
 * appends the module's patches to a caller-supplied list. getPrograma builds a new window on each
 * call and hands it, with the code, to getChamadaMenu. carregarPatchs adds PatchModel entries in a
 * fixed order, and one of them depends on whether the GRADE_PADRAO feature is active when the
 * method runs. getModulo reports Modulo.ESTOQUE.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.modulo.estoque.patches.Patch0003;
import br.telnerio.commons.modulo.estoque.patches.VerificaProdutoComGradeExcluida;
import br.telnerio.desktop.modulo.custo.relatorio.RegistroControleEstoquePEPSView;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaMovimentoEstoqueComVariacao;
import br.telnerio.desktop.modulo.estoque.patches.CorrigirMovimentosEstoqueZerados;
import br.telnerio.desktop.modulo.estoque.patches.CorrigirOrdemVariacaoPadrao;
import br.telnerio.desktop.modulo.estoque.patches.JanelaEscolhaLocalEstoquePorFilial;
import br.telnerio.desktop.modulo.estoque.patches.Patch0001;
import br.telnerio.desktop.modulo.estoque.patches.Patch0002;
import br.telnerio.desktop.modulo.estoque.patches.PatchCorrigirValorTotalMovimentoEstoqueComLote;
import br.telnerio.desktop.modulo.estoque.relatorio.CodigoBarraRelatorioView;
import br.telnerio.desktop.modulo.estoque.relatorio.CurvaABCSaldoEstoqueView;
import br.telnerio.desktop.modulo.estoque.relatorio.MovimentacaoEstoqueView;
import br.telnerio.desktop.modulo.estoque.relatorio.PosicaoEstoqueView;
import br.telnerio.desktop.modulo.estoque.relatorio.RelatorioGiroEstoqueView;
import br.telnerio.desktop.modulo.estoque.relatorio.SaldoForaLimiteEstoqueView;
import br.telnerio.desktop.modulo.estoque.ww.AjusteEstoqueWW;
import br.telnerio.desktop.modulo.estoque.ww.MotivoAjusteEstoqueWW;
import br.telnerio.desktop.modulo.estoque.ww.VasilhameWW;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.inventarioestoque.relatorio.InventarioEstoqueRelatorioView;
import br.telnerio.desktop.modulo.inventarioestoque.relatorio.PosicaoLoteRelatorioView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

public class ModuloEstoqueDesktop implements InterfaceModuloDesktop {

	@Override
	public ChamadaMenu getPrograma(int acao) throws UnicoMensagemUsuarioException {
		// There is no default branch, so a code not listed (e.g. 300) leaves janela null when it
		// is passed to getChamadaMenu.
		Janela janela = null;

		switch (acao) {
			case 307:
				// AjusteEstoqueWW is opened by two codes that differ only in the boolean: 307
				// passes false and 1488 passes true.
				janela = new AjusteEstoqueWW(false);
				break;
			case 303:
				janela = new PosicaoEstoqueView();
				break;
			case 308:
				janela = new SaldoForaLimiteEstoqueView();
				break;
			case 304:
				janela = new MovimentacaoEstoqueView();
				break;
			case 1488:
				janela = new AjusteEstoqueWW(true);
				break;
			case 305:
				janela = new CurvaABCSaldoEstoqueView();
				break;
			case 311:
				janela = new InventarioEstoqueRelatorioView();
				break;
			case 1834:
				// Windows from other packages (the cost register here, the inventory and lot
				// reports below) are still reached through this module's codes.
				janela = new RegistroControleEstoquePEPSView();
				break;
			case 23:
				janela = new MotivoAjusteEstoqueWW();
				break;
			case 319:
				janela = new RelatorioGiroEstoqueView();
				break;
			case 1344:
				janela = new PosicaoLoteRelatorioView();
				break;
			case 1416:
				janela = new VasilhameWW();
				break;
			case 1408:
				janela = new CodigoBarraRelatorioView();
				break;
		}
		return getChamadaMenu(acao, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		// Entries are appended to the caller's list, so any entries it already holds stay ahead of
		// these, and the order of these calls is the order in the list. Every entry gets an empty
		// ProdutoLicenca array.
		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Patch0001.class, new ProdutoLicenca[0]));
		patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Patch0002.class, new ProdutoLicenca[0]));

		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Patch0003.class, new ProdutoLicenca[0]));
		patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), VerificaProdutoComGradeExcluida.class, new ProdutoLicenca[0]));
		// From here through the NFE balance patch, the second argument is an instance built when
		// the list is filled, not a class as in the entries above.
		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new ActionVerificaMovimentoEstoqueComVariacao(), new ProdutoLicenca[0]));
		patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), new ActionApagarMovimentoEstoqueComGrade(), new ProdutoLicenca[0]));
		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), new ActionAcertarSaldoEstoqueNFENegada(), new ProdutoLicenca[0]));
		patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), CorrigirMovimentosEstoqueZerados.class, new ProdutoLicenca[0]));
		// This entry is a lambda that ignores its contexto argument and, when run, opens a new
		// JanelaEscolhaLocalEstoquePorFilial window.
		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), contexto -> new JanelaEscolhaLocalEstoquePorFilial().setVisible(true), new ProdutoLicenca[0]));
		
		// The check runs on every call to carregarPatchs. With GRADE_PADRAO inactive, this method
		// adds ten entries instead of eleven, and CorrigirOrdemVariacaoPadrao is absent.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {			
			patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), CorrigirOrdemVariacaoPadrao.class, new ProdutoLicenca[0]));
		}
		// This entry is added whatever the feature state and always after the conditional one, so
		// it is last in the list in both cases.
		patchs.add(new PatchModel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PatchCorrigirValorTotalMovimentoEstoqueComLote.class, new ProdutoLicenca[0]));

	}

	@Override
	public Modulo getModulo() {
		return Modulo.ESTOQUE;
	}
}
