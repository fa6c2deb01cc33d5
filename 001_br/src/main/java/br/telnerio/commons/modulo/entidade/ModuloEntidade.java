package br.telnerio.commons.modulo.entidade;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class ModuloEntidade implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// The first argument is the program id and the second its parent, 1 for every top-level
		// entry here; program 2 gets the CLIENTE icon and Alt+C, and only programs 2 and 3 pass
		// the extra true flag.
		menu.addPrograma(2, 1, 0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
				IconesFactory.CommandBarMenu.CLIENTE, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), true, ProdutoLicenca.TODOS);

		menu.addPrograma(3, 1, 0, Takeout.IiIIiiiiiiIiiI(""),
				IconesFactory.CommandBarMenu.FORNECEDOR, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_MASK), true, ProdutoLicenca.TODOS);

		// Program 79 is bound to Alt+M and limited to GNIO, CTE, MDFE and EXPEDICAO.
		menu.addPrograma(79, 1, 0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""),
				IconesFactory.CommandBarMenu.TECNICO, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK),
				ProdutoLicenca.GNIO, ProdutoLicenca.CTE, ProdutoLicenca.MDFE,
				ProdutoLicenca.EXPEDICAO);

		menu.addPrograma(4, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TRANSPORTADORA, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK),
				ProdutoLicenca.TODOS);

		// Programs 1384, 1394, 1395, 55, 1355, 60, 68 and 108 are added without a KeyStroke; the
		// other six top-level programs each get an Alt shortcut.
		menu.addPrograma(1384, 1, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CLIENTE,
				ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
		menu.addPrograma(1394, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TECNICO,
				ProdutoLicenca.MDFE);
		menu.addPrograma(1395, 1, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CLIENTE, ProdutoLicenca.TODOS);

		// Programs 55 and 1355 share the same four licences, EVLARIX2, UNICHEFPLUS, GOURMET and
		// GOURMET_START.
		menu.addPrograma(55, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.VENDEDOR,
				ProdutoLicenca.EVLARIX2, ProdutoLicenca.UNICHEFPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
		menu.addPrograma(1355, 1, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.VENDEDOR,
				ProdutoLicenca.EVLARIX2, ProdutoLicenca.UNICHEFPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.GOURMET_START);
		menu.addPrograma(5, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.VENDEDOR,
				KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.ALT_MASK), ProdutoLicenca.TODOS);

		menu.addPrograma(60, 1, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TECNICO,
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

		// Program 68 adds the ECOMMERCE and INTEGRACAO_ECOMMERCE licences to the MANAGER, UNIPLUS
		// and GNIO set used by program 60.
		menu.addPrograma(68, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TECNICO,
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO,
				ProdutoLicenca.ECOMMERCE, ProdutoLicenca.INTEGRACAO_ECOMMERCE);

		menu.addPrograma(25, 1, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TECNICO, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK),
				ProdutoLicenca.MANAGER, ProdutoLicenca.OS, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

		menu.addPrograma(108, 1, 0,
				Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.FORNECEDOR,
				ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO
				);

		// Submenu 1000011 sits under parent 8 instead of 1 and is added before the three programs
		// below, which name it as their parent; none of them has an icon or shortcut.
		menu.addSubMenu(1000011, 8, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
		menu.addPrograma(1438, 1000011, 0,
				Takeout.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO,
				ProdutoLicenca.UNIPLUS_START);
		menu.addPrograma(1000062, 1000011, 0,
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.TODOS);
		menu.addPrograma(1000091, 1000011, 0,
				Takeout.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		menu.addAtalho(2, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CLIENTE, ProdutoLicenca.TODOS);
		menu.addAtalho(3, Takeout.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.FORNECEDOR, ProdutoLicenca.TODOS);		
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
		// isModuloAtivo is called only when isLicenciado returns true.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Arrays.asList gives a fixed-size list, so callers can read or replace entries but not
		// add or remove features.
		return Arrays.asList(	
				Funcionalidade.EMAILS_ADICIONAIS, 
				Funcionalidade.DADOS_TRABALHO, 
				Funcionalidade.ENDERECO_COBRANCA,
				Funcionalidade.ENDERECO_ENTREGA, 
				Funcionalidade.HISTORICO_OCORRENCIAS_ENTIDADE, 
				Funcionalidade.DEPENDENTES_ENTIDADE, 
				Funcionalidade.HISTORICO_ENTIDADE, 
				Funcionalidade.FINANCEIRO_ENTIDADE, 
				Funcionalidade.EXTRA_COMPONENTES_ENTIDADE, 
				Funcionalidade.PREFERENCIA_ENTIDADE, 
				Funcionalidade.DADOS_TRIBUTARIOS, 
				Funcionalidade.OBSERVACOES_ENTIDADE,
				Funcionalidade.TRANSFERIR_CLIENTES_REPRESENTANTE,
				Funcionalidade.DESCONTO_POR_CLIENTE, 
				Funcionalidade.ALTERAR_CODIGO_ENTIDADE,
				Funcionalidade.REGIAO,
				Funcionalidade.ENVIO_SMS,
				Funcionalidade.IMAGEM_ENTIDADE,
				Funcionalidade.ENTIDADE_CIDADES_ATENDIDAS, 
				Funcionalidade.CONTATOS_ENTIDADE,
				Funcionalidade.REPOSITOR);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.ENTIDADE;
	}

	@Override
	public boolean isModuloDefault() {
		return true;
	}

}
