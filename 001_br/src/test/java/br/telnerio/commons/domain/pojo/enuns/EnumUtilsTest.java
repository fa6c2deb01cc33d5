/*
 * Checks EnumUtils look-ups: by id with or without a default, over an array of ids, and by
 * constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.util.EnumSimNao;

class EnumUtilsTest {

	@Test
	void buscaPorCodigoComPadraoEPorNome() {
		assertSame(EnumSimNao.SIM, EnumUtils.getPorId(EnumSimNao.class, 1));
		assertSame(EnumSimNao.NAO, EnumUtils.getPorId(EnumSimNao.class, 0));
		assertNull(EnumUtils.getPorId(EnumSimNao.class, 7));
		// The id is compared together with its type, so the Long 1 does not match the Integer 1.
		assertNull(EnumUtils.getPorId(EnumSimNao.class, 1L), "o tipo do codigo conta");
		assertSame(EnumSimNao.NAO, EnumUtils.getPorId(EnumSimNao.class, null, EnumSimNao.NAO));
		// The default is returned both for a null id and for an unknown one.
		assertSame(EnumSimNao.SIM, EnumUtils.getPorId(EnumSimNao.class, 9, EnumSimNao.SIM));
		// The results keep the positions of the ids, with null where an id such as 5 has no
		// constant.
		assertArrayEquals(new EnumSimNao[] {EnumSimNao.NAO, null, EnumSimNao.SIM},
				EnumUtils.getPorArrayId(EnumSimNao.class, new Object[] {0, 5, 1}));
		assertSame(EnumSimNao.SIM, EnumUtils.getPorNomeConstante(EnumSimNao.class, "SIM"));
		// An unknown name gives null, where Enum.valueOf would throw.
		assertNull(EnumUtils.getPorNomeConstante(EnumSimNao.class, "TALVEZ"));
	}
}
