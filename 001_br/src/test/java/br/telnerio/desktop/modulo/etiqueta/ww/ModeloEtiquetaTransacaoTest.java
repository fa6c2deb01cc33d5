/*
 * Writes a ModeloEtiqueta to bytes with plain Java serialization and reads it back through
 * ModeloEtiquetaTransacao.FILTRO_IMPORTACAO. The model, its nested field list and their value
 * types must pass the filter. A stream holding another serializable class, here a java.io.File,
 * must be refused.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.telnerio.commons.core.impressao.Alinhamento;
import br.telnerio.commons.core.impressao.Rotacao;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ModeloEtiquetaTransacaoTest {

	// the export writes the model with a plain ObjectOutputStream (Util.gravarObjetoSerializadoEmArquivo)
	private static byte[] exportar(Object objeto) throws Exception {
		// Keeps the bytes in memory, the same stream format a file would hold.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream saida = new ObjectOutputStream(bytes)) {
			saida.writeObject(objeto);
		}
		return bytes.toByteArray();
	}

	private static Object importar(byte[] arquivo) throws Exception {
		try (ObjectInputStream entrada = new ObjectInputStream(new ByteArrayInputStream(arquivo))) {
			// The filter is installed before readObject, so it judges every class in the stream,
			// including nested ones.
			entrada.setObjectInputFilter(ModeloEtiquetaTransacao.FILTRO_IMPORTACAO);
			return entrada.readObject();
		}
	}

	@Test
	void importacaoLeOModeloExportadoERecusaArquivoDeOutraClasse() throws Exception {
		// The field brings in enums, a UUID and, through the list, an ArrayList, so each of these
		// types has to pass the filter for the round trip to work.
		ModeloEtiquetaCampo campo = new ModeloEtiquetaCampo();
		campo.setNomeCampo("preco");
		campo.setLinha(2);
		campo.setRotacao(Rotacao.NORMAL);
		campo.setAlinhamento(Alinhamento.CENTRO);
		campo.setUuid(UUID.randomUUID());
		List<ModeloEtiquetaCampo> campos = new ArrayList<>();
		campos.add(campo);
		ModeloEtiqueta modelo = new ModeloEtiqueta();
		modelo.setDescricao("gondola");
		modelo.setTipoLayout(LayoutEtiqueta.PRODUTO);
		modelo.setAlturaPagina(new BigDecimal("29.70"));
		// The logo is a byte array, another class the filter has to allow.
		modelo.setLogo(new byte[] { 1, 2 });
		modelo.setCampos(campos);

		// The values read back show that the nested list and the BigDecimal came through the
		// filter intact.
		ModeloEtiqueta lido = (ModeloEtiqueta) importar(exportar(modelo));
		assertEquals(new BigDecimal("29.70"), lido.getAlturaPagina());
		assertEquals("preco", lido.getCampos().get(0).getNomeCampo());

		byte[] outro = exportar(new File("etiquetas"));
		// File is serializable but is not among the classes the filter allows, so the filter's
		// rejection makes readObject throw InvalidClassException.
		assertThrows(InvalidClassException.class, () -> importar(outro));
	}
}
