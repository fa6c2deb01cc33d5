/*
 * Registers the CFOP_ESTADO feature for UNIPLUS and GNIO and contributes one menu program. Whether
 * that program shows depends on the boolean properties 372 and 747, which
 * FuncionalidadeOperacaoFiscal declares as checkboxes. They are read each time carregarMenu runs,
 * for the branch of the current session if there is one.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeNaturezaOperacaoEstado implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public boolean isAtivado() {
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		}
		return false;
	}

	/**
	 * Since habilitarCFOPProduto already includes habilitarCFOP, the condition reduces to
	 * !habilitarCFOPProduto: with 372 and 747 both true the program is hidden; with 372 true and
	 * 747 false it is shown; with 372 false, 747 is never read and the program is shown.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// With no session, the branch passed to both property lookups is null.
		Filial filial = (Contexto.getInstance().getSessao() != null ? Contexto.getInstance().getSessao().getFilial() : null);
		boolean habilitarCFOP = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 372);
		// a segunda propriedade só é consultada quando a primeira está ativa
		boolean habilitarCFOPProduto = habilitarCFOP && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 747);
		
			// o programa só é exibido quando as duas propriedades não estão ativas ao mesmo tempo
			menu.condicao(!(habilitarCFOP && habilitarCFOPProduto))
					.addPrograma(1000015, 1000005, 0, IProvedorSMS.IiIIiiiiiiIiiI("")
							, new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		//Nao tem atalho
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		//nao possui
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		//nao possui
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.CFOP_ESTADO;
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		//nao executa tarefa
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
