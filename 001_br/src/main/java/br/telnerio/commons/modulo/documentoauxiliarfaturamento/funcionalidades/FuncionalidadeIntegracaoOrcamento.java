package br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeIntegracaoOrcamento implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Single-element fixed-size list; it cannot be extended in place.
		return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.TODOS});
	}
	
	
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		
	}	

	
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao,
			Propriedades retorno) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,
			Propriedades retorno) {
		
	}

	@Override
	public void executarTarefas(Sessao sessao)
	throws UnicoMensagemUsuarioException
	{
		
	}

	@Override
	public boolean isAtivado() {
		// Both inherited checks must pass; when the license check fails, the activation check is
		// skipped entirely.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public boolean isValorDefault() {
		// False here, unlike the services feature in this package, so this feature starts
		// disabled.
		return false;
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_ORCAMENTO_E_ORCAMENTO_FATURAMENTO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Null, not an empty list: code that walks aggregated features has to guard against it.
		return null;
	}
        
}
