/*
 * Builds a SEF tax file in memory from the data held in a GeradorSefModel. gerarArquivo writes
 * block 0 first, then the single block chosen by the model's content indicator (E, H or C), and
 * ends with block 9. Every record passes through addRegistro. There it is validated, its errors go
 * into the model's exception list, it is counted in the model, and its layout is encoded and
 * appended to a byte buffer. Each closing record takes the model's line count so far and adds
 * itself. getBaos exposes the result once gerarArquivo has run.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.sef.bloco0.Registro0001;
import br.telnerio.commons.sped.sef.bloco0.Registro0200;
import br.telnerio.commons.sped.sef.bloco0.Registro0990;
import br.telnerio.commons.sped.sef.bloco9.Registro9001;
import br.telnerio.commons.sped.sef.bloco9.Registro9900;
import br.telnerio.commons.sped.sef.bloco9.Registro9990;
import br.telnerio.commons.sped.sef.bloco9.Registro9999;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC001;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC020;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC300;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC550;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC600;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC610;
import br.telnerio.commons.sped.sef.blococ.RegistroEDocC990;
import br.telnerio.commons.sped.sef.blocoe.RegistroE001;
import br.telnerio.commons.sped.sef.blocoe.RegistroE020;
import br.telnerio.commons.sped.sef.blocoe.RegistroE025;
import br.telnerio.commons.sped.sef.blocoe.RegistroE050;
import br.telnerio.commons.sped.sef.blocoe.RegistroE055;
import br.telnerio.commons.sped.sef.blocoe.RegistroE060;
import br.telnerio.commons.sped.sef.blocoe.RegistroE080;
import br.telnerio.commons.sped.sef.blocoe.RegistroE100;
import br.telnerio.commons.sped.sef.blocoe.RegistroE990;
import br.telnerio.commons.sped.sef.blocoh.RegistroH001;
import br.telnerio.commons.sped.sef.blocoh.RegistroH990;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import evdemex.helper.ContaClienteLocker;
import evdemex.pojo.Tributacao;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ArquivoSef extends AbstractRemota {

	/**
	 * Supplies every record and the line counters. It also receives the validation exceptions
	 * collected while the file is written.
	 */
	private GeradorSefModel model;
	/**
	 * Stays null until gerarArquivo runs. Each run replaces it with a new empty buffer.
	 */
	private ByteArrayOutputStream baos;
	
	public ArquivoSef(GeradorSefModel model) {
		super();
		this.model = model;
	}
	
	/**
	 * Records are written in call order, so the block order here is the order in the file. The
	 * content indicator must be non-null, because equals is called on it. With any value other
	 * than the three tested, the file holds only blocks 0 and 9.
	 */
	public void gerarArquivo() throws SefException {
		this.baos = new ByteArrayOutputStream();
		
		// Bloco 0
		gerarLayoutBloco0();
		if (getModel().getConteudo().equals(IndicadorConteudo.LANCAMENTOS)) {
			// Bloco E
			gerarLayoutBlocoE();
		} else if (getModel().getConteudo().equals(IndicadorConteudo.CONTROLES)) {
			// Bloco H
			gerarLayoutBlocoH();
		} else if (getModel().getConteudo().equals(IndicadorConteudo.EXTRATO)) {
			// Bloco C
			gerarLayoutBlocoC();
		}
		// Bloco 9
		gerarLayoutBloco9();
	}
	
	private void gerarLayoutBloco0() throws SefException {		
		// Registro 0000
		addRegistro(getModel().getRegistro0000());
		
		// Registro 0001
		addRegistro(new Registro0001(true));
		
		// Registro 0005
		addRegistro(getModel().getRegistro0005());
		
		// Registro 0030
		addRegistro(getModel().getRegistro0030());
		
		// Registro 0100
		addRegistro(getModel().getRegistro0100());
		
		// Lista de registros 0150
		addRegistro(getModel().getRegistros0150().values());
		
		// Lista de registros 0200, cada um seguido de seus insumos
		for (Registro0200 registro0200 : getModel().getProdutos().values()) {
			// Each product is followed immediately by its own input records before the next
			// product is written.
			addRegistro(registro0200);
			addRegistro(registro0200.getInsumos());
		}
		
		// Lista de registros 0400
		addRegistro(getModel().getRegistros0400().values());
		
		// Lista de registros 0450
		addRegistro(getModel().getRegistros0450().values());

		// Registro 0990
		int linhas0990 = getModel().getLinhasBloco0() + 1;
		// The block 0 count is read before 0990 is added, so one is added to include the closing
		// record itself. For example, 40 lines so far gives 41.
		addRegistro(new Registro0990(linhas0990));
	}
	
	/**
	 * C001 receives true only when at least one of the three C document lists is non-empty.
	 */
	private void gerarLayoutBlocoC() throws SefException {
		// Registro C001
		addRegistro(new RegistroEDocC001(contemLinhasBlocoC()));
		
		// Lista de Registros C020
		for (RegistroEDocC020 registroEDocC020 : getModel().getNotasFiscaisEDoc()) {
			// Each C020 is written with its ISS record, then each item with its own ISS record, in
			// nested order. A null ISS record is skipped by addRegistro.
			addRegistro(registroEDocC020);
			addRegistro(registroEDocC020.getRegistroIss());
			for (RegistroEDocC300 registroEDocC300 : registroEDocC020.getItens()) {
				addRegistro(registroEDocC300);
				addRegistro(registroEDocC300.getRegistroIss());
			}
		}
		
		// Lista de Registros C550
		for (RegistroEDocC550 registroEDocC550 : getModel().getNotasFiscaisConsumidorEDoc()) {
			addRegistro(registroEDocC550);
			addRegistro(registroEDocC550.getItens());
		}
		
		// Lista de Registros C600
		for (RegistroEDocC600 registroEDocC600 : getModel().getCuponsFiscaisEDoc()) {
			addRegistro(registroEDocC600);
			addRegistro(registroEDocC600.getIss());
			for (RegistroEDocC610 registroEDocC610 : registroEDocC600.getItens()) {
				addRegistro(registroEDocC610);
				addRegistro(registroEDocC610.getRegistroIss());
			}
		}
		
		// Registro C990
		int linhasBlocoC = getModel().getLinhasBlocoC() + 1;
		// As in block 0, one is added so the C990 count includes the C990 line.
		addRegistro(new RegistroEDocC990(linhasBlocoC));
	}

	private void gerarLayoutBlocoE() throws SefException {
		
		// Registro E001
		addRegistro(new RegistroE001(DocumentosContidos.ENTRADA_SAIDA_AJUSTES));
		
		// Registros E003
		addRegistro(getModel().getRegistrosE003());
		
		// Registros E020
		for (RegistroE020 registroE020Sata : getModel().getNotasFiscais()) {
			addRegistro(registroE020Sata);
			addRegistro(registroE020Sata.getValoresParciais().values());
		}
		
		// Registros E020 de NFC-e
		Collection<RegistroE020> nfces = getModel().getNfces().values();
		for (RegistroE020 registroE020_nfce : nfces) {
			addRegistro(registroE020_nfce);
			
			// Com mais de um valor parcial, descarta os de valor contábil zerado
			List<RegistroE025> valoresParciais = new ArrayList<>(registroE020_nfce.getValoresParciais().values());
			if (!Util.collectionNullOrEmpty(valoresParciais) && valoresParciais.size() > 1) {
				valoresParciais.removeIf(rE025 -> (Util.bigDecimalNullOrZero(rE025.getValorContabil())));
			}
			
			addRegistro(valoresParciais);
		}
		
		// Registros E050
		Collection<RegistroE050> registrosE050 = getModel().getNotasFiscaisConsumidor().values();
		for (RegistroE050 registroE050 : registrosE050) {
			addRegistro(registroE050);
			
			// Uses the same rule as the NFC-e parts above, applied to the E055 values of each
			// E050.
			List<RegistroE055> valoresParciais = new ArrayList<>(registroE050.getValoresParciais().values());
			if (!Util.collectionNullOrEmpty(valoresParciais) && valoresParciais.size() > 1) {
				valoresParciais.removeIf(rE055 -> (Util.bigDecimalNullOrZero(rE055.getValorContabil())));
			}
			
			addRegistro(valoresParciais);
		}
		
		// Registros E060
		for (RegistroE060 registroE060 : getModel().getReducoesZ()) {
			addRegistro(registroE060);
			addRegistro(registroE060.getValoresParciais().values());
		}
		
		// Registros E080
		Collection<RegistroE080> mapasResumos = getModel().getMapasResumos().values();
		for (RegistroE080 registroE080 : mapasResumos) {
			addRegistro(registroE080);
			addRegistro(registroE080.getValoresParciais().values());
		}
		
		// Registros E100
		Collection<RegistroE100> outrasNotasFiscais = getModel().getOutrasNotasFiscais();
		for (RegistroE100 registroE100 : outrasNotasFiscais) {
			addRegistro(registroE100);
			addRegistro(registroE100.getValoresParciais().values());
		}
		
		// Conhecimentos de transporte
		addRegistro(getModel().getConhecimentosTransporte());
		
		// Registro E300
		addRegistro(getModel().getE300());
		
		// Lista de Registros E305
		addRegistro(getModel().getRegistrosE305().values());
		
		// Lista de Registros E310
		addRegistro(getModel().getRegistrosE310().values());
		
		// Lista de Registros E330
		addRegistro(getModel().getRegistrosE330().values());
		
		// Registro E340
		addRegistro(getModel().getRegistroE340());
		
		// Ajustes da apuração
		addRegistro(getModel().getAjustesApuracao());
		
		// Registro E990
		int linhasBlocoE = getModel().getLinhasBlocoE() + 1;
		// One is added so that E990 counts itself.
		addRegistro(new RegistroE990(linhasBlocoE));
	}
	
	private void gerarLayoutBlocoH() throws SefException {
		// Registro H001
		addRegistro(new RegistroH001(true));
		
		// Inventário
		addRegistro(getModel().getInventario());
		
		// Produtos do inventário
		addRegistro(getModel().getProdutosInventario());
		
		// Subtotais por posse
		addRegistro(getModel().getSubtotalPorPosse().values());
		
		// Subtotais por tipo
		addRegistro(getModel().getSubtotalPorTipo().values());
		
		// Subtotais por NCM
		addRegistro(getModel().getSubtotalPorNcm().values());
		
		// Registro H990
		int linhasBlocoH = getModel().getLinhasBlocoH() + 1;
		// One is added so that H990 counts itself.
		addRegistro(new RegistroH990(linhasBlocoH));
	}
	
	private void gerarLayoutBloco9() throws SefException {
		// Registro 9001
		addRegistro(new Registro9001());
		
		// These three entries are placed in the count map before the 9900 list is built, so they
		// appear among the listed codes. The size is read before this put, and subtracting -3 adds
		// three, so 10 existing keys give 13. If two of the computed keys are equal, the later put
		// replaces the earlier value.
		getModel().getLinhasRegistros().put(Tributacao.IiIIiiiiiiIiiI(""), getModel().getLinhasRegistros().size() - -3);
		// 3 & 5 evaluates to 1.
		getModel().getLinhasRegistros().put(ContaClienteLocker.IiIIiiiiiiIiiI(""), 3 & 5);
		getModel().getLinhasRegistros().put(Tributacao.IiIIiiiiiiIiiI(""), 1);
		
		// Registros 9900
		List<Registro9900> registros9900 = new ArrayList<Registro9900>();
		// One 9900 record is created per key, in the map's key-set iteration order, carrying that
		// key's stored line count.
		for (String codigoRegistro : getModel().getLinhasRegistros().keySet()) {
			Registro9900 r9900 = new Registro9900();
			r9900.setCodigoRegistro(codigoRegistro);
			r9900.setNumeroLinhas(getModel().getLinhasRegistros().get(codigoRegistro));
			registros9900.add(r9900);
		}
		addRegistro(registros9900);
		
		// Registro 9990
		int linhasBloco9 = getModel().getLinhasBloco9() + 1 + 1;
		addRegistro(new Registro9990(linhasBloco9));
		
		// Registro 9999
		int linhasArquivo = getModel().getLinhasArquivo() + 1;
		addRegistro(new Registro9999(linhasArquivo));
	}
	
	/**
	 * The collection itself must be non-null. Null elements are skipped by the single-record
	 * overload.
	 */
	protected void addRegistro(Collection<? extends RegistroSef> registros) throws SefException {
		for (RegistroSef registroSef : registros) {
			addRegistro(registroSef);
		}
	}
	
	/**
	 * Validation exceptions are collected even for records whose layout turns out empty. A record
	 * with a null or empty layout is neither counted nor written, so the closing-record counts
	 * include only lines actually written.
	 */
	protected void addRegistro(RegistroSef registroAtual) throws SefException {
		if (registroAtual == null) {
			return;
		}
		
		List<SefException> registroExecoes = registroAtual.validarRegistro();
		if (registroExecoes != null) {
			this.model.getExcecoesArquivo().addAll(registroExecoes);
		}
		
		String layout = registroAtual.getLayout();
		if (Util.stringNullOrEmpty(layout)) {
			return;
		}

		// The count is made before the write, so a record whose write fails has still been
		// counted.
		this.model.contarRegistros(registroAtual);
		try {
			// The layout is encoded with the charset held in Util.CHARSET_WINDOWS_1252. An
			// IOException is wrapped in an UnicoException.
			this.baos.write(layout.getBytes(Util.CHARSET_WINDOWS_1252));
		} catch (IOException e) {
			throw new UnicoException(ContaClienteLocker.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), e);
		}
	}

	public GeradorSefModel getModel() {
		return model;
	}

	public void setModel(GeradorSefModel model) {
		this.model = model;
	}

	/**
	 * Returns null before the first gerarArquivo call. After it, the buffer holds the bytes of
	 * every written record in order.
	 */
	public ByteArrayOutputStream getBaos() {
		return baos;
	}

	/**
	 * Adds the sizes of the three C document lists, so for example 0 + 2 + 0 gives true. Each list
	 * must be non-null, because size is called on it.
	 */
	public boolean contemLinhasBlocoC() {
		Integer qtdRegistros = getModel().getNotasFiscaisEDoc().size() + 
							   getModel().getNotasFiscaisConsumidorEDoc().size() + 
							   getModel().getCuponsFiscaisEDoc().size();
		if (qtdRegistros > 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
