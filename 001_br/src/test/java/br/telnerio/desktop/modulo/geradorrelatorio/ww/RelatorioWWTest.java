/*
 * Writes a Relatorio with its parameter list to bytes with plain Java serialization and reads it
 * back through RelatorioWW.FILTRO_IMPORTACAO. The report graph must pass the filter. A stream
 * whose root object is a java.io.File must be refused with InvalidClassException.
 */
package br.telnerio.desktop.modulo.geradorrelatorio.ww;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RelatorioWWTest {

	// the export writes the report with a plain ObjectOutputStream
	private static byte[] exportar(Object objeto) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			oos.writeObject(objeto);
		}
		return bytes.toByteArray();
	}

	/**
	 * Reads a stream the way the import would, with the report filter in force before the first
	 * object is read.
	 */
	private static Object importar(byte[] arquivo) throws Exception {
		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(arquivo))) {
			ois.setObjectInputFilter(RelatorioWW.FILTRO_IMPORTACAO);
			return ois.readObject();
		}
	}

	@Test
	void importacaoLeORelatorioExportadoERecusaArquivoDeOutraClasse() throws Exception {
		// The parameter carries a TipoDadoBase enum, so the filter must also admit that enum for
		// the parameters to survive.
		RelatorioParametro parametro = new RelatorioParametro();
		parametro.setNrItem(1);
		parametro.setParametro("DATA_INICIAL");
		parametro.setTipoDado(TipoDadoBase.INT);
		List<RelatorioParametro> parametros = new ArrayList<>();
		parametros.add(parametro);
		Relatorio relatorio = new Relatorio();
		relatorio.setId(7L);
		relatorio.setDescricao("vendas");
		// The report's content travels as a byte array inside the object.
		relatorio.setBytesRelatorio(new byte[] { 60, 63 });
		relatorio.setParametros(parametros);

		Relatorio lido = (Relatorio) importar(exportar(relatorio));
		assertEquals("vendas", lido.getDescricao());
		// Reading the enum back shows that the nested list and its elements passed the filter.
		assertEquals(TipoDadoBase.INT, lido.getParametros().get(0).getTipoDado());

		byte[] outro = exportar(new File("relatorios"));
		// File is serializable but is not among the classes the filter allows, and the rejection
		// surfaces as InvalidClassException.
		assertThrows(InvalidClassException.class, () -> importar(outro));
	}
}
