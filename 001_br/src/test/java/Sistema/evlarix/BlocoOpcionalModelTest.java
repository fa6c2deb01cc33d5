/*
 * Checks how BlocoOpcionalModel clamps its quantity: setQuantidade caps a SEM option at
 * quantidadeMaxima and raises negatives to zero, while a COM option keeps a value above the
 * maximum.
 */
package Sistema.evlarix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

class BlocoOpcionalModelTest {

	@Test
	void opcionalSemNaoPassaDoMaximoENenhumFicaNegativo() {
		BlocoOpcionalModel sem = new BlocoOpcionalModel();
		sem.setTipo(EnumComSem.SEM);
		sem.setQuantidadeMaxima(2);
		// 5 is cut to the maximum 2, and -1 then becomes 0.
		sem.setQuantidade(5);
		assertEquals(2, sem.getQuantidade());
		sem.setQuantidade(-1);
		assertEquals(0, sem.getQuantidade());

		BlocoOpcionalModel com = new BlocoOpcionalModel();
		com.setTipo(EnumComSem.COM);
		com.setQuantidadeMaxima(2);
		com.setQuantidade(5);
		assertEquals(5, com.getQuantidade(), "o maximo so limita os opcionais SEM");
	}
}
