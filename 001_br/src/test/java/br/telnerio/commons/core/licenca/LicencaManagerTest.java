/*
 * Checks the LicencaManager singleton with no license loaded: it reports demo mode, grants no
 * product, and liberarMenu refuses both a product list and null.
 */
package br.telnerio.commons.core.licenca;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LicencaManagerTest {

	@Test
	void semLicencaCarregadaNenhumProdutoNemMenuELiberado() {
		LicencaManager manager = LicencaManager.getInstance();
		assertTrue(manager.isDemonstracao());
		assertFalse(manager.isLiberarTodosAsLicencas());
		assertFalse(manager.possuiLicenca(ProdutoLicenca.ORDEMDEPRODUCAO));
		assertFalse(manager.liberarMenu(Arrays.asList(ProdutoLicenca.TODOS, ProdutoLicenca.ORDEMDEPRODUCAO)));
		assertFalse(manager.liberarMenu(null));
	}
}
