/*
 * Registers Funcionalidade.LOG_EMAIL for seven product licences and adds one program entry to the
 * menu, with no preferences, shortcuts or tasks. getLicencas and the array passed to addPrograma
 * name the same seven products in a different order, so both must be edited together when a
 * product is added or removed. The feature is active only when both the licence and
 * feature-enabled checks pass, and isValorDefault reports true.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class FuncionalidadeLogEmail implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS_START,
				ProdutoLicenca.MARKET_START, ProdutoLicenca.STORE_START, ProdutoLicenca.GOURMET_START,
				ProdutoLicenca.SERVICE_START);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		String descricao = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
		String imagem = IconesFactory.CommandBarMenu.INTERNET;
		// Passes 540, 501 and 0 with the description text and the INTERNET command-bar icon. The
		// licence array repeats the getLicencas products but starts with GNIO.
		menu.addPrograma(540, 501, 0, descricao, imagem,
				new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS, ProdutoLicenca.UNIPLUS_START,
						ProdutoLicenca.MARKET_START, ProdutoLicenca.STORE_START, ProdutoLicenca.GOURMET_START,
						ProdutoLicenca.SERVICE_START });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.LOG_EMAIL;
	}
	
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}
	
	@Override
	public boolean isValorDefault() {
		return true;
	}
	
}
