/*
 * Builds the data rows for a volume label layout: the constructor registers the layout's default
 * fields with the base model, and getFonteDados turns each held label into printable rows. For
 * every EtiquetaVolumeNota it starts from the free-text values and adds the logo. It then adds
 * values from the issuing branch, the fiscal note, the client with its delivery contact and
 * address, and the carrier. That per-label map is copied once per volume number, and each copy
 * gets its own volume value, so one label with several volumes yields several rows. The labels,
 * logo, free-text map and city and state lookups all come from the base ModeloEtiquetaModel, so
 * the label list must be set there before getFonteDados is called.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Specialises ModeloEtiquetaModel for EtiquetaVolumeNota items and declares no fields of its own,
 * so every piece of state it reads, such as the label list and the default fields, lives in the
 * base class.
 */
public class ModeloEtiquetaVolumeNota extends ModeloEtiquetaModel<EtiquetaVolumeNota> {
	/**
	 * Every new instance registers the same fixed set of default fields, so two instances start
	 * with identical defaults, and each call builds a fresh ModeloEtiquetaCampo.
	 */
	public ModeloEtiquetaVolumeNota() {
		// Java runs the base constructor first, so the layout is set to LayoutEtiqueta.VOLUME_NOTA
		// before any addCampoPadrao call below.
		super(LayoutEtiqueta.VOLUME_NOTA);

		// The fourth argument -(-5) negates 5 twice and passes 5; every integer expression in this
		// constructor is a constant that folds at compile time into a plain int.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-5)));

		// Each blank-line-separated block below opens with a two-argument call like this one,
		// which uses a different ModeloEtiquetaCampo overload from the four-argument calls that
		// follow it.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		// In this block every fourth argument folds to 0: 0x3 >> 2 shifts binary 11 right two
		// bits, giving 0, and the masks, shifts and XOR on the following lines give 0 as well.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x3 >> 2));
		// 0x2 & 0x5 is binary 010 & 101, which share no set bit, so the result is 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x2 & 0x5));
		// 0x5 >> 3 shifts binary 101 right three bits and leaves 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x5 >> 3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x2 & 0x5));
		// 0x3 & 0x4 compares 011 with 100, which share no bit, so this passes 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x3 & 0x4));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x3 >> 2));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x5 >> 3));
		// 0x3 ^ 0x3 XORs a value with itself, which is always 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x3 ^ 0x3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x3 >> 2));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x3 ^ 0x3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x2 & 0x5));

		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
		// 0x3 ^ 0x3 is again 0, so the first field after the opening call of this block gets 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x3 ^ 0x3));
		// -(-0x3) yields 3, and the two calls after this one pass the same 3.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-0x3)));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-0x3)));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-0x3)));
		// 0x3 & 0x4 and, on the next line, 0x2 & 0x5 both evaluate to 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x3 & 0x4));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x2 & 0x5));
		// 0x5 >> 1 drops the low bit of binary 101 and gives binary 10, that is 2; the next call
		// passes the same 2.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x5 >> 1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x5 >> 1));
		// -(-0x4) negates 4 twice and passes 4.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-0x4)));
		// 0x5 >> 3 is 0, so this block closes with a 0 argument.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x5 >> 3));

		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
		// Every four-argument call in this block passes 0, whether it is written as an XOR, a
		// mask, a shift or the literal 0x00.
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x3 ^ 0x3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x3 & 0x4));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x5 >> 3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x5 >> 3));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x2 & 0x5));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));

		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		// All four-argument calls in this block pass the literal 0x00, that is 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));

		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		// As in the block above, each four-argument call here passes 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));

		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		// This block also passes 0 in every four-argument call.
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x00));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x00));

		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
		// From here to the end of the constructor every four-argument call passes 1, while most
		// calls in the earlier blocks pass 0.
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0x1));
		this.addCampoPadrao(new ModeloEtiquetaCampo(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 0x1));
	}

	/**
	 * Returns one map per printed volume across all labels, ordered by label and then by ascending
	 * volume; an empty label list gives an empty list, and sessao is used to load the logo.
	 */
	@Override
	public List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> dados) {
		// A null label list is rejected with UnicoException before any other work, while an empty
		// list passes and simply yields no rows.
		if (this.getEtiquetas() == null)
			throw new UnicoException(DetServicosInfisc.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));

		// The logo is loaded once, before the loop, and the same Image reference goes into every
		// row of every label.
		Image logo = getLogo(sessao);
		// The free-text map is only passed to the HashMap copy constructor inside the loop and
		// never written to here, so values added for one label cannot leak into the next label's
		// rows.
		Map<String, Object> mapaDados = getMapCamposTextoLivre();
		// Both variables are reassigned at the top of each iteration before any use, so nothing
		// from one label carries over through them.
		EtiquetaVolumeNota etiqueta;
		Map<String, Object> fonte;

		// The result list's final size is the sum of the volume counts of all labels, as computed
		// in the inner loop at the end.
		List<Map<String, Object>> lista = new ArrayList<Map<String, Object>>();

		// Labels are processed in the order their collection's iterator returns them, and that
		// order fixes the order of the returned rows.
		for (Iterator<EtiquetaVolumeNota> it = getEtiquetas().iterator(); it.hasNext();) {
			// Each label gets its own map, copied from the free-text values just below, so each
			// label's rows start from the same base.
			etiqueta = it.next();

			// cria um novo mapa apenas com o textos livres
			fonte = new HashMap<String, Object>(mapaDados);

			// The logo is added to this label's map, so every volume row copied from it shares
			// that one image.
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), logo);

			/* Filial */
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getRazaoSocialCompleta());
			// getFilial() is dereferenced above and here without a null check, so each label must
			// carry a branch for this method to complete.
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getInscricaoEstadual());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getCnpj());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getTelefone());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getCep());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getEndereco());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getNumero());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getComplemento());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getBairro());

			// City and state are looked up by id through base-class helpers, and a null result
			// leaves that key out of the row instead of writing an empty value.
			Cidade cidade = this.getCidade(etiqueta.getFilial().getIdCidade());
			if (cidade != null) {
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), cidade.getNome());
			}

			Estado estado = this.getEstado(etiqueta.getFilial().getIdEstado());
			if (estado != null) {
				// The state is written as its code from estado.getCodigo(), not as a name, here
				// and in the later client, delivery and carrier sections.
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), estado.getCodigo());
			}

			/* Nota Fiscal */
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getNumeroNotaFiscal());
			// getNotaFiscal() is also dereferenced without a check, so each label must carry a
			// note; dates, times and weights are passed through as the getters return them, with
			// no formatting in this method.
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getEmissao());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getEntradaSaida());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getHoraSaida());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getPedido());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getPesoLiquido());
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getPesoBruto());
			this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getChaveNfe());
			// This value comes from the base-class helper getPedidoFaturamentoNotaFiscal, computed
			// from the whole note, and is separate from the getPedido value a few lines above.
			this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), this.getPedidoFaturamentoNotaFiscal(etiqueta.getNotaFiscal()));

			/* Cliente */
			if (etiqueta.getCliente() != null) {
				// Client and delivery keys are added only when the label has a client; without one
				// the rows lack those keys and the method moves on to the carrier.
				String nomeDestinatario;
				// Only TipoPessoa.JURIDICA uses the company name; any other type, including a null
				// type, falls through to the personal name.
				if (etiqueta.getCliente().getTipoPessoa() == TipoPessoa.JURIDICA) {
					nomeDestinatario = etiqueta.getCliente().getRazaoSocial();
				} else {
					nomeDestinatario = etiqueta.getCliente().getNome();
				}

				// The client's getEndereco() is dereferenced without a check on the lines below,
				// so a client must carry an address object.
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCodigo());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), nomeDestinatario);
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getInscricaoEstadual());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCnpjCpf());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getTelefone());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCelular());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getCep());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getEndereco());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getNumero());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getComplemento());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getBairro());

				// cidade and estado are reused from the branch section and overwritten here, so
				// the branch's city and state cannot end up under the client keys.
				cidade = this.getCidade(etiqueta.getCliente().getEndereco().getIdCidade());
				if (cidade != null) {
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), cidade.getNome());
				}

				estado = this.getEstado(etiqueta.getCliente().getEndereco().getIdEstado());
				if (estado != null) {
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), estado.getCodigo());
				}

				// Picks the delivery source: when Util.longNullOuZero returns true for the note's
				// delivery city id, the client's registered delivery contact and address are used;
				// otherwise the note's own delivery fields are used, and the city and state found
				// on either path are written after the if/else.
				if (Util.longNullOuZero(etiqueta.getNotaFiscal().getIdCidadeEntrega())) {
					// This path dereferences getContatoEntrega() and getEnderecoEntrega()
					// directly, so a client reaching it must have both, and it writes five contact
					// values (name, phone, cell, fax, email).
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getContatoEntrega().getNome());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getContatoEntrega().getTelefone());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getContatoEntrega().getCelular());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getContatoEntrega().getFax());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getContatoEntrega().getEmail());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEnderecoEntrega().getCep());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEnderecoEntrega().getEndereco());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEnderecoEntrega().getNumero());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEnderecoEntrega().getComplemento());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEnderecoEntrega().getBairro());

					// Only the lookups happen here; their results are written after the if/else,
					// so both paths share the same null checks.
					cidade = this.getCidade(etiqueta.getCliente().getEnderecoEntrega().getIdCidade());
					estado = this.getEstado(etiqueta.getCliente().getEnderecoEntrega().getIdEstado());
				} else {
					// The note path reads the delivery name, phones, email and address straight
					// from the note, with four contact values and no fax.
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getRazaoSocialNomeEntrega());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getTelefoneEntrega());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getCelularEntrega());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getEmailEntrega());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getCepEntrega());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getEnderecoEntrega());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getNumeroEnderecoEntrega());
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getComplementoEntrega());
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getNotaFiscal().getBairroEntrega());

					// The city id used here is the one the condition above tested, and this branch
					// runs only when Util.longNullOuZero returned false for it.
					cidade = this.getCidade(etiqueta.getNotaFiscal().getIdCidadeEntrega());
					estado = this.getEstado(etiqueta.getNotaFiscal().getIdEstadoEntrega());
				}

				// Whichever delivery path ran, a null city or state from its lookup leaves that
				// key out of the row.
				if (cidade != null) {
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), cidade.getNome());
				}
				if (estado != null) {
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), estado.getCodigo());
				}
			}

			/* Transportadora */
			if (etiqueta.getTransportadora() != null) {
				// Carrier data is added only when the label has a carrier, and its getEndereco()
				// is then dereferenced directly, so a carrier must carry an address.
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getCodigo());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getNome());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getRazaoSocial());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getInscricaoEstadual());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getCnpjCpf());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getTelefone());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getCep());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getEndereco());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getNumero());
				this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getComplemento());
				this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getBairro());

				// The carrier's city and state follow the same rule as the branch and client: a
				// failed lookup omits the key rather than failing.
				cidade = this.getCidade(etiqueta.getTransportadora().getEndereco().getIdCidade());
				if (cidade != null) {
					this.addDado(fonte, DetServicosInfisc.IiIIiiiiiiIiiI(""), cidade.getNome());
				}

				estado = this.getEstado(etiqueta.getTransportadora().getEndereco().getIdEstado());
				if (estado != null) {
					this.addDado(fonte, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), estado.getCodigo());
				}
			}

			// Volume
			for (int cont = etiqueta.getVolumeInicial(); cont <= etiqueta.getQuantidadeVolume(); cont++) {
				// The loop runs from getVolumeInicial() up to and including getQuantidadeVolume(),
				// so initial 2 with quantity 4 yields three rows (volumes 2, 3, 4), initial 1 with
				// quantity 1 yields one, and an initial above the quantity yields none, so that
				// label adds nothing to the list.
				String volume = cont + "" + etiqueta.getQuantidadeVolume();

				// Each volume row is a fresh copy of the label's map, so the value put below
				// changes only this row; writing into fonte instead would make every row of the
				// label share the last volume. The copy is shallow, so the logo and other values
				// are the same objects in every row.
				Map<String, Object> volumeClon = new HashMap<String, Object>(fonte);

				// This is the one value in the method written with Map.put instead of addDado, and
				// it is set after the copy, so it differs per row while everything else is shared.
				volumeClon.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), volume);

				// Rows are appended in ascending volume order within each label, after all rows of
				// the labels processed before it.
				lista.add(volumeClon);
			}
		}

		// Returns the ArrayList built here; each row is its own HashMap, so a caller that adds or
		// removes entries in one row does not change the free-text map or the other rows.
		return lista;
	}
}
