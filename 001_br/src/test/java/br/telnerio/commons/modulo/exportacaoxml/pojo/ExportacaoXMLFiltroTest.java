/*
 * Checks that getDataHoraFinal, derived from setDataFinal, is not before 23:59:30 of that day, so
 * the day's last minute stays inside the period.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class ExportacaoXMLFiltroTest {

	@Test
	void periodoIncluiOUltimoMinutoDoDiaFinal() {
		ExportacaoXMLFiltro filtro = new ExportacaoXMLFiltro();
		filtro.setDataFinal(LocalDate.of(2024, 1, 31));
		assertFalse(LocalDateTime.of(2024, 1, 31, 23, 59, 30).isAfter(filtro.getDataHoraFinal()));
	}
}
