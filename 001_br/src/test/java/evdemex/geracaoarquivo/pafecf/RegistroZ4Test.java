/*
 * Checks that RegistroZ4 keeps the earliest and latest dates given to its setters, adds up sales
 * totals, and gives the monthly total as sales plus miscellaneous outputs.
 */
package evdemex.geracaoarquivo.pafecf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class RegistroZ4Test {

	@Test
	void acumulaTotaisEGuardaAPrimeiraEAUltimaSaida() {
		RegistroZ4 z4 = new RegistroZ4("12345678000195");
		// The dates come out of order, so 2 March must still come out first and 31 March last.
		for (LocalDate dia : new LocalDate[] {LocalDate.of(2024, 3, 10), LocalDate.of(2024, 3, 2), LocalDate.of(2024, 3, 31),
				LocalDate.of(2024, 3, 15)}) {
			z4.setPrimeiraSaida(dia);
			z4.setUltimaSaida(dia);
		}
		z4.addTotalVendas(new BigDecimal("100.10"));
		z4.addTotalVendas(new BigDecimal("50.00"));
		z4.setTotalSaidasDiversas(new BigDecimal("9.90"));

		assertEquals(LocalDate.of(2024, 3, 2), z4.getPrimeiraSaida());
		assertEquals(LocalDate.of(2024, 3, 31), z4.getUltimaSaida());
		assertEquals(new BigDecimal("150.10"), z4.getTotalVendas());
		// Sales of 100.10 + 50.00 = 150.10, plus 9.90 miscellaneous, give 160.00.
		assertEquals(new BigDecimal("160.00"), z4.getTotalMensal());
	}
}
