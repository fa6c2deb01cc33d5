/*
 * Pins AbstractWrapper's equality through a minimal subclass with a Long id. Equal ids give equal
 * objects and equal hash codes, and a wrapper without an id equals only itself.
 */
package br.telnerio.commons.domain.wrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AbstractWrapperTest {

	static class Wrapper extends AbstractWrapper<Long> {
		private static final long serialVersionUID = 1L;

		Wrapper(Long id) {
			setId(id);
		}
	}

	@Test
	void igualdadePeloIdESemIdSoAMesmaInstancia() {
		Wrapper a = new Wrapper(7L);
		assertEquals(a, new Wrapper(7L));
		assertEquals(a.hashCode(), new Wrapper(7L).hashCode());
		assertNotEquals(a, new Wrapper(8L));

		Wrapper semId = new Wrapper(null);
		assertEquals(semId, semId);
		assertNotEquals(semId, new Wrapper(null));
		assertNotEquals(semId, a);
		assertNotEquals(a, semId);

		// The set receives a, an 8 and then a second 7, and holds two elements, because the new 7
		// matches a by equals and hashCode.
		Set<Wrapper> set = new HashSet<>(List.of(a, new Wrapper(8L)));
		set.add(new Wrapper(7L));
		assertEquals(2, set.size());
	}
}
