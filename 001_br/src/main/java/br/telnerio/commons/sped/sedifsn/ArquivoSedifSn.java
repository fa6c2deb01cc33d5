/*
 * Writes a SEDIF-SN file into an in-memory byte buffer from a GeradorSedifSnModel. gerarArquivo
 * writes block 0, block G and block 9 in that order, and every record passes through addRegistro,
 * which validates it, counts it in the model and appends its encoded layout. Validation errors go
 * into the model's exception list instead of stopping generation. Block 9 must come last because
 * it turns the model's per-record counts into 9900 records. Callers read the output with getBaos
 * after gerarArquivo.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0001;
import br.telnerio.commons.sped.sedifsn.bloco0.Registro0990;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9001;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9020;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9900;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9990;
import br.telnerio.commons.sped.sedifsn.bloco9.Registro9999;
import br.telnerio.commons.sped.sedifsn.blocog.RegistroG001;
import br.telnerio.commons.sped.sedifsn.blocog.RegistroG620;
import br.telnerio.commons.sped.sedifsn.blocog.RegistroG990;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ArquivoSedifSn extends AbstractRemota {

	/**
	 * The model supplies the input records and also collects counts and validation errors during
	 * generation.
	 */
	private GeradorSedifSnModel model;
	/**
	 * Stays null until gerarArquivo runs.
	 */
	private ByteArrayOutputStream baos;

	public ArquivoSedifSn(GeradorSedifSnModel model) {
		super();
		this.model = model;
	}

	public void gerarArquivo() throws SedifSnException {
		// Each call starts a new buffer and drops any earlier output.
		baos = new ByteArrayOutputStream();

		gerarBloco0();
		gerarBlocoG();
		gerarBloco9();
	}

	private void gerarBloco0() throws SedifSnException {

		// Null records and null lists returned by the model are skipped by addRegistro.
		addRegistro(getModel().getRegistro0000());

		addRegistro(new Registro0001(true));

		addRegistro(getModel().getLista0002());
		addRegistro(getModel().getRegistro0005());
		addRegistro(getModel().getRegistro0030());
		addRegistro(getModel().getRegistro0100());

		addRegistro(new Registro0990(getModel().getLinhasBloco9() + 1));

	}

	private void gerarBlocoG() throws SedifSnException {
		addRegistro(new RegistroG001(true));
		addRegistro(getModel().getRegistroG020());

		// When G020 is present, its G600 and G610 must be non-null, because both are dereferenced
		// without a check.
		if (getModel().getRegistroG020() != null) {
			addRegistro(getModel().getRegistroG020().getRegistroG600());
			addRegistro(getModel().getRegistroG020().getRegistroG600().getListaG605());
			addRegistro(getModel().getRegistroG020().getRegistroG610());
			addRegistro(getModel().getRegistroG020().getRegistroG610().getListaG615());

			// Each G620 is written immediately before its own G625 children, which keeps parent
			// and child lines together.
			for (RegistroG620 registro : getModel().getRegistroG020().getListaG620()) {
				addRegistro(registro);
				addRegistro(registro.getListaG625());
			}
		}

		addRegistro(new RegistroG990(getModel().getLinhasBloco9() + 1));
	}

	private void gerarBloco9() throws SedifSnException {
		addRegistro(new Registro9001(true));

		// As in block G, each 9020 is followed directly by its 9030 children.
		for (Registro9020 registro : getModel().getLista9020()) {
			addRegistro(registro);
			addRegistro(registro.getLista9030());
		}

		// Computed from the map size before the three entries below are added.
		int totalBloco9 = getModel().getLinhasRegistros().size() + 3;

		getModel().getLinhasRegistros().put(AdditionalInfo.IiIIiiiiiiIiiI(""), totalBloco9);
		getModel().getLinhasRegistros().put(ParametrosUnirConta.IiIIiiiiiiIiiI(""), 1);
		getModel().getLinhasRegistros().put(AdditionalInfo.IiIIiiiiiiIiiI(""), 1);

		List<Registro9900> lista = new ArrayList<Registro9900>();
		// One 9900 record is built per register key, in the key order of the map returned by
		// getLinhasRegistros.
		for (String  reg : getModel().getLinhasRegistros().keySet()) {
			Registro9900 registro = new Registro9900();

			registro.setSiglaRegistro(reg);
			registro.setNumeroLinhas(getModel().getLinhasRegistros().get(reg));

			lista.add(registro);
		}

		addRegistro(lista);

		addRegistro(new Registro9990(getModel().getLinhasBloco9() + 1));

		addRegistro(new Registro9999(getModel().getLinhasArquivo() + 1));

	}

	protected void addRegistro(List<? extends RegistroSedifSn> registros) throws SedifSnException {
		if (registros != null) {
			for (RegistroSedifSn registro : registros) {
				addRegistro(registro);
			}
		}
	}

	/**
	 * Validation errors are appended rather than thrown, so an invalid record is still written. A
	 * record with an empty layout is neither counted nor written. Counting happens before the
	 * write, so a record is already counted if the write fails.
	 */
	protected void addRegistro(RegistroSedifSn registro) throws SedifSnException {
		if (registro != null) {
			List<SedifSnException> erros = registro.validarRegistro();

			if (erros != null) {
				model.getExcecoesArquivo().addAll(erros);
			}

			String retorno = registro.getLayout();
			if (!Util.stringNullOrEmpty(retorno)) {
				model.contarRegistros(registro);

				try {
					// The layout is encoded with Util.CHARSET_WINDOWS_1252 rather than the
					// platform default.
					baos.write(retorno.getBytes(Util.CHARSET_WINDOWS_1252));
				} catch (IOException e) {
					throw new UnicoException(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
							AdditionalInfo.IiIIiiiiiiIiiI(""), e);
				}
			}
		}
	}

	public GeradorSedifSnModel getModel() {
		return model;
	}

	public ByteArrayOutputStream getBaos() {
		return baos;
	}

}
