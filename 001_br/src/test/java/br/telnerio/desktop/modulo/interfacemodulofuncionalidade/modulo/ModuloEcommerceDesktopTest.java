/*
 * Looks up menu codes on ModuloEcommerceDesktop and checks what getPrograma returns for each.
 * Codes 11003 and 11004 should each give an item with its own action and no window, and code 539
 * should give null. Without a licence, isAtivo must be false.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.telnerio.desktop.sistema.ChamadaMenu;

import org.junit.jupiter.api.Test;

class ModuloEcommerceDesktopTest {

	@Test
	void itemDeMenuDoModuloResolveSuaAcaoENenhumaChamadaParaCodigoAlheio() throws Exception {
		ModuloEcommerceDesktop modulo = new ModuloEcommerceDesktop();

		// Code 11003 must give an item that runs an action instead of opening a window.
		ChamadaMenu sincronizarProdutos = modulo.getPrograma(11003);
		assertNotNull(sincronizarProdutos);
		assertNotNull(sincronizarProdutos.getAction(), "o item executa uma ação");
		assertNull(sincronizarProdutos.getJanela(), "e não abre janela");

		ChamadaMenu sincronizarPedidos = modulo.getPrograma(11004);
		// Different codes must not share an action instance.
		assertNotSame(sincronizarProdutos.getAction(), sincronizarPedidos.getAction());

		// null is the signal that this module does not handle the code.
		assertNull(modulo.getPrograma(539), "código de outro módulo: o registro segue para o próximo módulo");
		assertFalse(modulo.isAtivo(), "sem licença o módulo fica fora do menu");
	}
}
